/*
 * Adapts a list of MenuBean to the home grid, with one inflated cell per entry showing its icon
 * and name. setData swaps in a whole new list and redraws the grid.
 */
package com.dd373.zuhao.adapter.homeAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.bean.MenuBean;
import com.dd373.zuhao.util.GlideUtils;

import java.util.List;

/**
 * Home entry grid: icon and name of each menu entry. The grid handles item clicks.
 */
public class HomeGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<MenuBean> list;

    public HomeGridViewAdapter(Context context, List<MenuBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<MenuBean> list) {
        // Keeps the reference rather than a copy, so later changes to the passed list show on the
        // next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // list must not be null; the count follows its current size.
        return list.size();
    }

    @Override
    public MenuBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay the same across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, and both views are rebound every time, so no old icon or name
        // is left behind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_grid_view, null);
        }
        GlideUtils.setImage(context, (ImageView) convertView.findViewById(R.id.iv_icon), getItem(position).getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        return convertView;
    }
}
