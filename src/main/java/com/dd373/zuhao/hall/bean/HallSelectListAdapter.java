/*
 * BaseAdapter that shows the Name of each HallSelectBean as a row and highlights every bean whose
 * isSelect flag is true. selectPos remembers the last tapped index. A tap marks the new bean
 * selected, clears the bean at the old selectPos and redraws the list. The external
 * OnClickListener is then called at most once per 500 ms, tracked in lastClickTime. setData swaps
 * the list and resets selectPos to 0 but leaves every isSelect flag as the data carries it.
 */
package com.dd373.zuhao.hall.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HallSelectListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is replaced by the constructor argument, and getCount reads its size
     * directly, so a non-null list must be supplied.
     */
    private List<HallSelectBean> beans=new ArrayList<>();
    /**
     * Index whose bean gets deselected on the next tap elsewhere; the adapter never sets bean 0
     * selected itself, so the first highlight comes from the data's own flags.
     */
    private int selectPos=0;
    private long lastClickTime = 0;//上一次点击时间
    public HallSelectListAdapter(Context context, List<HallSelectBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * Resets selectPos because an index into the old list means nothing in the new one.
     */
    public void setData(List<HallSelectBean> list){
        this.beans=list;
        selectPos = 0;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public HallSelectBean getItem(int i) {
        // Returns null for an empty list; an index outside a non-empty list still throws from
        // List.get.
        if (beans != null && beans.size() > 0) {
            return beans.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Reuses a recycled row and its cached ViewHolder, inflating a new one only when none is
        // passed in.
        if (view == null) {
            view = View.inflate(context, R.layout.item_ganme_name_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (getItem(position).isSelect()){
            holder.mRlItem.setBackground(context.getResources().getDrawable(R.drawable.shape_game_select));
            holder.mTvName.setTextColor(context.getResources().getColor(R.color.color_select_button));
        }else {
            holder.mRlItem.setBackground(context.getResources().getDrawable(R.drawable.shape_game_un_select));
            holder.mTvName.setTextColor(context.getResources().getColor(R.color.color_text_6));
        }

        holder.mRlItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Tapping the already selected row only re-sets true; otherwise, with selectPos 0
                // and a tap on row 3, bean 3 becomes true, bean 0 false and selectPos becomes 3.
                if (selectPos == position){
                    getItem(position).setSelect(true);
                }else {
                    getItem(position).setSelect(true);
                    getItem(selectPos).setSelect(false);
                    selectPos = position;
                }
                // The redraw happens before the time check, so the selection always updates even
                // when the listener call is skipped.
                notifyDataSetChanged();

                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Example: taps at 1000 ms and 1300 ms are 300 ms apart, so the second tap moves
                // the highlight but does not reach onClickListener.
                if (currentTime - lastClickTime >= 500) {
                    lastClickTime = currentTime;
                    if (onClickListener!=null){
                        onClickListener.onClick(position,getItem(position));
                    }
                }
            }
        });

        holder.mTvName.setText(getItem(position).getName());

        return view;
    }

    /**
     * Caches the row's views once per inflated layout so getView skips findViewById on recycled
     * rows.
     */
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
    /**
     * Optional; when it is null, taps still change the selection but notify no one.
     */
    private OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener listener){
        this.onClickListener = listener;
    }

    public interface OnClickListener {
        void onClick(int pos, HallSelectBean bean);
    }
}
