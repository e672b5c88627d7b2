// Replacement for FlycoTabLayout (com.flyco.tablayout), written from the app's calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A row of tabs bound to a ViewPager, one for each page titled by the adapter's getPageTitle,
 * sharing the width. The current page's tab is in the theme colour with a line under it. Tapping
 * a tab shows its page and tells the listener.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Colours, text size, padding and the 20 by 3 dp indicator are fixed in this stub, while
     * Flyco's SlidingTabLayout takes them from its XML attributes.
     */
    private static final int COLOR_SELECTED = 0xFFFF5B01;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final LinearLayout mTabs;
    private final Paint mPaint = new Paint();
    private final float mDensity;
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setColor(COLOR_SELECTED);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabs.removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            int padding = (int) (10 * mDensity);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() == position) {
                        if (mListener != null) {
                            mListener.onTabReselect(position);
                        }
                    } else {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    }
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator only moves when a page is selected, while Flyco's slides it along
                // with the page as the pager scrolls.
                updateTabs();
            }
        });
        updateTabs();
    }

    public TextView getTitleView(int position) {
        return (TextView) mTabs.getChildAt(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            getTitleView(i).setTextColor(i == mViewPager.getCurrentItem() ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mTabs.getChildCount() == 0) {
            return;
        }
        View tab = mTabs.getChildAt(mViewPager.getCurrentItem());
        float lineWidth = 20 * mDensity;
        float centre = (tab.getLeft() + tab.getRight()) / 2f;
        canvas.drawRect(centre - lineWidth / 2, getHeight() - 3 * mDensity, centre + lineWidth / 2, getHeight(), mPaint);
    }
}
