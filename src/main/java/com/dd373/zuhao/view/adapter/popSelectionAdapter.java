/*
 * Shows a list of rows, each with its "show" text and a check icon driven by its "isSelect" flag,
 * and changes those flags when a row is clicked. The integer type picks the click rule: 1 toggles
 * rows on their own, 2 marks only the clicked row, and 3 marks the clicked row or clears it if it
 * was already marked. Every click edits the array held by the adapter and then redraws all rows,
 * so callers read the result back through getPosList.
 */
package com.dd373.zuhao.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;

import org.json.JSONArray;
import org.json.JSONException;

public class popSelectionAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Backing rows; each entry is read as a JSON object with "show" and "isSelect" keys.
     */
    private JSONArray array = new JSONArray();

    /**
     * Selection mode, read on each click; a value other than 1, 2 or 3 makes a click only redraw
     * the list.
     */
    private int type = 0;

    public popSelectionAdapter(Context context, JSONArray array, int type) {
        this.context = context;
        try {
            // Reparsing the text builds new objects, so clicks do not flip flags in the caller's
            // array; if parsing fails the field stays the empty array.
            this.array = new JSONArray(array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pop_window, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // optString gives an empty string when "show" is missing.
        viewHolder.mTvTitle.setText(array.optJSONObject(position).optString("show"));

        if (array.optJSONObject(position).optBoolean("isSelect")) {
            viewHolder.mIvSelect.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            viewHolder.mIvSelect.setVisibility(View.INVISIBLE);
        }

        viewHolder.mRlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (type == 1) {
                        if (array.optJSONObject(position).optBoolean("isSelect")) {
                            array.optJSONObject(position).put("isSelect", false);
                        } else {
                            array.optJSONObject(position).put("isSelect", true);
                        }
                    } else if (type == 2){
                        // Radio mode: with three rows and a click on row 1, the flags become
                        // false, true, false, even if row 1 was already true.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                if (i == position) {
                                    array.optJSONObject(i).put("isSelect", true);
                                } else {
                                    array.optJSONObject(i).put("isSelect", false);
                                }
                            }
                        }
                    } else if (type == 3) {
                        // Like type 2, but a second click on the marked row clears it and leaves
                        // nothing marked; for example, flags false, true, false and a click on row
                        // 1 give all false.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                if (i == position) {
                                    if (array.optJSONObject(position).optBoolean("isSelect")) {
                                        array.optJSONObject(i).put("isSelect", false);
                                    } else {
                                        array.optJSONObject(i).put("isSelect", true);
                                    }
                                } else {
                                    array.optJSONObject(i).put("isSelect", false);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.getStackTrace();
                }

                // A full refresh rebinds every row, which also reattaches the listeners with
                // current positions.
                notifyDataSetChanged();
            }
        });
    }

    public void setData(JSONArray array, int type) {
        // Unlike the constructor, this keeps the caller's array itself, so later clicks change the
        // caller's objects.
        this.array = array;
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Returns the live array, not a copy; its "isSelect" flags hold the current choice.
     */
    public JSONArray getPosList() {
        return array;
    }

    @Override
    public int getItemCount() {
        return array.length();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView mTvTitle;

        public ImageView mIvSelect;

        public RelativeLayout mRlAll;

        public ViewHolder(View view) {
            super(view);


            mTvTitle = view.findViewById(R.id.tv_title);
            mIvSelect = view.findViewById(R.id.iv_select);
            mRlAll = view.findViewById(R.id.rl_all);
        }
    }
}
