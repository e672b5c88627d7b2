/*
 * Renders up to ten welfare categories as a top tab row inflated from fuli_category_top, marking
 * the selected one with darker bold text and a visible indicator view. The selected state comes
 * from each bean's isSelect flag. getData exposes the live list so those flags can be changed, and
 * the adapter must then be notified before the tabs redraw. Taps send the position and category ID
 * to the listener set through setOnItemClickListener.
 */
package com.dd373.zuhao.adapter.homeAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.FuLiCategorySelectBean;

import java.util.List;

/**
 * 描述：福利顶部分类的适配器
 */
public class FuLiCategoryTopAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FuLiCategorySelectBean> fuLiCategorySelectList;

    public FuLiCategoryTopAdapter(Context context, List<FuLiCategorySelectBean> fuLiCategorySelectList) {
        this.context = context;
        this.fuLiCategorySelectList = fuLiCategorySelectList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fuli_category_top, parent, false);
        return new SelectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectHolder selectHolder = (SelectHolder) holder;
        // Each branch sets the colour, bold weight and indicator visibility, so a recycled holder
        // shows no leftover state from its previous tab.
        if (fuLiCategorySelectList.get(position).isSelect()) {
            selectHolder.mTvName.setTextColor(context.getResources().getColor(R.color.color_text_3));
            selectHolder.mTvName.getPaint().setFakeBoldText(true);
            selectHolder.mView.setVisibility(View.VISIBLE);
        } else {
            selectHolder.mTvName.setTextColor(context.getResources().getColor(R.color.color_text_6));
            selectHolder.mTvName.getPaint().setFakeBoldText(false);
            selectHolder.mView.setVisibility(View.GONE);
        }
        selectHolder.mTvName.setText(fuLiCategorySelectList.get(position).getCategoryName());
        // Tapping anywhere in the row container reports the bound position and ID; an
        // InterruptedException from the listener is caught and printed.
        selectHolder.mRlAll.setOnClickListener(new View.OnClickListener() {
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


    @Override
    public int getItemCount() {
        // At most ten tabs: with 12 categories, only positions 0–9 exist for the RecyclerView.
        if (fuLiCategorySelectList.size() > 10) {
            return 10;
        } else {
            return fuLiCategorySelectList.size();
        }
    }

    /**
     * Returns the same list instance the adapter binds from.
     */
    public List<FuLiCategorySelectBean> getData() {
        return fuLiCategorySelectList;
    }


    class SelectHolder extends RecyclerView.ViewHolder {

        private TextView mTvName;
        private RelativeLayout mRlAll;
        private View mView;

        public SelectHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mRlAll = (RelativeLayout) view.findViewById(R.id.rl_all);
            // The indicator view, shown only under the selected tab.
            mView = view.findViewById(R.id.view);

        }
    }

    //点击监听
    public interface onItemListener {

        void onItemClick(int pos, String id) throws InterruptedException;  //分类被点击

    }

    private onItemListener mOnItemListener;

    public void setOnItemClickListener(onItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

}
