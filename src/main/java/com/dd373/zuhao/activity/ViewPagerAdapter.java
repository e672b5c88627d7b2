/*
 * Pages a list of ready-made views for a ViewPager, using each view itself as its page key.
 */
package com.dd373.zuhao.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的页面适配器
 */

class ViewPagerAdapter extends PagerAdapter {

    /**
     * 界面列表
     */
    private List<View> gridList;

    ViewPagerAdapter() {
        gridList = new ArrayList<>();
    }

    /**
     * Replaces the whole list with the given views rather than appending, then notifies the pager.
     */
    void add(List<View> mListViews) {
        if(gridList.size()>0){
            gridList.clear();
        }
        gridList.addAll(mListViews);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gridList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added to the container and returned as the key, which isViewFromObject
        // matches by identity.
        container.addView(gridList.get(position));
        return gridList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged,
        // so the views swapped in by add are shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
