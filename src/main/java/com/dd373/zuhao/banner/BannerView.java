/*
 * Puts a pager and a row of dots in one frame layout. setAdapter builds one dot per picture and
 * installs an inner adapter that maps any pager position onto a picture by modulo. A page-change
 * listener recolours the dots, and a Runnable that reposts itself moves the pager forward. Pages
 * removed from the pager go into a queue and are handed back to BannerAdapter.getView for reuse.
 * Touches and detaching only pause that Runnable; the looping flag decides whether lifting a
 * finger restarts it.
 */
package com.dd373.zuhao.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: a BannerViewPager fed by a BannerAdapter, with one dot per picture at the
 * bottom. With more than one picture the pages run round (a thousand rounds, starting halfway)
 * and, after startLoop(), turn every few seconds; a finger on the banner holds the turning.
 */
public class BannerView extends FrameLayout {

    /**
     * Milliseconds between automatic turns, and also the wait after startLoop or a lifted finger
     * before the first turn.
     */
    private static final int LOOP_DELAY = 3000;
    /**
     * Number of copies of the picture list laid end to end in the inner adapter; with 5 pictures
     * the pager has 5000 positions.
     */
    private static final int ROUNDS = 1000;

    private BannerViewPager bannerViewPager;
    private LinearLayout dotLayout;
    private BannerAdapter adapter;
    /**
     * Set by startLoop and cleared by stopLoop; dispatchTouchEvent restarts the turning after a
     * touch only while this is true.
     */
    private boolean looping;

    /**
     * Pages that left the pager, handed back to BannerAdapter.getView as convertView.
     */
    private List<View> convertViews = new ArrayList<>();

    private Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // Smooth-scrolls one position forward and reposts itself, so it runs until
            // removeCallbacks; with one picture the inner count is 1 and the pager stays on
            // position 0.
            bannerViewPager.setCurrentItem(bannerViewPager.getCurrentItem() + 1, true);
            postDelayed(this, LOOP_DELAY);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bannerViewPager = new BannerViewPager(context);
        addView(bannerViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dp(8);
        addView(dotLayout, dotParams);
        // Keeps the dots in step with the selected position; selectDot reduces that position
        // modulo the dot count.
        bannerViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public BannerViewPager getBannerViewPager() {
        return bannerViewPager;
    }

    public void setAdapter(BannerAdapter bannerAdapter) {
        this.adapter = bannerAdapter;
        // Detaching the old inner adapter makes the pager drop its pages into convertViews first,
        // so the clear that follows removes them and no page built for the old pictures is reused.
        bannerViewPager.setAdapter(null);
        convertViews.clear();
        dotLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View dot = new View(getContext());
            // Each dot is 6 dp square with 3 dp on either side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            dotLayout.addView(dot, params);
        }
        bannerViewPager.setAdapter(new LoopPagerAdapter());
        // Starts halfway, on the first picture, so both directions run. (ViewPager walks every
        // page between the old and the new item, so the range is kept finite.)
        int start = adapter.getCount() > 1 ? adapter.getCount() * ROUNDS / 2 : 0;
        // With 4 pictures, start is 4 * 1000 / 2 = 2000, and 2000 % 4 = 0, so the first picture
        // shows without animation; count * 500 is always a multiple of the count.
        bannerViewPager.setCurrentItem(start, false);
        // Colours the dots for the start position here as well, instead of depending on whether
        // the pager reports this first selection.
        selectDot(start);
    }

    public void setScrollerDuration(int duration) {
        bannerViewPager.setScrollerDuration(duration);
    }

    public void setDotShow(int visibility) {
        dotLayout.setVisibility(visibility);
    }

    public void setScrollEnable(boolean scrollEnable) {
        bannerViewPager.setScrollEnable(scrollEnable);
    }

    public void startLoop() {
        looping = true;
        // Removing before posting keeps at most one pending Runnable, so repeated calls (every
        // lifted finger makes one) don't stack up and speed up the turning.
        removeCallbacks(loopRunnable);
        postDelayed(loopRunnable, LOOP_DELAY);
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(loopRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger going down cancels the pending turn but leaves looping set; up or cancel
        // restarts the full delay. The event still reaches the pager, so swiping keeps working.
        if (looping) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                removeCallbacks(loopRunnable);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                startLoop();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending turn when the view leaves the window; looping is left as it is, so
        // only startLoop or a touch resumes it.
        removeCallbacks(loopRunnable);
        super.onDetachedFromWindow();
    }

    private void selectDot(int position) {
        int count = dotLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // position % count picks the lit dot; for example, 2003 with 4 dots lights dot 3. With
            // no dots the loop body never runs, so the modulo by zero is never reached. Each call
            // builds a fresh oval drawable for every dot.
            drawable.setColor(i == position % count ? 0xFFFF5B01 : 0xFFFFFFFF);
            dotLayout.getChildAt(i).setBackground(drawable);
        }
    }

    private int dp(int dp) {
        // Scales by density and adds 0.5 before truncating, which rounds; 6 dp at density 2.75
        // gives 16.5 + 0.5, which is 17 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class LoopPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Multiplies only for two or more pictures; zero or one picture gives a plain pager
            // with nothing to run round.
            return adapter.getCount() > 1 ? adapter.getCount() * ROUNDS : adapter.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Takes the oldest queued page, or null when the queue is empty, so getView must be
            // able to build a view from scratch.
            View convertView = convertViews.isEmpty() ? null : convertViews.remove(0);
            // The count is at least 1 here, because an empty picture list gives the pager no
            // positions to instantiate.
            View view = adapter.getView(position % adapter.getCount(), convertView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Removed pages wait here until instantiateItem or setAdapter takes them.
            convertViews.add((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
