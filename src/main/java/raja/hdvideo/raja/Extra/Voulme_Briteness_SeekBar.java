/*
 * Turns a SeekBar on its side so it runs bottom to top. The parent is measured with the width and
 * height specs swapped and the result is swapped back. Drawing rotates the canvas by -90 degrees
 * and shifts it by the view height. Touch maps the Y coordinate to progress, with the top giving
 * the maximum. An optional custom thumb drawable and the mirrorForRtl flag come from the layout
 * attributes, and the thumb is drawn before the track.
 */
package raja.hdvideo.raja.Extra;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import raja.hdvideo.raja.R;

public class Voulme_Briteness_SeekBar extends SeekBar {
    /**
     * Set from android:mirrorForRtl. Together with an RTL layout direction it flips the thumb
     * position along the range.
     */
    private boolean mirrored = false;
    /**
     * Stays null with the one-argument constructor, which reads no attributes, so drawRotatedThumb
     * then draws nothing.
     */
    private Drawable customThumb;

    public Voulme_Briteness_SeekBar(Context context) {
        super(context);
    }

    public Voulme_Briteness_SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyledAttributes(context, attrs, 0);
    }

    public Voulme_Briteness_SeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyledAttributes(context, attrs, defStyle);
    }

    /**
     * Index 0 of the styleable array supplies the custom thumb. A second TypedArray reads
     * mirrorForRtl, and both arrays are recycled only after their values are read.
     */
    private void readStyledAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Voulme_Briteness_SeekBar,
                defStyle, 0);
        setCustomThumb(a.getDrawable(0));

        TypedArray b = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.mirrorForRtl});
        mirrored = b.getBoolean(0, false);

        a.recycle();
        b.recycle();
    }

    private void drawRotatedThumb(Canvas canvas) {
        Drawable thumb = getCustomThumb();

        if (thumb != null) {
            int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            int thumbWidth = thumb.getIntrinsicWidth();

            // Example: height 400, no padding, thumb width 40 and offset 0 give a range of 360. A
            // progress of 50 out of 100 gives a scale of 0.5, so thumbPos is 180 after rounding.
            int thumbRange = availableHeight - thumbWidth + getThumbOffset() * 2;
            int thumbPos = (int) (getScale() * thumbRange + 0.5f);
            int top;
            int bottom;

            // An offset of Integer.MIN_VALUE keeps the thumb's current vertical bounds. Any other
            // offset spans the thumb from 0 to its intrinsic height.
            if (getThumbOffset() == Integer.MIN_VALUE) {
                Rect bounds = thumb.getBounds();
                top = bounds.top;
                bottom = bounds.bottom;
            } else {
                top = 0;
                bottom = thumb.getIntrinsicHeight();
            }

            if (isLayoutRtl() && mirrored) {
                thumbPos = thumbRange - thumbPos;
            }

            int left = thumbPos;
            int right = thumbPos + thumbWidth;
            Rect oldBounds = thumb.getBounds();

            thumb.setBounds(left, top, right, bottom);

            canvas.save();
            float px = oldBounds.exactCenterX();
            float py = oldBounds.exactCenterY();
            // Rotates 90 degrees about the centre of the thumb's bounds. The restore below keeps
            // this rotation away from the track that super.onDraw paints afterwards.
            canvas.rotate(90f, px, py);
            thumb.draw(canvas);
            canvas.restore();
        }
    }

    public boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Returns a value from 0 to 1, and 0 when max is not positive, which avoids dividing by zero.
     */
    private float getScale() {
        int max = getMax();
        return max > 0 ? (float) getProgress() / (float) max : 0;
    }

    public Drawable getCustomThumb() {
        return customThumb;
    }

    @Override
        protected void onDraw(Canvas c) {
        // Rotating by -90 degrees and shifting left by the height maps the parent's horizontal
        // drawing onto the vertical view.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        drawRotatedThumb(c);

        super.onDraw(c);
    }

    @Override
        protected synchronized void onMeasure(int widthMeasureSpec,
                                              int heightMeasureSpec) {
        // The specs are swapped so the parent measures the bar as if horizontal, then the measured
        // width and height are swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The parent gets the size swapped, so it lays out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Example: max 100, height 400 and a touch at y = 100 give 100 - 25 = 75. The
                // bottom edge gives 0, and values outside the range are clamped by setProgress.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                // Passes the current size through the swap in onSizeChanged again after each
                // progress change.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }

        // Enabled events return true, so the gesture keeps arriving. Actions other than down, move
        // and up are consumed without changing progress.
        return true;
    }

    public void setCustomThumb(Drawable customThumb) {
        this.customThumb = customThumb;
        invalidate();
    }
}
