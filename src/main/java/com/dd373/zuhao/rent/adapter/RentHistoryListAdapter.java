/*
 * Shows a JSONArray of history records, one row per record with its "name", and hands the tapped
 * position and JSONObject to an optional listener. setData swaps the whole array and redraws, and
 * getCount reads the current array's length each time.
 */
package com.dd373.zuhao.rent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.util.NoDoubleClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布帐号的历史记录：每行显示一条记录的游戏路线（name）
 */
public class RentHistoryListAdapter extends BaseAdapter {
    private Context context;
    private JSONArray array;
    private OnclickListener onclickListener;

    public RentHistoryListAdapter(Context context, JSONArray array) {
        this.context = context;
        this.array = array;
    }

    public void setData(JSONArray array) {
        this.array = array;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return array.length();
    }

    @Override
    public JSONObject getItem(int i) {
        return array.optJSONObject(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Recycled rows carry no holder, so tv_name is looked up again on every bind.
        if (view == null) {
            view = View.inflate(context, R.layout.item_rent_history_list, null);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(getItem(position).optString("name"));
        // A new listener is set on each bind and replaces the one a recycled row carried, so the
        // captured position is this row's. onclickListener is read at click time, so it may be set
        // after the rows are drawn.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (onclickListener != null) {
                    onclickListener.onClick(position, getItem(position));
                }
            }
        });
        return view;
    }

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public interface OnclickListener {
        void onClick(int position, JSONObject jsonObject);
    }
}
