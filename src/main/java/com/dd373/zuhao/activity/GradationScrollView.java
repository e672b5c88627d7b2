package com.dd373.zuhao.activity;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MyScrollview that reports its scroll offset to a listener taking this class, e.g. to fade a
 * title bar in over a header. As in MyScrollview, offsets at the very bottom are not reported.
 */
public class GradationScrollView extends MyScrollview {

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(final ScrollViewListener scrollViewListener) {
        super.setScrollViewListener(new MyScrollview.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollview scrollView, int x, int y, int oldx, int oldy) {
                scrollViewListener.onScrollChanged(GradationScrollView.this, x, y, oldx, oldy);
            }

            @Override
            public void onScrollViewToBottomListener() {
            }
        });
    }

    public interface ScrollViewListener {
        void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
