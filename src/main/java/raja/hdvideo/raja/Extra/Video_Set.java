/*
 * Makes a VideoView take the fixed size last given to setFixedVideoSize, or 800 by 300 until then.
 * The parent's size limits play no part in its size.
 */
package raja.hdvideo.raja.Extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class Video_Set extends VideoView {

    int height = 300;
    int width = 800;

    public Video_Set(Context context , AttributeSet attrs){
        super(context, attrs);
    }
    public Video_Set(Context context){
        super(context);
    }
    public void setFixedVideoSize(int width ,int height){
        this.height =height;
        this.width = width;
        // Sizes the drawing surface to the same width and height the view will report in
        // onMeasure.
        getHolder().setFixedSize(width,height);
        this.requestLayout();
        this.invalidate();
    }
    protected void onMeasure(int width, int height){
        // Both measure specs are ignored, so layout_width and layout_height have no effect on this
        // view's size.
        setMeasuredDimension(this.width,this.height);
    }
}
