package raja.hdvideo.raja;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        Videos.register();
    }

    @Test
    public void withNoAdOpensTheMainScreenAfterThreeSecondsAndItListsTheVideoFolders() throws Exception {
        File movies = tmp.newFolder("Movies");
        File camera = tmp.newFolder("Camera");
        Videos.make(movies, "a.mp4", 10, 1000, 0);
        Videos.make(camera, "b.mp4", 10, 2000, 0);
        Videos.make(camera, "c.mp4", 10, 3000, 0);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListAdapter folders = ((ListView) main.findViewById(R.id.folder_list)).getAdapter();
        assertEquals(2, folders.getCount());
        assertEquals(camera.getPath(), folders.getItem(0));
        assertEquals(movies.getPath(), folders.getItem(1));
    }
}
