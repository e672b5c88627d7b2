/*
 * RecyclerView adapter for a list of participation records. Each row shows the user's name, the
 * record's code, an avatar loaded with GlideUtils, and a lucky marker only when the record is a
 * winner. The adapter keeps a reference to the list given to its constructor and reads it on every
 * bind. addData and add append to that same list object in place and report only the inserted
 * range, so rows already bound are not rebound.
 */
package com.dd373.zuhao.adapter.homeAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.FuLiCodeShowListBean;
import com.dd373.zuhao.util.GlideUtils;

import java.util.List;

public class FuLiJoinRecordAdapter extends RecyclerView.Adapter {

    private List<FuLiCodeShowListBean.PageResultBean> fuLiCategorySelectList;
    private Context context;

    public void setOnItemClickListener(onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    private onItemListener mOnItemListener;

    public interface onItemListener {
        void onItemClick(int position, String recordID) throws InterruptedException;
        void onItemClicks(int position, String recordID,String buyId) throws InterruptedException;
    }

    public FuLiJoinRecordAdapter(Context context, List<FuLiCodeShowListBean.PageResultBean> fuLiCategorySelectList) {
        this.context = context;
        this.fuLiCategorySelectList = fuLiCategorySelectList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the parent's layout params apply, while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.fuli_join_record, viewGroup, false);
        return new SelectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {

        // The cast holds because onCreateViewHolder only ever returns a SelectHolder.
        final SelectHolder fuLIHolder = (SelectHolder) viewHolder;

        fuLIHolder.mTvName.setText(fuLiCategorySelectList.get(i).getUserName());
        fuLIHolder.mtvCode.setText(fuLiCategorySelectList.get(i).getCode());
        GlideUtils.setImage(context, fuLIHolder.mIvUserImg, fuLiCategorySelectList.get(i).getAvatar());
        // Visibility is set in both branches because holders are recycled; without the else, a
        // reused row could keep a previous winner's marker.
        if (fuLiCategorySelectList.get(i).isIsWin()){
            fuLIHolder.mIvLuckyImg.setVisibility(View.VISIBLE);
        }else {
            fuLIHolder.mIvLuckyImg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the constructor must receive a non-null list.
        return fuLiCategorySelectList.size();


    }
    public void addData(List<FuLiCodeShowListBean.PageResultBean> list) {
        // New items go at the current end. For example, with 10 rows and 5 new ones, they land at
        // indices 10 to 14 and the adapter notifies position 10 with count 5.
        int position = fuLiCategorySelectList.size();
        fuLiCategorySelectList.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }
    public void add(List<FuLiCodeShowListBean.PageResultBean> list) {
        int position = fuLiCategorySelectList.size();
        fuLiCategorySelectList.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    class SelectHolder extends RecyclerView.ViewHolder {


        private ImageView mIvUserImg;
        private TextView mtvCode;
        private ImageView mIvLuckyImg;
        private TextView mTvName;

        public SelectHolder(View view) {
            super(view);
            mIvUserImg = view.findViewById(R.id.iv_user_img);
            mtvCode = view.findViewById(R.id.tv_code);
            mIvLuckyImg = view.findViewById(R.id.iv_lucky_img);
            mTvName = view.findViewById(R.id.tv_name);

        }
    }


}
