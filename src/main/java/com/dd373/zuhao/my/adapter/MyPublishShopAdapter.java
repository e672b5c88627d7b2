/*
 * Shows a user's published rental listings in a RecyclerView, with a single placeholder row when
 * the list is null or empty. getItemCount and getItemViewType test the same emptiness condition,
 * so a count of 1 always goes with the placeholder type TYPE_KONG, and onCreateViewHolder picks
 * the layout from that type. onBindViewHolder fills each row from a PageResultBean and its shop,
 * chooses which action buttons appear from the shop state, and routes clicks to the onItemListener
 * set through setOnItemClickListener. add appends a loaded page to the same list and notifies only
 * the inserted range.
 */
package com.dd373.zuhao.my.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.bean.PublishShopListBean;
import com.dd373.zuhao.my.utils.MathUtil;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;

import java.util.List;

public class MyPublishShopAdapter extends RecyclerView.Adapter {
    private Context context;
    int footer_state = 1;
    private List<PublishShopListBean.PageResultBean> list;
    static final int TYPE_KONG = 0;
    static final int TYPE_ITEM = 2;
    private MyPublishShopHolder myPublishShopHolder;
    private onItemListener mOnItemListener;
    /**
     * Total listing count supplied by the caller; only the row at index all - 1 shows the
     * no-more-items text.
     */
    private int all = 0;

