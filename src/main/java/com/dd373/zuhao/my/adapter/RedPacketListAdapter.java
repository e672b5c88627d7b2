/*
 * Lists red-packet names as single-choice rows, showing a check mark on rows whose bean reports
 * `isIsselect()`. Tapping a row only passes its index to the listener. The adapter never changes
 * the beans' selection flags itself, so a new choice only appears after the caller updates the
 * beans and refreshes.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.bean.RedPacketBean;

import java.util.List;

public class RedPacketListAdapter extends RecyclerView.Adapter {

    private List<RedPacketBean> arrayList;
    private Context context;
    public RedPacketListAdapter(Context context,List<RedPacketBean> arrayList){
        this.context=context;
        // The list is used as passed rather than copied, so changes the caller makes to it or its
        // beans show after a refresh.
        this.arrayList=arrayList;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_single_choice, viewGroup, false);
        return new SelectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        SelectHolder selectHolder=(SelectHolder)holder;
        selectHolder.tv_name.setText(arrayList.get(i).getName());
        // Visibility is set both ways because holders are recycled and could otherwise keep the
        // check mark from another row; GONE also removes its space from the layout.
        if (arrayList.get(i).isIsselect()){
            selectHolder.iv_select_state.setVisibility(View.VISIBLE);
        }else{
            selectHolder.iv_select_state.setVisibility(View.GONE);
        }
        // A plain click listener with no repeat-tap filtering. It captures the bind-time index and
        // does nothing when no listener is set.
        selectHolder.rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemListener != null) {
                    mOnItemListener.onItemClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * 自定义一个点击事件的接口
     */
    public interface onItemListener {
        void onItemClick(int position);

    }

    private onItemListener mOnItemListener;
    /**
     * Stores the listener that gets row taps, despite the button in the setter's name.
     */
    public void setOnButtonClickListener(onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    class SelectHolder extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private ImageView iv_select_state;
        private RelativeLayout rl_all;

        public SelectHolder(View view){
            super(view);
            tv_name=view.findViewById(R.id.tv_name);
            iv_select_state=view.findViewById(R.id.iv_select_state);
            rl_all=view.findViewById(R.id.rl_all);
        }
    }
}
