/*
 * DrawerLayout that always measures with EXACTLY specs, keeping the sizes it is given.
 */
package com.dd373.zuhao.hall.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * 自定义DrawerLayout
 * 使子页面广度最大
 */
public class MyDrawerLayout extends DrawerLayout {
    public MyDrawerLayout(Context context) {
        super(context);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // DrawerLayout's own onMeasure rejects specs whose mode is not EXACTLY, so each incoming
        // size is kept and its mode rewritten to EXACTLY, letting this layout sit in parents that
        // pass AT_MOST.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(MeasureSpec
                .getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
    }
}
