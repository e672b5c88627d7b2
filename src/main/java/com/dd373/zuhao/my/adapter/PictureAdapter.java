/*
 * Shows a list of image strings, loading each into its row through `GlideUtils`. Taps are passed
 * to an optional listener by position.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> list;

    /**
     * Overwritten on every bind, so it only ever refers to the most recently bound holder.
     */
    private PictureHolder pictureHolder;

    public PictureAdapter(Context context,List<String> list) {
        this.context = context;
        // A null list is left unset, and `getItemCount` then reports 0 rows, so `onBindViewHolder`
        // is never reached.
        if (list != null){
            this.list = list;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false);
        return new PictureHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        pictureHolder = (PictureHolder) holder;

        String url = (String) list.get(position);
        GlideUtils.setImage(context,pictureHolder.mIvPicture, url);

        // The position is captured at bind time. `NoDoubleClickListener` filters repeated taps,
        // and the listener is looked up when the tap happens, so it can be set after binding.
        pictureHolder.mIvPicture.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (mOnItemListener != null) {
                    try {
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
        return list == null ? 0 : list.size();
    }

    /**
     * `onItemClick` declares `InterruptedException`, which the adapter catches and prints.
     */
    public interface onItemListener {
        void onItemClick(int position) throws InterruptedException;
    }

    private PictureAdapter.onItemListener mOnItemListener;

    public void setOnItemClickListener(PictureAdapter.onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    class PictureHolder extends RecyclerView.ViewHolder {
        private ImageView mIvPicture;

        public PictureHolder(View view) {
            super(view);
            mIvPicture = (ImageView) view.findViewById(R.id.iv_picture);
        }
    }
}
