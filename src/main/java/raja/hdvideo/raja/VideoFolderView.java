/*
 * Keeps an ImageView square by measuring as usual, then making the height equal to the measured
 * width.
 */
package raja.hdvideo.raja;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VideoFolderView extends ImageView {

    public VideoFolderView(Context context) {
        super(context);
    }

    public VideoFolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VideoFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a measured width of 200 gives 200 by 200, whatever the height spec allowed.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
