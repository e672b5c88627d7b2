/*
 * Shows a numbered list of options, each row built from a map holding "key" and "value" entries.
 * The number shown and the callback chosen on tap both depend on how the key compares with the row
 * position. Keys that fit the expected numbering go to `onItemClick`; other keys are passed on
 * through `onItemClicks`.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd373.zuhao.R;

import java.util.ArrayList;
import java.util.Map;

public class SelectAdapter extends RecyclerView.Adapter {

    private ArrayList<Map<String,String>> arrayList;
    private Context context;
    /**
     * The raw `ArrayList` is assigned without a type check, so each element must be a `Map` with
     * String values or reads will fail with a cast error.
     */
    public SelectAdapter(Context context,ArrayList arrayList){
        this.context=context;
        this.arrayList=arrayList;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(context).inflate(R.layout.roboteselect, viewGroup, false);
        return new SelectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SelectHolder selectHolder=(SelectHolder)holder;
        // Each map must hold a "key", since `equals` is called on it. The label keeps the key only
        // when it equals the zero-based position; otherwise it shows position+1. For example, at
        // position 2, key "2" gives "2. …", while key "3" or "x" gives "3. …".
        String key=arrayList.get(position).get("key");
        if (!key.equals(position+"")){
            key=position+1+"";
        }
        selectHolder.mTvContent.setText(key +". " +(String)arrayList.get(position).get("value"));

        selectHolder.mTvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemListener != null) {
                    try {
                        // This test compares against position+1, unlike the label test above. For
                        // example, at position 0, key "1" calls `onItemClick(0, value)`, while key
                        // "0" calls `onItemClicks(0, "0", value)`.
                        if (arrayList.get(position).get("key").equals((position+1)+"")){
                            mOnItemListener.onItemClick(position, arrayList.get(position).get("value"));
                        }else{
                            mOnItemListener.onItemClicks(position, arrayList.get(position).get("key"), arrayList.get(position).get("value"));
                        }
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

    /**
     * 自定义一个点击事件的接口
     */
    public interface onItemListener {
        /**
         * The parameter named `id` receives the row's "value" entry in both methods.
         */
        void onItemClick(int position, String id) throws InterruptedException;
        void onItemClicks(int position, String key, String id) throws InterruptedException;

    }

    private onItemListener mOnItemListener;
    public void setOnItemClickListener(onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    class SelectHolder extends RecyclerView.ViewHolder{
        private TextView mTvContent;

        public SelectHolder(View view){
            super(view);
            mTvContent=view.findViewById(R.id.tv_content);
        }
    }
}
