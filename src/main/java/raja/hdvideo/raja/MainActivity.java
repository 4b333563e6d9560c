/*
 * Finds the folders by asking the media store for every video path, sorted by path, and keeping
 * each parent directory the first time it appears; the ArrayAdapter shows them. A tap on a folder
 * passes the choice through the static SharedState.title field, not through the intent, so the
 * video list must read that field in its own onCreate. The more-apps RecyclerView is built from
 * three parallel resource arrays. The tap listener keeps the links array and uses the tapped
 * position as an index into it.
 */
package raja.hdvideo.raja;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import raja.hdvideo.raja.model.AppItem;

/**
 * Lists each folder that holds a video, once, and the "more apps" list. Tapping a folder opens
 * its videos in SecondVideoActivity.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        // Sorted by path, so the folders come in order.
        final List<String> folders = new ArrayList<>();
        Cursor videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATA);
        // Paths that sort together do not always share a parent, so the whole list is checked for
        // each row. Example: /a/b.mp4, /a/c/d.mp4, /a/e.mp4 sort in that order; /a would come up
        // twice without the contains check. The check is a linear scan, so the cost grows with the
        // number of folders times the number of videos.
        while (videoCursor.moveToNext()) {
            // The DATA column (column 0, the only one asked for) holds the full file path, so
            // getParent yields its directory. For example, /sdcard/Movies/b.mp4 gives
            // /sdcard/Movies.
            String folder = new File(videoCursor.getString(0)).getParent();
            if (!folders.contains(folder)) {
                folders.add(folder);
            }
        }
        // The plain query cursor is not tied to the activity, so it is closed as soon as the
        // folder list is filled.
        videoCursor.close();

        ListView folderList = findViewById(R.id.folder_list);
        folderList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folders));
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The video list and the player both query "_data like %title%".
                SharedState.title = folders.get(position);
                startActivity(new Intent(MainActivity.this, SecondVideoActivity.class));
            }
        });

        // More apps: the three arrays hold one app per index.
        String[] titles = getResources().getStringArray(R.array.more_apps_titles);
        // The images and links arrays must have at least as many entries as titles, because the
        // loop runs on titles.length and indexes the other two with the same i.
        String[] images = getResources().getStringArray(R.array.more_apps_images);
        // Final so the anonymous listener below can capture it; it is read only when a row is
        // tapped.
        final String[] links = getResources().getStringArray(R.array.more_apps_links);
        List<AppItem> apps = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            apps.add(new AppItem(titles[i], images[i]));
        }
        MoreAppsAdapter moreAppsAdapter = new MoreAppsAdapter(this, apps);
        moreAppsAdapter.setItemClickListener(new MoreAppsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // NO_POSITION (-1) can come with a tap on a row that has lost its adapter
                // position. Using it as an index into links would throw.
                if (position != RecyclerView.NO_POSITION) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[position])));
                }
            }
        });
        RecyclerView moreApps = findViewById(R.id.more_apps);
        moreApps.setLayoutManager(new LinearLayoutManager(this));
        moreApps.setAdapter(moreAppsAdapter);
    }
}
