package com.dd373.zuhao.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager inside a scrolling page: it is as tall as the content of the page it shows, so that
 * content scrolls with the outer view. resetHeight(position) switches to the page just selected.
 */
public class ChildViewPager extends ViewPager {

    private int current;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrent() {
        return current;
    }

    public void resetHeight(int current) {
        this.current = current;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ViewPager adds its pages while it measures, so it measures once before the page is sought.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        View page = getPageView(current);
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = page.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Pages lie side by side one page width apart, so a page's left edge tells its position.
     * Before the first layout all pages sit at 0 and the first added, the current one, is taken.
     */
    private View getPageView(int position) {
        int left = getPaddingLeft() + position * (getWidth() - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getLeft() == left) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
