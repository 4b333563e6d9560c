/*
 * Checks two custom layouts on Robolectric. The player's volume bar should measure as a plain
 * SeekBar turned on its side, with touch height read upside down into progress. A video grid row's
 * thumbnail should come out square at a fixed row width.
 */
package raja.hdvideo.raja;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import raja.hdvideo.raja.Extra.Voulme_Briteness_SeekBar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * MeasureSpec packs the size and the mode into one int, which measure() takes for each axis.
     */
    private static int spec(int size, int mode) {
        return View.MeasureSpec.makeMeasureSpec(size, mode);
    }

    @Test
    public void theVerticalSeekBarMeasuresRotatedAndATouchSetsProgressWithTheTopAtMax() {
        View player = LayoutInflater.from(context).inflate(R.layout.activity_last, null);
        Voulme_Briteness_SeekBar vertical = player.findViewById(R.id.SeekbarVolume);
        SeekBar plain = new SeekBar(context);
        // Both bars get the same AT_MOST 300 bounds, so each reports its natural size. The
        // vertical one must report the plain one's width and height swapped.
        vertical.measure(spec(300, View.MeasureSpec.AT_MOST), spec(300, View.MeasureSpec.AT_MOST));
        plain.measure(spec(300, View.MeasureSpec.AT_MOST), spec(300, View.MeasureSpec.AT_MOST));
        assertEquals(plain.getMeasuredHeight(), vertical.getMeasuredWidth());
        assertEquals(plain.getMeasuredWidth(), vertical.getMeasuredHeight());

        // The bar is made VISIBLE before layout, so it gets real bounds; a GONE view would be laid
        // out with zero height.
        vertical.setVisibility(View.VISIBLE);
        player.measure(spec(320, View.MeasureSpec.EXACTLY), spec(470, View.MeasureSpec.EXACTLY));
        player.layout(0, 0, 320, 470);
        // Touch y values at the top, a quarter down and the bottom should give 100, 75 and 0. For
        // example, a quarter down leaves three quarters of a 100 range above the finger, which is
        // 75.
        int[] ys = {0, vertical.getHeight() / 4, vertical.getHeight()};
        int[] progress = {100, 75, 0};
        for (int i = 0; i < ys.length; i++) {
            long now = SystemClock.uptimeMillis();
            // onTouchEvent is called directly, so the bar's own handler sees the event with no
            // parent involved. The x of 5 is arbitrary, since only y sets progress.
            vertical.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, ys[i], 0));
            assertEquals(progress[i], vertical.getProgress());
        }
    }

    @Test
    public void theFolderThumbnailIsSquare() {
        View row = LayoutInflater.from(context).inflate(R.layout.video_item, null);
        // The row gets an exact 240 px width and an UNSPECIFIED height, so the thumbnail's height
        // comes only from its own measuring. The expected 232 is 8 px less than the row.
        row.measure(spec(240, View.MeasureSpec.EXACTLY), spec(0, View.MeasureSpec.UNSPECIFIED));
        View thumbnail = row.findViewById(R.id.GridItem);
        assertEquals(thumbnail.getMeasuredWidth(), thumbnail.getMeasuredHeight());
        assertEquals(232, thumbnail.getMeasuredWidth());
    }
}
