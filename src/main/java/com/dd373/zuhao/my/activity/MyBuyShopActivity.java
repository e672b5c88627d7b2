/*
 * Shows the buyer's order list, loaded 20 rows at a time by an async form GET request and filtered
 * by a state tag chosen from four tabs. Pull-to-refresh, tab clicks, a successful delete and
 * result code 113 from a child screen all reset paging to page 1 with isMore false and reload.
 * Load-more raises page and sets isMore, which tells the success callback to pass the new rows to
 * the existing adapter instead of building a new one. Adapter row actions open detail, refund,
 * shop and other order screens for result, delete an order after a confirm dialog, or fetch
 * payment parameters and create a pay order that opens a cashier page in a web activity. Every
 * request answers code 4001 by refreshing a token and calling itself again, and code 4002 by
 * opening the real-name authentication screen.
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
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.adapter.MyBuyShopAdapter;
import com.dd373.zuhao.my.bean.BuyShopListBean;
import com.dd373.zuhao.my.view.MenuLayout;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBuyShopActivity extends BaseActivity {

    private ImageView mIvBack;
    private ImageView mIvBuyMune;
    private ImageView mIvBuySearch;
    private TextView mTvAllOrderI;
    private TextView mTvAllOrderO;
    private View mViewAll;
    private LinearLayout mLlAllOrder;
    private TextView mTvWaitPayI;
    private TextView mTvWaitPayO;
    private View mViewWaitPay;
    private LinearLayout mLlWaitPay;
    private TextView mTvPayI;
    private TextView mTvPayO;
    private View mViewPay;
    private LinearLayout mLlPay;
    private TextView mTvCompleteI;
    private TextView mTvCompleteO;
    private View mViewComplete;
    private LinearLayout mLlComplete;
    private SmartRefreshLayout mSmart;
    private MenuLayout mMenuLayout;
    /**
     * 1-based index sent as PageIndex. Load-more raises it, a failed load-more lowers it again,
     * and every reset sets it back to 1.
     */
    private int page = 1;
    /**
     * Parsed body of the latest list response; read only for its page rows and total record count.
     */
    private BuyShopListBean bean;
    private int totalRecord;
    /**
     * Rows of the most recent response only, not the whole list; onLoadMore and isSuccess read its
     * size to decide whether another page can exist. It is null until the first response parses.
     */
    private List<BuyShopListBean.PageResultBean> pageResult;
    /**
     * True while the pending list request is a load-more. It selects the append path in the
     * success callback and whether a failure rolls page back.
     */
    private boolean isMore;
    private RecyclerView mRvList;
    private MyBuyShopAdapter myBuyShopAdapter;
    /**
     * One Intent shared by all adapter click handlers, which set its target class and extras
     * before each start.
     */
    private Intent intent;
    /**
     * Sent as the StateTag query value; empty for the all-orders tab, a fixed state string for
     * each other tab.
     */
    private String StateTag = "";
    /**
     * Response of the pay-parameters request, set by createOrder before OrderPay reads its
     * KeyValues; a token retry in OrderPay reuses the same object.
     */
    private JSONObject object;
    /**
     * Collects the rows of every page since the last reset; each reset clears it together with
     * setting page to 1.
     */
    private List<BuyShopListBean.PageResultBean> pageResultMore = new ArrayList<>();
    public JSONArray childArray = new JSONArray();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_buy_shop);
        initView();
        // The loading dialog is shown before the first request and closed by isSuccess or by the
        // error paths of the list callback.
        showLoading();
        getMyBuyShopList();
        // Registers this activity with AppManager; the back button calls finishFindPwdActivity on
        // the same manager instead of finish().
        AppManager.getAppManager().addFindPwdActivity(context);

        mSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Paging state is reset before the request is sent, because getMyBuyShopList reads
                // page when building the query and isMore when the answer arrives.
                page = 1;
                isMore = false;
                pageResultMore.clear();
                getMyBuyShopList();
                // Clears the no-more-data state that finishLoadMoreWithNoMoreData or a short page
                // may have left on the footer, so paging works again after the refresh.
                mSmart.setNoMoreData(false);
                mSmart.setEnableLoadMore(true);


            }
        });
        mSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A page shorter than 20 rows means there is nothing after it. For example, a
                // 13-row page stops paging here; a full 20-row last page still sends one more
                // request, whose shorter (possibly empty) answer disables load-more in the success
                // callback. A null pageResult covers a pull before any response.
                if (pageResult == null || pageResult.size() < 20) {
                    mSmart.finishLoadMoreWithNoMoreData();
                } else {
                    page = page + 1;
                    isMore = true;
                    getMyBuyShopList();
                }
            }
        });

    }

    /**
     * Builds the query from a fixed page size of 20, the current page, empty keywords, StateTag
     * and a descending-order flag, then dispatches on the response code. The request is
     * asynchronous, so state changed between sending and answering is what the callback sees.
     */
    private void getMyBuyShopList() {
        Map<String, String> map = new HashMap<>();
        map.put("PageSize", "20");
        map.put("PageIndex", page + "");
        map.put("KeyWords", "");
        map.put("StateTag", StateTag);
        map.put("OrderTypeDesc", "true");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(),
                UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_GET_ORDER_LIST, map, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String msg, String data) {
                        // Code 0 carries the page as JSON in data, parsed into BuyShopListBean
                        // with Gson.
                        if (code.equals("0")) {

                            try {
                                bean = GsonUtils.get().toObject(data, BuyShopListBean.class);
                                pageResult = bean.getPageResult();
                                totalRecord = bean.getTotalRecord();

                                try {
                                    // Every parsed page is appended to the running collection
                                    // before the append or first-page path runs.
                                    pageResultMore.addAll(pageResult);
                                    // Load-more path: only the new rows go to the existing
                                    // adapter's refresh, the footer is finished, and a page under
                                    // 20 rows turns loading off.
                                    if (isMore) {
                                        myBuyShopAdapter.refresh(pageResult);
                                        mSmart.finishLoadMore(true);
                                        if (pageResult.size() < 20) {
                                            mSmart.setEnableLoadMore(false);
                                        }

                                    } else {
                                        // First-page path: the refresh header is finished and
                                        // isSuccess builds a fresh adapter from these rows,
                                        // replacing any earlier one.
                                        mSmart.finishRefresh(true);
                                        isSuccess();
                                    }
                                } catch (Exception e) {
                                    e.getStackTrace();
                                }


                            } catch (Exception e) {
                                // A parse failure of the response closes the loading dialog so it
                                // does not stay on screen.
                                LoadingUtil.closeDialog();
                                e.printStackTrace();
                            }
                        } else if (code.equals("4001")) {
                            // Code 4001 refreshes the token with argument 1, then repeats the
                            // whole request with the same page, isMore and StateTag. If the
                            // refresh answers a nonzero code, the login screen opens with type 1;
                            // REORDER_TO_FRONT brings an existing LoginActivity instance in the
                            // task forward instead of starting another.
                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String code, String msg, String data) {
                                    if (code.equals("0")) {
                                        getMyBuyShopList();
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(context, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("type", 1);
                                        context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onReqFailed(String msg) {
                                    LoadingUtil.closeDialog();
                                    ToastUtil.showShort(context, msg);
                                }
                            });
                        } else if (code.equals("4002")) {
                            // Code 4002 stops both refresh indicators before leaving for the
                            // real-name authentication screen.
                            LoadingUtil.closeDialog();
                            mSmart.finishRefresh();
                            mSmart.finishLoadMore();
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            startActivity(intent);
                        } else {
                            LoadingUtil.closeDialog();
                            ToastUtil.showShort(context, msg);
                        }
                    }

                    @Override
                    public void onReqFailed(String msg) {
                        // Transport failure: both indicators finish as failed. A failed load-more
                        // lowers page so the next pull asks for the same page again; for example,
                        // a failed request for page 3 leaves page at 2, and the next load-more
                        // asks for 3 again.
                        ToastUtil.showShort(context, msg);
                        LoadingUtil.closeDialog();
                        mSmart.finishRefresh(false);
                        mSmart.finishLoadMore(false);
                        if (isMore) {
                            page--;
                        }
                    }

                });
    }


    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBuyMune = (ImageView) findViewById(R.id.iv_buy_mune);
        mIvBuySearch = (ImageView) findViewById(R.id.iv_buy_search);
        mTvAllOrderI = (TextView) findViewById(R.id.tv_all_order_i);
        mTvAllOrderO = (TextView) findViewById(R.id.tv_all_order_o);
        mViewAll = (View) findViewById(R.id.view_all);
        mLlAllOrder = (LinearLayout) findViewById(R.id.ll_all_order);
        mTvWaitPayI = (TextView) findViewById(R.id.tv_wait_pay_i);
        mTvWaitPayO = (TextView) findViewById(R.id.tv_wait_pay_o);
        mViewWaitPay = (View) findViewById(R.id.view_wait_pay);
        mLlWaitPay = (LinearLayout) findViewById(R.id.ll_wait_pay);
        mTvPayI = (TextView) findViewById(R.id.tv_pay_i);
        mTvPayO = (TextView) findViewById(R.id.tv_pay_o);
        mViewPay = (View) findViewById(R.id.view_pay);
        mLlPay = (LinearLayout) findViewById(R.id.ll_pay);
        mTvCompleteI = (TextView) findViewById(R.id.tv_complete_i);
        mTvCompleteO = (TextView) findViewById(R.id.tv_complete_o);
        mViewComplete = (View) findViewById(R.id.view_complete);
        mLlComplete = (LinearLayout) findViewById(R.id.ll_complete);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mSmart = (SmartRefreshLayout) findViewById(R.id.smart);
        mMenuLayout = (MenuLayout) findViewById(R.id.menu_layout);

        // Created once here and reused by every adapter click handler in isSuccess.
        intent = new Intent();

        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The back button sets UserBean's click position to 3 after the AppManager call.
                AppManager.getAppManager().finishFindPwdActivity();
                UserBean.setClickPos(3);
            }
        });

        mIvBuyMune.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mMenuLayout.showLinelayout();
            }
        });

        mIvBuySearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The search screen is told it serves the buy side with the type extra "buy".
                Intent intent = new Intent(context, MyShopSearchActivity.class);
                intent.putExtra("type", "buy");
                startActivity(intent);
            }
        });
        mLlAllOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                StateTag = "";
                resetting();
                mTvAllOrderI.setVisibility(View.VISIBLE);
                mTvAllOrderO.setVisibility(View.GONE);
                mViewAll.setVisibility(View.VISIBLE);

                mTvCompleteI.setVisibility(View.GONE);
                mTvCompleteO.setVisibility(View.VISIBLE);
                mViewComplete.setVisibility(View.GONE);

                mTvPayO.setVisibility(View.VISIBLE);
                mTvPayI.setVisibility(View.GONE);
                mViewPay.setVisibility(View.GONE);

                mTvWaitPayO.setVisibility(View.VISIBLE);
                mTvWaitPayI.setVisibility(View.GONE);
                mViewWaitPay.setVisibility(View.GONE);


            }
        });
        mLlWaitPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Selecting this tab filters the list by its own fixed state string.
                StateTag = "待支付";
                resetting();

                mTvAllOrderI.setVisibility(View.GONE);
                mTvAllOrderO.setVisibility(View.VISIBLE);
                mViewAll.setVisibility(View.GONE);

                mTvCompleteI.setVisibility(View.GONE);
                mTvCompleteO.setVisibility(View.VISIBLE);
                mViewComplete.setVisibility(View.GONE);

                mTvPayO.setVisibility(View.VISIBLE);
                mTvPayI.setVisibility(View.GONE);
                mViewPay.setVisibility(View.GONE);

                mTvWaitPayO.setVisibility(View.GONE);
                mTvWaitPayI.setVisibility(View.VISIBLE);
                mViewWaitPay.setVisibility(View.VISIBLE);
            }
        });
        mLlPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Selecting this tab filters the list by its own fixed state string.
                StateTag = "已支付";
                resetting();
                mTvAllOrderI.setVisibility(View.GONE);
                mTvAllOrderO.setVisibility(View.VISIBLE);
                mViewAll.setVisibility(View.GONE);

                mTvCompleteI.setVisibility(View.GONE);
                mTvCompleteO.setVisibility(View.VISIBLE);
                mViewComplete.setVisibility(View.GONE);

                mTvPayO.setVisibility(View.GONE);
                mTvPayI.setVisibility(View.VISIBLE);
                mViewPay.setVisibility(View.VISIBLE);

                mTvWaitPayO.setVisibility(View.VISIBLE);
                mTvWaitPayI.setVisibility(View.GONE);
                mViewWaitPay.setVisibility(View.GONE);


            }
        });
        mLlComplete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Selecting this tab filters the list by its own fixed state string.
                StateTag = "已完成";
                resetting();
                mTvAllOrderI.setVisibility(View.GONE);
                mTvAllOrderO.setVisibility(View.VISIBLE);
                mViewAll.setVisibility(View.GONE);

                mTvCompleteI.setVisibility(View.VISIBLE);
                mTvCompleteO.setVisibility(View.GONE);
                mViewComplete.setVisibility(View.VISIBLE);

                mTvPayO.setVisibility(View.VISIBLE);
                mTvPayI.setVisibility(View.GONE);
                mViewPay.setVisibility(View.GONE);

                mTvWaitPayO.setVisibility(View.VISIBLE);
                mTvWaitPayI.setVisibility(View.GONE);
                mViewWaitPay.setVisibility(View.GONE);


            }
        });
    }

    /**
     * Same reset as pull-to-refresh plus the loading dialog. Because isMore becomes false, the
     * answer goes through isSuccess and the adapter is rebuilt from page 1.
     */
    private void resetting() {
        isMore = false;
        pageResultMore.clear();
        mSmart.setNoMoreData(false);
        mSmart.setEnableLoadMore(true);
        showLoading();
        page = 1;
        getMyBuyShopList();
    }

    /**
     * Builds a new adapter from the first page and total record count, wires the row actions, sets
     * the list's layout manager and adapter, and closes the loading dialog. Most row actions start
     * their screen with request code 111, so a result of 113 from that screen reloads the list in
     * onActivityResult.
     */
    private void isSuccess() {
        myBuyShopAdapter = new MyBuyShopAdapter(context, pageResult, totalRecord);
        myBuyShopAdapter.setOnClickListener(new MyBuyShopAdapter.OnClickListener() {

            @Override
            public void clickApplyWQ(BuyShopListBean.PageResultBean bean) {
                // Because the same Intent object is reused, extras put by an earlier click stay on
                // it unless a later click overwrites the same key.
                intent.setClass(context, ApplyWeiQuanActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("type", "buy");
                startActivityForResult(intent, 111);
            }

            @Override
            public void clickCheckWQ(BuyShopListBean.PageResultBean bean) {
                intent.setClass(context, CheckWeiQuanActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("type", "buy");
                startActivityForResult(intent, 111);
            }

            @Override
            public void clickBuyAgain(String shopId) {
                intent.setClass(context, ShopDetailActivity.class);
                intent.putExtra("shopId", shopId);
                startActivityForResult(intent, 111);
            }

            @Override
            public void clickDeleteOrder(final String id, final int pos) {
                // The confirm dialog cannot be cancelled by touching outside it; only the positive
                // button calls deleteOrder with the row's id and position. The negative listener
                // does nothing of its own.
                new MyDialog(context)
                        .setCancelable(false)
                        .setMessageColor(R.color.color_text_9)
                        .setTitle("您确定要删除订单吗？")
                        .setTitleStyleBold()
                        .setTitleColor(R.color.color_text_3)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteOrder(id, pos);
                            }
                        }).setNegativeButtonBackGround(R.drawable.shape_theme_bottom_left_button_white)
                        .setPositiveButtonColor(R.color.color_common_plate)
                        .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select)

                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).builder().show();

            }

            @Override
            public void clickCheckReturnMoney(BuyShopListBean.PageResultBean bean) {
                // Unlike the other bean handlers, this one puts no type extra of its own.
                intent.setClass(context, CheckTuiKuanActivity.class);
                intent.putExtra("bean", bean);
                startActivityForResult(intent, 111);
            }

            @Override
            public void clickPayNow(String orderId) {
                // Paying goes in two steps: createOrder fetches the pay parameters, then OrderPay
                // creates the pay order.
                createOrder(orderId);
            }

            @Override
            public void clickAll(String orderId) {
                intent.setClass(context, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", "buy");
                startActivityForResult(intent, 111);
            }

            @Override
            public void clickOrderDelay(String id, int pos) {
            }
        });
        // With fewer than 20 rows on the first page there is no second page, so load-more is
        // turned off here instead of waiting for an empty request.
        if (pageResult.size() < 20) {
            mSmart.setEnableLoadMore(false);
        }
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRvList.setLayoutManager(manager);
        mRvList.setAdapter(myBuyShopAdapter);
        LoadingUtil.closeDialog();
    }

    /**
     * Sends the single order id as OrderIds. The id and position are kept so a token retry repeats
     * exactly the same delete.
     */
    private void deleteOrder(final String id, final int pos) {
        Map<String, String> map = new HashMap<>();
        map.put("OrderIds", id);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(),
                UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_ORDER_BATCH_DELETE, map, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String msg, String data) {
                        if (code.equals("0")) {
                            try {
                                // Success is the literal string true in data. Any other value is
                                // parsed as a JSON object and its ResultMsg is shown; if that
                                // parse fails, only the stack trace is printed.
                                if (data.equals("true")) {
                                    ToastUtil.showShort(context, "删除成功");
                                    // pos is the adapter position at the time of the click. The
                                    // row is removed from the adapter's own list, and the list
                                    // reloads from page 1.
                                    myBuyShopAdapter.getData().remove(pos);
                                    myBuyShopAdapter.notifyDataSetChanged();
                                    resetting();
                                } else {
                                    ToastUtil.showShort(context, new JSONObject(data).getString("ResultMsg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (code.equals("4001")) {
                            // Code 4001 refreshes the token with argument 1 and repeats the delete
                            // for the same id and pos; a nonzero refresh code opens the login
                            // screen instead.
                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String code, String msg, String data) {
                                    if (code.equals("0")) {
                                        deleteOrder(id, pos);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(context, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("type", 1);
                                        context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onReqFailed(String msg) {

                                }
                            });
                        } else if (code.equals("4002")) {
                            // Code 4002 sends the user to real-name authentication without
                            // deleting.
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(context, msg);
                        }
                    }

                    @Override
                    public void onReqFailed(String msg) {
                        ToastUtil.showShort(context, msg);
                    }

                });
    }


    /**
     * Asks for the pay parameters of one order, with PayType fixed to android. On code 0 the
     * answer is kept in the object field and OrderPay runs next; a JSON parse failure stops the
     * flow with only a stack trace.
     */
    private void createOrder(final String id) {
        Map<String, String> map = new HashMap<>();
        map.put("OrderId", id);
        map.put("PayType", "android");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(),
                UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_GET_PAY_URL, map, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String msg, String data) {
                        if (code.equals("0")) {
                            try {
                                object = new JSONObject(data);
                                OrderPay();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (code.equals("4001")) {
                            // Code 4001 refreshes the token with argument 1 and repeats
                            // createOrder for the same order id.
                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String code, String msg, String data) {
                                    if (code.equals("0")) {
                                        createOrder(id);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(context, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        intent.putExtra("type", 1);
                                        context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onReqFailed(String msg) {

                                }
                            });
                        } else if (code.equals("4002")) {
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(context, msg);
                        }
                    }

                    @Override
                    public void onReqFailed(String msg) {
                        ToastUtil.showShort(context, msg);
                    }
                });

    }

    /**
     * Posts the KeyValues object from the createOrder answer, with the pay token, to the pay-order
     * endpoint through MyOkhttp rather than MyOkhttpGet. optJSONObject gives null when KeyValues
     * is missing or is not an object.
     */
    private void OrderPay() {
        MyOkhttp.Okhttp(context, UserBean.getPayToken(), UrlModel.BASE_URL_PAY + UrlModel.API_PAY_CREATE_PAY_ORDER, object.optJSONObject("KeyValues"), new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String data, String code, String msg) {
                if (code.equals("0")) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // optString gives an empty string if OrderId is absent, and that value
                        // still goes into the cashier URL passed to CommonWebActivity.
                        String orderId = object.optString("OrderId");
                        Intent intent = new Intent();
                        intent.setClass(context, CommonWebActivity.class);
                        intent.putExtra("url", "https://pay.example/m/cashier_desk_new.html?" + "orderId=" + orderId + "&toPay=");
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (code.equals("4001")) {
                    // This refresh passes 2 instead of 1. The retry calls OrderPay again with the
                    // stored object and does not fetch the pay parameters again.
                    TokenUtil.getChildToken(context, 2, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                OrderPay();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onReqFailed(String msg) {

                        }
                    });
                } else if (code.equals("4002")) {
                    // Code 4002 opens real-name authentication instead of the cashier page.
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, msg);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 with result code 113 reloads the list; any other result leaves the
        // list as it was. The steps match resetting: page 1, cleared rows, load-more re-enabled
        // and the loading dialog shown.
        if (requestCode == 111 && resultCode == 113) {
            isMore = false;
            pageResultMore.clear();
            mSmart.setNoMoreData(false);
            mSmart.setEnableLoadMore(true);
            showLoading();
            page = 1;
            getMyBuyShopList();

        }
    }
}
