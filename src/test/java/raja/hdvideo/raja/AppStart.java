/*
 * Runs the app on Robolectric against a real directory. Matching files are inserted with
 * Videos.insert, then the splash screen is launched. The test advances the main looper so the
 * splash's start of the next activity happens, then builds MainActivity from that intent. Finally
 * it prints the folder rows and the more-apps titles as laid out.
 */
package raja.hdvideo.raja;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would: mvn test -Dtest=AppStart -Dvideos=DIR. The device's part is
 * the media store, which holds a row for each video file of DIR. Prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Videos.register();
        // Run with -Dvideos naming an existing directory. Without the property, new File(null)
        // throws NullPointerException; for a path that is not a directory, listFiles returns null
        // and the loop throws.
        File[] files = new File(System.getProperty("videos")).listFiles();
        for (File file : files) {
            // The name is lowercased first, so "CLIP.MP4" also matches; matches() needs the whole
            // name to fit, and the extension must be last.
            if (file.getName().toLowerCase().matches(".*\\.(mp4|m4v|mkv|webm|3gp|avi|mov|flv|wmv|ts|mpg|mpeg)")) {
                Videos.insert(file, 0);
            }
        }

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the looper clock three seconds without real waiting, so work the splash posted
        // within that time runs. Only then does it report the activity it started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        System.out.println("Main screen, folders:");
        ListView folders = main.findViewById(R.id.folder_list);
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            System.out.println("  " + folders.getAdapter().getItem(i));
        }
        System.out.println("Main screen, more apps:");
        RecyclerView moreApps = main.findViewById(R.id.more_apps);
        // getChildCount counts only rows the RecyclerView has laid out, so a longer list prints
        // just the rows that fit on the screen.
        for (int i = 0; i < moreApps.getChildCount(); i++) {
            System.out.println("  " + ((TextView) moreApps.getChildAt(i).findViewById(R.id.title)).getText());
        }
    }
}
