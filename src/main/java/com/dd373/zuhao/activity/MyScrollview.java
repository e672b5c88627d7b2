/*
 * Reports scroll movement and reaching the bottom to one listener. Reaching the bottom suppresses
 * the ordinary scroll callback, and the bottom callback fires once until setCalCount resets the
 * counter.
 */
package com.dd373.zuhao.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollview extends ScrollView {
    private ScrollViewListener scrollViewListener = null;

    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Counts bottom hits; only the hit that makes it 1 notifies, so callers pass 0 to setCalCount
     * to re-arm the callback.
     */
    private int calCount;

    public void setCalCount(int count) {
        this.calCount = count;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        View contentView = getChildAt(getChildCount() - 1);
        // Gap between the content's bottom and the visible bottom edge: content bottom 2000,
        // height 800 and scrollY 1200 give 0, so the view counts as at the bottom.
        int distance = contentView.getBottom() - (getHeight() + getScrollY());
        if (distance <= 0) {//是否还有未滑动的内容
            calCount++;

            if (calCount == 1) {//监听多次，会出现多次回调，只需要取其中之一
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollViewToBottomListener();//滑动到了底部
                }
            }
        } else {
            if (scrollViewListener != null) {
                scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
            }
        }

    }

    public interface ScrollViewListener {
        void onScrollChanged(MyScrollview scrollView,
                             int x, int y, int oldx, int oldy);
        void onScrollViewToBottomListener();
    }
}
