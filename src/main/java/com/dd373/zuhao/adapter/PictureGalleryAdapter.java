/*
 * Pages through a fixed list of already built views. instantiateItem adds the page's view to the
 * container and returns that same view as the page key, isViewFromObject matches the key by
 * identity, and destroyItem removes the view again without discarding it.
 */
package com.dd373.zuhao.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PictureGalleryAdapter extends PagerAdapter {

    private List<View> listView = new ArrayList<>();

    public PictureGalleryAdapter(List<View> listView) {
        this.listView = listView;
    }


    @Override
    public int getCount() {
        return listView.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {//初始化要显示的View对象
        container.addView(listView.get(position));//添加页卡

        return listView.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//销毁滑动切换之外的对象
        container.removeView(listView.get(position));//删除页卡
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
