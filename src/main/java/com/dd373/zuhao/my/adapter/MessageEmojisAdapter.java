/*
 * Displays chat emoji images in a RecyclerView, taking the item count from
 * EmojiManageUtilsChat.getDisplayCount and each picture from
 * EmojiManageUtilsChat.getDisplayDrawable by row position. Rows reuse the chat_item_emoji layout,
 * and EmojisHolder finds the image view once. On bind, the view gets its drawable as a background
 * plus a click handler. A click reports only the position to the listener from
 * setOnItemClickListener, and clicks are ignored while no listener is set.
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
import com.dd373.zuhao.my.utils.EmojiManageUtilsChat;

public class MessageEmojisAdapter extends RecyclerView.Adapter {
    private Context context;
    private View view;

    public MessageEmojisAdapter(Context context) {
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
        // The row position is passed straight to EmojiManageUtilsChat, so each index below
        // getDisplayCount() must yield a drawable there.
        emojisHolder.itemEmoji.setBackgroundDrawable(EmojiManageUtilsChat.getDisplayDrawable(context, position));
        emojisHolder.itemEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null){
                    try {
                        // The callback declares InterruptedException, so the call is wrapped; an
                        // interruption is printed and the click goes unhandled.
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
        // The count is fetched from the utility each time instead of being cached in the adapter.
        return EmojiManageUtilsChat.getDisplayCount();
    }

    class EmojisHolder extends RecyclerView.ViewHolder{
        private ImageView itemEmoji;
        public EmojisHolder(View view) {
            super(view);

            itemEmoji = (ImageView) view.findViewById(R.id.imgEmoji);
        }
    }
    /**
     * Emoji-click callback; the position it receives is the same index used to choose the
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
