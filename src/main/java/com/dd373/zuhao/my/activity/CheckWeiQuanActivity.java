/*
 * Shows the appeal records of one rental order, for either the buyer or the seller, and lets the
 * user withdraw an appeal. onCreate runs initView, which reads the intent extras, then setContent,
 * which fills the order header, then shows the loading view and requests the appeal list. The list
 * comes from the seller endpoint when the "type" extra is "sell" and from the buyer endpoint
 * otherwise. shipei binds each result to WeiQuanListAdapter, and an item click goes to
 * cancelDialog and then CancelWeiQuan, which reloads the list when the server confirms. Each
 * request handles code 4001 by refreshing the token and retrying itself, and code 4002 by opening
 * real-name authentication.
 */
package com.dd373.zuhao.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.adapter.PictureAdapter;
import com.dd373.zuhao.my.adapter.WeiQuanListAdapter;
import com.dd373.zuhao.my.bean.BuyCheckWeiQuanBean;
import com.dd373.zuhao.my.bean.BuyOrderDetailBean;
import com.dd373.zuhao.my.bean.BuyShopListBean;
import com.dd373.zuhao.my.utils.CommonUtils;
import com.dd373.zuhao.my.utils.MathUtil;
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.LoadingUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;
import com.jhonjson.dialoglib.mydialog.MyDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

//查看维权
public class CheckWeiQuanActivity extends BaseActivity {


    private ImageView mIvBackBlack;
    private ImageView mIvBuyMuneBlack;
    private TextView mTvShopId;
    private ImageView mIvShopPicture;
    private TextView mTvGameTitle;
    private TextView mTvGameDes;
    private TextView mTvOnePrice;
    private RecyclerView mRvList;
    private RelativeLayout mLlBackMoney;
    private View mViewTuikuan;
    private TextView mTvCourse;
    private TextView mTvCourseContent;
    private RelativeLayout mLlZhongcai;
    private TextView mTvPrice;
    private TextView mTvState;
    private View mViewZhangcai;
    private TextView mTvStateContent;
    private TextView mTvOrderDetail;

