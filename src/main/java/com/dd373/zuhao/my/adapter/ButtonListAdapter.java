/*
 * Shows a list of text labels as clickable rows, each row bound by position to the list given to
 * the constructor. onCreateViewHolder inflates item_button_list, and SelectHolder looks up the
 * row's three views once. onBindViewHolder fills in the text, shows the icon only for one fixed
 * label, and puts a click handler on the row container. A click passes the row position and its
 * label to the listener stored by setOnItemClickListener; clicks are ignored until one is set.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;

import java.util.ArrayList;

public class ButtonListAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> arrayList;

    /**
     * The list is stored by reference, not copied, and must not be null because getItemCount reads
     * its size.
     */
    public ButtonListAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_button_list, parent, false);
        return new SelectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SelectHolder selectHolder = (SelectHolder) holder;
        // Only a label exactly equal to this fixed string shows the icon. The else branch is
        // needed because holders are recycled, so a row that once showed the icon would otherwise
        // keep showing it.
        if (arrayList.get(position).equals("联系客服")){
            selectHolder.iv_img.setVisibility(View.VISIBLE);
        }else {
            selectHolder.iv_img.setVisibility(View.GONE);
        }
        selectHolder.tv_order_chat.setText(arrayList.get(position));
        selectHolder.ll_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null){
                    // The callback declares InterruptedException, so the call must be wrapped; an
                    // interruption is only printed.
                    try {
                        mOnItemListener.onItemClick(position,arrayList.get(position));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class SelectHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_chat;
        private ImageView iv_img;
        private LinearLayout ll_chat;

        public SelectHolder(View view) {
            super(view);
            tv_order_chat = (TextView) view.findViewById(R.id.tv_order_chat);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            ll_chat = (LinearLayout) view.findViewById(R.id.ll_chat);
        }
    }

    /**
     * Row-click callback that gets the row position and that row's label.
     */
    public interface onItemListener {
        void onItemClick(int pos, String itemChat) throws InterruptedException;
    }

    private onItemListener mOnItemListener;

    public void setOnItemClickListener(onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }
}
