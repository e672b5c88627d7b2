/*
 * Reuses HallSelectListAdapter as it stands and narrows its click callback to the chosen bean,
 * dropping the position.
 */
package com.dd373.zuhao.rent.adapter;

import android.content.Context;

import com.dd373.zuhao.hall.bean.HallSelectBean;
import com.dd373.zuhao.hall.bean.HallSelectListAdapter;

import java.util.List;

/**
 * 发布帐号时逐级选择区服的列表，与大厅的区服选择列表相同，只是点击只回传所选的区服
 */
public class RentGameRouteListViewAdapter extends HallSelectListAdapter {

    public RentGameRouteListViewAdapter(Context context, List<HallSelectBean> beans) {
        super(context, beans);
    }

    /**
     * Each call replaces the parent's listener with a new wrapper. The wrapper calls listener
     * without a check, so it must not be null.
     */
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(new HallSelectListAdapter.OnClickListener() {
            @Override
            public void onClick(int pos, HallSelectBean bean) {
                listener.itemOnClick(bean);
            }
        });
    }

    public interface OnClickListener {
        void itemOnClick(HallSelectBean bean);
    }
}
