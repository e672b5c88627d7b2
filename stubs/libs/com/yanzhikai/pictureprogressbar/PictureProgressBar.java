// Replacement for PictureProgressBar (com.yanzhikai.pictureprogressbar), written from the app's calls.
package com.yanzhikai.pictureprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar (0 to 1000) with a picture riding on the progress point. While the
 * animation runs, the picture's scale moves back and forth between scaleMin and scaleMax by
 * scaleRate each frame.
 */
public class PictureProgressBar extends View {

    private static final int MAX = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private Drawable mPicture;
    private int mProgress;
    private float mScale = 1f;
    private float mScaleMin = 1f;
    private float mScaleMax = 1f;
    private float mScaleRate;
    private boolean mAnimRun;

    /**
     * Only the view's standard attributes are read, so the bar's own XML attributes are ignored
     * and its colours and bar height are fixed below, unlike the library's bar, which can set them
     * from XML.
     */
    public PictureProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPicture(int drawableRes) {
        mPicture = getResources().getDrawable(drawableRes);
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(getMax(), progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public int getMax() {
        return MAX;
    }

    public void setAnimRun(boolean animRun) {
        mAnimRun = animRun;
        invalidate();
    }

    public void setScaleMax(float scaleMax) {
        mScaleMax = scaleMax;
    }

    public void setScaleMin(float scaleMin) {
        mScaleMin = scaleMin;
    }

    public void setScaleRate(float scaleRate) {
        mScaleRate = scaleRate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pictureWidth = mPicture == null ? 0 : mPicture.getIntrinsicWidth();
        int pictureHeight = mPicture == null ? 0 : mPicture.getIntrinsicHeight();
        float left = pictureWidth / 2f;
        float right = getWidth() - pictureWidth / 2f;
        float point = left + (right - left) * mProgress / getMax();
        float centreY = getHeight() / 2f;
        float barHeight = 6 * getResources().getDisplayMetrics().density;
        mPaint.setColor(0xFFE5E5E5);
        mRect.set(left, centreY - barHeight / 2, right, centreY + barHeight / 2);
        canvas.drawRoundRect(mRect, barHeight / 2, barHeight / 2, mPaint);
        mPaint.setColor(0xFFFF5B01);
        mRect.right = point;
        canvas.drawRoundRect(mRect, barHeight / 2, barHeight / 2, mPaint);
        if (mPicture != null) {
            // Only a scaling animation exists in this stub, while the library's bar can also
            // rotate the picture, as chosen by its animation mode.
            if (mAnimRun && mScaleRate != 0) {
                mScale += mScaleRate;
                if (mScale > mScaleMax || mScale < mScaleMin) {
                    mScaleRate = -mScaleRate;
                    mScale = Math.max(mScaleMin, Math.min(mScaleMax, mScale));
                }
                postInvalidateOnAnimation();
            }
            float halfWidth = pictureWidth * mScale / 2;
            float halfHeight = pictureHeight * mScale / 2;
            mPicture.setBounds((int) (point - halfWidth), (int) (centreY - halfHeight), (int) (point + halfWidth), (int) (centreY + halfHeight));
            mPicture.draw(canvas);
        }
    }
}
