/*
 * RecyclerView adapter that inflates item_game_recycleview for each TopPictureBean and loads the
 * bean's getImgUrl into a RoundImageView with GlideUtils. Taps go through the project's
 * NoDoubleClickListener and reach the optional OnClickListener. The list given to the constructor
 * is read directly for both the count and each bind, and the list must be non-null.
 */
package com.dd373.zuhao.adapter.homeAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.bean.TopPictureBean;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of image tiles; a tap hands the tile's TopPictureBean to the listener.
 */
public class HorizontalImageAdapter extends RecyclerView.Adapter{
    private List<TopPictureBean> data = new ArrayList<>();
    private Context context;
    public HorizontalImageAdapter(List<TopPictureBean> data, Context context){
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated from the parent's context, while image loading uses the context
        // passed to the constructor.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_game_recycleview, viewGroup, false);
        return new MultiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // Because onCreateViewHolder only ever returns a MultiViewHolder, this branch is taken for
        // every row.
        if (viewHolder instanceof HorizontalImageAdapter.MultiViewHolder) {
            HorizontalImageAdapter.MultiViewHolder holder = (HorizontalImageAdapter.MultiViewHolder) viewHolder;
            GlideUtils.setImage(context,holder.ivImage,data.get(position).getImgUrl());
            // A new listener is attached on each bind and captures the current position, so a
            // recycled tile hands over the bean it currently shows. The tap logic runs in
            // onNoDoubleClick, not in onClick.
            holder.ivImage.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // With no listener registered, taps are ignored.
                    if (onClickListener != null){
                        onClickListener.onClick(data.get(position));
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MultiViewHolder extends RecyclerView.ViewHolder{
        RoundImageView ivImage;
        public MultiViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }

    public interface OnClickListener{
        void onClick(TopPictureBean bean);
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    private OnClickListener onClickListener;
}
