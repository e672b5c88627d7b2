/*
 * Shows a single-choice list of appeal reasons. The caller-owned booleans list holds each row's
 * checked flag, and mPosition remembers the selected index, with -1 meaning none. A tap reports
 * the position to the listener, then toggles the selection, so a second tap on the selected row
 * clears it. The flags are then rewritten so at most one is true, and every row is redrawn with
 * notifyDataSetChanged. getPos exposes the current choice.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.bean.AppealReasonListBean;
import com.dd373.zuhao.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class WeiquanCourseAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<AppealReasonListBean> list;
    /**
     * Must be at least as long as list, because it is indexed by the same positions. It is written
     * in place, so the caller's list sees every change.
     */
    private ArrayList<Boolean> booleans;
    ViewHolder mViewHolder;
    /**
     * The selected index, or -1 when nothing is selected.
     */
    private int mPosition = -1;
    private onItemListener mOnItemListener;

    public WeiquanCourseAdapter(Context context, List<AppealReasonListBean> list, ArrayList<Boolean> booleans) {
        this.context = context;
        this.list = list;
        this.booleans = booleans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_weiquan_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        mViewHolder = (ViewHolder) holder;
        // The background is reset on every bind, so a recycled row never keeps a changed one.
        mViewHolder.mRlAll.setBackgroundResource(R.color.color_common_plate);
        mViewHolder.mTvTitle.setText(list.get(position).getValue());
        // The checkmark follows the stored flag. Each flag must be non-null, since it is unboxed
        // here.
        if (booleans.get(position)) {
            mViewHolder.mIvSelect.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mIvSelect.setVisibility(View.GONE);
        }
        mViewHolder.mRlAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The listener runs before mPosition changes, so calling getPos inside it returns
                // the previous selection.
                if (mOnItemListener != null) {
                    try {
                        mOnItemListener.onItemClick(position);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Toggles the selection: with row 2 selected, tapping row 2 gives -1, and tapping
                // row 4 gives 4. The icon change made here is replaced by the rebind that
                // notifyDataSetChanged triggers.
                if (mPosition == position) {
                    mViewHolder.mIvSelect.setVisibility(View.VISIBLE);
                    mPosition = -1;
                } else if (mPosition != position) {
                    mViewHolder.mIvSelect.setVisibility(View.GONE);
                    //记录当前position
                    mPosition = position;
                }
                // Clears every flag and then sets only the selected one. When mPosition is -1, all
                // flags stay false.
                for (int i = 0; i < list.size(); i++) {
                    booleans.set(i, false);
                    if (mPosition != -1) {
                        booleans.set(mPosition, true);
                    }
                }
                // Rebinds every row so each checkmark reflects the rewritten flags.
                notifyDataSetChanged();
            }
        });
    }

    public int getPos(){       //当前选中的位置，未选中为-1
        return mPosition;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTitle;
        public ImageView mIvSelect;
        public RelativeLayout mRlAll;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mIvSelect = itemView.findViewById(R.id.iv_select);
            mRlAll = itemView.findViewById(R.id.rl_all);
        }
    }
    /**
     * 设置Item点击事件
     */
    public void setOnItemClickListener(WeiquanCourseAdapter.onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    public interface onItemListener {
        void onItemClick(int position) throws InterruptedException;
    }
}
