/*
 * Lists welfare codes in RecyclerView rows inflated from fuli_welfare_code, one row per
 * page-result entry. Each row shows the user name, the code, an avatar loaded through GlideUtils
 * and a lucky marker for winners. add appends a further page in place and notifies only the new
 * range.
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

/**
 * 描述：福利码列表的适配器
 */
public class FuLiCodeListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, and add changes it in place, so the caller's list grows as well.
     */
    private List<FuLiCodeShowListBean.PageResultBean> fuLiCategorySelectList;

    public FuLiCodeListAdapter(Context context, List<FuLiCodeShowListBean.PageResultBean> fuLiCategorySelectList) {
        this.context = context;
        this.fuLiCategorySelectList = fuLiCategorySelectList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fuli_welfare_code, parent, false);
        return new SelectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectHolder selectHolder = (SelectHolder) holder;

        selectHolder.mTvName.setText(fuLiCategorySelectList.get(position).getUserName());
        selectHolder.mtvCode.setText(fuLiCategorySelectList.get(position).getCode());
        GlideUtils.setImage(context, selectHolder.mIvUserImg, fuLiCategorySelectList.get(position).getAvatar());
        // The lucky marker is shown only for winning entries and removed from layout otherwise. It
        // is set both ways because holders are recycled.
        if (fuLiCategorySelectList.get(position).isIsWin()) {
            selectHolder.mIvLuckyImg.setVisibility(View.VISIBLE);
        } else {
            selectHolder.mIvLuckyImg.setVisibility(View.GONE);

        }
    }


    @Override
    public int getItemCount() {
        return fuLiCategorySelectList.size();
    }

    /**
     * 加载更多时追加数据
     */
    public void add(List<FuLiCodeShowListBean.PageResultBean> list) {
        // New entries go after the current end: 30 rows plus a page of 10 fill positions 30–39,
        // and only that range is notified.
        final int size = fuLiCategorySelectList.size();
        fuLiCategorySelectList.addAll(size, list);
        notifyItemRangeInserted(size, list.size());
    }


    /**
     * Child views are looked up once per inflated row.
     */
    class SelectHolder extends RecyclerView.ViewHolder {

        private TextView mTvName;
        private TextView mtvCode;
        private ImageView mIvUserImg;
        private ImageView mIvLuckyImg;

        public SelectHolder(View view) {
            super(view);
            mIvUserImg = (ImageView) view.findViewById(R.id.iv_user_img);
            mtvCode = (TextView) view.findViewById(R.id.tv_code);
            mIvLuckyImg = (ImageView) view.findViewById(R.id.iv_lucky_img);
            mTvName = (TextView) view.findViewById(R.id.tv_name);

        }
    }

    //点击监听
    public interface onItemListener {

        void onItemClick(int pos, String id) throws InterruptedException;

        void onItemClicks(int pos, String id, String url) throws InterruptedException;

    }

    private onItemListener mOnItemListener;

    public void setOnItemClickListener(onItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

}
