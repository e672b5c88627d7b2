/*
 * Binds a list of hall listing beans to rows built from item_hall_list_layout for an AdapterView,
 * showing icon, title, attribute text, formatted hourly price, game info, rental count and a
 * device-login marker. Inflated rows are reused through a ViewHolder kept in the view tag, and
 * each bind sets every field explicitly so a recycled row never shows the previous item's values.
 * setData swaps the backing list and asks the view to redraw.
 */
package com.dd373.zuhao.hall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.hall.bean.HallListBean;
import com.dd373.zuhao.util.GlideUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HallShopAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; getCount calls size() on it directly, so the constructor and
     * setData must be given a non-null list.
     */
    private List<HallListBean.PageResultBean> data = new ArrayList<>();
    public HallShopAdapter(Context context,List<HallListBean.PageResultBean> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Replacing the reference and then notifying makes the attached view re-query getCount and
     * getView against the new list.
     */
    public void setData(List<HallListBean.PageResultBean> data){
        this.data = data;
        notifyDataSetChanged();
    }
    @Override
    public HallListBean.PageResultBean getItem(int position) {
        // Returns null for a null or empty list; otherwise position must lie within the list's
        // bounds.
        if(data != null && data.size()>0){
            return data.get(position);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so one is inflated and its
        // holder is attached as the tag for later binds.
        if(convertView == null){
            convertView = View.inflate(context,R.layout.item_hall_list_layout,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or not
        // a row has an icon.
        if(getItem(position).getGameIcon() != null){
            holder.mIvGameIcon.setVisibility(View.VISIBLE);
            String imageURL = getItem(position).getGameIcon();
            GlideUtils.setImageWithLine(context,holder.mIvGameIcon,imageURL,0.5f,15,R.color.color_plate_border);
        }else{
            holder.mIvGameIcon.setVisibility(View.INVISIBLE);
        }
        if(getItem(position).getTitle() != null){
            holder.mTvTitle.setText(getItem(position).getTitle());
        }else{
            holder.mTvTitle.setText("");
        }
        if(getItem(position).getAttrTitle() != null){
            holder.mTvGameName.setText(getItem(position).getAttrTitle());
        }else{
            holder.mTvGameName.setText("");
        }
        // The price arrives as a string and is reformatted with grouping and two decimals, e.g.
        // "1234.5" becomes "1,234.50" and "3" becomes "3.00"; a null price shows "0.00" with the
        // same unit.
        if(getItem(position).getSinglePrice() != null){
            double pageGamePrice = Double.parseDouble(getItem(position).getSinglePrice());

            DecimalFormat df = new DecimalFormat("#,##0.00");
            holder.mTvPrice.setText(df.format(pageGamePrice));

            holder.tvUnit.setText("元/小时");
        }else{
            holder.mTvPrice.setText("0.00");
            holder.tvUnit.setText("元/小时");
        }

        if(getItem(position).getGameInfo() != null){
            holder.mTvGameType.setText(getItem(position).getGameInfo());
        }else{
            holder.mTvGameType.setText("");
        }
        // A count of "12" displays as "出租次数: 12次"; null falls back to a zero count.
        if(getItem(position).getSucRentTime() != null){
            holder.mTvLeaseNum.setText("出租次数: "+getItem(position).getSucRentTime()+"次");
        }else{
            holder.mTvLeaseNum.setText("出租次数: "+"0次");
        }
        // GONE drops the login marker from the layout entirely when the listing lacks the
        // boarding-device flag.
        if(getItem(position).isIsBoardingDevice()){
            holder.mTvLogin.setVisibility(View.VISIBLE);
        }else{
            holder.mTvLogin.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row, so findViewById runs once per inflation instead
     * of once per bind.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView mIvGameIcon;
        public TextView mTvTitle;
        public TextView mTvGameName;
        public TextView mTvPrice;
        public TextView mTvLogin;
        public TextView tvUnit;
        public TextView mTvGameType;
        public TextView mTvLeaseNum;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mIvGameIcon = (ImageView) rootView.findViewById(R.id.ll_img);
            this.mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            this.mTvGameName = (TextView) rootView.findViewById(R.id.tv_game_name);
            this.mTvPrice = (TextView) rootView.findViewById(R.id.tv_price);
            this.mTvLogin = (TextView) rootView.findViewById(R.id.tv_login);
            this.tvUnit = (TextView) rootView.findViewById(R.id.tv_unit);
            this.mTvGameType = (TextView) rootView.findViewById(R.id.tv_game_type);
            this.mTvLeaseNum = (TextView) rootView.findViewById(R.id.tv_lease_num);

        }

    }

}
