/*
 * Robolectric tests of LastActivity. setUp clears the static SharedState flags and makes three
 * videos in a temporary Movies folder. It points SharedState.title at that folder, opens the
 * player at row 1, and fires the prepared callback. Each test then drives buttons, dialogs,
 * touches or the looper clock. The checks read the VideoView shadow, the views, the window
 * brightness and the AudioManager music stream.
 */
package raja.hdvideo.raja;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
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
        // These static fields outlive any single activity. Resetting them keeps a pause, lock or
        // bar state left by one test from leaking into the next.
        SharedState.userPaused = 0;
        SharedState.lockState = 0;
        SharedState.barsShown = 0;
        Videos.register();
        File movies = tmp.newFolder("Movies");
        for (int i = 0; i < 3; i++) {
            // The fourth argument falls by 1000000 per file. SecondVideoActivityTest shows a
            // larger value sorts first, so v0 is row 0, v1 row 1 and v2 row 2. The 60000 is each
            // video's duration in ms.
            videos[i] = Videos.make(movies, "v" + i + ".mp4", 10, 3000000 - i * 1000000, 60000);
        }
        SharedState.title = movies.getPath();
        // Opened from the video list at the second row.
        controller = Robolectric.buildActivity(LastActivity.class,
                new Intent().putExtra("songpostion", 1)).setup();
        player = controller.get();
        video = player.findViewById(R.id.video_view);
        // The duration matches the 60000 given to Videos.make, so the seek bar's max and end label
        // agree with the media-store row.
        prepare(60000);
    }

    /** The device's part: the video is not playing until its player is prepared. */
    private void prepare(int duration) {
        ShadowVideoView shadow = shadowOf(video);
        shadow.setDuration(duration);
        // suspend puts the shadow in a state where isPlaying is false. After that, only the
        // activity's own prepared listener can start playback, which the isPlaying checks depend
        // on.
        video.suspend();
        // Calls the listener the activity registered with the VideoView, so the duration read and
        // playback start run as on a device.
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

    private int visibility(int id) {
        return player.findViewById(id).getVisibility();
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** A finger on the screen from (x, y) to (x + dx, y + dy), then lifted. */
    private void swipe(float x, float y, float dx, float dy) {
        // Goes straight to the activity's onTouchEvent, skipping the views, so only the activity's
        // gesture handling sees it. The single MOVE delivers the whole displacement in one step.
        player.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        player.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x + dx, y + dy));
        player.onTouchEvent(touch(MotionEvent.ACTION_UP, x + dx, y + dy));
    }

    /** Drags a laid-out horizontal seek bar to its middle and lets go. */
    private static void dragToMiddle(SeekBar seekBar) {
        // Aims at the centre of the bar's laid-out bounds, so the progress should land near max /
        // 2 once the bar's padding is taken off.
        int x = seekBar.getWidth() / 2;
        int y = seekBar.getHeight() / 2;
        // dispatchTouchEvent runs the SeekBar's own touch handling, so its change listener fires
        // as for a real drag.
        seekBar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        seekBar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
    }

    @Test
    public void playsTheChosenRowFollowsItEachSecondAndLoopsAtTheEnd() {
        // Row 1 of the newest-first order is v1.mp4, and its file path is what the VideoView was
        // given.
        assertEquals("v1.mp4", text(R.id.VideoSongName));
        assertEquals(videos[1].getPath(), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        assertEquals(60000, seekBar().getMax());
        assertEquals("01:00", text(R.id.end));

        video.seekTo(5000);
        // One second of looper time lets the player's periodic update copy the 5000 ms position
        // into the label and the bar.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:05", text(R.id.start));
        assertEquals(5000, seekBar().getProgress());

        // The video ends: the device stops playing it.
        video.pause();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Playback stopped without the pause button, and the next tick restarted the video from 0.
        // This is the loop at the end of a video.
        assertTrue(video.isPlaying());
        assertEquals(0, video.getCurrentPosition());
    }

    @Test
    public void playPauseTogglesPlaybackAndItsImageAndAPauseIsNotLooped() {
        click(R.id.btnPuase);
        assertFalse(video.isPlaying());
        View button = player.findViewById(R.id.btnPuase);
        // getCreatedFromResId tells which drawable resource the button's background was loaded
        // from.
        assertEquals(R.drawable.play, shadowOf(button.getBackground()).getCreatedFromResId());
        // Two ticks pass and the video stays paused, so a button pause is told apart from the end
        // of a video.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(video.isPlaying());

        click(R.id.btnPuase);
        assertTrue(video.isPlaying());
        assertEquals(R.drawable.pause, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void nextAndPreviousStepThroughTheFolderWrappingAtBothEnds() {
        // Starting at row 1, next goes to row 2, then wraps past the end to row 0. Previous from
        // row 0 wraps back to row 2, then reaches row 1.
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

        // A second prepared callback with 120000 ms must reset the bar's max and the end label.
        // This shows both are taken from each video as it becomes ready.
        prepare(120000);
        assertEquals(120000, seekBar().getMax());
        assertEquals("02:00", text(R.id.end));
    }

    @Test
    public void draggingTheSeekBarSeeksTheVideo() {
        SeekBar seekBar = seekBar();
        dragToMiddle(seekBar);

        // The middle of a 60000 max bar is about 30000. The looser > 20000 bound allows for the
        // bar's padding and thumb.
        assertTrue(video.getCurrentPosition() > 20000);
        assertEquals(seekBar.getProgress(), video.getCurrentPosition());
    }

    @Test
    public void eachSizeButtonSizesTheVideoShowsItsLabelAndLeavesTheNextOne() {
        int width = player.getResources().getDisplayMetrics().widthPixels;
        int height = player.getResources().getDisplayMetrics().heightPixels;
        // Each case is {button clicked, pixels the video is smaller than the display on both axes,
        // the one size button left visible}. The cases run in order, so each click starts from the
        // state the last one left.
        int[][] cases = {
                {R.id.VideoFullScreen, 0, R.id.VideoCrop},
                {R.id.VideoCrop, 50, R.id.VideoFullScreen},
                {R.id.VideoHundred, 100, R.id.VideoHundred}};
        String[] labels = {"FIT TO SCREEN", "CROP", "100 %"};
        for (int i = 0; i < cases.length; i++) {
            click(cases[i][0]);
            // Runs the tasks already posted, so the new size is applied before the measured size
            // is read.
            ShadowLooper.idleMainLooper();
            assertEquals(width - cases[i][1], video.getMeasuredWidth());
            assertEquals(height - cases[i][1], video.getMeasuredHeight());
            assertEquals(labels[i], text(R.id.txtScreenSize));
            assertEquals(View.VISIBLE, player.findViewById(R.id.txtScreenSize).getVisibility());
            for (int id : new int[]{R.id.VideoCrop, R.id.VideoFullScreen, R.id.VideoHundred}) {
                assertEquals(id == cases[i][2], player.findViewById(id).getVisibility() == View.VISIBLE);
            }
            // Within one second the size label is hidden again.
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

        // Both the down and the up are sent, as a real key press would be. The check that follows
        // reads the activity started by the key, since the earlier getNextStartedActivity call
        // already took the button's one.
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
        // 5000 ms is 0 min 5 s. With false the minutes are not padded, and 5999 ms truncates to 5
        // s, giving "0:05". 754000 ms is 12 min 34 s. 3725000 ms is 62 min 5 s, since no hours
        // field is used.
        assertEquals("00:05", LastActivity.formatTime(5000, true));
        assertEquals("0:05", LastActivity.formatTime(5999, false));
        assertEquals("12:34", LastActivity.formatTime(754000, true));
        assertEquals("62:05", LastActivity.formatTime(3725000, true));
    }

    @Test
    public void theVolumeDialogSetsTheMusicVolumeAndClosesOnRelease() {
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Starts from a known music volume of 3, so the dialog's starting progress can be checked.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        click(R.id.btnVolume);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Runs posted tasks so the dialog's content view is ready before its seek bar is looked
        // up.
        ShadowLooper.idleMainLooper();
        SeekBar volume = dialog.findViewById(R.id.seekBar12);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(max, volume.getMax());
        assertEquals(3, volume.getProgress());

        dragToMiddle(volume);
        assertEquals(volume.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Dragging to the middle should set the music stream to the bar's progress, which is
        // within one step of max / 2. The one step allows for rounding and padding.
        assertTrue(Math.abs(max / 2 - volume.getProgress()) <= 1);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theEditDialogPausesMutesKeepsTheChoiceAndShowsTheProperties() throws Exception {
        click(R.id.ExtraEdit);
        assertFalse(video.isPlaying());
        assertEquals(R.drawable.play, shadowOf(player.findViewById(R.id.btnPuase).getBackground()).getCreatedFromResId());
        // Opening the edit dialog paused playback. Its audio button then opens a list in which
        // item 1 is "Disable", and choosing it mutes the music stream.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnaudio).performClick();
        ListView tracks = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("Disable", tracks.getAdapter().getItem(1));
        tracks.performItemClick(tracks.getChildAt(1), 1, 1);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        click(R.id.ExtraEdit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnaudio).performClick();
        tracks = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // On reopening, the list shows item 1 checked, so the choice is kept between dialogs.
        // Choosing item 0 unmutes the stream.
        assertEquals(1, tracks.getCheckedItemPosition());
        tracks.performItemClick(tracks.getChildAt(0), 0, 0);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        java.io.FileOutputStream out = new java.io.FileOutputStream(videos[1]);
        // Gives the file a known size: 1234567 / 1048576 is about 1.177, shown with two decimals
        // as "1.18 MB". The date is taken from the same file's lastModified with the same pattern,
        // so the dialog is expected to read the file on disk.
        out.write(new byte[1234567]);
        out.close();
        click(R.id.ExtraEdit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnpro).performClick();
        ViewGroup properties = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        String body = ((TextView) properties.getChildAt(1)).getText().toString();
        String date = new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(videos[1].lastModified());
        assertEquals("\t\tFile\t\t\t\t\tv1.mp4\n\t\tLocation\t\t\t" + videos[1].getParent()
                + "\n\t\tSize\t\t\t\t\t1.18 MB\n\t\tDate\t\t\t\t\t" + date, body);
    }

    @Test
    public void lockHidesTheBarsAndStopsTapsUntilUnlock() {
        // Locking hides both bars and shows only the unlock button. A tap on the video while
        // locked must leave the top bar hidden.
        click(R.id.btnLock);
        assertEquals(View.GONE, visibility(R.id.LayoutTop));
        assertEquals(View.GONE, visibility(R.id.LayoutBottm));
        assertEquals(View.VISIBLE, visibility(R.id.UnbtnLock));
        tapVideo();
        assertEquals(View.GONE, visibility(R.id.LayoutTop));

        click(R.id.UnbtnLock);
        assertEquals(View.VISIBLE, visibility(R.id.LayoutTop));
        assertEquals(View.VISIBLE, visibility(R.id.LayoutBottm));
        assertEquals(View.VISIBLE, visibility(R.id.btnLock));
        assertEquals(View.GONE, visibility(R.id.UnbtnLock));
    }

    @Test
    public void aNewPlayerStartsUnlockedAndLoopsThoughTheLastWasLeftPausedAndLocked() {
        // This player is left paused and locked before back is pressed. The new player at row 0
        // then must not act on either state.
        click(R.id.btnPuase);
        click(R.id.btnLock);
        player.onBackPressed();

        player = Robolectric.buildActivity(LastActivity.class,
                new Intent().putExtra("songpostion", 0)).setup().get();
        video = player.findViewById(R.id.video_view);
        prepare(60000);
        // The tap hides the top bar as in an unlocked player. The pause and one tick that follow
        // restart playback, so no pause from the last player is kept.
        tapVideo();
        assertEquals(View.GONE, visibility(R.id.LayoutTop));
        video.pause();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(video.isPlaying());
    }

    private void tapVideo() {
        // The centre of the video view, sent through dispatchTouchEvent, so the activity's whole
        // touch path, including any lock, decides what a tap does.
        float x = video.getLeft() + video.getWidth() / 2f;
        float y = video.getTop() + video.getHeight() / 2f;
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
    }

    @Test
    public void aTapOnTheVideoHidesOrShowsBothBars() {
        tapVideo();
        assertEquals(View.GONE, visibility(R.id.LayoutTop));
        assertEquals(View.GONE, visibility(R.id.LayoutBottm));
        tapVideo();
        assertEquals(View.VISIBLE, visibility(R.id.LayoutTop));
        assertEquals(View.VISIBLE, visibility(R.id.LayoutBottm));
    }

    @Test
    public void sidewaysSwipesSeekWithALabel() {
        video.seekTo(60000);
        // From 60000 ms, a 50 px swipe right gives 60700, which is 14 ms per pixel, and the
        // reverse swipe returns to 60000. Both labels show 01:00, because 60700 ms truncates to 60
        // s.
        swipe(100, 200, 50, 0);
        assertEquals(60700, video.getCurrentPosition());
        assertEquals(" + 01:00", text(R.id.txtScreenSize));
        swipe(100, 200, -50, 0);
        assertEquals(60000, video.getCurrentPosition());
        assertEquals(" - 01:00", text(R.id.txtScreenSize));
    }

    @Test
    public void theFirstUpwardSwipeOnTheLeftRaisesTheCurrentBrightness() {
        WindowManager.LayoutParams params = player.getWindow().getAttributes();
        params.screenBrightness = 0.5f;
        player.getWindow().setAttributes(params);
        swipeUpAFifth(0.25f);
        // A fifth of the height counts as 0.4, so the brightness goes from 0.5 to 0.9, and the
        // label shows it as the percentage 90.
        assertEquals(0.9f, player.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals(View.VISIBLE, visibility(R.id.SeekbarBrightness));
        assertEquals("90", text(R.id.txtBright));
    }

    @Test
    public void theFirstUpwardSwipeOnTheRightRaisesTheCurrentVolumeThenItsBarHides() {
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        swipeUpAFifth(0.75f);
        // For example, with a max of 15 the start is 7, and (int)(15 * 0.4) adds 6, giving 13; the
        // label then shows 100 * 13 / 15 = 86.
        int expected = max / 2 + (int) (max * 0.4f);
        assertEquals(expected, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, visibility(R.id.SeekbarVolume));
        assertEquals(View.GONE, visibility(R.id.SeekbarBrightness));
        assertEquals(String.valueOf(100 * expected / max), text(R.id.txtVolume));

        // After three seconds with no touch, the volume bar and its label are hidden.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, visibility(R.id.SeekbarVolume));
        assertEquals(View.GONE, visibility(R.id.txtVolume));
    }

    /** Up a fifth of the screen height, which counts twice: 0.4 of the range. */
    private void swipeUpAFifth(float across) {
        int height = player.getResources().getDisplayMetrics().heightPixels;
        // The swipe starts 10 px above the bottom so it stays on the screen, and moves up a fifth
        // of the height. across picks the x as a share of the width, so 0.25 lands on the left
        // half and 0.75 on the right.
        swipe(player.getResources().getDisplayMetrics().widthPixels * across, height - 10, 0, -height / 5f);
    }
}