    /**
     * Mode flag read from the "type" extra; "sell" selects seller mode and any other value selects
     * buyer mode. It is dereferenced with equals in onCreate, setContent and the back handler, so
     * the extra must be present.
     */
    private String type;
    private TextView mEtContent;
    private RecyclerView mIvList;
    /**
     * Image paths read by isSuccess; each entry is joined to "https:" to form a preview URL.
     */
    private List<String> list;
    /**
     * Marker read from the "types" extra. Any non-null value means the order arrived as a
     * BuyOrderDetailBean in beanb; null means it arrived as a list row in bean. Exactly one of the
     * two beans is filled, and every later branch checks this field to pick it.
     */
    private String types;
    /**
     * Order passed in when types is non-null; its shop icon sits under getShopInfo().
     */
    private BuyOrderDetailBean beanb;
    /**
     * Order row passed in when types is null; it carries the game icon URL directly.
     */
    private BuyShopListBean.PageResultBean bean;
    private RelativeLayout mLlState;
    private LinearLayout mLlAll;
    private MenuLayout mMenuLayout;
    public JSONArray childArray = new JSONArray();
    private RelativeLayout mRlWeiquan;
    private TextView mTvWeiquan;
    private LinearLayout mLlWeiquanContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_weiquan);
        initView();
        setContent();
        // The loading view shown here is closed inside the request callbacks, not in onCreate.
        showLoading();
        if (type.equals("sell")) {
            CheckWeiQuans();
        } else {
            CheckWeiQuan();
        }

        // Registers this activity with the shared AppManager through addFindPwdActivity.
        AppManager.getAppManager().addFindPwdActivity(context);
    }

    /**
     * Buyer-side load: posts the order id as OrderId to the buyer appeal-list endpoint and fills
     * the list in mode 1. CancelWeiQuan also calls it to refresh after a withdrawal.
     */
    private void CheckWeiQuan() {
        Map<String, String> shopmap = new HashMap<>();
        // Takes the order id from whichever bean initView filled, following the same types check
        // used everywhere in this class.
        if (types != null) {
            shopmap.put("OrderId", beanb.getID());
        } else {
            shopmap.put("OrderId", bean.getID());
        }
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_GET_APPEAL_LIST, shopmap, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String datas) {
                switch (code) {
                    case "0":
                        dimissLoading();
                        List<BuyCheckWeiQuanBean> list = GsonUtils.get().toList(datas, BuyCheckWeiQuanBean.class);
                        // The header state comes from the first record, so a "0" reply must hold
                        // at least one appeal for this line to succeed.
                        mTvState.setText(list.get(0).getOrderState());
                        shipei(list, 1);
                        break;
                    case "4001":
                        // Code 4001: getChildToken refreshes the token; a "0" reply repeats this
                        // same request, and any other reply opens LoginActivity with type 1,
                        // brought to the front if it already exists.
                        TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                            @Override
                            public void onReqSuccess(String code, String msg, String data) {
                                if (code.equals("0")) {
                                    CheckWeiQuan();
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(context, LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent.putExtra("type", 1);
                                    context.startActivity(intent);
                                }
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {

                            }
                        });
                        break;
                    // Code 4002 opens the real-name authentication screen in place of showing the
                    // list.
                    case "4002":
                        Intent intent = new Intent();
                        intent.setClass(context, RealNameAuthenticationActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        ToastUtil.showShort(context, msg);
                        break;
                }
                // Runs after every result code, so the loading view also closes after the 4001 and
                // 4002 branches here.
                dimissLoading();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A transport failure closes the loading dialog and leaves the list unchanged.
                LoadingUtil.closeDialog();
            }
        });
    }

    /**
     * Builds a new adapter on each call, which replaces any earlier one. For example, after a
     * withdrawal the reload rebinds the whole list. The int is the mode passed to the adapter: 1
     * from the buyer load and 2 from the seller load.
     */
    private void shipei(List<BuyCheckWeiQuanBean> list, int i) {
        WeiQuanListAdapter adapter = new WeiQuanListAdapter(CheckWeiQuanActivity.this, list, i);
        adapter.setOnItemClickListener(new WeiQuanListAdapter.onItemListener() {
            @Override
            public void onItemClick(String id) throws InterruptedException {
                cancelDialog(id);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // With nested scrolling off, the RecyclerView leaves scrolling to its enclosing scroll
        // container, so the header and the list move together.
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(linearLayoutManager);
        mRvList.setAdapter(adapter);
    }

    /**
     * Seller-side counterpart of CheckWeiQuan: the same OrderId form goes to the seller
     * appeal-list endpoint, and the rows are shown in mode 2.
     */
    private void CheckWeiQuans() {
        Map<String, String> shopmap = new HashMap<>();
        if (types != null) {
            shopmap.put("OrderId", beanb.getID());
        } else {
            shopmap.put("OrderId", bean.getID());
        }
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SELLER_GET_APPEAL_LIST, shopmap, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String datas) {
                switch (code) {
                    case "0":
                        // Closes the loading view before parsing; as in the buyer load, the first
                        // record supplies the header state, so the reply must not be empty.
                        dimissLoading();
                        List<BuyCheckWeiQuanBean> list = GsonUtils.get().toList(datas, BuyCheckWeiQuanBean.class);
                        mTvState.setText(list.get(0).getOrderState());
                        shipei(list, 2);
                        break;
                    // Code 4001 refreshes the token and retries this seller request, or opens the
                    // login screen if the refresh reply is not "0".
                    case "4001":
                        TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                            @Override
                            public void onReqSuccess(String code, String msg, String data) {
                                if (code.equals("0")) {
                                    CheckWeiQuans();
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(context, LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent.putExtra("type", 1);
                                    context.startActivity(intent);
                                }
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {

                            }
                        });
                        break;
                    case "4002":
                        Intent intent = new Intent();
                        intent.setClass(context, RealNameAuthenticationActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        // Only the "0" and default branches close the loading view here; the 4001
                        // and 4002 branches leave it open while the retry or the authentication
                        // screen takes over.
                        LoadingUtil.closeDialog();
                        ToastUtil.showShort(context, msg);
                        break;
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                LoadingUtil.closeDialog();
            }
        });
    }

    /**
     * Fills the order header from whichever bean initView set. It shows the id, a price chosen by
     * mode, a platform-tagged title, a description and the game icon, and needs initView to have
     * run first.
     */
    private void setContent() {
        if (types != null) {
            mTvShopId.setText(beanb.getID());
            double actualPayment = beanb.getActualPayment();
            double sumPublishPrice = beanb.getSumPublishPrice();
            double otherPrice = beanb.getOtherPrice();
            // Sellers see the published price plus the other price, and buyers see what they
            // actually paid. For example, a publish price of 30 and other price of 5.5 show 35.5
            // to the seller before the two-decimal formatting of saveTwoNum.
            if (type.equals("sell")) {
                mTvOnePrice.setText(MathUtil.saveTwoNum(sumPublishPrice + otherPrice, 2));
            } else {
                mTvOnePrice.setText(MathUtil.saveTwoNum(actualPayment, 2));
            }

            // When the "gamequfu" extra exists, it supplies the description, and the "logoName"
            // extra chooses the platform tag, so "logoName" must then also be present. A value of
            // 苹果 or 安卓 goes to CommonUtils.setStringTitle as a labelled title; anything else shows
            // the plain title.
            if (getIntent().getStringExtra("gamequfu") != null) {
                if (getIntent().getStringExtra("logoName").equals("苹果")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "苹果", beanb.getTitle());
                } else if (getIntent().getStringExtra("logoName").equals("安卓")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "安卓", beanb.getTitle());
                } else {
                    mTvGameTitle.setText(beanb.getTitle());
                }
                mTvGameDes.setText(getIntent().getStringExtra("gamequfu"));
            } else {
                // Without the extras, the bean's own GamePlatform and GameInfo take their place,
                // so GamePlatform must be non-null on this path.
                if (beanb.getGamePlatform().equals("苹果")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "苹果", beanb.getTitle());
                } else if (beanb.getGamePlatform().equals("安卓")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "安卓", beanb.getTitle());
                } else {
                    mTvGameTitle.setText(beanb.getTitle());
                }
                mTvGameDes.setText(beanb.getGameInfo());
            }
            // The detail bean keeps the icon URL under its shop info, unlike the list row, which
            // exposes it directly.
            String gameIconUrl = beanb.getShopInfo().getGameIconUrl();
            GlideUtils.setImageWithLine(context, mIvShopPicture, gameIconUrl,
                    0.5f, 10, R.color.color_plate_border);
        } else {
            mTvShopId.setText(bean.getID());
            // The list row names its paid amount getActualPayMoney, while the detail bean uses
            // getActualPayment; each is used only in buyer mode.
            double actualPayMoney = bean.getActualPayMoney();
            double sumPublishPrice = bean.getSumPublishPrice();
            double otherPrice = bean.getOtherPrice();
            if (type.equals("sell")) {
                mTvOnePrice.setText(MathUtil.saveTwoNum(sumPublishPrice + otherPrice, 2));
            } else {
                mTvOnePrice.setText(MathUtil.saveTwoNum(actualPayMoney, 2));
            }
            if (getIntent().getStringExtra("gamequfu") != null) {
                if (getIntent().getStringExtra("logoName").equals("苹果")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "苹果", bean.getTitle());
                } else if (getIntent().getStringExtra("logoName").equals("安卓")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "安卓", bean.getTitle());
                } else {
                    mTvGameTitle.setText(bean.getTitle());
                }
                mTvGameDes.setText(getIntent().getStringExtra("gamequfu"));
            } else {
                if (bean.getGamePlatform().equals("苹果")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "苹果", bean.getTitle());
                } else if (bean.getGamePlatform().equals("安卓")) {
                    CommonUtils.setStringTitle(context, mTvGameTitle, "安卓", bean.getTitle());
                } else {
                    mTvGameTitle.setText(bean.getTitle());
                }
                mTvGameDes.setText(bean.getGameInfo());
            }
            String gameIconUrl = bean.getGameIconUrl();
            GlideUtils.setImageWithLine(context, mIvShopPicture, gameIconUrl,
                    0.5f, 10, R.color.color_plate_border);
        }


    }

    /**
     * Reads the intent before any view lookup. onCreate needs types, beanb or bean, and type to be
     * set here before setContent and the requests run.
     */
    private void initView() {
        types = getIntent().getStringExtra("types");
        if (types != null) {
            beanb = (BuyOrderDetailBean) getIntent().getSerializableExtra("bean");
        } else {
            bean = (BuyShopListBean.PageResultBean) getIntent().getSerializableExtra("bean");
        }
        type = getIntent().getStringExtra("type");
        mIvBackBlack = (ImageView) findViewById(R.id.iv_back_black);
        mIvBuyMuneBlack = (ImageView) findViewById(R.id.iv_buy_mune_black);
        mTvShopId = (TextView) findViewById(R.id.tv_shop_id);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mIvShopPicture = (ImageView) findViewById(R.id.iv_shop_picture);
        mTvGameTitle = (TextView) findViewById(R.id.tv_game_title);
        mTvGameDes = (TextView) findViewById(R.id.tv_game_des);
        mTvOnePrice = (TextView) findViewById(R.id.tv_one_price);
        mTvOrderDetail = (TextView) findViewById(R.id.tv_order_detail);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mMenuLayout = (MenuLayout) findViewById(R.id.menu_layout);
        mLlAll = (LinearLayout) findViewById(R.id.ll_all);
        // Tapping the order block opens ShopDetailActivity with the shop id of the bean in use;
        // the xbanner listener's onNoDoubleClick screens out repeated taps.
        mLlAll.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ShopDetailActivity.class);
                if (types != null) {
                    intent.putExtra("shopId", beanb.getShopID());
                } else {
                    intent.putExtra("shopId", bean.getShopID());
                }
                startActivity(intent);

            }
        });
        mLlWeiquanContent = (LinearLayout) findViewById(R.id.ll_weiquan_content);

        mIvBackBlack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Returns result code 112 in seller mode and 113 in buyer mode before finishing,
                // so the caller can tell which side it came back from.
                if (type.equals("sell")) {//卖家
                    setResult(112);
                } else {//买家
                    setResult(113);
                }
                finish();
            }
        });
        mIvBuyMuneBlack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the MenuLayout dropdown from the header menu icon.
                mMenuLayout.showLinelayout();
            }
        });

        // The order-detail link and the game title below both open OrderDetailActivity with the
        // same mode and order id.
        mTvOrderDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("type", type);
                if (types != null) {
                    intent.putExtra("orderId", beanb.getID());
                } else {
                    intent.putExtra("orderId", bean.getID());
                }
                startActivity(intent);
            }
        });
        mTvGameTitle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("type", type);
                if (types != null) {
                    intent.putExtra("orderId", beanb.getID());
                } else {
                    intent.putExtra("orderId", bean.getID());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Withdraws one appeal: posts OrderId and AppealId to the buyer cancel endpoint. cancelDialog
     * has already shown the loading view, which this method's callbacks close.
     */
    private void CancelWeiQuan(String id) {
        Map<String, String> shopmap = new HashMap<>();
        if (types != null) {
            shopmap.put("OrderId", beanb.getID());
        } else {
            shopmap.put("OrderId", bean.getID());
        }
        shopmap.put("AppealId", id);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_CANCEL_APPEAL, shopmap, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String datas) {
                switch (code) {
                    case "0":
                        // The data field is read as a boolean. "true" in any letter case reloads
                        // the list through the buyer load, and that reload closes the loading
                        // view; "false", any other text or null only closes it.
                        if (Boolean.parseBoolean(datas)) {
                            CheckWeiQuan();
                        } else {
                            dimissLoading();
                        }
                        break;
                    case "4001":
                        TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                            @Override
                            public void onReqSuccess(String code, String msg, String data) {
                                if (code.equals("0")) {
                                    // The retry reuses the same appeal id after a successful token
                                    // refresh.
                                    CancelWeiQuan(id);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(context, LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent.putExtra("type", 1);
                                    context.startActivity(intent);
                                }
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {

                            }
                        });
                        break;
                    case "4002":
                        Intent intent = new Intent();
                        intent.setClass(context, RealNameAuthenticationActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        dimissLoading();
                        ToastUtil.showShort(context, msg);
                        break;
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
            }
        });
    }

    /**
     * Asks for confirmation and cannot be dismissed by back or an outside tap. Only the positive
     * button starts the withdrawal: it shows the loading view, then calls CancelWeiQuan with the
     * appeal id it captured.
     */
    private void cancelDialog(final String id) {
        new MyDialog(context).setCancelable(false)
                .setMessageColor(R.color.color_text_9)
                .setTitle("您确定要取消维权吗？")
                .setTitleColor(R.color.color_text_3)
                .setTitleStyleBold()
                .setPositiveButton("确 定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        CancelWeiQuan(id);
                    }
                }).setPositiveButtonColor(R.color.color_common_plate)
                .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select)
                .setNegativeButtonBackGround(R.drawable.shape_theme_bottom_left_button_white)
                .setNegativeButton("取 消", new View.OnClickListener() {
                    // The negative button's listener adds no action of its own.
                    @Override
                    public void onClick(View v) {

                    }
                }).builder().show();
    }
    //图片以四列网格展示，不可滚动，点击后放大预览
    private void isSuccess() {
        PictureAdapter adapter = new PictureAdapter(context, list);
        adapter.setOnItemClickListener(new PictureAdapter.onItemListener() {
            @Override
            public void onItemClick(int position) throws InterruptedException {
                List<LocalMedia> imageList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath("https:" + list.get(i));
                    imageList.add(localMedia);
                }
                // The clicked position indexes the same list the adapter was built from, so the
                // preview opens on the tapped picture in the style themeId gives.
                PictureSelector.create(context).themeStyle(themeId).openExternalPreview(position, imageList);
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4) {

            @Override
            public boolean canScrollVertically() {
                // Returning false stops the grid from scrolling by itself, so all rows are laid
                // out and the enclosing view scrolls them.
                return false;
            }
        };
        mIvList.setLayoutManager(gridLayoutManager);
        mIvList.setAdapter(adapter);

    }
    /**
     * Style resource for the PictureSelector preview opened from the picture grid.
     */
    private int themeId = R.style.picture_default_style;
}
