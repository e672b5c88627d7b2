/*
 * Shows the entries of a JSONArray as fixed-size radio-button cells labelled by "TypeName". Every
 * cell toggles its own "isSelect" flag on tap, independently of the others. When the list is
 * collapsed it shows no more than three cells, and setIsOpen expands or collapses it. Each tap
 * also adds the entry's "TypeIdentify" to openList or removes it, and then reports the position
 * and the entry to the OnClickListener.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HallSelectFormAdapter extends BaseAdapter {
    private  LayoutInflater layoutInflater;
    private JSONArray array = new JSONArray();
    private Context context;
    private OnClickListener onClickListener;
    /**
     * Has an effect only for arrays of four or more entries, as getCount shows.
     */
    private  boolean isOpen=false;
    /**
     * Starts empty even when entries arrive already flagged, so deselecting such an entry removes
     * nothing from it.
     */
    private  List<String> openList=new ArrayList<>();

    public HallSelectFormAdapter(boolean isOpen,Context context, JSONArray array) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.array = array;
        this.isOpen =isOpen;
    }

    @Override
    public int getCount() {
        // For example, 5 entries give 3 while closed and 5 while open; 3 entries give 3 either
        // way.
        if (array.length()<4){
            return array.length();
        }else {
            if (isOpen){
                return array.length();
            }else {
                return 3;
            }
        }

    }

    @Override
    public JSONObject getItem(int position) {
        if (array != null && array.length() != 0) {
            return array.optJSONObject(position);
        }
        return null;
    }

    /**
     * A refresh is needed because getCount changes with the flag, so the view has to re-query the
     * row count.
     */
    public void setIsOpen( boolean  isOpen) {
        this.isOpen=isOpen;
        notifyDataSetChanged();
    }

    /**
     * Replaces the entries and refreshes the list.
     */
    public void setData(JSONArray array) {
        this.array = array;
        openList.clear();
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
        if (convertView == null) {
            // The cell is inflated with a null parent, so explicit 94 by 34 dp RelativeLayout
            // params are attached to it here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_senior_screen_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            convertView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The size is set again on every bind so that a recycled cell never keeps different
        // params.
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
        // Cells are labelled from "TypeName", not from "name" as in the sibling screen adapters.
        viewHolder.mRbName.setText(getItem(position).optString("TypeName"));
        viewHolder.mRbName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The entry's own "isSelect" decides the toggle, so every entry toggles
                // independently of the others.
                String typeIdentify=getItem(position).optString("TypeIdentify");
                try {
                if (getItem(position).optBoolean("isSelect")){
                    getItem(position).put("isSelect",false);
                    // List.remove(Object) drops only the first matching identifier. Identifiers
                    // that repeat across entries therefore stay in the list once for every extra
                    // add.
                    openList.remove(typeIdentify);
                }else {
                    getItem(position).put("isSelect",true);
                    openList.add(typeIdentify);
                }

                    notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The entry is passed after its flag has been flipped, so the listener sees the
                // new state.
                if (onClickListener != null) {
                    onClickListener.onClick(position, getItem(position));
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the radio button and the container looked up in the inflated cell.
     */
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
