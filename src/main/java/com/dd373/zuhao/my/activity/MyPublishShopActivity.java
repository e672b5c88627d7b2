/*
 * Shows the signed-in seller's published items as a paged list, 20 per request, filtered by a
 * status tab, with row actions to open details, put an item up or take it down, delete it, change
 * its stored game password, or edit it. initView wires the tabs and toolbar, and
 * getMyPublishShopList fetches a page. The first page goes to isSuccess, which builds a fresh
 * adapter; later pages are appended to it. Tabs, pull-to-refresh, finished row actions and returns
 * from screens started with request 1000 all go through resetting to reload from page 1. Every
 * server reply is branched on its code: "0" is success, "4001" refreshes the token and then
 * retries or opens login, and "4002" opens real-name authentication.
 */
package com.dd373.zuhao.my.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.GoodsInfoBean;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.adapter.MyPublishShopAdapter;
import com.dd373.zuhao.my.bean.PublishShopListBean;
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.rent.activity.RentPublishAccountActivity;
import com.dd373.zuhao.rent.activity.RentPublishActivity;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.LoadingUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;
import com.jhonjson.dialoglib.mydialog.MyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the paging state (page, isMore, States) and the loaded rows (pageResult, pageResultMore)
 * that the network callbacks read and change. Every callback updates these fields, so requests and
 * their replies share one copy of that state.
 */
public class MyPublishShopActivity extends BaseActivity {

