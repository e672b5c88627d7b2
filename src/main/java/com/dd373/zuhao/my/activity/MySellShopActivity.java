/*
 * Lists the seller's orders 20 per page, filtered by a state tab, and lets the seller open, extend
 * or delete an order. Every list load goes through getMyselfShopList, which reads the shared page,
 * isMore and StateTag fields. When the response arrives, isMore false rebuilds the adapter through
 * isSuccess and isMore true appends rows to the current adapter. Pull-to-refresh, tab clicks, a
 * successful delay or delete, and result 113 from screens started with request 111 all reset those
 * fields to page 1 before reloading. Each request treats code "0" as success, refreshes the token
 * and retries on "4001", opens real-name authentication on "4002", and shows a toast for anything
 * else.
 */
package com.dd373.zuhao.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.adapter.MyBuyShopAdapter;
import com.dd373.zuhao.my.adapter.MySelfShopAdapter;
import com.dd373.zuhao.my.bean.BuyShopListBean;
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.DialogInputPwd;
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

public class MySellShopActivity extends BaseActivity {

    private MenuLayout mMenuLayout;
    private ImageView mIvBack;
    private ImageView mIvBuyMune;
    private ImageView mIvBuySearch;
    private TextView mTvAllOrderI;
    private TextView mTvAllOrderO;
    private View mViewAll;
    private LinearLayout mLlAllOrder;
    private TextView mTvPayI;
    private TextView mTvPayO;
    private View mViewPay;
    private LinearLayout mLlPay;
    private TextView mTvCompleteI;
    private TextView mTvCompleteO;
    private View mViewComplete;
    private LinearLayout mLlComplete;
    private RecyclerView mRvList;
    /**
     * 1-based index sent as PageIndex. It is incremented before a load-more request and
     * decremented again in onReqFailed, so a failed load-more can be retried for the same page.
     */
    private int page=1;
    private int select=-1;
    private SmartRefreshLayout mSmart;
    /**
     * Order-state filter sent as StateTag. It is empty for the all-orders tab and holds the tab's
     * Chinese state label for the other two.
     */
    private String StateTag="";
    /**
     * Rows from the most recent response only. onLoadMore and isSuccess compare its size with the
     * page size 20 to decide whether another page can exist.
     */
    private List<BuyShopListBean.PageResultBean> pageResult;
    private View view;
    private Intent intent;
    /**
     * Total record count from the latest response, handed to the adapter when isSuccess builds it.
     */
    private int totalRecord;
    private MySelfShopAdapter mySelfShopAdapter;
    private List<BuyShopListBean.PageResultBean> pageResultMore=new ArrayList<>();
    /**
     * True while the pending list request is a load-more. It decides between appending rows and
     * rebuilding the adapter when the response arrives, and whether a failure rolls page back.
     */
    private boolean isMore;
    public JSONArray childArray = new JSONArray();
    private JSONObject object;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sell_shop);
        initView();
        // The loading dialog opened here is closed by isSuccess or by the error branches of
        // getMyselfShopList.
        showLoading();
        getMyselfShopList();
        // Same AppManager call PayFailActivity makes before its continue button calls
        // finishFindPwdActivity.
        AppManager.getAppManager().addFindPwdActivity(context);



        mSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and clears the no-more-data footer left by an
                // earlier short page, so pulling up works again after the reload.
                page = 1;
                isMore=false;
                pageResultMore.clear();
                getMyselfShopList();
                mSmart.setNoMoreData(false);//恢复上拉状态
                mSmart.setEnableLoadMore(true);
            }
        });
        //上拉加载
        mSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: the last page returned 20 rows, so page becomes 2 and PageIndex 2 is
                // requested. Had it returned 12 rows, the footer would switch to no-more-data
                // without a request. A final page of exactly 20 rows still triggers one more
                // request, which comes back short.
                if(pageResult.size()<20){
                    mSmart.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                }else{
                    page++;
                    isMore=true;
                    getMyselfShopList();
                }
            }

        });
    }

    /**
     * Sends the form fields PageSize 20, PageIndex page, an empty KeyWords, StateTag and
     * OrderTypeDesc "true". What happens with the rows depends on isMore at the moment the
     * response arrives, not when the call was made.
     */
    private void getMyselfShopList() {
        Map<String, String> map = new HashMap<>();
        map.put("PageSize", "20");
        map.put("PageIndex", page + "");
        map.put("KeyWords", "");
        map.put("StateTag", StateTag);
        map.put("OrderTypeDesc", "true");
        // The returned instance is not kept; the request goes through the static method below.
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SELLER_GET_ORDER_LIST, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {/** 请求正常 */
                    select=-1;
                    BuyShopListBean buyShopListBean = GsonUtils.get().toObject(data, BuyShopListBean.class);
                    pageResult = buyShopListBean.getPageResult();
                    totalRecord = buyShopListBean.getTotalRecord();
                    try {
                        // pageResultMore is cleared by every reset path, so it holds the rows of
                        // all pages loaded since the last reset.
                        pageResultMore.addAll(pageResult);
                        if (isMore) {
                            // Load-more branch: new rows go onto the existing adapter. A short
                            // page, such as 12 rows on page 3, then disables load more so no page
                            // 4 is requested.
                            mySelfShopAdapter.add(pageResult);
                            mSmart.finishLoadMore(true);
                            if (pageResult.size() < 20) {
                                mSmart.setEnableLoadMore(false);
                            }
                        } else {
                            // Refresh or first-load branch: isSuccess replaces the adapter with
                            // one built only from this page.
                            mSmart.finishRefresh(true);
                            isSuccess();
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }  else if (code.equals("4001")) {/** 用户token失效或被顶号*/
                    // After a successful token refresh, getMyselfShopList runs again with the same
                    // page and isMore, so the retried response lands in the same branch. If the
                    // refresh fails, the login screen opens with REORDER_TO_FRONT, which brings an
                    // existing login activity forward instead of stacking a new one.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                getMyselfShopList();
                            } else {
                                //刷新token失败，需要去登录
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
                } else if (code.equals("4002")) {/** 未实名认证*/
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                    LoadingUtil.closeDialog();
                    // The list stays as it was; only the refresh indicator is stopped as failed.
                    mSmart.finishRefresh(false);
                } else {/** 其他错误 */
                    LoadingUtil.closeDialog();
                    ToastUtil.showShort(context, msg);
                }
            }

            @Override
            public void onReqFailed(String msg) {
                // Both indicators are finished as failed, because the caller may be a
                // pull-to-refresh or a pull-up. Only a load-more steps page back, since a refresh
                // is already at page 1.
                LoadingUtil.closeDialog();
                mSmart.finishRefresh(false);
                mSmart.finishLoadMore(false);
                if (isMore) {
                    page--;
                }
            }
        });
    }

    /**
     * Posts a JSON body with OrderId and DelayTime, where time is the raw text typed in the
     * dialog. On success it reloads from page 1 with the same steps as resetting, so the list
     * shows the order's new state.
     */
    private void getAddOrderDelay(String id, String time) {

        JSONObject object=new JSONObject();
        try {
            object.put("OrderId",id);
            object.put("DelayTime",time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyOkhttp.Okhttp(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO + UrlModel.AJAX_SELLER_ORDER_DELAY, object, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String code, String msg) {
                // The reload below sets isMore false and page to 1 before calling
                // getMyselfShopList, which reads both when its response arrives.
                if (code.equals("0")) {/** 请求正常 */
                    isMore=false;
                    pageResultMore.clear();
                    mSmart.setNoMoreData(false);//恢复上拉状态
                    mSmart.setEnableLoadMore(true);
                    showLoading();
                    page =1;
                    getMyselfShopList();
                }else if (code.equals("4001")) {/** 用户token失效或被顶号*/
                    // A successful token refresh retries the same delay with the same id and time.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                getAddOrderDelay(id,time);
                            } else {
                                //刷新token失败，需要去登录
                                Intent intent2 = new Intent();
                                intent2.setClass(context, LoginActivity.class);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent2.putExtra("type", 1);
                                context.startActivity(intent2);
                            }
                        }

                        @Override
                        public void onReqFailed(String msg) {

                        }
                    });
                } else if (code.equals("4002")) {/** 未实名认证*/
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else { /** 其他错误 */
                    ToastUtil.showShort(context, msg);
                }

            }
        });
    }

    /**
     * Binds the views and installs the click handlers. The shared intent created here is reused by
     * the adapter callbacks in isSuccess.
     */
    private void initView() {
        mMenuLayout = (MenuLayout) findViewById(R.id.menu_layout);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBuyMune = (ImageView) findViewById(R.id.iv_buy_mune);
        mIvBuySearch = (ImageView) findViewById(R.id.iv_buy_search);
        mTvAllOrderI = (TextView) findViewById(R.id.tv_all_order_i);
        mTvAllOrderO = (TextView) findViewById(R.id.tv_all_order_o);
        mViewAll = (View) findViewById(R.id.view_all);
        mLlAllOrder = (LinearLayout) findViewById(R.id.ll_all_order);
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
        intent = new Intent();
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mIvBuyMune.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the MenuLayout's line layout.
                mMenuLayout.showLinelayout();
            }
        });
        mIvBuySearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, MyShopSearchActivity.class);
                intent.putExtra("type", "sell");
                // Started with request 111, so a result of 113 from search triggers a reload in
                // onActivityResult.
                startActivityForResult(intent, 111);
            }
        });
        // Each tab shows its own "I" text and underline and hides its "O" text, while the other
        // two tabs get the reverse, so exactly one tab shows its underline.
        mLlAllOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // StateTag must be set before resetting, because resetting sends the request
                // immediately and the request reads this field.
                StateTag="";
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
            }
        });
        mLlPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Same pattern as the all-orders tab, with this tab's pair swapped and the other
                // two shown as unselected.
                StateTag="已支付";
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

            }
        });
        mLlComplete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                StateTag="已完成";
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

            }
        });
    }

    /**
     * Common reload path for tab clicks and a successful delete. It drops appended pages,
     * re-enables pull-up, shows the loading dialog and requests page 1 with isMore false, so the
     * response rebuilds the adapter.
     */
    private void resetting() {
        isMore=false;
        pageResultMore.clear();
        mSmart.setNoMoreData(false);//恢复上拉状态
        mSmart.setEnableLoadMore(true);
        showLoading();
        page = 1;
        getMyselfShopList();
    }

    /**
     * Runs only for non-load-more responses. It builds a new adapter over the first page,
     * replacing any earlier one, wires the row callbacks, and closes the loading dialog that the
     * reset paths opened.
     */
    private void isSuccess() {
        mySelfShopAdapter = new MySelfShopAdapter(context, pageResult, totalRecord);
        mySelfShopAdapter.setOnClickListener(new MyBuyShopAdapter.OnClickListener() {
            @Override
            public void clickAll(String orderId) {
                // Detail and the dispute-check screens below are started with request 111, so
                // their result 113 reloads the list.
                intent.setClass(context, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", "sell");
                startActivityForResult(intent, 111);
            }

            @Override
            public void clickPayNow(String payAmount) {

            }

            @Override
            public void clickCheckWQ(BuyShopListBean.PageResultBean bean) {
                intent.setClass(context, CheckWeiQuanActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("type", "sell");
                startActivityForResult(intent, 111);
            }

            @Override
            public void clickBuyAgain(String buyAgin) {

            }

            @Override
            public void clickDeleteOrder(String id, int pos) {
                // The dialog cannot be cancelled, so the user must choose. Only the confirm button
                // calls deleteOrder, passing through the clicked row's position.
                new MyDialog(context).setCancelable(false).setMessageColor(R.color.color_text_9).setTitle("您确定要删除订单吗？")

                        .setTitleStyleBold().setTitleColor(R.color.color_text_3)
                        .setPositiveButton("确定", new View.OnClickListener() {

                            @Override

                            public void onClick(View v) {

                                deleteOrder(id, pos);

                            }

                        }).setPositiveButtonColor(R.color.color_common_plate).setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select)

                        .setNegativeButton("取消", new View.OnClickListener() {

                            @Override

                            public void onClick(View v) {



                            }

                        }).builder().show();
            }

            @Override
            public void clickApplyWQ(BuyShopListBean.PageResultBean buyShopBean) {
            }

            @Override
            public void clickCheckReturnMoney(BuyShopListBean.PageResultBean buyShopBean) {

            }

            @Override
            public void clickOrderDelay(String orderId, int pos) {
                // A numeric input dialog. Confirm starts disabled, and the text listener below
                // enables it only while the input holds at least one character.
                final DialogInputPwd dialog = new DialogInputPwd(context);
                dialog.setTitle("请输入延长时间").setTitleColor(context.getResources().getColor(R.color.color_text_3))
                        .setInputHint("请输入延长的分钟数").setInputTextColor(context.getResources().getColor(R.color.color_text_3))
                        .setTitleStyle(true).setFirstInputZero(false).setPositiveButtonEnable(false).setInputTextType(InputType.TYPE_CLASS_NUMBER)
                        .setNegativeButtonColor(R.color.color_text_6).setPositiveButtonBackGround(R.drawable.shape_theme_bottom_left_button_white).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton("确定", new DialogInputPwd.OnPositiveClick() {
                    @Override
                    public void onClick(String value) {
                        // The entered text is passed unchanged as the DelayTime value.
                        getAddOrderDelay(orderId,value);
                    }
                }).setInputView(new DialogInputPwd.AddTextChangedListener() {
                    @Override
                    public void inputStr(String str) {
                        if (str.length() > 0) {
                            dialog.setPositiveButtonEnable(true);
                        } else {
                            dialog.setPositiveButtonEnable(false);

                        }

                    }
                }).setPositiveButtonColor(R.color.color_common_plate).setPositiveButtonBackGround(R.drawable.select_theme_bottom_right_button).builder().show();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRvList.setLayoutManager(manager);
        view = LayoutInflater.from(context).inflate(R.layout.item_no_more, mRvList, false);
        // A first page shorter than 20 rows, for example 8, leaves nothing to load, so pull-up is
        // turned off from the start.
        if(pageResult.size()<20){
            mSmart.setEnableLoadMore(false);
        }
        // Setting the adapter replaces whatever the RecyclerView showed before, which is how a
        // refresh discards earlier pages.
        mRvList.setAdapter(mySelfShopAdapter);
        LoadingUtil.closeDialog();
    }
    /**
     * Deletes one order, sent as OrderIds. When data is "true" the row at pos, the adapter
     * position from the click, is removed locally and the list reloads from page 1.
     */
    private void deleteOrder(String id, int pos) {
        Map<String, String> map=new HashMap<>();
        map.put("OrderIds",id);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SELLER_ORDER_BATCH_DELETE, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {/** 请求正常 */
                    try {
                        if(data.equals("true")){
                            ToastUtil.showShort(context,"删除成功");
                            // The row is removed at once for visible feedback, then resetting
                            // reloads page 1 and builds a fresh adapter from the server. pos must
                            // still index the adapter's data list.
                            mySelfShopAdapter.getData().remove(pos);
                            mySelfShopAdapter.notifyDataSetChanged();
                            resetting();
                        }else{
                            // Any data other than "true" is parsed as a JSON object and its
                            // ResultMsg is shown. A JSONException from that parse is caught and
                            // printed.
                            ToastUtil.showShort(context,new JSONObject(data).getString("ResultMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code.equals("4001")) {/** 用户token失效或被顶号*/
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                // A successful token refresh repeats the delete with the same id
                                // and position.
                                deleteOrder(id,pos);
                            } else {
                                //刷新token失败，需要去登录
                                Intent intent2 = new Intent();
                                intent2.setClass(context, LoginActivity.class);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent2.putExtra("type", 1);
                                context.startActivity(intent2);
                            }
                        }

                        @Override
                        public void onReqFailed(String msg) {

                        }
                    });
                } else if (code.equals("4002")) {/** 未实名认证*/
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else { /** 其他错误 */
                    ToastUtil.showShort(context, msg);
                }
            }

            @Override
            public void onReqFailed(String msg) {
                // Transport failures only show the message; the list is left unchanged.
                ToastUtil.showShort(context, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 is used by the search, detail and dispute-check screens. Result 113 from any
        // of them runs the same reset as resetting and reloads page 1.
        if (requestCode == 111 && resultCode == 113) {
            isMore=false;
            pageResultMore.clear();
            mSmart.setNoMoreData(false);//恢复上拉状态
            mSmart.setEnableLoadMore(true);
            showLoading();
            page = 1;
            getMyselfShopList();
        }
    }
}