    /**
     * Keeps the caller's list reference, so add and getData work on that same list; a null
     * argument leaves the field null, which makes the adapter show only the placeholder row.
     */
    public MyPublishShopAdapter(Context context, List<PublishShopListBean.PageResultBean> resultDataBeanList, int all) {
        this.context = context;
        this.all = all;
        if (resultDataBeanList != null) {
            this.list = resultDataBeanList;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types use MyPublishShopHolder; only the inflated layout differs.
        // getItemViewType yields only TYPE_KONG or TYPE_ITEM, so the null default is not reached
        // by this adapter's own types.
        View v;
        switch (viewType) {
            case TYPE_KONG:
                v = LayoutInflater.from(context).inflate(R.layout.item_emity, parent, false);
                MyPublishShopHolder holder = new MyPublishShopHolder(v);
                return holder;
            case TYPE_ITEM:
                v = LayoutInflater.from(context).inflate(R.layout.item_my_publish_shop, parent, false);
                MyPublishShopHolder holder1 = new MyPublishShopHolder(v);
                return holder1;
            default:
                return null;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because onCreateViewHolder builds only MyPublishShopHolder instances;
        // this field is overwritten on each bind and refers only to the row bound last.
        myPublishShopHolder = (MyPublishShopHolder) holder;
        // A null or empty list means the single row is the placeholder, so the else branch fills
        // only its title.
        if (list != null && list.size() != 0) {
            // Example: with all = 25 and 25 rows loaded, only position 24 shows the footer text;
            // while fewer than all rows are loaded, no row shows it.
            if (position ==  all- 1) {
                myPublishShopHolder.mTvNomore.setVisibility(View.VISIBLE);
            } else {
                myPublishShopHolder.mTvNomore.setVisibility(View.GONE);
            }

            String gameIcon = list.get(position).getGameIcon();
            GlideUtils.setImageWithLine(context, myPublishShopHolder.mIvShopPicture, gameIcon, 0.5f, 10, R.color.color_plate_border);
            myPublishShopHolder.mTvOrderId.setText(list.get(position).getShop().getID());
            myPublishShopHolder.mTvGameTitle.setText(list.get(position).getShop().getTitle());
            myPublishShopHolder.mTvGameDes.setText(list.get(position).getGameInfo());
            // Hourly price, formatted through MathUtil.saveTwoNum with 2 as its second argument
            // and wrapped as "¥ <price>/小时".
            myPublishShopHolder.mTvOnePrice.setText("¥ " + MathUtil.saveTwoNum(list.get(position).getShop().getSinglePrice(), 2) + "/小时");
            // The count view is hidden on every listing row.
            myPublishShopHolder.mTvNumber.setVisibility(View.GONE);
            // TextUtils.isEmpty is true for both null and "", so a missing role name hides the
            // name view instead of showing blank text.
            if (TextUtils.isEmpty(list.get(position).getRoleName())) {
                myPublishShopHolder.mTvName.setVisibility(View.GONE);

            } else {
                myPublishShopHolder.mTvName.setVisibility(View.VISIBLE);
                myPublishShopHolder.mTvName.setText(list.get(position).getRoleName());
            }
            double foregiftAmonut = list.get(position).getShop().getForegiftAmonut();
            // All three comparisons test the same value, since 0, 0.0 and 0.00 are equal doubles.
            // A zero deposit hides the deposit row; otherwise, for example, 50.0 is shown as "¥
            // 50.00".
            if (foregiftAmonut == 0 || foregiftAmonut == 0.00 || foregiftAmonut == 0.0) {
                myPublishShopHolder.mRlYj.setVisibility(View.GONE);
            } else {
                myPublishShopHolder.mRlYj.setVisibility(View.VISIBLE);
                myPublishShopHolder.mTvMoney.setText("¥ " + String.format("%.2f", foregiftAmonut));
            }
            // Only state 7 shows the failure reason; every other state clears the text so a
            // recycled view does not keep a previous row's reason.
            if (list.get(position).getShop().getState() == 7) {
                myPublishShopHolder.mTvMessage.setText(list.get(position).getFailReason());
            } else {
                myPublishShopHolder.mTvMessage.setText("");
            }
            // Each state sets the state label and the visibility of the action row mRlAll and its
            // buttons. States 1, 7 and 8 set all five action buttons, states 2, 3 and 6 hide
            // mRlAll and set only up, down and edit, and an unlisted state changes none of these
            // views.
            switch (list.get(position).getShop().getState()) {
                // State 1 leaves the down button as the only visible action.
                case 1://待租赁
                    myPublishShopHolder.mTvState.setText("待租赁");
                    myPublishShopHolder.mRlAll.setVisibility(View.VISIBLE);
                    myPublishShopHolder.mTvDown.setVisibility(View.VISIBLE);
                    myPublishShopHolder.mTvEdit.setVisibility(View.GONE);
                    myPublishShopHolder.mTvUp.setVisibility(View.GONE);
                    myPublishShopHolder.mTvDelete.setVisibility(View.GONE);
                    myPublishShopHolder.mTvChangePwd.setVisibility(View.GONE);
                    break;
                case 2://已锁定
                    myPublishShopHolder.mRlAll.setVisibility(View.GONE);

                    myPublishShopHolder.mTvState.setText("已锁定");
                    myPublishShopHolder.mTvDown.setVisibility(View.GONE);
                    myPublishShopHolder.mTvEdit.setVisibility(View.GONE);
                    myPublishShopHolder.mTvUp.setVisibility(View.GONE);


                    break;
                case 3://租赁中
                    myPublishShopHolder.mRlAll.setVisibility(View.GONE);
                    myPublishShopHolder.mTvState.setText("租赁中");
                    myPublishShopHolder.mTvDown.setVisibility(View.GONE);
                    myPublishShopHolder.mTvEdit.setVisibility(View.GONE);
                    myPublishShopHolder.mTvUp.setVisibility(View.GONE);

                    break;
                case 6://等待审核
                    myPublishShopHolder.mRlAll.setVisibility(View.GONE);

                    myPublishShopHolder.mTvState.setText("等待审核");
                    myPublishShopHolder.mTvDown.setVisibility(View.GONE);
                    myPublishShopHolder.mTvEdit.setVisibility(View.GONE);
                    myPublishShopHolder.mTvUp.setVisibility(View.GONE);

                    break;
                // State 7 offers edit and delete; its failure reason was already set above.
                case 7://审核失败
                    myPublishShopHolder.mRlAll.setVisibility(View.VISIBLE);

                    myPublishShopHolder.mTvState.setText("审核失败");
                    myPublishShopHolder.mTvDown.setVisibility(View.GONE);
                    myPublishShopHolder.mTvEdit.setVisibility(View.VISIBLE);
                    myPublishShopHolder.mTvUp.setVisibility(View.GONE);
                    myPublishShopHolder.mTvDelete.setVisibility(View.VISIBLE);
                    myPublishShopHolder.mTvChangePwd.setVisibility(View.GONE);

                    break;
                // State 8 offers up, edit, delete and change password, but not down.
                case 8://仓库中
                    myPublishShopHolder.mRlAll.setVisibility(View.VISIBLE);

                    myPublishShopHolder.mTvState.setText("仓库中");
                    myPublishShopHolder.mTvUp.setVisibility(View.VISIBLE);
                    myPublishShopHolder.mTvDown.setVisibility(View.GONE);
                    myPublishShopHolder.mTvEdit.setVisibility(View.VISIBLE);
                    myPublishShopHolder.mTvDelete.setVisibility(View.VISIBLE);
                    myPublishShopHolder.mTvChangePwd.setVisibility(View.VISIBLE);

                    break;
                default:
                    break;
            }

            // Listeners are set again on every bind and capture the position of this bind call.
            // Each one reads the row's data from list when clicked and does nothing while no
            // listener is registered.
            myPublishShopHolder.mLlAll.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (mOnItemListener != null) {
                        mOnItemListener.onItemClick(list.get(position).getShop().getID(), position);
                    }

                }
            });
            myPublishShopHolder.mTvUp.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (mOnItemListener != null) {
                        // Passes the shop's login type, the shop ID, the position and the row's
                        // game info string, which the interface receives as gameName.
                        mOnItemListener.onupClick(list.get(position).getShop().getLoginType(),list.get(position).getShop().getID(), position, list.get(position).getGameInfo());
                    }
                }
            });
            myPublishShopHolder.mTvEdit.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (mOnItemListener != null) {
                        // Always passes true as the state flag, together with the shop's game ID.
                        mOnItemListener.oneditClick(list.get(position).getShop().getID(), true, list.get(position).getShop().getGameId(), position);
                    }
                }
            });
            myPublishShopHolder.mTvDown.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (mOnItemListener != null) {
                        mOnItemListener.ondownClick(list.get(position).getShop().getID(), position);
                    }
                }
            });
            myPublishShopHolder.mTvDelete.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (mOnItemListener != null) {
                        mOnItemListener.ondeleteClick(list.get(position).getShop().getID(), position);
                    }
                }
            });
            myPublishShopHolder.mTvChangePwd.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (mOnItemListener != null) {
                        mOnItemListener.onchangePwdClick(list.get(position).getShop().getID(), position);
                    }
                }
            });

        } else {

            // Placeholder text for the empty-list row.
            myPublishShopHolder.mTvTitle.setText("这里太冷清了，什么都没有");
        }
    }

    //加载更多调用的方法
    public void add(List<PublishShopListBean.PageResultBean> msgs) {
        // Inserting at list.size() appends to the end; notifyItemRangeInserted reports just the
        // new rows, for example 20 existing plus 10 new reports positions 20 to 29.
        int position = list.size();
        list.addAll(position, msgs);
        notifyItemRangeInserted(position, msgs.size());
    }

    public List<PublishShopListBean.PageResultBean> getData() {
        // Returns the adapter's own list reference, so changes made through it change what the
        // adapter displays.
        return list;
    }

    @Override
    public int getItemCount() {
        // One row is counted for the placeholder when there is no data.
        if (list == null || list.size() == 0) {
            return 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (list == null || list.size() == 0) {
            return TYPE_KONG;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Serves both the placeholder and the listing layouts; every id is looked up in whichever
     * layout was inflated, and only mTvTitle is used when binding the placeholder.
     */
    class MyPublishShopHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private TextView mTvNomore;
        private ImageView mIvShopPicture;
        private TextView mTvMessage;
        private TextView mTvAll;
        private TextView mTvMoney;
        private TextView mTvOrderId;
        private TextView mTvState;
        private TextView mTvUp;
        private RelativeLayout mRlYj;
        private LinearLayout mLlAll;
        private TextView mTvDown;
        private TextView mTvEdit;
        private RelativeLayout mRlAll;
        private TextView mTvGameTitle;
        private TextView mTvOnePrice;
        private TextView mTvNumber;
        private TextView mTvGameDes;
        private TextView mTvName;
        private TextView mTvDelete;
        private TextView mTvChangePwd;


        public MyPublishShopHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvNomore = itemView.findViewById(R.id.tv_nomore);
            mIvShopPicture = itemView.findViewById(R.id.iv_shop_picture);
            mTvMessage = itemView.findViewById(R.id.tv_message);
            mTvAll = itemView.findViewById(R.id.tv_all);
            mTvMoney = itemView.findViewById(R.id.tv_y_money);
            mTvOrderId = itemView.findViewById(R.id.tv_orderId);
            mTvState = itemView.findViewById(R.id.tv_state);
            mTvUp = itemView.findViewById(R.id.tv_up);
            mRlYj = itemView.findViewById(R.id.rl_yj);
            mLlAll = itemView.findViewById(R.id.ll_all);
            mTvDown = itemView.findViewById(R.id.tv_down);
            mTvEdit = itemView.findViewById(R.id.tv_edit);
            mRlAll = itemView.findViewById(R.id.rl_all);
            mTvGameTitle = itemView.findViewById(R.id.tv_game_title);
            mTvOnePrice = itemView.findViewById(R.id.tv_one_price);
            mTvNumber = itemView.findViewById(R.id.tv_number);
            mTvGameDes = itemView.findViewById(R.id.tv_game_des);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDelete = itemView.findViewById(R.id.tv_delete);
            mTvChangePwd = itemView.findViewById(R.id.tv_change_pwd);

        }
    }

    /**
     * Callbacks for the row click and for each action button; every method receives the bound
     * row's shop ID and adapter position.
     */
    public interface onItemListener {
        void onItemClick(String shopId, int position);
        void onupClick(int loginType, String shopId, int position, String gameName);
        void oneditClick(String shopId, boolean state, String gameId, int position);
        void ondownClick(String shopId, int position);
        void ondeleteClick(String shopId, int position);
        void onchangePwdClick(String shopId, int position);

    }

    /**
     * Replaces any earlier listener; passing null makes every click handler do nothing.
     */
    public void setOnItemClickListener(onItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;
    }
}
