/*
 * Runs a search screen over one of three lists, picked by the intent extra "type": orders for
 * "buy", orders for "sell" and shops for "publish", each from its own endpoint. The keyboard's
 * search action sends the trimmed query as KeyWords. The parsed rows and total are stored in
 * fields, and a render method then builds a fresh adapter with its click handlers and closes the
 * loading dialog. Emptying the box re-renders the rows already stored, with no request. Row
 * actions (delete, pay, shelve, take down, extend time) call more endpoints, and most of them
 * treat code "4001" by calling TokenUtil.getChildToken and then retrying or opening the login
 * screen, "4002" by opening real-name authentication, and any other code by toasting the message.
 */
package com.dd373.zuhao.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.dd373.zuhao.my.adapter.MyPublishShopAdapter;
import com.dd373.zuhao.my.adapter.MySelfShopAdapter;
import com.dd373.zuhao.my.bean.BuyShopListBean;
import com.dd373.zuhao.my.bean.PublishShopListBean;
import com.dd373.zuhao.rent.activity.RentPublishAccountActivity;
import com.dd373.zuhao.rent.activity.RentPublishActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShopSearchActivity extends BaseActivity {
    /**
     * Current search text. The search action stores it trimmed, but MyTextWatcher overwrites it
     * untrimmed on every edit. Every list request sends this value as KeyWords, including the
     * reloads that follow a shelve change, a time extension or the searchAgain callback.
     */
    private String ettSearch;
    private EditText mEtSearch;
    /**
     * Bound to R.id.iv_cancel as a TextView; tapping it closes the activity.
     */
    private TextView mIvCancel;
    /**
     * Clear icon inside the search box. It is shown while the box has text and hidden when the box
     * is empty, and tapping it empties the box.
     */
    private ImageView mIvSearchCancel;
    private LinearLayout mLlSearch;
    private RecyclerView mRvList;
    /**
     * "0" shelves a shop and "1" takes it down. It is set just before setUpOrDown(), which copies
     * it when building the request and uses that copy in the response.
     */
    private String UpOrDown = "";

    /**
     * Rows of the last "buy" response. It stays null until the first success, and isSuccess() then
     * swaps null for an empty list.
     */
    private List<BuyShopListBean.PageResultBean> pageResult;
    private MyBuyShopAdapter myBuyShopAdapter;
    /**
     * Holds the parsed response of either the "buy" or the "sell" list, whichever arrived last;
     * the "publish" list parses into a local variable instead.
     */
    private BuyShopListBean bean;
    private MySelfShopAdapter mySelfShopAdapter;
    /**
     * Total row count from the last successful list response, handed to whichever adapter is built
     * next. Each screen uses one fixed type, so the count always comes from that type's own last
     * response, or stays 0 before any.
     */
    private int totalRecord;
    private String shopId;
    /**
     * Response of the pay-URL request. createOrder() writes it and OrderPay() reads its KeyValues,
     * so OrderPay() depends on createOrder() having set it first.
     */
    private JSONObject object;
    private MyPublishShopAdapter myPublishShopAdapter;
    /**
     * Shop rows of the last "publish" response; setUpOrDown() updates a row in it by position.
     */
    private List<PublishShopListBean.PageResultBean> publishList;


    /**
     * One Intent reused by every row click in the "buy" and "sell" lists; each click sets its
     * target class and extras on it before starting it.
     */
    private Intent intent;
    /**
     * Rows of the last "sell" response; deleteOrder() removes rows from the adapter's data by
     * position.
     */
    private List<BuyShopListBean.PageResultBean> selfShopResult;
    /**
     * Shop details last fetched by getShopDetail(), passed on as a JSON string to
     * RentPublishAccountActivity.
     */
    private JSONObject rentData = new JSONObject();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop_search);
        AppManager.getAppManager().addFindPwdActivity(context);
        // Only wires the views and listeners. No list is requested here, so the list stays blank
        // until the first search or the first edit that empties the box.
        initView();
    }

    /**
     * Looks up the views, sets the hint for the screen type and installs the search, close and
     * clear listeners. The "type" extra must be present, because each branch calls equals on it
     * directly. A value other than buy, publish or sell keeps the layout's hint, and searches then
     * do nothing.
     */
    private void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        mIvCancel = (TextView) findViewById(R.id.iv_cancel);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        // Registered before mIvSearchCancel is looked up. This works because the watcher fires
        // only on later edits, and setHint() does not change the text.
        mEtSearch.addTextChangedListener(new MyTextWatcher());
        // "buy" and "sell" hint at an order number or keyword, "publish" at a shop number or
        // keyword.
        if (getIntent().getStringExtra("type").equals("buy")) {
            mEtSearch.setHint("请输入订单编号或商品关键字");
        } else if (getIntent().getStringExtra("type").equals("publish")) {
            mEtSearch.setHint("请输入商品编号或商品关键字");
        } else if (getIntent().getStringExtra("type").equals("sell")) {
            mEtSearch.setHint("请输入订单编号或商品关键字");
        }

        mIvSearchCancel = (ImageView) findViewById(R.id.iv_search_cancel);
        intent = new Intent();
        // Acts only on the keyboard's search action and returns true to consume it; any other
        // action returns false, so the default handling still runs.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed here, so input of only spaces counts as empty and sends no request.
                    ettSearch = mEtSearch.getText().toString().trim();
                    // An empty query re-renders the rows already stored for the type, without a
                    // request. Before any search those rows are null, and the render method shows
                    // an empty list.
                    if (ettSearch.equals("")) {
                        mIvSearchCancel.setVisibility(View.GONE);
                        if (getIntent().getStringExtra("type").equals("buy")) {
                            isSuccess();
                        } else if (getIntent().getStringExtra("type").equals("publish")) {
                            ispublish();
                        } else if (getIntent().getStringExtra("type").equals("sell")) {
                            isselfShop();
                        }
                    } else {
                        // The loading dialog is shown before the request. The render method closes
                        // it on success; otherwise the error and failure branches of the list
                        // request close it.
                        showLoading();
                        mIvSearchCancel.setVisibility(View.VISIBLE);
                        if (getIntent().getStringExtra("type").equals("buy")) {
                            getMyBuyShopSearchList();
                        } else if (getIntent().getStringExtra("type").equals("publish")) {
                            getMyPublishShopList();
                        } else if (getIntent().getStringExtra("type").equals("sell")) {
                            getMyselfShopList();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // NoDoubleClickListener filters repeated taps, so the screen is finished once.
        mIvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();

            }
        });

        mIvSearchCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Emptying the text fires MyTextWatcher, which hides this icon and re-renders the
                // stored rows.
                mEtSearch.setText("");
            }
        });
    }

    /**
     * Focuses the given field and asks the input method to show the soft keyboard. With
     * SHOW_IMPLICIT the system may decline when the user did not ask for the keyboard explicitly.
     */
    public void showInput(EditText ed) {
        ed.requestFocus();
        InputMethodManager mInput = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mInput.showSoftInput(ed, InputMethodManager.SHOW_IMPLICIT);
    }

    //购买订单列表
    private void getMyBuyShopSearchList() {
        // Sends the query with OrderTypeDesc "true" and a PageSize of 100. No page index is sent.
        Map<String, String> map = new HashMap<>();
        map.put("KeyWords", ettSearch);
        map.put("OrderTypeDesc", "true");
        map.put("PageSize", "100");
        MyOkhttpGet.getInstance(context);
        // The response arrives through ReqCallBack as the server's code, message and data string;
        // only code "0" is parsed as list data.
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_GET_ORDER_LIST, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                // Stores the rows and the total, then isSuccess() rebuilds the adapter and closes
                // the loading dialog.
                if (code.equals("0")) {
                    bean = GsonUtils.get().toObject(data, BuyShopListBean.class);
                    pageResult = bean.getPageResult();
                    totalRecord = bean.getTotalRecord();
                    isSuccess();
                } else if (code.equals("4001")) {
                    // Calls TokenUtil.getChildToken with 1. If that answers "0", the same search
                    // runs again with the current ettSearch; otherwise the login screen is brought
                    // forward with extra type 1. The failure callback does nothing.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                getMyBuyShopSearchList();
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
                    // Code "4002" opens RealNameAuthenticationActivity instead of showing a list.
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    // Any other code closes the loading dialog and shows the server's message.
                    LoadingUtil.closeDialog();
                    ToastUtil.showShort(context, msg);
                }
            }

            @Override
            public void onReqFailed(String message) {
                // A request failure is handled like an error code: close the dialog and show the
                // message.
                LoadingUtil.closeDialog();
                ToastUtil.showShort(context, message);
            }
        });
    }

    //出售管理
    private void getMyselfShopList() {
        // Same request shape as the "buy" search but sent to the seller order list; the rows parse
        // into the same BuyShopListBean type.
        Map<String, String> map = new HashMap<>();
        map.put("PageSize", "100");
        map.put("KeyWords", ettSearch);
        map.put("OrderTypeDesc", "true");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SELLER_GET_ORDER_LIST, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    // Overwrites the shared bean field. The rows go to selfShopResult and are
                    // shown by isselfShop().
                    bean = GsonUtils.get().toObject(data, BuyShopListBean.class);
                    selfShopResult = bean.getPageResult();
                    totalRecord = bean.getTotalRecord();
                    isselfShop();
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                getMyselfShopList();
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
                    LoadingUtil.closeDialog();
                    ToastUtil.showShort(context, msg);
                }
            }

            @Override
            public void onReqFailed(String message) {
                LoadingUtil.closeDialog();
                ToastUtil.showShort(context, message);
            }
        });
    }

    //商品管理
    private void getMyPublishShopList() {
        // Shop search for the "publish" type, with the same KeyWords, OrderTypeDesc and PageSize
        // parameters as the order searches.
        Map<String, String> map = new HashMap<>();
        map.put("KeyWords", ettSearch);
        map.put("OrderTypeDesc", "true");
        map.put("PageSize", "100");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SELLER_GET_SHOP_LIST_NEW, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    // Parsed into a local PublishShopListBean, so the shared bean field is left
                    // untouched.
                    PublishShopListBean bean = GsonUtils.get().toObject(data, PublishShopListBean.class);
                    publishList = bean.getPageResult();
                    totalRecord = bean.getTotalRecord();
                    // This is also the reload path after setUpOrDown() and the searchAgain
                    // callback, so each such change queries again with the current text.
                    ispublish();
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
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

                        }
                    });
                } else if (code.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    LoadingUtil.closeDialog();
                    ToastUtil.showShort(context, msg);
                }
            }

            @Override
            public void onReqFailed(String message) {
                LoadingUtil.closeDialog();
                ToastUtil.showShort(context, message);
            }
        });
    }

    //商品管理
    private void ispublish() {
        // Builds a new MyPublishShopAdapter over publishList on every call. The field is replaced,
        // so later notify calls in setUpOrDown() reach the adapter now on screen.
        if (publishList == null) {
            publishList = new ArrayList<>();
        }
        myPublishShopAdapter = new MyPublishShopAdapter(context, publishList, totalRecord);
        // 删除 and 修改密码 work as in 我发布的; the search runs again after each.
        final Runnable searchAgain = new Runnable() {
            @Override
            public void run() {
                getMyPublishShopList();
            }
        };
        myPublishShopAdapter.setOnItemClickListener(new MyPublishShopAdapter.onItemListener() {
            @Override
            public void onItemClick(String shopId, int position) {
                // Opens the shop's detail screen with the row's shop id.
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
            }

            @Override
            public void onupClick(int type, String ShopId, int pos, String gameInfoLink) {
                // For type 1 the server is first asked about the shop through
                // AJAX_SELLER_NEED_SHOW_TIPS; any other type shelves at once with State "0".
                if (type == 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("ShopId", ShopId);
                    MyOkhttpGet.getInstance(context);
                    MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SELLER_NEED_SHOW_TIPS, map, new MyOkhttpGet.ReqCallBack<Object>() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                // Data "true" shows upDialog(), which offers 修改密码 or 上架; any other
                                // data shelves directly.
                                if (data.equals("true")) {
                                    upDialog(ShopId, pos, gameInfoLink);
                                } else {
                                    UpOrDown = "0";
                                    setUpOrDown(ShopId, pos);
                                }
                            } else {
                                // Error codes of this request are only toasted; there is no token
                                // retry here.
                                ToastUtil.showShort(context, msg);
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
            public void ondownClick(String shopId, int position) {
                // Take-down uses State "1". On success setUpOrDown() sets the row's state to 8
                // locally before the list reloads.
                UpOrDown = "1";
                setUpOrDown(shopId, position);
            }

            @Override
            public void oneditClick(String shopId, boolean isEditText, String gameId, int position) {

                // Opens RentPublishActivity with the shop id, the adapter's isEditText flag and
                // the game id, under request code 1000.
                Intent intent = new Intent();
                intent.setClass(context, RentPublishActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("isEditText", isEditText);
                intent.putExtra("gameId", gameId);
                startActivityForResult(intent, 1000);
            }

            @Override
            public void onchangePwdClick(String shopId, int position) {
                MyPublishShopActivity.getGoodsInfo(context, shopId, searchAgain);
            }

            @Override
            public void ondeleteClick(String shopId, int position) {
                MyPublishShopActivity.showDeleteDialog(context, shopId, searchAgain);
            }
        });
        // Attaches the adapter with a fresh vertical LinearLayoutManager and closes the loading
        // dialog; this also runs on the empty-query path, where no dialog was shown.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRvList.setLayoutManager(manager);
        mRvList.setAdapter(myPublishShopAdapter);
        LoadingUtil.closeDialog();
    }

    //出售管理
    private void isselfShop() {
        // Seller-order counterpart of isSuccess(): the same null-to-empty guard, then a new
        // MySelfShopAdapter built over selfShopResult and totalRecord.
        if (selfShopResult == null) {
            selfShopResult = new ArrayList<>();
        }
        mySelfShopAdapter = new MySelfShopAdapter(context, selfShopResult, totalRecord);
        // The seller adapter takes the buyer adapter's OnClickListener interface. Only clickAll,
        // clickCheckWQ, clickDeleteOrder and clickOrderDelay act on this screen; the other
        // callbacks are left empty.
        mySelfShopAdapter.setOnClickListener(new MyBuyShopAdapter.OnClickListener() {
            @Override
            public void clickAll(String orderId) {
                // Opens OrderDetailActivity with the order id and type "sell".
                intent.setClass(context, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", "sell");
                startActivity(intent);
            }

            @Override
            public void clickPayNow(String orderId) {

            }

            @Override
            public void clickApplyWQ(BuyShopListBean.PageResultBean bean) {

            }

            @Override
            public void clickCheckWQ(BuyShopListBean.PageResultBean bean) {
                // Passes the whole row bean with type "sell", under request code 111 like the
                // buyer screens.
                intent.setClass(context, CheckWeiQuanActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("type", "sell");
                startActivityForResult(intent, 111);
            }

            @Override
            public void clickBuyAgain(String shopId) {

            }

            @Override
            public void clickDeleteOrder(String id, int pos) {
                // The confirmation dialog cannot be cancelled by the back key or an outside tap.
                // Only 确定 calls deleteOrder(); 取消 just dismisses.
                new MyDialog(context).setCancelable(false)
                        .setMessageColor(R.color.color_text_9)
                        .setTitle("您确定要删除订单吗？")
                        .setTitleStyleBold()
                        .setTitleColor(R.color.color_text_3)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteOrder(id, pos);
                            }
                        }).setPositiveButtonColor(R.color.color_common_plate)
                        .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select)
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).builder().show();
            }

            @Override
            public void clickCheckReturnMoney(BuyShopListBean.PageResultBean bean) {

            }

            @Override
            public void clickOrderDelay(String id, int position) {
                // Input dialog for the extension in minutes, with a number keyboard; its confirm
                // button starts disabled.
                DialogInputPwd dialog = new DialogInputPwd(context);
                dialog.setTitle("请输入延长时间")
                        .setTitleColor(context.getResources().getColor(R.color.color_text_3))
                        .setInputHint("请输入延长的分钟数")
                        .setInputTextColor(context.getResources().getColor(R.color.color_text_3))
                        .setTitleStyle(true)
                        .setFirstInputZero(false)
                        .setPositiveButtonEnable(false)
                        .setInputTextType(InputType.TYPE_CLASS_NUMBER)//键盘类型
                        .setNegativeButtonColor(R.color.color_text_6)
                        .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_left_button_white)
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInputPwd.OnPositiveClick() {
                            @Override
                            public void onClick(String time) {
                                // The entered text goes to getAddOrderDelay() as given and is sent
                                // as DelayTime.
                                getAddOrderDelay(id, time);
                            }
                        })
                        .setInputView(new DialogInputPwd.AddTextChangedListener() {
                            @Override
                            public void inputStr(String fileStr) {
                                // Enables 确定 only while the input is non-empty, so the confirm
                                // button stays disabled for an empty box.
                                if (fileStr.length() > 0) {
                                    dialog.setPositiveButtonEnable(true);
                                } else {
                                    dialog.setPositiveButtonEnable(false);
                                }
                            }
                        })
                        .setPositiveButtonColor(R.color.color_common_plate)
                        .setPositiveButtonBackGround(R.drawable.select_theme_bottom_right_button)
                        .builder()
                        .show();
            }


        });
        // Same attach-and-close step as in ispublish(), using the seller adapter.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRvList.setLayoutManager(manager);
        mRvList.setAdapter(mySelfShopAdapter);
        LoadingUtil.closeDialog();
    }

    //删除订单
    private void deleteBuyOrder(String id, int pos) {
        // Deletes one buyer order: the single id is sent as OrderIds to the batch-delete endpoint.
        // pos is the row's adapter position, captured when the dialog opened.
        Map<String, String> map = new HashMap<>();
        map.put("OrderIds", id);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_ORDER_BATCH_DELETE, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    try {
                        // Data "true" means the delete succeeded. The row at pos is then removed
                        // from the adapter's list, and the whole list is redrawn.
                        if (data.equals("true")) {
                            ToastUtil.showShort(context, "删除成功");
                            myBuyShopAdapter.getData().remove(pos);
                            myBuyShopAdapter.notifyDataSetChanged();
                        } else {
                            // Any other data is parsed as JSON and its ResultMsg is shown; data
                            // that is not JSON only logs the exception.
                            ToastUtil.showShort(context, new JSONObject(data).getString("ResultMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                // After getChildToken answers "0", the delete is retried with the
                                // same id and position.
                                deleteBuyOrder(id, pos);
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
                    ToastUtil.showShort(context, msg);
                }
            }

            @Override
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
            }
        });
    }

    //删除订单
    private void deleteOrder(String id, int pos) {
        // Seller-side twin of deleteBuyOrder(): the same OrderIds parameter, the seller
        // batch-delete endpoint, and removal from mySelfShopAdapter's data.
        Map<String, String> map = new HashMap<>();
        map.put("OrderIds", id);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SELLER_ORDER_BATCH_DELETE, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    try {
                        if (data.equals("true")) {
                            ToastUtil.showShort(context, "删除成功");
                            // pos comes from the click. Removing it and calling
                            // notifyDataSetChanged redraws every row.
                            mySelfShopAdapter.getData().remove(pos);
                            mySelfShopAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort(context, new JSONObject(data).getString("ResultMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code.equals("4001")) {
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
                        public void onReqFailed(String message) {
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
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
            }
        });
    }

    //生成订单
    private void createOrder(String id) {
        // First step of paying a buyer order: asks the pay-URL endpoint about the order with
        // PayType "android", then hands the result to OrderPay() through the object field.
        Map<String, String> map = new HashMap<>();
        map.put("OrderId", id);
        map.put("PayType", "android");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_GET_PAY_URL, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    try {
                        // Kept in a field rather than passed as an argument, because OrderPay()
                        // runs itself again after a token retry and reads the object from there.
                        object = new JSONObject(data);
                        OrderPay();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code.equals("4001")) {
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
                        public void onReqFailed(String message) {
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
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
            }
        });
    }

    /**
     * 支付
     */
    private void OrderPay() {
        // Second step of the payment. It posts the KeyValues object from the createOrder()
        // response to the pay service, using the pay token instead of the zuhao token.
        // optJSONObject yields null when KeyValues is absent.
        MyOkhttp.Okhttp(context, UserBean.getPayToken(), UrlModel.BASE_URL_PAY + UrlModel.API_PAY_CREATE_PAY_ORDER, object.optJSONObject("KeyValues"), new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String body, String code, String msg) {
                if (code.equals("0")) {
                    try {
                        // The OrderId returned by the pay service is appended to the cashier page
                        // address, which CommonWebActivity then loads.
                        String orderId = new JSONObject(body).optString("OrderId");
                        Intent intent = new Intent();
                        intent.setClass(context, CommonWebActivity.class);
                        intent.putExtra("url", "https://pay.example/m/cashier_desk_new.html?orderId=" + orderId + "&toPay=");
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code.equals("4001")) {
                    // Passes 2 where every other token call in this class passes 1. On "0" the
                    // payment is retried with the same stored object.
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
                        public void onReqFailed(String message) {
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
        });
    }

    /**
     * Shown when the tips check answers "true". 修改密码 fetches the shop details and opens the
     * account editor instead of shelving; 上架 shelves anyway with State "0". The dialog cannot be
     * cancelled, so the user must pick one of the two.
     */
    private void upDialog(String shopId, int pos, String gameInfoLink) {
        new MyDialog(context).setCancelable(false)
                .setMessageColor(R.color.color_text_9)
                .setTitle("请确保您的帐号密码已修改！")
                .setTitleStyleBold()
                .setTitleColor(R.color.color_text_3)
                .setPositiveButton("修改密码", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes to the details request; nothing is shelved on this path.
                        getShopDetail(shopId, gameInfoLink);
                    }
                }).setPositiveButtonColor(R.color.color_common_plate)
                .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select)
                .setNegativeButton("上架", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpOrDown = "0";
                        setUpOrDown(shopId, pos);
                    }
                }).builder().show();
    }

    /**
     * Loads one shop's details, then opens RentPublishAccountActivity in edit mode with those
     * details and the row's gameInfoLink.
     */
    private void getShopDetail(String shopId, String gameInfoLink) {
        Map<String, String> map = new HashMap<>();
        map.put("ShopId", shopId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SELLER_GET_SHOP_DETAILS, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    try {
                        // If parsing fails, the exception is only logged and no screen opens.
                        rentData = new JSONObject(data);
                        Intent intent = new Intent();
                        intent.setClass(context, RentPublishAccountActivity.class);
                        // The details travel as a JSON string, with isEditText set to true.
                        intent.putExtra("rentObject", rentData.toString());
                        intent.putExtra("gameInfoLink", gameInfoLink);
                        intent.putExtra("isEditText", true);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                getShopDetail(shopId, gameInfoLink);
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
                    ToastUtil.showShort(context, msg);
                }
            }

            @Override
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
            }
        });
    }

    public JSONArray childArray = new JSONArray();

    //商品上下架
    private void setUpOrDown(String shopIds, int pos) {
        final String state = UpOrDown;
        JSONObject object2 = new JSONObject();
        try {
            object2.put("", "aa");
            // ShopIds carries the single id passed in.
            object2.put("ShopIds", shopIds);
            object2.put("State", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted as a JSON body through MyOkhttp with the zuhao token, not as a GET form like the
        // list requests.
        MyOkhttp.Okhttp(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO + UrlModel.AJAX_SELLER_BATCH_UP_OR_DOWN, object2, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String body, String code, String msg) {
                if (code.equals("0")) {
                    // On success the row is updated in place: State "0" sets the shop's state to 1
                    // and "1" sets it to 8, and then the row is redrawn. pos must still index
                    // publishList at this point.
                    if (state.equals("0")) {
                        publishList.get(pos).getShop().setState(1);
                    } else if (state.equals("1")) {
                        publishList.get(pos).getShop().setState(8);
                    }
                    myPublishShopAdapter.notifyItemChanged(pos);
                    // Then the search runs again so the list matches the server; this replaces the
                    // adapter that ispublish() built.
                    getMyPublishShopList();
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                // The field is restored from the copy before the retry, because
                                // setUpOrDown() reads UpOrDown again on entry.
                                UpOrDown = state;
                                setUpOrDown(shopIds, pos);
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
                    ToastUtil.showShort(context, msg);
                }
            }
        });
    }

    //购买订单
    private void isSuccess() {
        // Renders the buyer rows. It swaps a null list for an empty one, builds a new
        // MyBuyShopAdapter with its click handlers, attaches it and closes the loading dialog.
        if (pageResult == null) {
            pageResult = new ArrayList<>();
        }
        // totalRecord comes from the last "buy" response, or is still 0 if none has arrived.
        myBuyShopAdapter = new MyBuyShopAdapter(context, pageResult, totalRecord);
        LinearLayoutManager manager = new LinearLayoutManager(context);

        // Most buyer actions open another screen through the shared intent field; those that
        // concern a dispute, refund or repurchase use startActivityForResult with code 111.
        myBuyShopAdapter.setOnClickListener(new MyBuyShopAdapter.OnClickListener() {
            @Override
            public void clickAll(String orderId) {
                intent.setClass(context, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("type", "buy");
                startActivity(intent);
            }

            @Override
            public void clickPayNow(String orderId) {
                // Starts the two-step payment: createOrder(), then OrderPay().
                createOrder(orderId);
            }

            @Override
            public void clickApplyWQ(BuyShopListBean.PageResultBean bean) {
                // Opens ApplyWeiQuanActivity with the whole row bean and type "buy".
                intent.setClass(context, ApplyWeiQuanActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("type", "buy");
                startActivityForResult(intent, 111);

            }

            // Left empty on the buyer list; only isselfShop() handles this action.
            @Override
            public void clickOrderDelay(String shopId, int position) {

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
                // Reopens the shop's detail page with the row's shop id.
                intent.setClass(context, ShopDetailActivity.class);
                intent.putExtra("shopId", shopId);
                startActivityForResult(intent, 111);
            }

            @Override
            public void clickDeleteOrder(String id, int pos) {
                new MyDialog(context).setCancelable(false)
                        .setMessageColor(R.color.color_text_9)
                        .setTitle("您确定要删除订单吗？")
                        .setTitleStyleBold()
                        .setTitleColor(R.color.color_text_3)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirmed deletes go to the buyer endpoint through
                                // deleteBuyOrder().
                                deleteBuyOrder(id, pos);
                            }
                        }).setPositiveButtonColor(R.color.color_common_plate)
                        .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select)
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).builder().show();
            }

            @Override
            public void clickCheckReturnMoney(BuyShopListBean.PageResultBean bean) {
                // Opens CheckTuiKuanActivity with the row bean, under request code 111.
                intent.setClass(context, CheckTuiKuanActivity.class);
                intent.putExtra("bean", bean);
                startActivityForResult(intent, 111);
            }

        });
        // closeDialog() also runs on the empty-query path, where no loading dialog was shown.
        mRvList.setLayoutManager(manager);
        mRvList.setAdapter(myBuyShopAdapter);
        LoadingUtil.closeDialog();
    }

    /**
     * Extends a seller order by the entered minutes. It posts OrderId and DelayTime as JSON, and
     * on success reloads the seller search with the current text.
     */
    private void getAddOrderDelay(String id, String time) {
        JSONObject object = new JSONObject();

        try {
            object.put("OrderId", id);
            object.put("DelayTime", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO + UrlModel.AJAX_SELLER_ORDER_DELAY, object, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String body, String code, String msg) {
                if (code.equals("0")) {
                    getMyselfShopList();
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String data) {
                            if (code.equals("0")) {
                                // After getChildToken answers "0", the same id and time are sent
                                // again.
                                getAddOrderDelay(id, time);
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
                    ToastUtil.showShort(context, msg);
                }
            }
        });
    }

    /**
     * Reacts to every edit of the search box. It stores the raw text, and when the box becomes
     * empty it hides the clear icon and re-renders the stored rows.
     */
    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Stored untrimmed, unlike in the search action, so a later reload sends any spaces as
            // typed.
            ettSearch = editable.toString();
            // Emptying the box renders the rows already stored from the last response; no request
            // is made here.
            if (ettSearch.equals("")) {
                mIvSearchCancel.setVisibility(View.GONE);
                if (getIntent().getStringExtra("type").equals("buy")) {
                    isSuccess();
                } else if (getIntent().getStringExtra("type").equals("publish")) {
                    ispublish();
                } else if (getIntent().getStringExtra("type").equals("sell")) {
                    isselfShop();
                }
            } else {
                // Any text shows the clear icon; no search runs until the keyboard's search
                // action.
                mIvSearchCancel.setVisibility(View.VISIBLE);
            }
            editable.toString();
            // Refocuses the box and asks for the keyboard after every edit, including the clear
            // done by the clear icon.
            showInput(mEtSearch);
        }
    }
}
