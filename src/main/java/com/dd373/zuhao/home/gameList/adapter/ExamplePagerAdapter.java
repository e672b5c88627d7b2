/*
 * Pager adapter that makes one centered TextView page per GameTypeBean, showing the type's name.
 * Its count and page titles come from the list given to the constructor, which it holds by
 * reference rather than copying.
 */
package com.dd373.zuhao.home.gameList.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd373.zuhao.rent.bean.GameTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ExamplePagerAdapter extends PagerAdapter {

    private List<GameTypeBean> list = new ArrayList<>();

    public ExamplePagerAdapter(List<GameTypeBean> _list) {
        list = _list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the TextView itself, so view and key are compared by identity.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = list.indexOf(((TextView) object).getText().toString());
        if (index >= 0) {
            return index;
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each page is created, added to the container and returned as its own key; destroyItem
        // removes that same view.
        TextView view = new TextView(container.getContext());
        view.setText(list.get(position).getName());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setTextSize(24);
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }
}