    private ImageView mIvBack;
    private ImageView mIvBuyMune;
    private ImageView mIvBuySearch;
    /**
     * Each status tab is a LinearLayout with two text views and an underline View. The "I" text
     * view and the underline are shown when the tab is selected, and the "O" text view is shown
     * when it is not.
     */
    private LinearLayout mLlAllOrder;
    private TextView mTvAllOrderI;
    private TextView mTvAllOrderO;
    private View mViewAll;
    private LinearLayout mLlWaiSh;
    private TextView mTvWaiShI;
    private TextView mTvWaiShO;
    private View mViewWaiSh;
    private LinearLayout mLlWaiZl;
    private TextView mTvWaiZlI;
    private TextView mTvWaiZlO;
    private View mViewWaiZl;
    private LinearLayout mLlZling;
    private TextView mTvZlingI;
    private TextView mTvZlingO;
    private View mViewZling;
    private LinearLayout mLlShFail;
    private TextView mTvShFailI;
    private TextView mTvShFailO;
    private View mViewShFail;
    private LinearLayout mLlNoUp;
    private TextView mTvNoUpI;
    private TextView mTvNoUpO;
    private View mViewNoUp;
    private RecyclerView mRvList;
    private SmartRefreshLayout mSmart;
    /**
     * A menu panel that opens when the menu icon is tapped.
     */
    private MenuLayout mMenuLayout;
    private MyPublishShopAdapter myPublishShopAdapter;
    /**
     * Holds only the most recent page from the server and is replaced on every successful list
     * reply. The load-more check and isSuccess read its size to decide whether more pages can
     * exist.
     */
    private List<PublishShopListBean.PageResultBean> pageResult;
    /**
     * Total record count from the latest list reply. It is passed to the adapter only when
     * isSuccess rebuilds the adapter.
     */
    private int totalRecord;
    /**
     * One-based page index sent as PageIndex. It is incremented before a load-more request and
     * decremented again by onListFailed when that request fails.
     */
    private int page = 1;
    /**
     * Status filter sent as the States parameter. An empty string means the parameter is left out
     * entirely, which is the "All" tab.
     */
    private String States = "";
    /**
     * True while a load-more request is pending. The success and failure paths use it to choose
     * between appending rows and rebuilding the list.
     */
    private boolean isMore;
    /**
     * Operation value read by setUpOrDown when it builds its request body. The put-up paths set
     * "0" and ondownClick sets "1", always just before calling setUpOrDown.
     */
    private String UpOrDown = "";
    private String ShopId = "";
    /**
     * Every row loaded since the last reset, kept in load order. setUpOrDown indexes it with an
     * adapter row position, so it must be cleared whenever the list restarts from page 1.
     */
    private List<PublishShopListBean.PageResultBean> pageResultMore = new ArrayList<>();
    //账号租号信息接口返回数据
    private JSONObject rentData = new JSONObject();
    public JSONArray childArray = new JSONArray();
    /**
     * initView must run first because it looks up mSmart, which the refresh and load-more
     * listeners below are attached to. The loading dialog shown here is closed by isSuccess or
     * onListFailed once the first page request finishes.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_shop);
        AppManager.getAppManager().addFindPwdActivity(context);
        initView();
        showLoading();
        getMyPublishShopList();
        mSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1. It clears the accumulated rows and turns
                // load-more back on, because a short earlier page may have disabled it.
                page = 1;
                isMore = false;
                pageResultMore.clear();
                getMyPublishShopList();
                mSmart.setNoMoreData(false);
                mSmart.setEnableLoadMore(true);
            }
        });
        mSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Decides locally whether to request another page. If no page has loaded yet, it
                // fails the load. If the last page had fewer than 20 rows, e.g. 13, it shows "no
                // more data" without a request. With exactly 20 rows it asks for the next page.
                if (pageResult == null) {
                    mSmart.finishLoadMore(false);
                } else if (pageResult.size() < 20) {
                    mSmart.finishLoadMoreWithNoMoreData();
                } else {
                    // The page is advanced before the request so that getMyPublishShopList sends
                    // the new index. onListFailed undoes this on failure.
                    page++;
                    isMore = true;
                    getMyPublishShopList();
                }
            }
        });
    }

    /**
     * 获取我的发布列表
     */
    private void getMyPublishShopList() {
        // Builds the query parameters PageSize=20, PageIndex=page and an empty KeyWords, and adds
        // States only when a tab filter is set. The request reads these fields at call time, so
        // callers must set page, isMore and States first.
        Map<String, String> map = new HashMap<>();
        map.put("PageSize", "20");
        map.put("PageIndex", page + "");
        map.put("KeyWords", "");
        if (!TextUtils.isEmpty(States)) {
            map.put("States", States);
        }
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SELLER_GET_SHOP_LIST_NEW, map, new MyOkhttpGet.ReqCallBack() {

            @Override
            public void onReqSuccess(String code, String message, String data) {
                // On success the page is parsed and replaces pageResult, and its rows are appended
                // to pageResultMore. isMore then decides whether the rows are appended to the
                // existing adapter or the list is rebuilt through isSuccess.
                if (code.equals("0")) {
                    PublishShopListBean bean = GsonUtils.get().toObject(data, PublishShopListBean.class);
                    pageResult = bean.getPageResult();
                    totalRecord = bean.getTotalRecord();
                    for (int i = 0; i < pageResult.size(); i++) {
                        pageResultMore.add(pageResult.get(i));
                    }
                    if (isMore) {
                        myPublishShopAdapter.add(pageResult);
                        mSmart.finishLoadMore(true);
                        // A short page is the last one, so load-more is switched off. Example:
                        // with 27 matching items, page 2 returns 7 rows, 7 < 20, so no page 3 is
                        // requested.
                        if (pageResult.size() < 20) {
                            mSmart.setEnableLoadMore(false);
                        }
                    } else {
                        // The refresh indicator is finished before isSuccess replaces the adapter
                        // with one built from this first page.
                        mSmart.finishRefresh(true);
                        isSuccess();
                    }
                    LoadingUtil.closeDialog();
                } else if (code.equals("4001")) {
                    // After a token refresh that returns "0", the same request is sent again with
                    // the current page and isMore values. Any other refresh result brings the
                    // login screen to the front with type 1.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String message, String data) {
                            if (code.equals("0")) {
                                getMyPublishShopList();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String message) {
                            // If the token refresh request itself fails, the pending refresh or
                            // load-more is ended the same way as any other list failure.
                            onListFailed();
                        }
                    });
                } else if (code.equals("4002")) {
                    // The refresh or load state is ended before the real-name authentication
                    // screen is opened.
                    onListFailed();
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, message);
                    onListFailed();
                }
            }

            @Override
            public void onReqFailed(String message) {
                onListFailed();
            }
        });
    }

    /**
     * Ends whichever load is pending as failed and closes the loading dialog. For a load-more it
     * steps page back, e.g. from 3 to 2, so the next attempt asks for the same page again.
     */
    private void onListFailed() {
        if (isMore) {
            page--;
            mSmart.finishLoadMore(false);
        } else {
            mSmart.finishRefresh(false);
        }
        LoadingUtil.closeDialog();
    }

    /**
     * 获取商品详情
     */
    private void getShopDetail(String shopId,String gameInfoLink) {
        Map<String, String> map = new HashMap<>();
        map.put("ShopId", shopId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SELLER_GET_SHOP_DETAILS, map, new MyOkhttpGet.ReqCallBack() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                if (code.equals("0")) {
                    try {
                        rentData = new JSONObject(data);
                        Intent intent = new Intent();
                        intent.setClass(context, RentPublishAccountActivity.class);
                        intent.putExtra("rentObject", rentData.toString());
                        intent.putExtra("gameInfoLink",gameInfoLink);
                        intent.putExtra("isEditText", true);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String message, String data) {
                            if (code.equals("0")) {
                                getShopDetail(shopId,gameInfoLink);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String message) {

                        }
                    });
                } else if (code.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, message);
                }
            }

            @Override
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
            }
        });
    }

    /**
     * Finds every view and attaches the click handlers. Each status tab sets States, calls
     * resetting, then shows only its own selected text and underline while every other tab shows
     * its unselected text.
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBuyMune = (ImageView) findViewById(R.id.iv_buy_mune);
        mIvBuySearch = (ImageView) findViewById(R.id.iv_buy_search);
        mLlAllOrder = (LinearLayout) findViewById(R.id.ll_all_order);
        mTvAllOrderI = (TextView) findViewById(R.id.tv_all_order_i);
        mTvAllOrderO = (TextView) findViewById(R.id.tv_all_order_o);
        mViewAll = (View) findViewById(R.id.view_all);
        mLlWaiSh = (LinearLayout) findViewById(R.id.ll_wait_sh);
        mTvWaiShI = (TextView) findViewById(R.id.tv_wait_sh_i);
        mTvWaiShO = (TextView) findViewById(R.id.tv_wait_sh_o);
        mViewWaiSh = (View) findViewById(R.id.view_wait_sh);
        mLlWaiZl = (LinearLayout) findViewById(R.id.ll_wait_zl);
        mTvWaiZlI = (TextView) findViewById(R.id.tv_wait_zl_i);
        mTvWaiZlO = (TextView) findViewById(R.id.tv_wait_zl_o);
        mViewWaiZl = (View) findViewById(R.id.view_wait_zl);
        mLlZling = (LinearLayout) findViewById(R.id.ll_zling);
        mTvZlingI = (TextView) findViewById(R.id.tv_zling_i);
        mTvZlingO = (TextView) findViewById(R.id.tv_zling_o);
        mViewZling = (View) findViewById(R.id.view_zling);
        mLlShFail = (LinearLayout) findViewById(R.id.ll_sh_fail);
        mTvShFailI = (TextView) findViewById(R.id.tv_sh_fail_i);
        mTvShFailO = (TextView) findViewById(R.id.tv_sh_fail_o);
        mViewShFail = (View) findViewById(R.id.view_sh_fail);
        mLlNoUp = (LinearLayout) findViewById(R.id.ll_no_up);
        mTvNoUpI = (TextView) findViewById(R.id.tv_no_up_i);
        mTvNoUpO = (TextView) findViewById(R.id.tv_no_up_o);
        mViewNoUp = (View) findViewById(R.id.view_no_up);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mSmart = (SmartRefreshLayout) findViewById(R.id.smart);
        mMenuLayout = (MenuLayout) findViewById(R.id.menu_layout);
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        mIvBuyMune.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mMenuLayout.showLinelayout();
            }
        });
        // Opens the search screen in "publish" mode with request code 1000, so onActivityResult
        // reloads this list when the user comes back.
        mIvBuySearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, MyShopSearchActivity.class);
                intent.putExtra("type", "publish");
                startActivityForResult(intent, 1000);
            }
        });
        // The "All" tab clears States, so getMyPublishShopList sends no status filter.
        mLlAllOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                States = "";
                resetting();
                mTvAllOrderI.setVisibility(View.VISIBLE);
                mTvAllOrderO.setVisibility(View.GONE);
                mViewAll.setVisibility(View.VISIBLE);

                mTvWaiShI.setVisibility(View.GONE);
                mTvWaiShO.setVisibility(View.VISIBLE);
                mViewWaiSh.setVisibility(View.GONE);

                mTvWaiZlO.setVisibility(View.VISIBLE);
                mTvWaiZlI.setVisibility(View.GONE);
                mViewWaiZl.setVisibility(View.GONE);

                mTvZlingO.setVisibility(View.VISIBLE);
                mTvZlingI.setVisibility(View.GONE);
                mViewZling.setVisibility(View.GONE);

                mTvShFailO.setVisibility(View.VISIBLE);
                mTvShFailI.setVisibility(View.GONE);
                mViewShFail.setVisibility(View.GONE);

                mTvNoUpO.setVisibility(View.VISIBLE);
                mTvNoUpI.setVisibility(View.GONE);
                mViewNoUp.setVisibility(View.GONE);
            }
        });
        // States must be assigned before resetting, because resetting starts the request and the
        // request reads States when it is built. This tab sends the filter value "6".
        mLlWaiSh.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                States = "6";
                resetting();
                mTvAllOrderI.setVisibility(View.GONE);
                mTvAllOrderO.setVisibility(View.VISIBLE);
                mViewAll.setVisibility(View.GONE);

                mTvWaiShI.setVisibility(View.VISIBLE);
                mTvWaiShO.setVisibility(View.GONE);
                mViewWaiSh.setVisibility(View.VISIBLE);

                mTvWaiZlO.setVisibility(View.VISIBLE);
                mTvWaiZlI.setVisibility(View.GONE);
                mViewWaiZl.setVisibility(View.GONE);

                mTvZlingO.setVisibility(View.VISIBLE);
                mTvZlingI.setVisibility(View.GONE);
                mViewZling.setVisibility(View.GONE);

                mTvShFailO.setVisibility(View.VISIBLE);
                mTvShFailI.setVisibility(View.GONE);
                mViewShFail.setVisibility(View.GONE);

                mTvNoUpO.setVisibility(View.VISIBLE);
                mTvNoUpI.setVisibility(View.GONE);
                mViewNoUp.setVisibility(View.GONE);
            }
        });
        // Same pattern as the other tabs, with the filter value "1".
        mLlWaiZl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                States = "1";
                resetting();
                mTvAllOrderI.setVisibility(View.GONE);
                mTvAllOrderO.setVisibility(View.VISIBLE);
                mViewAll.setVisibility(View.GONE);

                mTvWaiShI.setVisibility(View.GONE);
                mTvWaiShO.setVisibility(View.VISIBLE);
                mViewWaiSh.setVisibility(View.GONE);

                mTvWaiZlO.setVisibility(View.GONE);
                mTvWaiZlI.setVisibility(View.VISIBLE);
                mViewWaiZl.setVisibility(View.VISIBLE);

                mTvZlingO.setVisibility(View.VISIBLE);
                mTvZlingI.setVisibility(View.GONE);
                mViewZling.setVisibility(View.GONE);

                mTvShFailO.setVisibility(View.VISIBLE);
                mTvShFailI.setVisibility(View.GONE);
                mViewShFail.setVisibility(View.GONE);

                mTvNoUpO.setVisibility(View.VISIBLE);
                mTvNoUpI.setVisibility(View.GONE);
                mViewNoUp.setVisibility(View.GONE);
            }
        });
        // Same pattern as the other tabs, with the filter value "3".
        mLlZling.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                States = "3";
                resetting();
                mTvAllOrderI.setVisibility(View.GONE);
                mTvAllOrderO.setVisibility(View.VISIBLE);
                mViewAll.setVisibility(View.GONE);

                mTvWaiShI.setVisibility(View.GONE);
                mTvWaiShO.setVisibility(View.VISIBLE);
                mViewWaiSh.setVisibility(View.GONE);

                mTvWaiZlO.setVisibility(View.VISIBLE);
                mTvWaiZlI.setVisibility(View.GONE);
                mViewWaiZl.setVisibility(View.GONE);

                mTvZlingO.setVisibility(View.GONE);
                mTvZlingI.setVisibility(View.VISIBLE);
                mViewZling.setVisibility(View.VISIBLE);

                mTvShFailO.setVisibility(View.VISIBLE);
                mTvShFailI.setVisibility(View.GONE);
                mViewShFail.setVisibility(View.GONE);

                mTvNoUpO.setVisibility(View.VISIBLE);
                mTvNoUpI.setVisibility(View.GONE);
                mViewNoUp.setVisibility(View.GONE);
            }
        });
        // Same pattern as the other tabs, with the filter value "7".
        mLlShFail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                States = "7";
                resetting();
                mTvAllOrderI.setVisibility(View.GONE);
                mTvAllOrderO.setVisibility(View.VISIBLE);
                mViewAll.setVisibility(View.GONE);

                mTvWaiShI.setVisibility(View.GONE);
                mTvWaiShO.setVisibility(View.VISIBLE);
                mViewWaiSh.setVisibility(View.GONE);

                mTvWaiZlO.setVisibility(View.VISIBLE);
                mTvWaiZlI.setVisibility(View.GONE);
                mViewWaiZl.setVisibility(View.GONE);

                mTvZlingO.setVisibility(View.VISIBLE);
                mTvZlingI.setVisibility(View.GONE);
                mViewZling.setVisibility(View.GONE);

                mTvShFailO.setVisibility(View.GONE);
                mTvShFailI.setVisibility(View.VISIBLE);
                mViewShFail.setVisibility(View.VISIBLE);

                mTvNoUpO.setVisibility(View.VISIBLE);
                mTvNoUpI.setVisibility(View.GONE);
                mViewNoUp.setVisibility(View.GONE);
            }
        });
        // Same pattern as the other tabs, with the filter value "8".
        mLlNoUp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                States = "8";
                resetting();
                mTvAllOrderI.setVisibility(View.GONE);
                mTvAllOrderO.setVisibility(View.VISIBLE);
                mViewAll.setVisibility(View.GONE);

                mTvWaiShI.setVisibility(View.GONE);
                mTvWaiShO.setVisibility(View.VISIBLE);
                mViewWaiSh.setVisibility(View.GONE);

                mTvWaiZlO.setVisibility(View.VISIBLE);
                mTvWaiZlI.setVisibility(View.GONE);
                mViewWaiZl.setVisibility(View.GONE);

                mTvZlingO.setVisibility(View.VISIBLE);
                mTvZlingI.setVisibility(View.GONE);
                mViewZling.setVisibility(View.GONE);

                mTvShFailO.setVisibility(View.VISIBLE);
                mTvShFailI.setVisibility(View.GONE);
                mViewShFail.setVisibility(View.GONE);

                mTvNoUpO.setVisibility(View.GONE);
                mTvNoUpI.setVisibility(View.VISIBLE);
                mViewNoUp.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Reloads the list from page 1 under the current filter. Clearing pageResultMore and isMore
     * first makes the reply rebuild the adapter rather than append old and new rows together.
     * Clearing the no-more flag and re-enabling load-more undoes any earlier last-page state.
     */
    private void resetting() {
        isMore = false;
        pageResultMore.clear();
        mSmart.setNoMoreData(false);
        mSmart.setEnableLoadMore(true);
        showLoading();
        // The page is reset just before the fetch because the request reads it when it is built.
        page = 1;
        getMyPublishShopList();
    }

    /**
     * Creates a new adapter from the first page on every rebuild, so any earlier adapter and its
     * rows are discarded. It then attaches the row callbacks, turns off load-more when the page is
     * short, and closes the loading dialog.
     */
    private void isSuccess() {
        myPublishShopAdapter = new MyPublishShopAdapter(context, pageResult, totalRecord);
        myPublishShopAdapter.setOnItemClickListener(new MyPublishShopAdapter.onItemListener() {
            @Override
            public void onItemClick(String ShopId, int pos) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("shopId", ShopId);
                startActivityForResult(intent, 1000);
            }

            @Override
            public void onupClick(int type, String ShopId, int pos,String gameInfoLink) {
                if (type == 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("ShopId", ShopId);
                    MyOkhttpGet.getInstance(context);
                    MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SELLER_NEED_SHOW_TIPS, map, new MyOkhttpGet.ReqCallBack() {

                        @Override
                        public void onReqSuccess(String code, String message, String data) {
                            if (code.equals("0")) {
                                // The reply data is compared as the literal string "true", not
                                // parsed as a boolean.
                                if (data.equals("true")) {
                                    upDialog(ShopId, pos,gameInfoLink);
                                } else {
                                    // UpOrDown is a field, and setUpOrDown reads it when the
                                    // request is built.
                                    UpOrDown = "0";
                                    setUpOrDown(ShopId, pos);
                                }
                            } else {
                                ToastUtil.showShort(context, message);
                            }
                        }

                        @Override
                        public void onReqFailed(String message) {
                            ToastUtil.showShort(context, message);
                        }
                    });
                } else {
                    UpOrDown = "0";
                    setUpOrDown(ShopId, pos);
                }
            }

            @Override
            public void ondownClick(String ShopId, int pos) {
                // Taking an item down sets the operation to "1" and shows the loading dialog.
                // setUpOrDown closes the dialog or hands over to a reload when the reply arrives.
                UpOrDown = "1";
                showLoading();
                setUpOrDown(ShopId, pos);
            }

            @Override
            public void ondeleteClick(String ShopId, int pos) {
                // Asks for confirmation first. Only after the server confirms the delete is the
                // row removed from the adapter at pos and the list reloaded from page 1.
                showDeleteDialog(context, ShopId, new Runnable() {
                    @Override
                    public void run() {
                        myPublishShopAdapter.getData().remove(pos);
                        myPublishShopAdapter.notifyDataSetChanged();
                        resetting();
                    }
                });
            }

            @Override
            public void onchangePwdClick(String ShopId, int pos) {
                // Fetches the item's game info and opens the change-password dialog. After a
                // successful change the list is reloaded.
                getGoodsInfo(context, ShopId, new Runnable() {
                    @Override
                    public void run() {
                        resetting();
                    }
                });
            }

            @Override
            public void oneditClick(String ShopId, boolean isEditText, String GameId, int pos) {
                Intent intent = new Intent();
                intent.setClass(context, RentPublishActivity.class);
                intent.putExtra("shopId", ShopId);
                intent.putExtra("isEditText", isEditText);
                intent.putExtra("gameId", GameId);
                startActivityForResult(intent, 1000);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRvList.setLayoutManager(manager);
        // If the first page is short, e.g. 12 rows, load-more is disabled at once so pulling up
        // never sends a request for page 2.
        if (pageResult.size() < 20) {
            mSmart.setEnableLoadMore(false);
        }
        mRvList.setAdapter(myPublishShopAdapter);
        LoadingUtil.closeDialog();
    }

    /**
     * Static and given the Activity, so it needs no instance state. The dialog cannot be dismissed
     * by back or an outside tap, and only the positive button sends the delete; deleted runs after
     * the server confirms it.
     */
    static void showDeleteDialog(Activity context, String ShopId, Runnable deleted) {
        new MyDialog(context)
                .setCancelable(false)
                .setMessageColor(R.color.color_text_9)
                .setTitle("您确定要删除该商品吗？")
                .setTitleStyleBold()
                .setTitleColor(R.color.color_text_3)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteShop(context, ShopId, deleted);
                    }
                })
                .setPositiveButtonColor(R.color.color_common_plate)
                .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select)
                .setNegativeButtonBackGround(R.drawable.shape_theme_bottom_left_button_white)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .builder()
                .show();
    }

    /**
     * Deletes one item. On a "true" response the screen's deleted runs (this screen removes the
     * row and redraws the whole list).
     */
    private static void deleteShop(Activity context, String ShopIds, Runnable deleted) {
        // The single id is sent as a plain string under the ShopIds key.
        JSONObject object = new JSONObject();
        try {
            object.put("ShopIds", ShopIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the JSON body to the batch-delete endpoint and handles the reply by code.
        MyOkhttp.Okhttp(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO + UrlModel.AJAX_SELLER_BATCH_DELETE,
                object, new MyOkhttp.CallBack() {
                    @Override
                    public void onRequestComplete(String data, String code, String message) {
                        if (code.equals("0")) {
                            try {
                                // Success needs both code "0" and data equal to "true". A "0"
                                // reply with other data shows the server message, and deleted is
                                // not run.
                                if (data.equals("true")) {
                                    ToastUtil.showShort(context, "删除成功");
                                    deleted.run();
                                } else {
                                    ToastUtil.showShort(context, message);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else if (code.equals("4001")) {
                            // After a token refresh, the delete is retried with the same id.
                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String code, String message, String data) {
                                    if (code.equals("0")) {
                                        deleteShop(context, ShopIds, deleted);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(context, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("type", 1);
                                        context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onReqFailed(String message) {

                                }
                            });
                        } else if (code.equals("4002")) {
                            // Uses context.startActivity because this static method has no
                            // Activity instance of its own.
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            context.startActivity(intent);
                        } else {
                            ToastUtil.showShort(context, message);
                        }
                    }
                });
    }

    /**
     * Fetches the game info for one item and, on "0", parses it into a GoodsInfoBean and opens the
     * change-password dialog. changed is carried through to changePwd so the caller decides what
     * happens after a successful change.
     */
    static void getGoodsInfo(Activity context, String ShopId, Runnable changed) {
        Map<String, String> map = new HashMap<>();
        map.put("ShopId", ShopId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SELLER_GET_GAME_INFO_BY_SHOPID, map, new MyOkhttpGet.ReqCallBack() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                if (code.equals("0")) {
                    GoodsInfoBean bean = GsonUtils.get().toObject(data, GoodsInfoBean.class);
                    showChangePwdDialog(context, bean, ShopId, changed);
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String message, String data) {
                            if (code.equals("0")) {
                                // Retries with the same arguments once the token refresh returns
                                // "0".
                                getGoodsInfo(context, ShopId, changed);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String message) {

                        }
                    });
                } else if (code.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    context.startActivity(intent);
                } else {
                    ToastUtil.showShort(context, message);
                }
            }

            @Override
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
            }
        });
    }

    /**
     * Builds a custom dialog that shows the item's game info, account and current password, plus
     * an input for the new one. Confirming sends the change; cancelling only dismisses the dialog.
     */
    private static void showChangePwdDialog(Activity context, GoodsInfoBean bean, String ShopId, Runnable changed) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.dialog_change_pwd, null);
        TextView tvInstructions = (TextView) view.findViewById(R.id.tv_instructions);
        TextView tvQufu = (TextView) view.findViewById(R.id.tv_qufu);
        TextView tvGameAccount = (TextView) view.findViewById(R.id.tv_game_account);
        TextView tvPwd = (TextView) view.findViewById(R.id.tv_pwd);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        EditText etNewPwd = (EditText) view.findViewById(R.id.et_new_pwd);
        tvQufu.setText(bean.getGameInfo());
        tvGameAccount.setText(bean.getGameAccount());
        tvPwd.setText(bean.getGamePassword());
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables confirm only when the input is non-empty: typing "a" enables it and
                // deleting back to "" disables it. The watcher only acts after the first edit, so
                // the button's state before any typing comes from the layout.
                if (TextUtils.isEmpty(s.toString()) || s.length() <= 0) {
                    tvSure.setEnabled(false);
                } else {
                    tvSure.setEnabled(true);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is read when confirm is clicked. The dialog is passed along so
                // changePwd can close it only on success, leaving it open for another try on
                // failure.
                changePwd(context, ShopId, etNewPwd.getText().toString(), dialog, changed);
            }
        });

        // The first of the two leading spaces is replaced by the icon span over range [0, 1), and
        // the second space keeps a gap between the icon and the text.
        SpannableString message = new SpannableString("  修改密码仅为修改商品信息中的游戏帐号密码，不修改游戏的登录密码哦~");
        message.setSpan(new CenteredImageSpan(context, R.mipmap.ic_yellow_t), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvInstructions.setText(message);
        dialog.setContentView(view);
        // The window size is set after setContentView so the dialog wraps its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Posts the item id and new password as ShopId and GamePassword and handles the reply by code.
     * The dialog stays open on every code except "0".
     */
    private static void changePwd(Activity context, String ShopId, String newPwd, final Dialog dialog, Runnable changed) {
        JSONObject object = new JSONObject();
        try {
            object.put("ShopId", ShopId);
            object.put("GamePassword", newPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO + UrlModel.AJAX_SELLER_UPDATE_GAME_PASSWORD_BY_SHOPID,
                object, new MyOkhttp.CallBack() {
                    @Override
                    public void onRequestComplete(String data, String code, String message) {
                        // On success the dialog is closed and the screen's changed runs (this
                        // screen reloads the list from page 1, so the edited item is shown with
                        // fresh data).
                        if (code.equals("0")) {
                            ToastUtil.showShort(context, "修改成功");
                            dialog.dismiss();
                            changed.run();
                        } else if (code.equals("4001")) {
                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String code, String message, String data) {
                                    if (code.equals("0")) {
                                        // Retries with the same password and dialog once the token
                                        // refresh returns "0".
                                        changePwd(context, ShopId, newPwd, dialog, changed);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(context, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("type", 1);
                                        context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onReqFailed(String message) {

                                }
                            });
                        } else if (code.equals("4002")) {
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            context.startActivity(intent);
                        } else {
                            ToastUtil.showShort(context, message);
                        }
                    }
                });
    }

    /**
     * Copies UpOrDown into a final local before sending. The reply handler and the retry then use
     * the value from when the request was built, even if another action changes the field in the
     * meantime.
     */
    private void setUpOrDown(String ShopId, int pos) {
        final String state = UpOrDown;
        JSONObject object = new JSONObject();
        try {
            // The single id is sent under ShopIds, and the copied operation value goes under
            // State.
            object.put("ShopIds", ShopId);
            object.put("State", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO + UrlModel.AJAX_SELLER_BATCH_UP_OR_DOWN,
                object, new MyOkhttp.CallBack() {
                    @Override
                    public void onRequestComplete(String data, String code, String message) {
                        if (code.equals("0")) {
                            // On success, the cached item's state is updated locally and its row
                            // is redrawn. The list is then fetched again from page 1.
                            if (state.equals("0")) {
                                // pos must be a valid index into pageResultMore, or get throws
                                // IndexOutOfBoundsException. The cached state is set to 1 after a
                                // "0" request and to 8 after a "1" request.
                                pageResultMore.get(pos).getShop().setState(1);
                                ToastUtil.showShort(context, "上架成功");
                            } else if (state.equals("1")) {
                                pageResultMore.get(pos).getShop().setState(8);
                                ToastUtil.showShort(context, "下架成功");
                            }
                            myPublishShopAdapter.notifyItemChanged(pos);
                            resetting();
                            dimissLoading();
                        } else if (code.equals("1")) {
                            if (state.equals("0")) {
                                ToastUtil.showShort(MyPublishShopActivity.this, message);
                                dimissLoading();
                            } else {
                                showLoading();
                                resetting();
                            }
                        } else if (code.equals("4001")) {
                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String code, String message, String data) {
                                    if (code.equals("0")) {
                                        // The field is restored before retrying because
                                        // setUpOrDown reads UpOrDown rather than taking the state
                                        // as a parameter.
                                        UpOrDown = state;
                                        setUpOrDown(ShopId, pos);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(context, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("type", 1);
                                        context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onReqFailed(String message) {

                                }
                            });
                        } else if (code.equals("4002")) {
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            startActivity(intent);
                        } else {
                            // Any other code shows the server message and hides the loading
                            // dialog, so the list is left unchanged.
                            ToastUtil.showShort(context, message);
                            dimissLoading();
                        }
                    }
                });
    }

    /**
     * A confirmation shown before putting an item up, which cannot be dismissed by back or an
     * outside tap. The positive button goes to the change-password flow, which reloads the list
     * after a successful change; the negative button puts the item up as it is, with the loading
     * dialog shown.
     */
    private void upDialog(String shopId, int pos,String gameInfoLink) {
        new MyDialog(context)
                .setCancelable(false)
                .setMessageColor(R.color.color_text_9)
                .setTitle("请确保您的帐号密码已修改！")
                .setTitleStyleBold()
                .setTitleColor(R.color.color_text_3)
                .setPositiveButton("修改密码", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getGoodsInfo(context, shopId, new Runnable() {
                            @Override
                            public void run() {
                                resetting();
                            }
                        });
                    }
                })
                .setPositiveButtonColor(R.color.color_common_plate)
                .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select)
                .setNegativeButtonBackGround(R.drawable.shape_theme_bottom_left_button_white)
                .setNegativeButton("上架", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpOrDown = "0";
                        showLoading();
                        setUpOrDown(shopId, pos);
                    }
                })
                .builder()
                .show();
    }

    private void upDialogs(String message, String shopId, String gameid, boolean isEditText) {
        new MyDialog(context)
                .setCancelable(false)
                .setMessageColor(R.color.color_text_9)
                .setTitle(message + "!")
                .setTitleStyleBold()
                .setTitleColor(R.color.color_text_3)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, RentPublishActivity.class);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("isEditText", isEditText);
                        intent.putExtra("gameId", gameid);
                        startActivityForResult(intent, 1000);
                    }
                })
                .setPositiveButtonColor(R.color.color_common_plate)
                .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select)
                .setNegativeButtonBackGround(R.drawable.shape_theme_bottom_left_button_white)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .builder()
                .show();
    }

    /**
     * An ImageSpan that draws its image centered against the text line instead of on the baseline.
     * It is used for the icon at the start of the change-password instructions.
     */
    public static class CenteredImageSpan extends ImageSpan {
        public CenteredImageSpan(Context context, int resourceId) {
            super(context, resourceId);
        }

        /**
         * The drawable is cached through a weak reference, so it is reused while still reachable
         * and reloaded by getCachedDrawable after it has been collected.
         */
        private WeakReference<Drawable> mDrawableRef;

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable d = getCachedDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                fm.ascent = fmPaint.ascent;
                fm.descent = fmPaint.descent;
                fm.top = fmPaint.top;
                fm.bottom = fmPaint.bottom;
            }
            return rect.right;
        }

        /**
         * Moves the canvas so that the drawable's bottom lines up with the line bottom, shifts it
         * by the computed centring offset, draws it, and then restores the canvas.
         */
        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable drawable = getCachedDrawable();
            canvas.save();
            int transY = bottom - drawable.getBounds().bottom;//底部对齐
            int transY2;
            int drHeight = drawable.getIntrinsicHeight();// 取drawable的高
            int fontAscent = paint.getFontMetricsInt().ascent; //取文字的ascent(负值)
            int fontDescent = paint.getFontMetricsInt().descent;//取文字的descent(正值)
            transY2 = (drHeight - fontDescent + fontAscent) / 2; //计算y偏移
            // Worked example: with a drawable height of 40, ascent -30 and descent 8, transY2 =
            // (40 - 8 - 30) / 2 = 1, so the icon is drawn 1 px below the bottom-aligned position.
            canvas.translate(x, transY2 + transY);
            drawable.draw(canvas);
            canvas.restore();
        }

        /**
         * Returns the cached drawable, or loads it again through ImageSpan.getDrawable when there
         * is no reference yet or it has been collected, and caches the new one.
         */
        private Drawable getCachedDrawable() {
            WeakReference<Drawable> wr = mDrawableRef;
            Drawable d = null;

            if (wr != null)
                d = wr.get();

            if (d == null) {
                d = getDrawable();
                mDrawableRef = new WeakReference<>(d);
            }

            return d;
        }
    }

    /**
     * Any screen started with request code 1000 (search, detail or edit) reloads the list from
     * page 1 on return, whatever the result code, including a cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            resetting();
        }
    }
}
