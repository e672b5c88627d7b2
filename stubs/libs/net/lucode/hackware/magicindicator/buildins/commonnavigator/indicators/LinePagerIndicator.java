// Replacement for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * A line under the selected title, yOffset above the bottom, centred under the title. It is as
 * wide as the title less xOffset on each side, or lineWidth in MODE_EXACTLY. Its colour is
 * colors[index % count].
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMode;
    private float mLineWidth;
    private float mLineHeight;
    private float mXOffset;
    private float mYOffset;
    private float mRoundRadius;
    private List<Integer> mColors;
    private int mIndex = -1;
    private int mLeft;
    private int mRight;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    /**
     * The line jumps to the new tab at once; the library's indicator leaves this method empty and
     * instead slides the line and blends its colours in onPageScrolled.
     */
    @Override
    public void onPageSelected(int index, int left, int right) {
        mIndex = index;
        mLeft = left;
        mRight = right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndex < 0) {
            return;
        }
        // Modes other than MODE_EXACTLY span the title's edges, as the library's MODE_MATCH_EDGE
        // does; its MODE_WRAP_CONTENT would use the title's content width instead.
        float width = mMode == MODE_EXACTLY ? mLineWidth : mRight - mLeft - 2 * mXOffset;
        float centre = (mLeft + mRight) / 2f;
        mRect.set(centre - width / 2, getHeight() - mYOffset - mLineHeight, centre + width / 2, getHeight() - mYOffset);
        if (mColors != null && !mColors.isEmpty()) {
            mPaint.setColor(mColors.get(mIndex % mColors.size()));
        }
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
