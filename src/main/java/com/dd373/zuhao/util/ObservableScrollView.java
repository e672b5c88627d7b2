/*
 * Turns MyScrollview's listener into one three-part callback. Every scroll change is passed on as
 * offsets, and a change that lands at y 0 also reports the top. MyScrollview's bottom event is
 * passed on as the bottom.
 */
package com.dd373.zuhao.util;

import android.content.Context;
import android.util.AttributeSet;

import com.dd373.zuhao.activity.MyScrollview;

/**
 * MyScrollview with one listener for scroll offsets, reaching the top and reaching the bottom. The
 * bottom callback fires once until setCalCount(0) re-arms it (MyScrollview).
 */
public class ObservableScrollView extends MyScrollview {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnObservableScrollViewScrollChanged(final OnObservableScrollViewScrollChanged listener) {
        setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollview scrollView, int x, int y, int oldx, int oldy) {
                listener.onObservableScrollViewScrollChanged(x, y, oldx, oldy);
                // Checked after the offsets are passed on, so the top callback comes second, and
                // it fires again on each later change that still reports y 0.
                if (y == 0) {
                    listener.onScrollChangedTop();
                }
            }

            @Override
            public void onScrollViewToBottomListener() {
                listener.onScrollChangedBottom();
            }
        });
    }

    public interface OnObservableScrollViewScrollChanged {
        void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollChangedTop();

        void onScrollChangedBottom();
    }
}
