/*
 * Displays emoji images in a RecyclerView, taking the item count from
 * EmojiManageUtils.getDisplayCount and each picture from EmojiManageUtils.getDisplayDrawable by
 * row position. Each row is inflated from chat_item_emoji, and EmojisHolder finds the image view
 * once. On bind, the view gets its drawable as a background plus a click handler. A click reports
 * only the position to the listener set through setOnItemClickListener.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.utils.EmojiManageUtils;

public class EmojisAdapter extends RecyclerView.Adapter {
    private Context context;
    private View view;

    public EmojisAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.chat_item_emoji,parent,false);
        return new EmojisHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        EmojisHolder emojisHolder = (EmojisHolder) holder;
        // The position is passed through unchanged, so every index from 0 to getDisplayCount() - 1
        // must be accepted by getDisplayDrawable.
        emojisHolder.itemEmoji.setBackgroundDrawable(EmojiManageUtils.getDisplayDrawable(context, position));
        emojisHolder.itemEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null){
                    try {
                        // The callback declares InterruptedException; an interruption is printed
                        // and the click is dropped.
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
        // The count is read from the utility on every call rather than stored, so it follows
        // whatever the utility reports at that moment.
        return EmojiManageUtils.getDisplayCount();
    }

    class EmojisHolder extends RecyclerView.ViewHolder{
        private ImageView itemEmoji;
        public EmojisHolder(View view) {
            super(view);

            itemEmoji = (ImageView) view.findViewById(R.id.imgEmoji);
        }
    }
    /**
     * Emoji-click callback; receives the row position, which is also the index used to pick the
     * drawable.
     */
    public interface onItemListener{
        void onItemClick(int position) throws InterruptedException;
    }
    private onItemListener mOnItemListener;
    public void setOnItemClickListener(onItemListener mOnItemListener){

        this.mOnItemListener = mOnItemListener;
    }
}
