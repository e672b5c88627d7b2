/*
 * Single-choice list in which each row shows its "title" text and a check icon when "isSelect" is
 * true, and clicking a row moves the mark to it. mPosition caches the index of the marked row, so
 * the click handler can clear the old row without scanning the array. Binding sets mPosition from
 * the data and clicks update it. getPos exposes the index to the caller.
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

public class popWindowAdapter extends RecyclerView.Adapter{

    private Context context;

    private JSONArray array = new JSONArray();

    /**
     * Index of the marked row, or -1 while none is known.
     */
    private int mPosition = -1;

    public popWindowAdapter(Context context, JSONArray array) {
        this.context = context;
        this.array = array;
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
        viewHolder.mTvTitle.setText(array.optJSONObject(position).optString("title"));

        if (array.optJSONObject(position).optBoolean("isSelect")) {
            viewHolder.mIvSelect.setVisibility(View.VISIBLE);
            // If several rows are marked, the one bound last wins.
            mPosition = position;
        } else {
            viewHolder.mIvSelect.setVisibility(View.INVISIBLE);
        }

        viewHolder.mRlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // No mark is known yet: the clicked row is set, and mPosition is filled in
                    // when the refresh rebinds that row.
                    if (mPosition == -1) {
                        array.optJSONObject(position).put("isSelect", true);
                    } else if (mPosition == position) {
                        array.optJSONObject(position).put("isSelect", true);
                    } else {
                        // Example: with the mark on row 1, a click on row 3 sets row 1 false and
                        // row 3 true, and mPosition becomes 3.
                        array.optJSONObject(mPosition).put("isSelect", false);
                        array.optJSONObject(position).put("isSelect", true);

                        mPosition = position;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The refresh redraws the icons and rebinds the rows, which also brings mPosition
                // back in line with the data.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * mPosition is reset to -1 and is only updated when a selected row binds or a row is
     * clicked.
     */
    public void setData(JSONArray array) {
        this.array = array;
        mPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * -1 means no marked row has been bound or clicked since construction or the last setData.
     */
    public int getPos() {
        return mPosition;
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
