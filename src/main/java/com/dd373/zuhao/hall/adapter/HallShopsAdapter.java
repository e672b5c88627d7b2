/*
 * Renders hall listing beans into item_halls_list_layout rows for an AdapterView, reusing inflated
 * rows through a ViewHolder stored in the view tag. getView fills each row from its bean: icon, a
 * title that may carry a platform prefix, attribute text with spaced separators, discount, sale
 * and no-deposit tags, a styled price built by getPrice, a minimum rental time and a route line.
 * Row and title taps are forwarded with the row position to the OnClickListener, which must be
 * registered through setOnClickListener before any row is tapped. setData swaps the backing list
 * and triggers a redraw.
 */
package com.dd373.zuhao.hall.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.hall.bean.HallListBean;
import com.dd373.zuhao.my.utils.CommonUtils;
import com.dd373.zuhao.my.utils.MathUtil;
import com.dd373.zuhao.util.DensityUtil;
import com.dd373.zuhao.util.GlideUtils;
import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HallShopsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; getCount calls size() on it, so any list supplied must be non-null.
     */
    private List<HallListBean.PageResultBean> data = new ArrayList<>();
    public HallShopsAdapter(Context context,List<HallListBean.PageResultBean> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Swapping the reference and then notifying makes the view rebuild its rows from the new list.
     */
    public void setData(List<HallListBean.PageResultBean> data){
        this.data = data;
        notifyDataSetChanged();
    }
    @Override
    public HallListBean.PageResultBean getItem(int position) {
        // Null for a null or empty list; otherwise position must be a valid index.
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
        final ViewHolder holder;
        // Inflates only when no recycled row is offered; reused rows carry their holder in the
        // tag.
        if(convertView == null){
            convertView = View.inflate(context,R.layout.item_halls_list_layout,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtils.setImageWithLine(context,holder.imgHeader,getItem(position).getGameIcon(),0.5f,10,R.color.color_plate_border);
        // Only the exact platform strings "苹果" and "安卓" are passed to CommonUtils.setStringTitle
        // as a platform; any other value is left out of the title. getGamePlatform must be
        // non-null because equals is called on it.
        if(getItem(position).isHighQuality()) {
            if (!getItem(position).getGamePlatform().equals("苹果") && !getItem(position).getGamePlatform().equals("安卓")) {
                CommonUtils.setStringTitle(context, "", holder.tvHeader, "", getItem(position).getTitle());
            } else {
                CommonUtils.setStringTitle(context, "", holder.tvHeader, getItem(position).getGamePlatform(), getItem(position).getTitle());
            }
        }else{
            // Rows without the high-quality flag use plain text when the platform is not one of
            // the two, and the shorter setStringTitle overload otherwise.
            if (!getItem(position).getGamePlatform().equals("苹果") && !getItem(position).getGamePlatform().equals("安卓")) {
                holder.tvHeader.setText(getItem(position).getTitle());
            } else {
                CommonUtils.setStringTitle(context, holder.tvHeader, getItem(position).getGamePlatform(), getItem(position).getTitle());
            }
        }



        // TextUtils.isEmpty treats both null and "" as empty. Every pipe is padded with spaces,
        // e.g. "A|B|C" becomes "A | B | C".
        if(!TextUtils.isEmpty(getItem(position).getAttrTitle())){
            holder.tvContent.setVisibility(View.VISIBLE);
            String str = getItem(position).getAttrTitle();
            if(str.contains("|")) {
                str  = str.replace("|", " | ");
            }
            holder.tvContent.setText(str);
        }else{
            holder.tvContent.setVisibility(View.GONE);
        }
        if(getItem(position).isDiscountShop()){
            holder.tvDiscount.setVisibility(View.VISIBLE);
        }else{
            holder.tvDiscount.setVisibility(View.GONE);
        }

        // The price string must be numeric and non-null. For example "12.2" is parsed, formatted
        // as "12.20" and then styled by getPrice.
        double pageGamePrice = Double.parseDouble(getItem(position).getSinglePrice());
        DecimalFormat df = new DecimalFormat("#,##0.00");
        String singlePrice = df.format(pageGamePrice);
        holder.tvPrice.setText(getPrice(singlePrice,"/时"));


        String rentTime = getItem(position).getSucRentTime();
        String rentShow;
        // Null, empty or numeric zero shows "0人租过". A value above 9999 is divided by 10000 (12345
        // gives 1.2345), passed to MathUtil.saveTwoNum with 1 and suffixed "w人租过". Smaller values
        // are truncated to an int, so "3.7" shows 3.
        if (TextUtils.isEmpty(rentTime)) {
            rentShow = "0人租过";
        } else {
            if (Double.parseDouble(rentTime) == 0) {
                rentShow = "0人租过";
            } else if (Double.parseDouble(rentTime) > 9999) {
                rentShow = MathUtil.saveTwoNum( Double.parseDouble(rentTime) / 10000, 1) + "w人租过";
            } else {
                double s = Double.parseDouble(rentTime) / 1;
                int p = (int) s;
                rentShow = p + "人租过";
            }
        }
        holder.tvRentNum.setText(rentShow);
        // The count text is set, but the view is then hidden for every row.
        holder.tvRentNum.setVisibility(View.GONE);
        // The sale tag shows only for a non-null, non-empty youhui list.
        if(getItem(position).getYouhui() != null){
            if(getItem(position).getYouhui().size() != 0){
                holder.tvSale.setVisibility(View.VISIBLE);
            }else{
                holder.tvSale.setVisibility(View.GONE);
            }
        }else{
            holder.tvSale.setVisibility(View.GONE);
        }

        // The no-deposit tag shows only when the deposit amount equals zero exactly.
        if(getItem(position).getForegiftAmonut() == 0.00){
            holder.tvNoPledge.setVisibility(View.VISIBLE);
        }else{
            holder.tvNoPledge.setVisibility(View.GONE);
        }


        holder.tvRentLimit.setVisibility(View.VISIBLE);
        // A minimum time of 2 displays as "2小时起租".
        holder.tvRentLimit.setText(getItem(position).getMinTime() + "小时起租");


        // The route looked up for the row (GameInfoLink), else the one the list gave.
        String route = TextUtils.isEmpty(getItem(position).getGameInfoLink()) ? getItem(position).getGameInfo() : getItem(position).getGameInfoLink();
        // An empty route hides the line rather than leaving a blank gap.
        if(TextUtils.isEmpty(route)){
            holder.tvRouteDes.setVisibility(View.GONE);
        }else{
            holder.tvRouteDes.setVisibility(View.VISIBLE);
            holder.tvRouteDes.setText(route);
        }
        // Listeners are reassigned on every bind, so a recycled row reports its current position
        // rather than the one it was first bound to. onClickListener must already be set, or a tap
        // throws.
        holder.rootView.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onClickListener.onClick(position);
            }
        });
        // The title gets its own listener forwarding the same position, so taps on the title reach
        // the callback too.
        holder.tvHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(position);
            }
        });
        return convertView;
    }


    /**
     * Caches one row's child views so each lookup happens once per inflation.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView imgHeader;
        public TextView tvHeader;
        public TextView tvContent;
        public TextView tvDiscount;
        public TextView tvPrice;
        public TextView tvRentNum;
        public TextView tvSale;
        public TextView tvNoPledge;
        public TextView tvRentLimit;
        public TextView tvRouteDes;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.imgHeader = (ImageView) rootView.findViewById(R.id.img_header);
            this.tvHeader = (TextView) rootView.findViewById(R.id.tv_header);
            this.tvContent = (TextView) rootView.findViewById(R.id.tv_content);
            this.tvDiscount = (TextView) rootView.findViewById(R.id.tv_discount);
            this.tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
            this.tvRentNum = (TextView) rootView.findViewById(R.id.tv_rent_num);
            this.tvSale = (TextView) rootView.findViewById(R.id.tv_sale);
            this.tvNoPledge = (TextView) rootView.findViewById(R.id.tv_no_pledge);
            this.tvRentLimit = (TextView) rootView.findViewById(R.id.tv_rent_limit);
            this.tvRouteDes = (TextView) rootView.findViewById(R.id.tv_route_des);

        }

    }
    /**
     * Public, so it can be assigned directly as well as through setOnClickListener; getView's
     * handlers read it at tap time, not at bind time.
     */
    public OnClickListener onClickListener;


    /**
     * Receives the adapter position of the tapped row, which the caller can pass to getItem.
     */
    public interface OnClickListener{
        void onClick(int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 设置价格，如 ¥ 12.20/时
     * @param number 格式化后的价格
     * @param type   单位，如 /时
     * @return
     */
    private SpannableString getPrice(String number, String type) {
        // Spans index into three segments: 0 to 2 is the yen sign and space, 2 to
        // 2+number.length() is the number, and the rest is the unit. For "1,234.50" with "/时" that
        // gives 0–2, 2–10 and 10–12.
        String priceString = "\u00a5 " + number + type;
        SpannableString priceSpannable = new SpannableString(priceString);
        // The prefix is coloured, bold and set at 14dp.
        priceSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff7327_stick)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpannable.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 14)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The number gets the same colour and weight at 20dp, so it stands out from the prefix and
        // the unit.
        priceSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff7327_stick)), 2, number.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpannable.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 20)), 2, number.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpannable.setSpan(new StyleSpan(Typeface.BOLD), 2, number.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The unit spans run to the string's length, so a unit of any length is fully covered; it
        // uses a secondary text colour at 12dp and no bold.
        priceSpannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_text_6)), number.length() + 2, priceSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpannable.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 12)), 2 + number.length(), priceSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceSpannable;
    }
}
