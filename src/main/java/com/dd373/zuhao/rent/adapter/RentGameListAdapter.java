/*
 * Feeds the indexable list library two row kinds: title rows from item_rent_game_index, whose root
 * is the TextView for the letter, and content rows from item_search_game. The library decides
 * which rows are titles and passes either the index text or a ZuHaoGameListBean to the bind
 * methods. Each cast in the bind methods relies on this pairing.
 */
package com.dd373.zuhao.rent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.rent.bean.ZuHaoGameListBean;
import com.dd373.zuhao.util.GlideUtils;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 按首字母索引的游戏列表：索引行显示字母，内容行显示游戏图标和名称
 */
public class RentGameListAdapter extends IndexableAdapter<ZuHaoGameListBean> {
    /**
     * Kept for the Glide loads made while binding content rows.
     */
    private Context context;
    private LayoutInflater mInflater;

    public RentGameListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new IndexVH(mInflater.inflate(R.layout.item_rent_game_index, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ContentVH(mInflater.inflate(R.layout.item_search_game, parent, false));
    }

    /**
     * The cast holds as long as the library binds title rows only with holders from
     * onCreateTitleViewHolder.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tvIndex.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ZuHaoGameListBean entity) {
        ContentVH vh = (ContentVH) holder;
        vh.tvName.setText(entity.getGameName());
        // The icon gets a 0.5 dp border and a 5 dp corner radius in color_plate_border; GlideUtils
        // turns the dp values into pixels.
        GlideUtils.setImageWithLine(context, vh.ivGame, entity.getGameIcon(), 0.5f, 5f, R.color.color_plate_border);
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        private TextView tvIndex;

        public IndexVH(View itemView) {
            super(itemView);
            // The layout's root must itself be a TextView, or this cast throws ClassCastException.
            tvIndex = (TextView) itemView;
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView ivGame;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivGame = itemView.findViewById(R.id.iv_game);
        }
    }
}
