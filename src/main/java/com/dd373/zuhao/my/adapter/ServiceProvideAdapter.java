/*
 * Inflates one `item_service_provide` row for each string in the list without putting any data
 * into it. Every row therefore looks the same, and only the list's size matters.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dd373.zuhao.R;

import java.util.ArrayList;

public class ServiceProvideAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<String> list;
    /**
     * Set on each bind to the last bound holder; nothing in this adapter reads it.
     */
    ViewHolder mViewHolder;
    public ServiceProvideAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_service_provide, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // Binding only records the holder; each row shows the layout's fixed content.
        mViewHolder = (ViewHolder) holder;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so the strings' contents are never read.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
