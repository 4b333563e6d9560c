/*
 * Starts an endless AlphaAnimation in the constructor, so every instance inflated from a layout
 * pulses at once; REVERSE repeat mode makes each 500 ms fade play back as a brightening.
 */
package raja.hdvideo.raja;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

/**
 * Call-to-action button that shines: it dims to 60 % and back every second, forever.
 */
public class ShiningButton extends Button {

    public ShiningButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        AlphaAnimation shine = new AlphaAnimation(1, 0.6f);
        shine.setDuration(500);
        shine.setRepeatCount(AlphaAnimation.INFINITE);
        shine.setRepeatMode(AlphaAnimation.REVERSE);
        startAnimation(shine);
    }
}
