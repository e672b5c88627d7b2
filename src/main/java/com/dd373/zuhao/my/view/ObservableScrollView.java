package com.dd373.zuhao.my.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dd373.zuhao.activity.MyScrollview;

/**
 * MyScrollview that reports its scroll offset to a my.listener.ScrollViewListener. As in
 * MyScrollview, offsets at the very bottom are not reported.
 */
public class ObservableScrollView extends MyScrollview {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(final com.dd373.zuhao.my.listener.ScrollViewListener scrollViewListener) {
        super.setScrollViewListener(new MyScrollview.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollview scrollView, int x, int y, int oldx, int oldy) {
                scrollViewListener.onScrollChanged(ObservableScrollView.this, x, y, oldx, oldy);
            }

            @Override
            public void onScrollViewToBottomListener() {
            }
        });
    }
}
