package raja.hdvideo.raja;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import raja.hdvideo.raja.Extra.Video_Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LastActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The folder's videos, newest first, as the player's query orders them. */
    private File[] videos = new File[3];
    private ActivityController<LastActivity> controller;
    private LastActivity player;
    private Video_Set video;

    @Before
    public void setUp() throws Exception {
        SharedState.selectedIndex = 0;
        SharedState.count = 0;
        SharedState.position = 0;
        Videos.register();
        File movies = tmp.newFolder("Movies");
        for (int i = 0; i < 3; i++) {
            videos[i] = Videos.make(movies, "v" + i + ".mp4", 10, 3000000 - i * 1000000, 60000);
        }
        SharedState.title = movies.getPath();
        // Opened from the video list at the second row.
        controller = Robolectric.buildActivity(LastActivity.class,
                new Intent().putExtra("songpostion", 1)).setup();
        player = controller.get();
        video = (Video_Set) player.findViewById(R.id.video_view);
        prepare(60000);
    }

    /** The device's part: the video is not playing until its player is prepared. */
    private void prepare(int duration) {
        ShadowVideoView shadow = shadowOf(video);
        shadow.setDuration(duration);
        video.suspend();
        shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private SeekBar seekBar() {
        return (SeekBar) player.findViewById(R.id.seekBar1);
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    @Test
    public void playsTheChosenRowFollowsItEachSecondAndLoopsAtTheEnd() {
        assertEquals("v1.mp4", text(R.id.VideoSongName));
        assertEquals(videos[1].getPath(), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        assertEquals(60000, seekBar().getMax());
        assertEquals("01:00", text(R.id.end));

        video.seekTo(5000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:05", text(R.id.start));
        assertEquals(5000, seekBar().getProgress());

        // The video ends: the device stops playing it.
        video.pause();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(video.isPlaying());
        assertEquals(0, video.getCurrentPosition());
    }

    @Test
    public void playPauseTogglesPlaybackAndItsImageAndAPauseIsNotLooped() {
        click(R.id.btnPuase);
        assertFalse(video.isPlaying());
        View button = player.findViewById(R.id.btnPuase);
        assertEquals(R.drawable.play, shadowOf(button.getBackground()).getCreatedFromResId());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(video.isPlaying());

        click(R.id.btnPuase);
        assertTrue(video.isPlaying());
        assertEquals(R.drawable.pause, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void nextAndPreviousStepThroughTheFolderWrappingAtBothEnds() {
        String[] expected = {"v2.mp4", "v0.mp4"};
        for (String name : expected) {
            click(R.id.btnNext);
            assertEquals(name, text(R.id.VideoSongName));
        }
        assertEquals(videos[0].getPath(), shadowOf(video).getVideoPath());
        click(R.id.btnPrevious);
        assertEquals("v2.mp4", text(R.id.VideoSongName));
        click(R.id.btnPrevious);
        assertEquals("v1.mp4", text(R.id.VideoSongName));
        assertEquals(videos[1].getPath(), shadowOf(video).getVideoPath());

        prepare(120000);
        assertEquals(120000, seekBar().getMax());
        assertEquals("02:00", text(R.id.end));
    }

    @Test
    public void draggingTheSeekBarSeeksTheVideo() {
        SeekBar seekBar = seekBar();
        int y = seekBar.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, seekBar.getWidth() / 2, y, 0));

        assertTrue(video.getCurrentPosition() > 20000);
        assertEquals(seekBar.getProgress(), video.getCurrentPosition());
    }

    @Test
    public void eachSizeButtonSizesTheVideoShowsItsLabelAndLeavesTheNextOne() {
        int width = player.getResources().getDisplayMetrics().widthPixels;
        int height = player.getResources().getDisplayMetrics().heightPixels;
        int[][] cases = {
                {R.id.VideoFullScreen, 0, R.id.VideoCrop},
                {R.id.VideoCrop, 50, R.id.VideoFullScreen},
                {R.id.VideoHundred, 100, R.id.VideoHundred}};
        String[] labels = {"FIT TO SCREEN", "CROP", "100 %"};
        for (int i = 0; i < cases.length; i++) {
            click(cases[i][0]);
            ShadowLooper.idleMainLooper();
            assertEquals(width - cases[i][1], video.getMeasuredWidth());
            assertEquals(height - cases[i][1], video.getMeasuredHeight());
            assertEquals(labels[i], text(R.id.txtScreenSize));
            assertEquals(View.VISIBLE, player.findViewById(R.id.txtScreenSize).getVisibility());
            for (int id : new int[]{R.id.VideoCrop, R.id.VideoFullScreen, R.id.VideoHundred}) {
                assertEquals(id == cases[i][2], player.findViewById(id).getVisibility() == View.VISIBLE);
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(View.GONE, player.findViewById(R.id.txtScreenSize).getVisibility());
        }
    }

    @Test
    public void theBackButtonAndTheBackKeyReturnToTheVideoList() {
        click(R.id.btnback);
        assertNotNull(player.findViewById(R.id.btnback).getAnimation());
        assertEquals(SecondVideoActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
        assertEquals(SecondVideoActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingAndComingBackResumesAtTheSamePosition() {
        video.seekTo(7000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.pause();
        assertFalse(video.isPlaying());
        // The device's player starts over while the screen is away.
        video.seekTo(0);
        seekBar().setProgress(0);

        controller.resume();
        assertTrue(video.isPlaying());
        assertEquals(7000, video.getCurrentPosition());
        assertEquals(7000, seekBar().getProgress());
    }

    @Test
    public void formatTimePadsAndLetsMinutesPassSixty() {
        assertEquals("00:05", LastActivity.formatTime(5000, true));
        assertEquals("0:05", LastActivity.formatTime(5999, false));
        assertEquals("12:34", LastActivity.formatTime(754000, true));
        assertEquals("62:05", LastActivity.formatTime(3725000, true));
    }
}
