/*
 * ListView adapter for recommended rental listings. getView reuses rows through a ViewHolder kept
 * in the view's tag. It fills each row with an image, a title that may carry a platform tag, game
 * info, a price per hour, badges for discount, sale and no deposit, and a minimum rent time. Taps
 * on the title or on the whole row pass the item's ID to the registered OnClickListener. setData
 * replaces the list reference and calls notifyDataSetChanged so the ListView redraws from the new
 * data.
 */
package com.dd373.zuhao.adapter.homeAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.home.bean.RecommendBean;
import com.dd373.zuhao.my.utils.CommonUtils;
import com.dd373.zuhao.util.DensityUtil;
import com.dd373.zuhao.util.GlideUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeBoutiqueListAdapter extends BaseAdapter {
    private List<RecommendBean> mData = new ArrayList<>();
    private Context context;

    public HomeBoutiqueListAdapter(List<RecommendBean> data, Context context) {
        this.mData = data;
        this.context = context;

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public void setData(List<RecommendBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecommendBean getItem(int i) {
        // Returns null for a null or empty list, otherwise mData.get(i). getView calls it
        // repeatedly for the same position.
        return mData == null ? null : mData.size() == 0 ? null : mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its holder stored in the tag only when there is no view to
        // recycle; otherwise the cached holder is read back, which avoids repeated findViewById
        // calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_boutique_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image is drawn with a border in color_plate_border through
        // GlideUtils.setImageWithLine.
        GlideUtils.setImageWithLine(context, viewHolder.img, mData.get(position).getImage(), 0.5f, 15, R.color.color_plate_border);

        // High-quality items use the setStringTitle overload with an extra leading empty string.
        // The platform is passed only when it equals one of the two literal platform strings;
        // otherwise an empty platform is passed.
        if (getItem(position).isHighQuality()) {
            if (getItem(position).getGamePlatform().equals("苹果") || getItem(position).getGamePlatform().equals("安卓")) {
                CommonUtils.setStringTitle(context, "", viewHolder.tv_describe, getItem(position).getGamePlatform(), getItem(position).getTitle());
            } else {
                CommonUtils.setStringTitle(context,"", viewHolder.tv_describe,"", getItem(position).getTitle());
            }
        } else {
            // Items that are not high quality get the shorter overload when the platform matches,
            // and plain title text otherwise.
            if (getItem(position).getGamePlatform().equals("苹果") || getItem(position).getGamePlatform().equals("安卓")) {
                CommonUtils.setStringTitle(context, viewHolder.tv_describe, getItem(position).getGamePlatform(), getItem(position).getTitle());
            } else {
                viewHolder.tv_describe.setText(getItem(position).getTitle());
            }
        }

        viewHolder.tv_game_name.setText(mData.get(position).getGameInfo());
        double valuePrice;
        // Discount shops show the discount badge and are priced by getSinglePrice; all other items
        // use getPrice.
        if (getItem(position).isDiscountShop()) {
            viewHolder.tvDiscount.setVisibility(View.VISIBLE);
            // The value goes through String.valueOf and Double.parseDouble to become a double;
            // text that does not parse throws NumberFormatException.
            valuePrice = Double.parseDouble(String.valueOf(mData.get(position).getSinglePrice()));
        } else {
            viewHolder.tvDiscount.setVisibility(View.GONE);
            valuePrice = Double.parseDouble(String.valueOf(mData.get(position).getPrice()));
        }

        // The pattern groups thousands and always keeps two decimals. For example, 1234.5 becomes
        // "1,234.50" and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("#,##0.00");
        String format = df.format(valuePrice);
        viewHolder.tv_price.setText(getPrice(format,"/时"));

        // The sale badge shows only when the youhui list is non-null and non-empty.
        if (getItem(position).getYouhui() != null && getItem(position).getYouhui().size() != 0) {
            viewHolder.tvSale.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvSale.setVisibility(View.GONE);
        }
        // The no-deposit badge shows only when the deposit amount is exactly 0.
        if (getItem(position).getForegiftAmonut() == 0) {
            viewHolder.tvNoPledge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvNoPledge.setVisibility(View.GONE);
        }
            // The rent-limit label is always visible. For example, a min time of 2 gives "2小时起租".
            viewHolder.tvRentLimit.setVisibility(View.VISIBLE);
            viewHolder.tvRentLimit.setText(getItem(position).getMinTime()+"小时起租");

        // Listeners are set again on every call so they capture the current position; a recycled
        // row therefore reports the ID of the item it now shows. The title and the root view both
        // report the same ID.
        viewHolder.tv_describe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.itemClick(getItem(position).getID());
                }
            }
        });
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.itemClick(getItem(position).getID());
                }
            }
        });


        return convertView;
    }

    /**
     * Builds "¥ " + price + suffix with all parts in one colour. Indices 0–2 hold the currency
     * mark and space at 14dp bold, the price digits follow at 20dp bold, and the suffix sits at
     * 12dp. For example, "1,234.50" (length 8) spans 2 to 10, and "/时" spans 10 to 12.
     */
    private SpannableString getPrice(String valuePrice, String suffix) {
        String s = "¥ " + valuePrice + suffix;
        SpannableString priceStyle = new SpannableString(s);
        priceStyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff7327_stick)), 0, 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceStyle.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 14)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        priceStyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff7327_stick)), 2, valuePrice.length() + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceStyle.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 20)), 2, valuePrice.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceStyle.setSpan(new StyleSpan(Typeface.BOLD), 2, valuePrice.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceStyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff7327_stick)), 2 + valuePrice.length(), s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceStyle.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 12)), 2 + valuePrice.length(), s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceStyle;
    }

    /**
     * Caches the row's child views once per inflated row so that binding only updates them.
     */
    class ViewHolder {
        private ImageView img;
        public View rootView;
        public TextView tv_describe;
        public TextView tv_game_name;
        public TextView tv_price;
        private TextView tvDiscount;
        private TextView tvSale;
        private TextView tvNoPledge;
        private TextView tvRentLimit;
        private LinearLayout llAll;

        public ViewHolder(View view) {
            this.rootView = view;
            tv_describe = (TextView) view.findViewById(R.id.tv_describe);
            tv_game_name = (TextView) view.findViewById(R.id.tv_game_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            img = (ImageView) view.findViewById(R.id.img);
            tvDiscount = view.findViewById(R.id.tv_discount);
            tvSale = view.findViewById(R.id.tv_sale);
            tvNoPledge = view.findViewById(R.id.tv_no_pledge);
            tvRentLimit = view.findViewById(R.id.tv_rent_limit);
            llAll = (LinearLayout) view.findViewById(R.id.ll_all);
        }
    }

    public void setOnClickListener(OnClickListener listener){
        this.onClickListener = listener;
    }

    /**
     * While this is null, taps on rows are ignored.
     */
    private OnClickListener onClickListener;
    public interface OnClickListener{
        void itemClick(String id);
    }
}
