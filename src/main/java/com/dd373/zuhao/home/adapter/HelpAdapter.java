/*
 * Feeds a list with help or notice entries, one title per row. The adapter reads the list it holds
 * on every call, so setData swaps in a new list and redraws the rows at once. The list must not be
 * null, because getCount calls size() on it directly.
 */
package com.dd373.zuhao.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.home.bean.HelpCmsContentBean;

import java.util.List;

/**
 * Rows of the help centre / notice list: one title each.
 */
public class HelpAdapter extends BaseAdapter {
    private Context context;
    private List<HelpCmsContentBean> list;

    public HelpAdapter(Context context, List<HelpCmsContentBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<HelpCmsContentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HelpCmsContentBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is just its position, so ids change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only a missing one is inflated; the title is set every time
        // so a reused row never keeps its old text.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_help, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(getItem(position).getTitle());
        return convertView;
    }
}
