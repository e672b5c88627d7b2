/*
 * Grid adapter that shows each row's "show" text as a chip, drawn with the selected drawable and
 * white text when "isSelect" is true, and toggles that flag when a cell is clicked. Rows are
 * independent, so any number may be marked. It works directly on the JSONArray it is given, so the
 * caller's objects change on click and getPosList returns that same array.
 */
package com.dd373.zuhao.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class popSelectionGvAdapter extends BaseAdapter {
    private Context context;

    private JSONArray array = new JSONArray();



    public popSelectionGvAdapter(Context context, JSONArray array) {
        this.context = context;
        // No copy is made; the caller and the adapter share the objects.
        this.array = array;
    }

    @Override
    public int getCount() {
        return array.length();
    }

    @Override
    public JSONObject getItem(int i) {
        // Returns null for an empty array; getView only asks for positions below getCount, which
        // is zero then.
        if (array == null || array.length() == 0) {
            return null;
        } else {
            return array.optJSONObject(i);
        }

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public JSONArray getPosList(){
        return array;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        popSelectionGvAdapter.ViewHolder holder;
        // Cells are recycled: a new one is inflated only when none is offered, and its holder is
        // stored as the tag so that reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pop_gv_window, null);
            holder = new popSelectionGvAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (popSelectionGvAdapter.ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(getItem(position).optString("show"));

        // Each branch sets both background and text color because a recycled cell may still carry
        // the other state.
        if (array.optJSONObject(position).optBoolean("isSelect")) {
            holder.tvName.setBackground(context.getResources().getDrawable(R.drawable.shape_item_pop_select));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tvName.setBackground(context.getResources().getDrawable(R.drawable.shape_item_pop_un_select));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.color_text_3));
        }

        holder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Toggle: a false flag at position 2 becomes true, and another click makes it
                    // false again; other rows are untouched.
                    if (array.length() > 0) {
                        if (array.optJSONObject(position).optBoolean("isSelect")) {
                            array.optJSONObject(position).put("isSelect", false);
                        } else {
                            array.optJSONObject(position).put("isSelect", true);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Redraws all cells so that the new flag shows in the background and the text
                // color.
                notifyDataSetChanged();

            }
        });

        return convertView;
    }

    public void setData(JSONArray array) {
        // Replaces the shared array, again without copying it.
        this.array = array;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public View rootView;
        public TextView tvName;
        public LinearLayout llAll;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvName = (TextView) rootView.findViewById(R.id.tv_name);
            this.llAll = (LinearLayout) rootView.findViewById(R.id.ll_all);
        }

    }
}
