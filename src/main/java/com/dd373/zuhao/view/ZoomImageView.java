/*
 * Shows its drawable through an image matrix. fitCenter resets the matrix to the fitted scale and
 * centre whenever the drawable or the size changes. onScale scales it around the pinch focus
 * within the allowed range, and one-finger moves translate it while zoomed. checkBorder runs after
 * every pan or pinch, and onTouchEvent tells the parent whether it may take the gesture.
 */
package com.dd373.zuhao.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its picture into the view and zooms it with two fingers (up to four times
 * the fitted size); a zoomed picture moves with one finger and keeps the pager from turning.
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    /**
     * This is 0 until the first successful fit; touch handling and isZoomed treat 0 as not ready.
     */
    private float mBaseScale;
    private float mLastX, mLastY;
    /**
     * The pointer count of the previous event, compared so the anchor point resets when fingers
     * are added or lifted.
     */
    private int mLastPointerCount;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    private void fitCenter() {
        Drawable drawable = getDrawable();
        // Also runs from the ImageView constructor, before this class's fields are set.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // E.g. a 540 x 540 picture in a 1080 x 1920 view gives min(2, 3.56) = 2, and the translate
        // below gives (0, 420).
        mBaseScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        mMatrix.setScale(mBaseScale, mBaseScale);
        mMatrix.postTranslate((getWidth() - dw * mBaseScale) / 2, (getHeight() - dh * mBaseScale) / 2);
        setImageMatrix(mMatrix);
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        // Only uniform scales and translations are applied, so the x scale stands for both axes.
        return mValues[Matrix.MSCALE_X];
    }

    private boolean isZoomed() {
        return mBaseScale > 0 && getScale() > mBaseScale;
    }

    /**
     * Centres the picture where it is smaller than the view and keeps its edges on the view's
     * edges where it is larger.
     */
    private void checkBorder() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float dx = 0, dy = 0;
        if (rect.width() <= getWidth()) {
            dx = getWidth() / 2f - rect.centerX();
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = getHeight() / 2f - rect.centerY();
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || mBaseScale == 0) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        int count = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // Adding or lifting a finger shifts the average position; resetting the anchor here stops
        // that shift from being read as a jump.
        if (count != mLastPointerCount) {
            mLastPointerCount = count;
            mLastX = x;
            mLastY = y;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (isZoomed()) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    checkBorder();
                    setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zero makes the first event of the next gesture reset the anchor, whatever its
                // pointer count.
                mLastPointerCount = 0;
                break;
        }
        if (getParent() != null) {
            // While the picture is zoomed or two fingers are down, the parent (e.g. a ViewPager)
            // may not intercept, so pans and pinches are not taken as page turns.
            getParent().requestDisallowInterceptTouchEvent(isZoomed() || count > 1);
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        // The new scale is clamped to the range from mBaseScale to 4 × mBaseScale. E.g. base 2,
        // current 7 and factor 1.5 give 10.5, which is cut to 8, so the post-scale factor is 8 /
        // 7.
        float target = Math.max(mBaseScale, Math.min(scale * detector.getScaleFactor(), mBaseScale * MAX_SCALE));
        mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
        checkBorder();
        setImageMatrix(mMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Accepting the gesture is what makes the detector deliver onScale calls.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
