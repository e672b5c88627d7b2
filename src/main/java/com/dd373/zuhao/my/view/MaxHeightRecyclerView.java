/*
 * Caps the height this list measures at a pixel limit read once from XML, by rewriting the height
 * spec before the normal RecyclerView measure pass runs.
 */
package com.dd373.zuhao.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView no taller than its android:maxHeight; past it, the list scrolls. Without the
 * attribute it measures as a plain RecyclerView.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Limit in pixels; 0, the default and the only value the one-argument constructor leaves,
     * turns the cap off.
     */
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        mMaxHeight = array.getDimensionPixelSize(0, 0);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // An UNSPECIFIED spec, or one larger than the limit, becomes AT_MOST the limit. For
        // example, EXACTLY 800 with a limit of 500 gives AT_MOST 500, while EXACTLY 300 passes
        // unchanged, so a tighter parent bound wins.
        if (mMaxHeight > 0 && (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightSpec) > mMaxHeight)) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
