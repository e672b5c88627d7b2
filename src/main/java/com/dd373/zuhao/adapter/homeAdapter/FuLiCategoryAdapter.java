/*
 * Shows up to ten welfare categories as selectable RecyclerView chips inflated from fuli_category.
 * Selection lives in each bean's isSelect flag, which every bind reads to choose the colour, bold
 * text and background. Taps only report the position and ID to the listener. A changed flag
 * appears once the adapter is notified, and getData gives access to the same list for making that
 * change.
 */
package com.dd373.zuhao.adapter.homeAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.FuLiCategorySelectBean;

import java.util.List;

/**
 * 描述：福利分类的适配器
 */
public class FuLiCategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FuLiCategorySelectBean> fuLiCategorySelectList;

    public FuLiCategoryAdapter(Context context, List<FuLiCategorySelectBean> fuLiCategorySelectList) {
        this.context = context;
        this.fuLiCategorySelectList = fuLiCategorySelectList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fuli_category, parent, false);
        return new SelectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectHolder selectHolder = (SelectHolder) holder;
        // Selected chips get the selected colour, fake bold text and one background, while others
        // get the plain colour, normal weight and another background. Both branches set every
        // property because holders are recycled and could otherwise keep an earlier row's look.
        if (fuLiCategorySelectList.get(position).isSelect()) {
            selectHolder.mTvTitle.setTextColor(context.getResources().getColor(R.color.color_select_button));
            selectHolder.mTvTitle.getPaint().setFakeBoldText(true);
            selectHolder.mLlAll.setBackgroundResource(R.drawable.shape_conner_24_ffffff);
        } else {
            selectHolder.mTvTitle.setTextColor(context.getResources().getColor(R.color.color_common_plate));
            selectHolder.mTvTitle.getPaint().setFakeBoldText(false);
            selectHolder.mLlAll.setBackgroundResource(R.drawable.shape_conner_24_ffffffff);
        }
        selectHolder.mTvTitle.setText(fuLiCategorySelectList.get(position).getCategoryName());
        // Taps pass the bound position and the category ID; an InterruptedException from the
        // listener is caught and printed.
        selectHolder.mLlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemListener != null) {
                    try {
                        mOnItemListener.onItemClick(position, fuLiCategorySelectList.get(position).getID());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns the adapter's own list, not a copy, so edits made through it change what the next
     * bind shows.
     */
    public List<FuLiCategorySelectBean> getData() {
        return fuLiCategorySelectList;
    }


    @Override
    public int getItemCount() {
        // Caps the row count at ten: a list of 15 shows entries 0–9, and the remaining five are
        // never bound.
        if (fuLiCategorySelectList.size() > 10) {
            return 10;
        } else {
            return fuLiCategorySelectList.size();
        }

    }


    class SelectHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private LinearLayout mLlAll;

        public SelectHolder(View view) {
            super(view);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mLlAll = (LinearLayout) view.findViewById(R.id.ll_all);

        }
    }

    //点击监听
    public interface onItemListener {

        void onItemClick(int pos, String id) throws InterruptedException;  //分类被点击

    }

    /**
     * Null until setOnItemClickListener is called, and taps are ignored meanwhile.
     */
    private onItemListener mOnItemListener;

    public void setOnItemClickListener(onItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

}
