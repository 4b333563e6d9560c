/*
 * Robolectric tests of MainActivity. Video files are made in temporary folders, then the activity
 * is built. One test checks that a folder tap sets SharedState.title and starts the video list.
 * The other checks the more-apps rows, their image loading and the market link a tap opens.
 */
package raja.hdvideo.raja;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        Videos.register();
    }

    @Test
    public void tappingAFolderChoosesItAndOpensTheVideoList() throws Exception {
        File movies = tmp.newFolder("Movies");
        // Camera and Movies share the temporary root, and the query sorts by path, so .../Camera
        // is row 0 and .../Movies row 1.
        Videos.make(tmp.newFolder("Camera"), "a.mp4", 10, 1000, 0);
        Videos.make(movies, "b.mp4", 10, 2000, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView folders = main.findViewById(R.id.folder_list);
        // performItemClick calls the list's item listener with position 1, as a tap on that row
        // would.
        folders.performItemClick(folders.getChildAt(1), 1, 1);

        assertEquals(movies.getPath(), SharedState.title);
        assertEquals(SecondVideoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsShowsEachAppBlinkingAndATapOpensItsLink() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView moreApps = main.findViewById(R.id.more_apps);
        // The more-apps resource arrays hold two apps, both of which fit on the screen, so both
        // rows are laid out.
        assertEquals(2, moreApps.getChildCount());
        View row = moreApps.getChildAt(1);
        assertEquals("Photo Editor", ((TextView) row.findViewById(R.id.title)).getText().toString());
        ImageView thumbnail = row.findViewById(R.id.thumbnail);
        assertNotNull(thumbnail.getAnimation());
        // Waits up to 50 × 100 ms of real time, running the main looper on each pass, until the
        // row's drawable has been set. It stops as soon as the drawable is there.
        for (int i = 0; i < 50 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(thumbnail.getDrawable());

        // A tap on the row's title reaches the adapter's item listener with position 1.
        row.findViewById(R.id.title).performClick();

        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // This is entry 1 of the links array, opened with ACTION_VIEW.
        assertEquals("market://details?id=raja.photo.editor", link.getDataString());
    }
}
