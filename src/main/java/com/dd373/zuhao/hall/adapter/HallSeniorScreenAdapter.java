/*
 * Renders a JSONArray as fixed-size radio-button cells labelled by "name" and lets the user pick
 * one entry at a time through the "isSelect" flag. clickPos tracks the last picked index. The
 * constructor and setData seed it from the flags. A tap either toggles the entry at clickPos or
 * moves the selection to the tapped entry, writes the new flags into the shared JSONObjects,
 * refreshes the cells and then tells the OnClickListener.
 */
package com.dd373.zuhao.hall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.dd373.zuhao.R;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.luck.picture.lib.tools.DpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HallSeniorScreenAdapter extends BaseAdapter {
    private  LayoutInflater layoutInflater;
    private JSONArray array = new JSONArray();
    private Context context;
    private OnClickListener onClickListener;
    /**
     * Holds -1 until a flagged entry is found or one is tapped. When several entries are flagged,
     * the scans leave it at the highest such index.
     */
    private  int  clickPos=-1;

    public HallSeniorScreenAdapter(Context context, JSONArray array) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.array = array;
        // For flags [false, true, true], clickPos ends at 2.
        if (array!=null&&array.length()>0){
            for (int i = 0; i <array.length() ; i++) {
                if (array.optJSONObject(i).optBoolean("isSelect")){
                  clickPos=i;
                }
            }
        }

    }

    @Override
    public int getCount() {
        return array.length();
    }

    @Override
    public JSONObject getItem(int position) {
        if (array != null && array.length() != 0) {
            return array.optJSONObject(position);
        }
        return null;
    }

    /**
     * Clears clickPos before scanning so that an index from the previous array is never reused.
     */
    public void setData(JSONArray array) {
        this.array = array;
        clickPos=-1;
        if (array!=null&&array.length()>0){
            for (int i = 0; i <array.length() ; i++) {
                if (array.optJSONObject(i).optBoolean("isSelect")){
                  clickPos=i;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        int itemWidth = DpUtil.dip2px(context,94);
        int itemHeight =DpUtil.dip2px(context,34);
        // With a null parent the inflated cell has no layout params, so 94 by 34 dp RelativeLayout
        // params are attached here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_senior_screen_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            convertView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The size is re-applied on every bind so that recycled cells stay 94 by 34 dp.
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        layoutParams.height=itemHeight;
        layoutParams.width=itemWidth;
        convertView.setLayoutParams(layoutParams);

            if (getItem(position).optBoolean("isSelect")){
                viewHolder.mRbName.setChecked(true);
                viewHolder.mRbName.setTextColor(context.getResources().getColor(R.color.color_select_button));
            } else {
                viewHolder.mRbName.setChecked(false);
                viewHolder.mRbName.setTextColor(context.getResources().getColor(R.color.color_text_6));
            }

        viewHolder.mRbName.setText(getItem(position).optString("name"));
        viewHolder.mRbName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                try {
                    // Tapping the remembered entry toggles it, so it can end up unselected while
                    // clickPos still points at it.
                    if (position==clickPos){
                        if (getItem(position).optBoolean("isSelect")) {
                            getItem(position).put("isSelect", false);
                        } else {
                            getItem(position).put("isSelect", true);
                        }
                    }else {
                        // Both the remembered entry and entry 0 are cleared before the tapped one
                        // is set. For example, with index 1 selected, a tap on index 3 clears
                        // indexes 1 and 0, sets 3 and moves clickPos to 3.
                        if (clickPos!=-1){
                            getItem(clickPos).put("isSelect", false);
                            getItem(0).put("isSelect", false);
                        }
                        // Unlike the single-entry case in the login-type adapter, a tap on a new
                        // entry always turns it on.
                        getItem(position).put("isSelect", true);

                        clickPos=position;

                    }


                    notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (onClickListener != null) {
                    onClickListener.onClick(position, getItem(position));
                }
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public RadioButton mRbName;
        public LinearLayout mLlAll;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mRbName = (RadioButton) rootView.findViewById(R.id.rb_name);
            this.mLlAll=rootView.findViewById(R.id.ll_all);

        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(int pos, JSONObject object);
    }
}
