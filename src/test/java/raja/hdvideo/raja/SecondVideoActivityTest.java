/*
 * Robolectric tests of SecondVideoActivity. Each test makes videos in a temporary Movies folder
 * and sometimes another folder, points SharedState.title at Movies and builds the activity. The
 * checks look at the grid's rows: which files appear, in what order, and their duration and
 * resolution labels. One test checks the extra a tap passes on. The other checks that a row whose
 * file has been deleted is still shown.
 */
package raja.hdvideo.raja;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecondVideoActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheChosenFoldersVideosNewestFirstAndATapOpensThePlayerAtThatRow() throws Exception {
        Videos.register();
        File movies = tmp.newFolder("Movies");
        Videos.make(movies, "old.mp4", 10, 1000000, 125000);
        File newest = Videos.make(movies, "new.mp4", 10, 3000000, 3725000);
        // The Camera file's 2000000 falls between the two Movies files. Had the folder filter let
        // it through, it would sit between them in the list.
        Videos.make(tmp.newFolder("Camera"), "other.mp4", 10, 2000000, 1000);
        // The adapter gets the resolution through MediaMetadataRetriever, so the 1920 and 1080
        // registered here show as "1920*1080".
        ShadowMediaMetadataRetriever.addMetadata(newest.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(newest.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        SharedState.title = movies.getPath();

        SecondVideoActivity list = Robolectric.buildActivity(SecondVideoActivity.class).setup().get();

        GridView grid = list.findViewById(R.id.video_grid);
        // Only the two Movies rows are listed, newest first. Their durations of 3725000 and 125000
        // ms show as "62:05" and "02:05".
        assertEquals(2, grid.getChildCount());
        View first = grid.getChildAt(0);
        assertEquals("new.mp4", text(first, R.id.filename));
        assertEquals("62:05", text(first, R.id.filesize));
        assertEquals("1920*1080", text(first, R.id.btnresolution));
        assertEquals("old.mp4", text(grid.getChildAt(1), R.id.filename));
        assertEquals("02:05", text(grid.getChildAt(1), R.id.filesize));

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(LastActivity.class.getName(), play.getComponent().getClassName());
        // The -1 default would show if the extra were missing; row 1 here is old.mp4.
        assertEquals(1, play.getIntExtra("songpostion", -1));
    }

    @Test
    public void aRowWhoseFileIsGoneStillListsWithoutACrash() throws Exception {
        Videos.register();
        File movies = tmp.newFolder("Movies");
        File gone = Videos.make(movies, "gone.mp4", 10, 1000000, 1000);
        gone.delete();
        // What the device's retriever does for a path that no longer opens
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(gone.getPath()),
                new IllegalArgumentException(gone.getPath() + " does not exist"));
        SharedState.title = movies.getPath();

        SecondVideoActivity list = Robolectric.buildActivity(SecondVideoActivity.class).setup().get();

        GridView grid = list.findViewById(R.id.video_grid);
        // The row is still listed after its file is gone, because the list comes from the
        // media-store row, and its name still shows.
        assertEquals(1, grid.getChildCount());
        assertEquals("gone.mp4", text(grid.getChildAt(0), R.id.filename));
    }
}
