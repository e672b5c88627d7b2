/*
 * Shows the refund details of one bought order. The screen is filled from an order bean passed in
 * the launching Intent, and a list of refund records is then fetched from the server. onCreate
 * must run initView before setContent, because initView reads the Intent extras and binds the
 * views that setContent writes into. The "types" extra picks which of two bean classes the "bean"
 * extra holds, and every later method branches on it. getRefundMoney loads the records into the
 * RecyclerView, and it can call itself again after a token refresh.
 */
package com.dd373.zuhao.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dd373.zuhao.my.adapter.MyReBackMoneyAdapter;
import com.dd373.zuhao.my.bean.BuyOrderDetailBean;
import com.dd373.zuhao.my.bean.BuyShopListBean;
import com.dd373.zuhao.my.bean.CheckRefundMoneyBean;
import com.dd373.zuhao.my.utils.CommonUtils;
import com.dd373.zuhao.my.utils.MathUtil;
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.LoadingUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;
import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/*
 * 查看退款
 */
public class CheckTuiKuanActivity extends BaseActivity {

    private ImageView mIvBackBlack;
    private ImageView mIvBuyMuneBlack;
    private RelativeLayout mRlOrderTitleBlack;
    private ImageView mIvShopPicture;
    private TextView mTvGameTitle;
    private TextView mTvGameDes;
    private TextView mTvOnePrice;
    private TextView mTvOrderDetail;
    private MenuLayout mMenuLayout;
    /**
     * Holds the order when the "types" extra is absent; it stays null otherwise.
     */
    private BuyShopListBean.PageResultBean bean;
    /**
     * Holds the order when the "types" extra is present; it stays null otherwise, so code reads
     * beanb only under types != null.
     */
    private BuyOrderDetailBean beanb;

