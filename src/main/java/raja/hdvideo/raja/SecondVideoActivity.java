/*
 * Lists the chosen folder's videos by running a media-store LIKE query built from
 * SharedState.title, sorted by DATE_TAKEN descending. The cursor is bound to a GridView through
 * VideoCursorAdapter. Because managedQuery hands the cursor to the activity's lifecycle, it is
 * never closed here. A tap sends only the grid position; the player repeats the query to turn that
 * position back into a file.
 */
package raja.hdvideo.raja;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Shows the videos of the folder in SharedState.title, newest first. Tapping one opens it in
 * LastActivity.
 */
public class SecondVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_second_video);

        // The same query as LastActivity.onCreate, so a row's position here is its playlist
        // index there.
        String[] proj = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED};
        String selection = MediaStore.Video.Media.DATA + " like?";
        // The % on both sides makes this a substring match: any path that contains the folder path
        // anywhere is selected, not just files directly in it.
        String[] selectionArgs = new String[] { "%" + SharedState.title + "%"};
        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";
        // managedQuery lets the activity manage the cursor, so the adapter can keep using it for
        // as long as the grid is shown.
        Cursor videoCursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, selection, selectionArgs, sortOrder);

        GridView videoGrid = findViewById(R.id.video_grid);
        videoGrid.setAdapter(new VideoCursorAdapter(this, this, R.layout.video_item, videoCursor));
        videoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SecondVideoActivity.this, LastActivity.class);
                // The key must be spelled exactly "songpostion", as LastActivity and the tests
                // read it. The position is 0-based in the same DESC order.
                intent.putExtra("songpostion", position);
                startActivity(intent);
            }
        });
    }
}
