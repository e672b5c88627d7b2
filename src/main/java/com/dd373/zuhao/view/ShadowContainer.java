package com.dd373.zuhao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container that draws a white round (pill-shaped) panel with a soft grey shadow behind each child,
 * e.g. the floating go-to-top button. Its padding leaves room for the shadow.
 */
public class ShadowContainer extends FrameLayout {

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mShadowRadius;

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShadowRadius = 4 * getResources().getDisplayMetrics().density;
        mShadowPaint.setColor(Color.WHITE);
        mShadowPaint.setShadowLayer(mShadowRadius, 0, 0, 0x40000000);
        // Shadow layers are drawn in software only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        int padding = (int) mShadowRadius;
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                mRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                float radius = Math.min(mRect.width(), mRect.height()) / 2;
                canvas.drawRoundRect(mRect, radius, radius, mShadowPaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
