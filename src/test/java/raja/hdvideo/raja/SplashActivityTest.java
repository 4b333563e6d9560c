package raja.hdvideo.raja;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Each test gets a fresh folder for its video files, and JUnit deletes it afterwards, so files
     * made in one test never reach another.
     */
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
        // Camera gets two videos with the later times and Movies gets one. Ordering by count, by
        // newest file or by name all put Camera first, so the asserted order cannot tell those
        // rules apart.
        Videos.make(movies, "a.mp4", 10, 1000, 0);
        Videos.make(camera, "b.mp4", 10, 2000, 0);
        Videos.make(camera, "c.mp4", 10, 3000, 0);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        // Runs the main looper's tasks that fall due within three seconds, which must include the
        // delayed start of MainActivity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // MainActivity is built from the same Intent the splash sent, so whatever that Intent
        // carries reaches it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListAdapter folders = ((ListView) main.findViewById(R.id.folder_list)).getAdapter();
        assertEquals(2, folders.getCount());
        assertEquals(camera.getPath(), folders.getItem(0));
        assertEquals(movies.getPath(), folders.getItem(1));
    }

    @Test
    public void tappingTheNameOrSkipOpensTheMainScreenOnceAtOnce() {
        for (int id : new int[]{R.id.tvSplashName, R.id.skip_ad}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            splash.findViewById(id).performClick();

            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            // Moving the clock past the delay shows that the timed open was dropped after the tap,
            // so MainActivity starts only once.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void backDuringTheSplashDropsThePendingOpen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // Destroying the finished splash before the clock moves must cancel the timed open; the
        // empty queue after three seconds shows it did.
        controller.pause().stop().destroy();

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aServedAdFillsTheAdCardAndTheBrandCardFlipsToIt() {
        // Queues one ad for the next load. Its null cover leaves the MediaView without an image in
        // this stub.
        NativeAd.serve("Title", "Body", "Install", "android.resource://raja.hdvideo.raja/drawable/app_placeholder", null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("Title", ((TextView) splash.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Body", ((TextView) splash.findViewById(R.id.native_ad_body)).getText().toString());
        Button cta = splash.findViewById(R.id.native_ad_shining_cta);
        assertEquals("Install", cta.getText().toString());
        assertTrue(((ViewGroup) splash.findViewById(R.id.native_ad_unit)).getChildAt(0) instanceof MediaView);
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.ad_choices_container)).getChildCount());
        ImageView background = splash.findViewById(R.id.native_ad_card_background);
        // Color.argb(60, 40, 40, 40) is dark gray at alpha 60 of 255, about 24 percent opaque.
        assertEquals(Color.argb(60, 40, 40, 40), ((ColorDrawable) background.getBackground()).getColor());
        assertTrue(splash.findViewById(R.id.native_ad_media).hasOnClickListeners());
        assertTrue(cta.hasOnClickListeners());

        // Four seconds is one past the no-ad delay and lets the flip finish. The null next
        // activity shows that a served ad keeps the splash open.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNotNull(background.getDrawable());
        View brandCard = splash.findViewById(R.id.brand_card);
        View adCard = splash.findViewById(R.id.native_ad_card);
        // After the flip, the brand card is fully transparent and the ad card is fully opaque and
        // face-on, with no rotation left about Y.
        assertEquals(0f, brandCard.getAlpha(), 0);
        assertEquals(1f, adCard.getAlpha(), 0);
        assertEquals(0f, adCard.getRotationY(), 0);
    }

    @Test
    public void anAdErrorShowsAToastAndStillOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The stub's error text follows "Ad error!" with no space, so the toast shows AdError's
        // toString unchanged.
        assertEquals("Ad error!No ad to show", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
