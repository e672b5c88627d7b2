/*
 * Feeds a RecyclerView with rows built from a JSONArray whose entries supply a "name", a "title"
 * and an optional "isSelect" flag. Callers swap the data through either setData overload, which
 * refreshes every row. Binding picks each row's background from selectPos together with those
 * flags. Taps on a row's delete icon or on its body are passed, as the row position, to the
 * OnClickListener given to setOnClickListener, and are dropped while none is set.
 */
package com.dd373.zuhao.hall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.Interface.OnItemClickLitener;
import com.dd373.zuhao.R;
import com.dd373.zuhao.util.NoDoubleClickListener;

import org.json.JSONArray;

public class HallLeftRouteAdapter extends RecyclerView.Adapter {
    private JSONArray array = new JSONArray();
    private OnClickListener onClickListener;
    private Context context;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Acts only as a switch: onBindViewHolder compares it with -1 and never uses it as an index.
     * Any other value makes each entry's own "isSelect" flag decide the highlight.
     */
    private int selectPos = -1;

    /**
     * Keeps the array as given, without copying it, so later changes to it show up after the next
     * refresh.
     */
    public HallLeftRouteAdapter(Context context, JSONArray array) {
        this.array = array;
        this.context = context;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Resetting selectPos to -1 makes binding ignore the "isSelect" flags and highlight only the
     * last row.
     */
    public void setData(JSONArray array) {
        selectPos = -1;
        this.array = array;
        notifyDataSetChanged();
    }

    /**
     * Any selectPos other than -1 makes binding follow the entries' "isSelect" flags. Passing -1
     * behaves like the one-argument overload.
     */
    public void setData(JSONArray array, int selectPos) {
        this.array = array;
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }



    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the parent's layout params on
        // the row without adding it to the parent twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_left_layout, parent, false);
        MultiViewHolder viewHolder = new MultiViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MultiViewHolder) {
            final MultiViewHolder multiViewHolder = (MultiViewHolder) holder;
            // optString yields an empty string for a missing key, so name is never null and the
            // equals call below cannot throw.
            String name=array.optJSONObject(position).optString("name");
            // The entry named by this literal gets no delete icon; every other entry shows one.
            if (name.equals("不限")){
                multiViewHolder.mIvDeleteImage.setVisibility(View.GONE);
            }else {
                multiViewHolder.mIvDeleteImage.setVisibility(View.VISIBLE);
            }
            multiViewHolder.mTvName.setText(name);
            multiViewHolder.mTvSelectItem. setText(array.optJSONObject(position).optString("title"));
            // With a selection mode set, each row is highlighted exactly when its entry has
            // "isSelect" true, so several rows may be highlighted at once.
            if (selectPos!=-1){
                if (array.optJSONObject(position).optBoolean("isSelect")){
                    multiViewHolder.mLlSelectView.setBackgroundColor(context.getResources().getColor(R.color.color_common_plate));
                } else {
                    multiViewHolder.mLlSelectView.setBackgroundColor(context.getResources().getColor(R.color.color_common_background));
                }
            }else {
                // Without a selection mode, only the last row is highlighted. For example, with 4
                // entries, only position 3 gets the plate colour.
                if (position==array.length()-1){
                    multiViewHolder.mLlSelectView.setBackgroundColor(context.getResources().getColor(R.color.color_common_plate));
                }else {
                    multiViewHolder.mLlSelectView.setBackgroundColor(context.getResources().getColor(R.color.color_common_background));
                }
            }

            // Listeners are set again on every bind because holders are recycled. Each one
            // captures the position of the bind that created it.
            multiViewHolder.mIvDeleteImage.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (onClickListener!=null){
                        onClickListener.delClick(position);
                    }
                }
            });
            multiViewHolder.mLlSelectView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (onClickListener!=null){
                        onClickListener.itemClick(position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return array.length();
    }


    /**
     * Looks up the row's four views once per inflated row so that binding does not search the view
     * tree again.
     */
    class MultiViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvDeleteImage;
        private TextView mTvSelectItem,mTvName;
        private LinearLayout mLlSelectView;

        public MultiViewHolder(View itemView) {
            super(itemView);
            mIvDeleteImage = (ImageView) itemView.findViewById(R.id.iv_delete_game);
            mLlSelectView=itemView.findViewById(R.id.ll_select_view);
            mTvSelectItem=itemView.findViewById(R.id.tv_select_item);
            mTvName=itemView.findViewById(R.id.tv_name);

        }

    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Reports taps by row position. delClick comes from the delete icon and itemClick from the row
     * body.
     */
    public interface OnClickListener {
        void delClick(int pos);
        void itemClick(int pos);

    }
}
