/*
 * Shows picked image URLs from a JSONArray in a grid, followed by an add tile while the count is
 * below selectMax. getItemCount and isShowAddItem agree that the add tile, when present, sits at
 * index list.length(). onBindViewHolder binds that slot with the add icon and a hidden delete
 * button, and binds every lower index as an image. Deleting edits the JSONArray in place and sends
 * item-level notifications, so the add tile reappears when a full grid drops below the limit.
 */
package com.dd373.zuhao.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.JsonUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;

import org.json.JSONArray;

/**
 * 添加照片时需要用到的显示控件
 */

public class MyGridImageAdapter extends RecyclerView.Adapter<MyGridImageAdapter.ViewHolder> {
    /**
     * Image limit, 9 by default; after changing it the caller must notify for the item count to
     * update.
     */
    private int selectMax = 9;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    protected OnItemClickListener mItemClickListener;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Starts empty so getItemCount works before setList is called.
     */
    private JSONArray list = new JSONArray();
    private onAddPicClickListener mOnAddPicClickListener;

    public MyGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's array, so deletions here show in it too; no notify is sent, so the caller
     * must refresh after replacing it.
     */
    public void setList(JSONArray list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, four images give five items, the fifth being the add tile; nine images
        // give nine items and no add tile.
        if (list.length() < selectMax) {
            return list.length() + 1;
        } else {
            return list.length();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 判断是否显示 +
     */
    private boolean isShowAddItem(int position) {
        // The ternary yields list.length() either way, so the add tile is the slot right after the
        // last image.
        int size = list.length() == 0 ? 0 : list.length();
        return position == size;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.mipmap.ic_updata_img);
            viewHolder.mImg.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // INVISIBLE keeps the delete area's space in the layout, unlike GONE.
            viewHolder.llDel.setVisibility(View.INVISIBLE);

        } else {
            // Visibility is set in both branches because the add tile and the image tiles share
            // one layout and holders are reused.
            viewHolder.llDel.setVisibility(View.VISIBLE);
            viewHolder.llDel.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The position is read at tap time because earlier deletions can shift this
                    // tile after it was bound.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        JsonUtils.remove(list, adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        // A full grid showed no add tile; it comes back at the end.
                        if (list.length() == selectMax - 1) {
                            notifyItemInserted(list.length());
                        }
                        // Rebinds from the removed index onward, so shifted tiles pick up their
                        // new URLs.
                        notifyItemRangeChanged(adapterPosition, list.length());
                    }
                    if (mItemClickListener != null) {
                        // Gets the bind-time position and the image count left, and is called even
                        // when no item was removed.
                        mItemClickListener.onItemClickDelete(position, list.length());
                    }
                }
            });

            String imageUrl = list.optString(position);
            GlideUtils.setImage(context, viewHolder.mImg, imageUrl);

            // The row click is attached only if a listener is already set at bind time, so call
            // setOnItemClickListener before the grid is shown.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        int position = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(position, v);
                    }
                });
            }
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_duration;
        ImageView mImg;
        LinearLayout llDel;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            llDel = view.findViewById(R.id.ll_del);
            tv_duration = view.findViewById(R.id.tv_duration);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        /**
         * listAllSize is the image count after the delete.
         */
        void onItemClickDelete(int position, int listAllSize);
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
