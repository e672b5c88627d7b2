/*
 * Shows each entry of a JSON array as an HTML-formatted text row, one row per array index. Rows
 * are inflated from lemon_item, and LemonHolder finds the text view and the row container once. On
 * bind, the entry's text is rendered and a click handler is attached to the whole row container. A
 * click reports the position to the listener set via setOnItemClickListener and is ignored if none
 * is set.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;

import org.json.JSONArray;

public class LemonAdapter extends RecyclerView.Adapter {
    private Context context;
    private View view;
    private JSONArray array;

    /**
     * The array is kept by reference, and its length() drives getItemCount, so it must not be
     * null.
     */
    public LemonAdapter(Context context, JSONArray array) {
        this.context = context;
        this.array = array;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.lemon_item, parent, false);
        return new LemonHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        LemonHolder lemonHolder = (LemonHolder) holder;
        // optString yields an empty string when the index holds no value. Html.fromHtml turns
        // markup in the entry into styled text rather than showing the tags literally.
        lemonHolder.mTvTip.setText(Html.fromHtml(array.optString(position)));
        lemonHolder.mRlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    try {
                        // The callback declares InterruptedException; an interruption is only
                        // printed.
                        mOnItemListener.onItemClick(position);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return array.length();
    }

    class LemonHolder extends RecyclerView.ViewHolder {
        private TextView mTvTip;
        private RelativeLayout mRlAll;

        public LemonHolder(View itemView) {
            super(itemView);
            mTvTip = (TextView) itemView.findViewById(R.id.tv_tip);
            mRlAll = (RelativeLayout) itemView.findViewById(R.id.rl_all);
        }
    }
    /**
     * Row-click callback that receives the row position, which equals the index into the JSON
     * array.
     */
    public interface onItemListener{
        void onItemClick(int position) throws InterruptedException;
    }
    private onItemListener mOnItemListener;
    public void setOnItemClickListener(onItemListener mOnItemListener){

        this.mOnItemListener = mOnItemListener;
    }
}
