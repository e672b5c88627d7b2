/*
 * Pages a fixed list of prebuilt views and reports taps on them by position. Each view is its own
 * page key, so instantiateItem adds it and returns it, isViewFromObject compares by identity, and
 * destroyItem removes the same view.
 */
package com.dd373.zuhao.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dd373.zuhao.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomePagePagerAdapter extends PagerAdapter {
    private List<View> viewPages = new ArrayList<>();

    public HomePagePagerAdapter(List<View> viewPages) {
        // The adapter keeps the caller's list object, so the count and pages follow that list.
        this.viewPages = viewPages;
    }

    @Override
    public int getCount() {
        return viewPages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewPages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = viewPages.get(position);
        // The callback field is read at tap time, so setOnClick works whether it is called before
        // or after pages are created; with none set, taps do nothing.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(onClick!=null){
                    onClick.onClick(position);
                }
            }
        });
        container.addView(view);
        return view;
    }


    private OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void onClick(int position);
    }
}
