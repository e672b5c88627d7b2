/*
 * BaseAdapter over a list of strings that inflates a join-record row for each new position and
 * stores a ViewHolder as the row's tag. Recycled rows get their holder back from the tag instead
 * of looking the views up again.
 */
package com.dd373.zuhao.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

class GridViewAdapter extends BaseAdapter {


    private List<String> dataList;
    private Context context;

    GridViewAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public String getItem(int position) {
        // Returns null for a null or empty list; otherwise it delegates to List.get, which throws
        // for an out-of-range position.
        if (dataList == null || dataList.size() == 0) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order and not the items themselves.
        return position;
    }

    /**
     * Looks up the four row views once per inflated row, so recycled rows skip findViewById.
     */
    public static class ViewHolder {

        public View rootView;
        public CircleImageView ivUserImg;
        public TextView tvCode;
        public ImageView ivLuckyImg;
        public TextView tvName;


        public ViewHolder(View rootView) {
            this.rootView = rootView;

            this.ivUserImg = rootView.findViewById(R.id.iv_user_img);
            this.tvCode = rootView.findViewById(R.id.tv_code);
            this.ivLuckyImg = rootView.findViewById(R.id.iv_lucky_img);
            this.tvName = rootView.findViewById(R.id.tv_name);
        }

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no row can be recycled, so one is inflated and tagged with its
        // holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fuli_join_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }
}