    private TextView mTvShopId;
    private TextView mTvState;
    /**
     * Any non-null value, whatever its content, selects the BuyOrderDetailBean path.
     */
    private String types;
    public JSONArray childArray = new JSONArray();
    private LinearLayout mLlAll;
    private RecyclerView mRvList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_tuikuan);

        // initView fills types, bean and beanb and binds every view, so it must run before
        // setContent and getRefundMoney use them.
        initView();
        setContent();
        AppManager.getAppManager().addFindPwdActivity(context);
        showLoading();
        getRefundMoney();
    }

    /**
     * Sends the order's ID as the "OrderId" form field, taking it from whichever bean initView
     * filled.
     */
    private void getRefundMoney() {
        Map<String, String> map = new HashMap<>();
        if (types!=null){
            map.put("OrderId",beanb.getID());
        }else {
            map.put("OrderId",bean.getID());
        }
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_GET_REFUND_INFO, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String body) {
                if (code.equals("0")){
                    // This local bean is the parsed response and hides the bean field inside this
                    // block.
                    CheckRefundMoneyBean bean = GsonUtils.get().toObject(body, CheckRefundMoneyBean.class);
                    List<CheckRefundMoneyBean.RefundRecordsBean> refundRecords = bean.getRefundRecords();

                    // With no refund records the RecyclerView is given no adapter and stays empty.
                    if (refundRecords == null||refundRecords.size() == 0){

                    }else {
                        // The adapter gets every record plus the single reason from the response.
                        MyReBackMoneyAdapter adapter = new MyReBackMoneyAdapter(context, refundRecords,bean.getReason());
                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        mRvList.setLayoutManager(manager);
                        mRvList.setAdapter(adapter);
                    }

                }else if (code.equals("4001")) {
                    // Code "4001" asks TokenUtil for a fresh token. On success the same request is
                    // sent again, and on any other code the login screen opens.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String message, String body) {
                            if (code.equals("0")) {
                                //重新请求一个接口
                                getRefundMoney();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                // REORDER_TO_FRONT brings an existing LoginActivity forward
                                // instead of stacking a new one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type",1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String message) {

                        }
                    });
                }else if (code.equals("4002")){
                    Intent intent = new Intent();
                    intent.setClass(context,RealNameAuthenticationActivity.class);
                    startActivity(intent);
                }

                // Runs after every code branch. For "4001" it runs while the token request is
                // still pending, and the retry shows no loading indicator of its own.
                dimissLoading();
            }

            @Override
            public void onReqFailed(String message) {
                // A failed request only closes the loading dialog, and the list stays empty.
                LoadingUtil.closeDialog();
            }
        });
    }



    /**
     * Fills the header views from whichever bean initView loaded. The two branches differ only in
     * the bean class, the price getter and where the icon URL comes from.
     */
    private void setContent() {
        if (types!=null){
            mTvShopId.setText(beanb.getID());
            double actualPayment = beanb.getActualPayment();
            // The price is formatted through MathUtil.saveTwoNum with 2 as its second argument.
            mTvOnePrice.setText(MathUtil.saveTwoNum(actualPayment,2));
            mTvState.setText(beanb.getState());
            // When the Intent carries "gamequfu", the platform comes from the "logoName" extra and
            // the description from "gamequfu". Otherwise both come from the bean. "logoName" must
            // then be non-null, since equals is called on it directly.
            if (getIntent().getStringExtra("gamequfu") != null){
                //苹果和安卓的特殊处理
                if (getIntent().getStringExtra("logoName").equals("苹果")){
                    // Titles for the "苹果" and "安卓" platforms go through CommonUtils.setStringTitle
                    // with that platform label; any other platform sets the plain title.
                    CommonUtils.setStringTitle(context,mTvGameTitle,"苹果",beanb.getTitle());
                }else if (getIntent().getStringExtra("logoName").equals("安卓")){
                    CommonUtils.setStringTitle(context,mTvGameTitle,"安卓",beanb.getTitle());
                }else {
                    mTvGameTitle.setText(beanb.getTitle());
                }
                mTvGameDes.setText(getIntent().getStringExtra("gamequfu"));
            }else {
                //苹果和安卓的特殊处理
                if (beanb.getGamePlatform().equals("苹果")){
                    CommonUtils.setStringTitle(context,mTvGameTitle,"苹果",beanb.getTitle());
                }else if (beanb.getGamePlatform().equals("安卓")){
                    CommonUtils.setStringTitle(context,mTvGameTitle,"安卓",beanb.getTitle());
                }else {
                    mTvGameTitle.setText(beanb.getTitle());
                }
                mTvGameDes.setText(beanb.getGameInfo());
            }
            // The detail bean keeps the icon URL inside its shop info, unlike the list bean, which
            // has it directly.
            GlideUtils.setImageWithLine(context, mIvShopPicture, beanb.getShopInfo().getGameIconUrl(), 0.5f, 10, R.color.color_plate_border);
        }else {
            mTvShopId.setText(bean.getID());
            double actualPayMoney = bean.getActualPayMoney();
            mTvOnePrice.setText(MathUtil.saveTwoNum(actualPayMoney,2));
            mTvState.setText(bean.getState());
            // Same rules as the types branch, reading BuyShopListBean fields instead.
            if (getIntent().getStringExtra("gamequfu") != null){
                //苹果和安卓的特殊处理
                if (getIntent().getStringExtra("logoName").equals("苹果")){
                    CommonUtils.setStringTitle(context,mTvGameTitle,"苹果",bean.getTitle());
                }else if (getIntent().getStringExtra("logoName").equals("安卓")){
                    CommonUtils.setStringTitle(context,mTvGameTitle,"安卓",bean.getTitle());
                }else {
                    mTvGameTitle.setText(bean.getTitle());
                }
                mTvGameDes.setText(getIntent().getStringExtra("gamequfu"));
            }else {
                //苹果和安卓的特殊处理
                if (bean.getGamePlatform().equals("苹果")){
                    CommonUtils.setStringTitle(context,mTvGameTitle,"苹果",bean.getTitle());
                }else if (bean.getGamePlatform().equals("安卓")){
                    CommonUtils.setStringTitle(context,mTvGameTitle,"安卓",bean.getTitle());
                }else {
                    mTvGameTitle.setText(bean.getTitle());
                }
                mTvGameDes.setText(bean.getGameInfo());
            }
            // The image gets a 0.5f line, the value 10 and the plate border colour, the same as in
            // the other branch.
            GlideUtils.setImageWithLine(context, mIvShopPicture, bean.getGameIconUrl(), 0.5f, 10, R.color.color_plate_border);
        }

    }

    private void initView() {
        // The "types" extra is read before the cast, because it decides which class the
        // serializable "bean" extra is cast to. A mismatch between the two extras would fail at
        // that cast.
        types = getIntent().getStringExtra("types");
        if (types!=null){
            beanb = (BuyOrderDetailBean) getIntent().getSerializableExtra("bean");
        }else {
            bean = (BuyShopListBean.PageResultBean) getIntent().getSerializableExtra("bean");
        }

        mIvBackBlack = (ImageView) findViewById(R.id.iv_back_black);

        mIvBuyMuneBlack = (ImageView) findViewById(R.id.iv_buy_mune_black);
        mRlOrderTitleBlack = (RelativeLayout) findViewById(R.id.rl_order_title_black);

        mTvShopId = (TextView) findViewById(R.id.tv_shop_id);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mIvShopPicture = (ImageView) findViewById(R.id.iv_shop_picture);
        mTvGameTitle = (TextView) findViewById(R.id.tv_game_title);
        mTvGameDes = (TextView) findViewById(R.id.tv_game_des);
        mTvOnePrice = (TextView) findViewById(R.id.tv_one_price);
        mTvOrderDetail = (TextView) findViewById(R.id.tv_order_detail);
        mMenuLayout = (MenuLayout) findViewById(R.id.menu_layout);
        mLlAll = (LinearLayout) findViewById(R.id.ll_all);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);

        // Uses the banner library's OnDoubleClickListener, unlike the other views here. It opens
        // the shop page with the shop ID from the active bean.
        mLlAll.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, ShopDetailActivity.class);
                if (types != null) {
                    intent.putExtra("shopId", beanb.getShopID());
                }else {
                    intent.putExtra("shopId", bean.getShopID());
                }
                startActivity(intent);
            }
        });
        mIvBackBlack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        mIvBuyMuneBlack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The menu button only shows the MenuLayout's line layout; it does not navigate.
                mMenuLayout.showLinelayout();
            }
        });
        // Opens the order detail as a buyer ("type" = "buy") for this order's ID.
        mTvOrderDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                if (types != null) {
                    intent.putExtra("orderId", beanb.getID());
                } else {
                    intent.putExtra("orderId", bean.getID());
                }
                intent.putExtra("type", "buy");
                startActivity(intent);
            }
        });
        // Tapping the game title does the same as the order-detail link, so both views lead to one
        // screen.
        mTvGameTitle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                if (types != null) {
                    intent.putExtra("orderId", beanb.getID());
                } else {
                    intent.putExtra("orderId", bean.getID());
                }
                intent.putExtra("type", "buy");
                startActivity(intent);
            }
        });
    }

}
