/*
 * Binds a list of GameTypeBean to grid cells and reuses cells through the ViewHolder pattern. The
 * list reference is kept as given, so edits the caller makes to it show once the adapter is
 * notified.
 */
package com.dd373.zuhao.rent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.rent.bean.GameTypeBean;
import com.dd373.zuhao.util.GlideUtils;

import java.util.List;

/**
 * 发布帐号时的游戏类型宫格：每格显示类型图标和名称
 */
public class RentHistoryGridAdapter extends BaseAdapter {
    private Context context;
    private List<GameTypeBean> beans;

    public RentHistoryGridAdapter(Context context, List<GameTypeBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public GameTypeBean getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as IDs, so an ID does not follow an item when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A cell is inflated, and its holder stored in the tag, only when no recycled view is
        // offered. A recycled view reuses the holder from its tag, so findViewById runs once per
        // cell.
        if (view == null) {
            view = View.inflate(context, R.layout.item_rent_history_grid, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.mTvName.setText(getItem(position).getName());
        // Each bind starts a new Glide load of wapIcon into the possibly reused ImageView.
        GlideUtils.setImage(context, holder.mIvIcon, getItem(position).getWapIcon());
        return view;
    }

    public static class ViewHolder {
        public ImageView mIvIcon;
        public TextView mTvName;

        public ViewHolder(View rootView) {
            this.mIvIcon = (ImageView) rootView.findViewById(R.id.iv_icon);
            this.mTvName = (TextView) rootView.findViewById(R.id.tv_name);
        }
    }
}
