/*
 * Renders a list of dispute records, one card per BuyCheckWeiQuanBean. Binding fills the reason
 * and creation time, shows the remark block only when a remark exists, and shows the refund row
 * only for a non-zero amount. The record's state switches between an in-progress block and a
 * handling-description block. A nested four-column grid of images is built through PictureAdapter.
 * The constructor's type decides whether in-progress records offer the cancel control, whose tap
 * sends the record's ID to the listener set by setOnItemClickListener. Tapping a thumbnail opens
 * PictureSelector's external preview over the record's images.
 */
package com.dd373.zuhao.my.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.bean.BuyCheckWeiQuanBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WeiQuanListAdapter extends RecyclerView.Adapter {
    private Activity context;
    /**
     * Only affects in-progress records: 1 shows the cancel control and 2 hides it. Any other value
     * leaves that control as the layout or an earlier bind left it.
     */
    private int type;
    /**
     * Set on every bind and read by isSuccess right after, so isSuccess only targets the right row
     * when called from onBindViewHolder.
     */
    private WeiQuanListHolder weiQuanListHolder;
    private onItemListener mOnItemListener;
    /**
     * Theme applied to the PictureSelector preview screen.
     */
    private int themeId = R.style.picture_default_style;
    private List<BuyCheckWeiQuanBean> list;

    public WeiQuanListAdapter(Activity context, List<BuyCheckWeiQuanBean> data, int type) {
        this.context = context;
        this.type = type;
        // A null list becomes an empty ArrayList, so list.get and list.size never run on null.
        if (data != null) {
            list = data;
        } else {
            list = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_wei_quan, parent, false);
        return new WeiQuanListAdapter.WeiQuanListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        weiQuanListHolder = (WeiQuanListAdapter.WeiQuanListHolder) holder;
        BuyCheckWeiQuanBean bean = list.get(position);
        weiQuanListHolder.tvWeiquan.setText(bean.getReason());
        weiQuanListHolder.tvTime.setText(bean.getCreateTime());
        // The listener captures this bean, so a tap reports the ID of the record bound to the row
        // at that time.
        weiQuanListHolder.tvCancelState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    try {
                        mOnItemListener.onItemClick(bean.getID());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // TextUtils.isEmpty treats null and an empty string alike. Either one hides the remark
        // title row and the content block together.
        if (TextUtils.isEmpty(bean.getReasonRemark())) {
            weiQuanListHolder.rlWeiquan.setVisibility(View.GONE);
            weiQuanListHolder.llWeiquanContent.setVisibility(View.GONE);
        } else {
            weiQuanListHolder.rlWeiquan.setVisibility(View.VISIBLE);
            weiQuanListHolder.llWeiquanContent.setVisibility(View.VISIBLE);
            weiQuanListHolder.tvContent.setText(bean.getReasonRemark());
        }

        double refundAmount = bean.getRefundAmount();
        // Only an exact zero hides the refund row and its divider. For example, 15.5 is shown as ¥
        // 15.50.
        if (refundAmount == 0.0 || refundAmount == 0.00 || refundAmount == 0.000) {
            weiQuanListHolder.rlBackMoney.setVisibility(View.GONE);
            weiQuanListHolder.viewTK.setVisibility(View.GONE);
        } else {
            weiQuanListHolder.rlBackMoney.setVisibility(View.VISIBLE);
            weiQuanListHolder.viewTK.setVisibility(View.VISIBLE);
            weiQuanListHolder.tvPrice.setText("¥ " + String.format("%.2f", refundAmount));
        }

        // State 0 is the in-progress state. It shows the state label and hides the handling row,
        // and the cancel control follows the type.
        if (bean.getState() == 0) {//维权中
            if (type == 2) {
                weiQuanListHolder.tvCancelState.setVisibility(View.GONE);
            } else if (type == 1) {
                weiQuanListHolder.tvCancelState.setVisibility(View.VISIBLE);
            }
            weiQuanListHolder.tvStateContent.setText("维权中");
            weiQuanListHolder.rlState.setVisibility(View.VISIBLE);
            weiQuanListHolder.rlZC.setVisibility(View.GONE);
            weiQuanListHolder.viewZT.setVisibility(View.GONE);
        } else if (bean.getState() == 1) {
            weiQuanListHolder.rlState.setVisibility(View.GONE);
            weiQuanListHolder.rlZC.setVisibility(View.VISIBLE);
            weiQuanListHolder.viewZT.setVisibility(View.VISIBLE);
            weiQuanListHolder.tvCourseContent.setText(bean.getDealDes());
        } else if (bean.getState() == 2) {
            weiQuanListHolder.rlState.setVisibility(View.GONE);
            weiQuanListHolder.rlZC.setVisibility(View.VISIBLE);
            weiQuanListHolder.viewZT.setVisibility(View.VISIBLE);
            weiQuanListHolder.tvCourseContent.setText(bean.getDealDes());
        } else if (bean.getState() == 3) {
            weiQuanListHolder.rlState.setVisibility(View.GONE);
            weiQuanListHolder.rlZC.setVisibility(View.VISIBLE);
            weiQuanListHolder.viewZT.setVisibility(View.VISIBLE);
            weiQuanListHolder.tvCourseContent.setText(bean.getDealDes());
        }

        // Spaces are stripped before splitting on commas, so "a.jpg, b.jpg" becomes two entries.
        // An empty string gives one empty entry, and getImages must be non-null.
        List<String> asList = Arrays.asList(bean.getImages().replace(" ", "").split(","));
        isSuccess(asList, position);
    }

    /**
     * Builds a new PictureAdapter on each bind and attaches it, with a new four-column
     * GridLayoutManager, to the bound row's nested RecyclerView.
     */
    private void isSuccess(List<String> asList, int position) {
        PictureAdapter pictureAdapter = new PictureAdapter(context, asList);
        pictureAdapter.setOnItemClickListener(new PictureAdapter.onItemListener() {
            @Override
            public void onItemClick(int index) throws InterruptedException {
                List<LocalMedia> images = new ArrayList<>();
                // Re-reads the image string at click time through the bind-time position, instead
                // of reusing asList. When commas are present, empty parts are skipped; a single
                // value with no comma is always added.
                String urls = list.get(position).getImages().replace(" ", "");
                if (urls.contains(",")) {
                    String[] splitUrls = urls.split(",");
                    for (int i = 0; i < splitUrls.length; i++) {
                        LocalMedia media = new LocalMedia();
                        if (!TextUtils.isEmpty(splitUrls[i])) {
                            // Each stored path gets the https: scheme prepended before it is
                            // handed to the preview.
                            media.setPath("https:" + splitUrls[i]);
                            images.add(media);
                        }
                    }
                } else {
                    LocalMedia media = new LocalMedia();
                    media.setPath("https:" + urls);
                    images.add(media);
                }

                // 外部预览
                PictureSelector.create(context)
                        .themeStyle(themeId) // xml设置主题
                        .openExternalPreview(index, images);
            }
        });
        // Lays the thumbnails out four per row.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        weiQuanListHolder.ivList.setLayoutManager(manager);
        weiQuanListHolder.ivList.setAdapter(pictureAdapter);
    }

    @Override
    public int getItemCount() {
        // Never null, because the constructor replaces a null list with an empty one.
        return list.size();
    }

    class WeiQuanListHolder extends RecyclerView.ViewHolder {
        private TextView tvWeiquan;
        private RelativeLayout rlWeiquan;
        private TextView tvContent;
        private TextView tvCancelState;
        private RecyclerView ivList;
        private TextView tvTime;
        private RelativeLayout rlState;
        private TextView tvStateContent;
        private LinearLayout llWeiquanContent;
        private TextView tvCourseContent;
        private View viewZT;
        private RelativeLayout rlZC;
        private View viewTK;
        private RelativeLayout rlBackMoney;
        private TextView tvPrice;


        public WeiQuanListHolder(View itemView) {
            super(itemView);
            tvWeiquan = itemView.findViewById(R.id.tv_weiquan);
            rlWeiquan = itemView.findViewById(R.id.rl_weiquan);
            llWeiquanContent = itemView.findViewById(R.id.ll_weiquan_content);

            tvContent = itemView.findViewById(R.id.tv_content);
            ivList = itemView.findViewById(R.id.iv_list);

            tvCancelState = itemView.findViewById(R.id.tv_cancel_state);
            tvTime = itemView.findViewById(R.id.tv_time);
            rlState = itemView.findViewById(R.id.rl_state);
            tvStateContent = itemView.findViewById(R.id.tv_state_content);

            viewZT = itemView.findViewById(R.id.view_zhangcai);
            rlZC = itemView.findViewById(R.id.rl_zhongcai);
            viewTK = itemView.findViewById(R.id.view_tuikuan);
            tvCourseContent = itemView.findViewById(R.id.tv_course_content);
            rlBackMoney = itemView.findViewById(R.id.rl_back_money);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * 设置Item点击事件
     */
    public void setOnItemClickListener(onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }

    public interface onItemListener {
        /**
         * Receives the ID of the record whose cancel control was tapped.
         */
        void onItemClick(String id) throws InterruptedException;
    }
}
