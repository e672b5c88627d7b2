/*
 * Lists HallGameSelectBean items as name cells and lets exactly one of them be chosen. selectPos
 * records the chosen index, starting at 0. A tap marks the tapped bean selected, clears the bean
 * at the old selectPos and moves selectPos. It then refreshes the list and reports the position
 * and the bean to the OnClickListener. The selected look of each cell comes from the bean's own
 * isSelect().
 */
package com.dd373.zuhao.hall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.hall.bean.HallGameSelectBean;
import com.dd373.zuhao.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class HallSelectGameListAdapter extends BaseAdapter {
    private List<HallGameSelectBean> beans = new ArrayList<>();
    private Context context;
    private OnClickListener onClickListener;
    /**
     * Assumes index 0 is the chosen bean until a tap moves it. The beans' own flags are never
     * consulted to set this value.
     */
    private int selectPos=0;

    public HallSelectGameListAdapter(Context context, List<HallGameSelectBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * selectPos starts again at 0, as the old position may lie past the new data.
     */
    public void setData(List<HallGameSelectBean> beans) {
        this.beans = beans;
        selectPos = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public HallGameSelectBean getItem(int position) {
        // Returns null for an empty list. getCount is then 0, so getView does not ask for it.
        if (beans != null && beans.size() > 0) {
            return beans.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // View.inflate with a null parent is enough here, because this adapter sets no
            // explicit size on the cell.
            convertView = View.inflate(context, R.layout.item_ganme_name_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The background drawable and the text colour both follow the bean's flag, so recycled
        // cells never keep a previous cell's look.
        if (getItem(position).isSelect()) {
            viewHolder.mRlItem.setBackground(context.getResources().getDrawable(R.drawable.shape_game_select));
            viewHolder.mTvName.setTextColor(context.getResources().getColor(R.color.color_select_button));
        } else {
            viewHolder.mRlItem.setBackground(context.getResources().getDrawable(R.drawable.shape_game_un_select));
            viewHolder.mTvName.setTextColor(context.getResources().getColor(R.color.color_text_6));
        }
        viewHolder.mRlItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Re-tapping the chosen bean only re-asserts its flag and never unselects it.
                if (selectPos==position){
                    getItem(position).setSelect(true);
                }else {
                    // For example, with selectPos 0, a tap on item 2 sets bean 2, clears bean 0
                    // and makes selectPos 2.
                    getItem(position).setSelect(true);
                    getItem(selectPos).setSelect(false);
                    selectPos=position;
                }

                notifyDataSetChanged();
                if (onClickListener != null) {
                    onClickListener.onClick( position, getItem(position));
                }
            }
        });

        // The name is set on every bind because convertView may hold a different bean's text.
        viewHolder.mTvName.setText(getItem(position).getName());

        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView mTvName;
        public RelativeLayout mRlItem;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mTvName = (TextView) rootView.findViewById(R.id.tv_name);
            this.mRlItem = (RelativeLayout) rootView.findViewById(R.id.rl_item);

        }

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the tapped position together with its bean, whose flag is already set to true.
     */
    public interface OnClickListener {
        void onClick( int position, HallGameSelectBean item);
    }
}
