/*
 * Shows one rental order for either the buyer side ("buy") or the seller side ("sell"), chosen by
 * the "type" Intent extra, and runs the actions on it: pay, cancel, delete, extend, dispute, chat
 * and one-tap game login. onCreate binds views in initView and then loads the detail with
 * getBuyOrderDetail or getSellOrderDetail. Each detail callback parses the response into the
 * shared bean field, rebuilds the form rows, and calls state() for the status banner and
 * setContent() for durations and money. Every request treats code "0" as success; on "4001" it
 * asks TokenUtil.getChildToken for a token and repeats the same call, or opens LoginActivity; on
 * "4002" it opens RealNameAuthenticationActivity. Results from the dispute screens (request 101)
 * and the web login (request 10001) come back through onActivityResult, and reBackRefresh decides
 * whether result 113 is set on exit.
 */
package com.dd373.zuhao.my.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.transformerstip.TransformersTip;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.dd373.zuhao.activity.MessageChatWindowActivity;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.login.LoginWebViewActivity;
import com.dd373.zuhao.my.adapter.ButtonListAdapter;
import com.dd373.zuhao.my.adapter.OrderDetailGoodsListAdapter;
import com.dd373.zuhao.my.adapter.OrderDetailListAdapter;
import com.dd373.zuhao.my.adapter.PictureAdapter;
import com.dd373.zuhao.my.bean.BuyOrderDetailBean;
import com.dd373.zuhao.my.bean.ReBackMoneyBean;
import com.dd373.zuhao.my.bean.UserAccountAndPwdAndLoginBean;
import com.dd373.zuhao.my.listener.ScrollViewListener;
import com.dd373.zuhao.my.utils.CommonUtils;
import com.dd373.zuhao.my.utils.JudgeApplicationIsExistUtils;
import com.dd373.zuhao.my.utils.MathUtil;
import com.dd373.zuhao.my.utils.WantBuyStatusLinearLayout;
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.my.view.ObservableScrollView;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.AppUtil;
import com.dd373.zuhao.util.DESUtil;
import com.dd373.zuhao.util.DialogInputPwd;
import com.dd373.zuhao.util.DialogProgress;
import com.dd373.zuhao.util.LoadingUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.StringUtil;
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

/**
 * Several findViewById calls below reuse the same ids in inflated rows and popups, such as
 * R.id.rv_list and R.id.tv_content, and this annotation silences the lint check for that.
 */
@SuppressLint("CutPasteId")
public class OrderDetailActivity extends BaseActivity implements ScrollViewListener {
    /**
     * The view fields are bound once in initView, and the network callbacks later fill or hide
     * them. They are null until initView has run.
     */
    private TextView mTvState;
    private TextView mTvTime;
    private ImageView mIvState;
    private RelativeLayout mRlBg;
    private TextView mTvMessage;
    private RelativeLayout mRlLoginOrderNumber;
    private TextView mTvLoginOrderNumber;
    private TextView mTvOrderCopy;
    private RelativeLayout mRlAccountPwd;
    private TextView mTvGameAccount;
    private TextView mTvGameAccountCopy;
    private TextView mTvGamePwd;
    private TextView mTvGamePwdCopy;
    private RecyclerView mRvListGoods;
    private TextView mTvKey;
    private TextView mTvValue;
    /**
     * Form and attribute rows for the order are inflated into this container. Each detail load
     * empties it with removeAllViews before adding the new rows, so reloading never duplicates
     * rows.
     */
    private LinearLayout mContainer;
    private TextView mTvLongTime;
    private TextView mTvActivity;
    private LinearLayout mLlActivity;
    private LinearLayout mLlHj;
    private TextView mTvAccount;
    private TextView mTvCopy;
    private TextView mTvZuMoney;
    private TextView mTvYaMoney;
    private TextView mTvUseYh;
    private LinearLayout mLlUseYh;
    private TextView mTvAllMoneyBuy;
    private TextView mTvPayMoney;
    private TextView mTvType;
    private RecyclerView mRvList;
    /**
     * Each of the four payment labels below is filled by setContent. mTvAllMoneyBuy is only
     * written on the buy side.
     */
    private ImageView mIvBackBlack;
    private ImageView mIvBuyMuneBlack;
    private RelativeLayout mRlOrderTitleBlack;
    private ImageView mIvBackWhite;
    private ImageView mIvBuyMune;
    private ImageView mIvMenu;
    /**
     * Custom button bar. CommonUtils.setOrderDetailButton configures it for the current state, and
     * its OnClickListener callbacks are wired in onCreate.
     */
    private WantBuyStatusLinearLayout mLlButton;
    private RelativeLayout mRlOrderTitleWhite;
    private ObservableScrollView mScrollview;
    /**
     * Scratch buffer for the rows built by one detail load. It is cleared at the start of each
     * load and copied into mContainer in one pass at the end.
     */
    private ArrayList<LinearLayout> linearLayouts = new ArrayList<>();
    /**
     * Either "buy" or "sell", from the Intent. It selects the endpoints, the banner wording and
     * how prices are computed. onCreate calls type.equals, so the extra must be present.
     */
    private String type;
    /**
     * Taken from the first auto-processing record, or set to "" when there is none. The
     * cancelled-order checks in state() and setContent() call indexOf and equals on these, so they
     * must never be left null after a detail load.
     */
    private String assType;
    private String assemblyInfo;
    private String state;//订单状态
    /**
     * Game info string from the server, split on "/". Its first segment becomes gameName, and
     * showAccount also checks the segment count.
     */
    private String qufu;
    private String logoName;
    /**
     * Lease count from the detail. setContent divides prices by bean.getCount(), which is the same
     * value stored here, so a zero count gives an infinite or NaN unit price.
     */
    private int count;
    /**
     * Extra hours granted by the order, added on top of the computed lease hours in mTvLongTime.
     */
    private int actAddCount;
    private MenuLayout mMenuLayout;
    /**
     * Set by getReturnMoney to whether the refund query returned any refund record list.
     */
    private boolean returnmoney = false;
    /**
     * The parsed order detail from the most recent load. The click handlers wired in onCreate
     * dereference it, so they depend on a detail load having succeeded.
     */
    private BuyOrderDetailBean bean;
    public JSONArray childArray = new JSONArray();
    /**
     * Login method from the shop info: 0, 1 and 2 get the labels set in the detail callbacks, and
     * showAccount picks which credential rows to show from it. Other values leave both unchanged.
     */
    private int loginType;
    private BuyOrderDetailBean.ShopInfoBean shopInfo;
    private TextView mTvAboutLoginOrderNumber;
    private RelativeLayout llLoginGame;
    private LinearLayout llToast;
    private TextView tvToast;
    private RelativeLayout rlWeChat;
    private TextView tvWeChat;
    private TextView tvService;
    private RelativeLayout rlTitle;
    private TextView mTvAboutAccountPwd;
    /**
     * Read from the Intent in onCreate, with true as the default when the extra is missing.
     */
    private boolean isShowOnKeyLogin = true;
    /**
     * Game app id and Android package name copied from the buy-side detail. loginGame uses both to
     * check that the game is installed and to build the login request. They start as "" and are
     * never set on the sell side.
     */
    private String packageName = "";
    private String loginCode = "";
    private String appId = "";
    /**
     * Response of the pay URL request. createOrder stores it here before calling OrderPay, which
     * reads its "KeyValues" object. This lets a token-refresh retry of OrderPay reuse it without
     * asking again.
     */
    private JSONObject object;
    /**
     * Labels for the overflow menu, returned by CommonUtils.setOrderDetailButton and fed to
     * ButtonListAdapter when the menu icon is tapped. It is null until a detail load has finished.
     */
    private ArrayList<String> mapArrayList;
    private List<BuyOrderDetailBean.AutoAssemblysBean> autoAssemblys;
    private OrderDetailListAdapter orderDetailListAdapter;
    private String orderId;
    /**
     * One Intent instance reused by several click handlers. Extras put by an earlier click stay on
     * it when a later handler changes its target class.
     */
    private Intent intent;
    private String gameName;
    /**
     * Lease segments shown in the goods list: the server's renewal entries plus one entry that
     * setContent appends for the first lease.
     */
    private List<BuyOrderDetailBean.RenewalInfosBean> renewalInfos;
    /**
     * Account, password and login-token data from getGameAccountandPwd. loginGame dereferences it,
     * so one-tap login depends on that request having succeeded.
     */
    private UserAccountAndPwdAndLoginBean loginBean;
    private TransformersTip transformersTip;
    private ClipboardManager cmb;
    /**
     * Becomes true after a delete or a dispute result that changed the order. The back buttons
     * then set result 113 so the calling list can refresh.
     */
    private boolean reBackRefresh = false;
    /**
     * Message 1 hides the tip bar and then opens the repair dialog. onDestroy removes any pending
     * message 1 so it cannot fire after the activity is gone.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (llToast != null) {
                        llToast.setVisibility(View.GONE);
                        repareDialog();
                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // initView must run first, because it reads orderId and type from the Intent, and every
        // call below depends on them.
        initView();
        // The refund query runs for both buy and sell orders, independent of the detail load.
        getReturnMoney();
        AppManager.getAppManager().addFindPwdActivity(context);
        isShowOnKeyLogin = getIntent().getBooleanExtra("isShowOnKeyLogin", true);
        LoadingUtil.createLoadingDialog(context, "");
        // Any type other than "buy" or "sell" skips both branches, so no detail request is made.
        if (type.equals("buy")) {
            getBuyOrderDetail();
            mLlHj.setVisibility(View.VISIBLE);
        } else if (type.equals("sell")) {
            mLlHj.setVisibility(View.GONE);
            // The seller view has no coupon row and no payable amount. The total label is renamed
            // here, and setContent keeps the coupon row hidden on the sell side.
            mLlUseYh.setVisibility(View.GONE);//使用优惠 卖家也没有
            mTvType.setText("合计金额");//卖家没有应付金额
            getSellOrderDetail();
        }

        mLlButton.setOnClickListener(new WantBuyStatusLinearLayout.OnClickListener() {
            @Override
            public void clickPayNow() {
                // Pays by first asking for pay-order parameters. createOrder then hands its
                // response to OrderPay.
                createOrder(bean.getID());
            }

            @Override
            public void clickApplyWQ() {
                intent.setClass(context, ApplyWeiQuanActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("gamequfu", qufu);
                intent.putExtra("logoName", logoName);
                intent.putExtra("types", "1");
                intent.putExtra("type", type);
                startActivityForResult(intent, 101);
            }

            @Override
            public void clickCheckWQ() {
                intent.setClass(context, CheckWeiQuanActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("type", type);
                intent.putExtra("types", "1");
                intent.putExtra("gamequfu", qufu);
                intent.putExtra("logoName", logoName);
                startActivityForResult(intent, 101);
            }

            @Override
            public void clickBuyAgain() {
                intent.setClass(context, ShopDetailActivity.class);
                intent.putExtra("shopId", bean.getShopInfo().getID());
                startActivity(intent);
            }

            @Override
            public void clickDeleteOrder() {
                // Deletion only runs after the user confirms. Cancel does nothing.
                new MyDialog(context).setCancelable(false)
                        .setMessageColor(R.color.color_text_9).setTitle("您确定要删除订单吗？")
                        .setTitleStyleBold().setTitleColor(R.color.color_text_3)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteOrder(bean.getID(), type);
                            }
                        }).setPositiveButtonColor(R.color.color_common_plate).setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select).setNegativeButtonBackGround(R.drawable.shape_theme_bottom_left_button_white).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).builder().show();

            }

            @Override
            public void clickCheckReturnMoney() {
                intent.setClass(context, CheckTuiKuanActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("gamequfu", qufu);
                intent.putExtra("logoName", logoName);
                intent.putExtra("types", "1");
                intent.putExtra("type", type);
                startActivity(intent);
            }

            @Override
            public void clickOrderDelay() {
                DialogInputPwd dialog = new DialogInputPwd(context);
                dialog.setTitle("请输入延长时间").setTitleColor(context.getResources().getColor(R.color.color_text_3))
                        .setInputHint("请输入延长的分钟数").setInputTextColor(context.getResources().getColor(R.color.color_text_3)).setTitleStyle(true)
                        .setFirstInputZero(false).setPositiveButtonEnable(false).setInputTextType(InputType.TYPE_CLASS_NUMBER).setNegativeButtonColor(R.color.color_text_6).setPositiveButtonBackGround(R.drawable.shape_theme_bottom_left_button_white).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton("确定", new DialogInputPwd.OnPositiveClick() {
                    @Override
                    public void onClick(String text) {
                        // The typed text is sent as-is as DelayTime. The dialog only restricts it
                        // to digits.
                        getAddOrderDelay(bean.getID(), text);
                    }
                }).setInputView(new DialogInputPwd.AddTextChangedListener() {
                    @Override
                    public void inputStr(String str) {
                        // Keeps confirm enabled only while the field holds at least one character,
                        // so an empty delay cannot be submitted.
                        if (str.length() > 0) {
                            dialog.setPositiveButtonEnable(true);
                        } else {
                            dialog.setPositiveButtonEnable(false);
                        }
                    }
                }).setPositiveButtonColor(R.color.color_common_plate).setPositiveButtonBackGround(R.drawable.select_theme_bottom_right_button).builder().show();
            }

            @Override
            public void clickCancelOrder() {
                cancelDialog();
            }

            @Override
            public void clickChat() {
                // Opens the order chat with the order id, state and side, then finishes this
                // screen. The detail is loaded fresh when the user opens it again.
                Intent intent = new Intent(context, MessageChatWindowActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("state", state);
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }

        });


    }

    /**
     * Extends a seller's order by DelayTime minutes. It posts a JSON body through MyOkhttp, unlike
     * the form GETs used elsewhere. On success it always reloads through getSellOrderDetail, so it
     * is meant only for the sell side.
     */
    private void getAddOrderDelay(String orderId, String DelayTime) {
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put only throws for a null key or a non-finite number, so this catch never
        // fires for these two string puts.
        try {
            jsonObject.put("OrderId", orderId);
            jsonObject.put("DelayTime", DelayTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO + UrlModel.AJAX_SELLER_ORDER_DELAY, jsonObject, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String code, String msg) {
                if (code.equals("0")) {

                    showLoading();
                    getSellOrderDetail();
                } else if (code.equals("4001")) {
                    // The retry passes the original orderId and DelayTime, so the same extension
                    // is requested again with the new token.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String codeString, String bodyString) {
                            if (code.equals("0")) {
                                getAddOrderDelay(orderId, DelayTime);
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
                } else if (code.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    // This request reports errors with the msg argument from MyOkhttp, not the
                    // codeString used by the MyOkhttpGet requests.
                    ToastUtil.showShort(context, msg);
                }
            }
        });

    }

    //删除订单
    private void deleteOrder(String orderId, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("OrderIds", orderId);
        if (type.equals("sell")) {
            MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SELLER_ORDER_BATCH_DELETE, map, new MyOkhttpGet.ReqCallBack<Object>() {
                @Override
                public void onReqSuccess(String code, String codeString, String bodyString) {
                    if (code.equals("0")) {
                        try {
                            // The server answers with the literal body "true" on success. Any
                            // other body is parsed as JSON, and its ResultMsg is shown. A body
                            // that is neither ends in the catch and shows the generic failure
                            // toast.
                            if (bodyString.equals("true")) {
                                ToastUtil.showShort(context, "删除成功");
                                reBackRefresh = true;
                                // Result 113 plus reBackRefresh tells the caller the list changed.
                                // finish() closes the detail, because the order no longer exists.
                                setResult(113);
                                finish();
                            } else {
                                ToastUtil.showShort(context, new JSONObject(bodyString).getString("ResultMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShort(context, "删除失败");
                        }
                    } else if (code.equals("4001")) {
                        TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                            @Override
                            public void onReqSuccess(String code, String codeString, String bodyString) {
                                if (code.equals("0")) {
                                    // Retries with the same id and type after the token refresh.
                                    // This nested callback's code parameter shadows the outer one.
                                    deleteOrder(orderId, type);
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
                    } else if (code.equals("4002")) {
                        Intent intent = new Intent();
                        intent.setClass(context, RealNameAuthenticationActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.showShort(context, codeString);
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtil.showShort(context, errorMsg);
                }
            });
        } else {
            // Buyer branch. It mirrors the seller branch except for the endpoint, and also sets
            // result 113 before finishing.
            MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_ORDER_BATCH_DELETE, map, new MyOkhttpGet.ReqCallBack<Object>() {
                @Override
                public void onReqSuccess(String code, String codeString, String bodyString) {
                    if (code.equals("0")) {
                        try {
                            if (bodyString.equals("true")) {
                                ToastUtil.showShort(context, "删除成功");
                                setResult(113);
                                reBackRefresh = true;
                                finish();
                            } else {
                                ToastUtil.showShort(context, new JSONObject(bodyString).getString("ResultMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShort(context, "删除失败");
                        }
                    } else if (code.equals("4001")) {
                        TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                            @Override
                            public void onReqSuccess(String code, String codeString, String bodyString) {
                                if (code.equals("0")) {
                                    deleteOrder(orderId, type);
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
                    } else if (code.equals("4002")) {
                        Intent intent = new Intent();
                        intent.setClass(context, RealNameAuthenticationActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.showShort(context, codeString);
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtil.showShort(context, errorMsg);
                }
            });
        }
    }

    /**
     * Asks whether the order has refund records and stores the answer in returnmoney. Failures and
     * other codes leave the flag false.
     */
    private void getReturnMoney() {
        Map<String, String> map = new HashMap<>();
        map.put("OrderId", orderId);
        MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_GET_REFUND_INFO, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String codeString, String bodyString) {
                if (code.equals("0")) {
                    //退款自行申诉控制
                    ReBackMoneyBean reBackMoneyBean = GsonUtils.get().toObject(bodyString, ReBackMoneyBean.class);
                    // A null record list means no refund. Any list, even an empty one, counts as
                    // refunded.
                    if (reBackMoneyBean.getRefundRecords() == null) {
                        returnmoney = false;
                    } else {
                        returnmoney = true;
                    }
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String codeString, String bodyString) {
                            if (code.equals("0")) {
                                getReturnMoney();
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
                } else if (code.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * Loads the buyer-side detail and drives the whole screen from it. It stores shared fields
     * such as bean, state, count, assType and gameName, rebuilds the form rows, and then calls
     * setContent and state. The account lookup is started in the middle and finishes on its own.
     */
    private void getBuyOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("OrderId", orderId);
        MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_GET_ORDER_DETAILS, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String codeString, String bodyString) {
                if (code.equals("0")) {
                    bean = GsonUtils.get().toObject(bodyString, BuyOrderDetailBean.class);
                    state = bean.getState();
                    // Credentials are only fetched when the order is neither waiting for payment
                    // nor cancelled, since those states hide the credential rows anyway.
                    if (!state.equals("等待支付") && !state.equals("交易取消")) {
                        // showAccount runs from this request's callback and reads loginType and
                        // gameName, which this method assigns further down.
                        getGameAccountandPwd();
                    }
                    shopInfo = bean.getShopInfo();
                    loginType = shopInfo.getLoginType();
                    if (loginType == 0) {
                        mTvValue.setText("登号器上号");
                    } else if (loginType == 1) {
                        mTvValue.setText("帐号密码上号");
                    } else if (loginType == 2) {
                        mTvValue.setText("快速上号");
                    }
                    appId = bean.getGameAppId();
                    packageName = bean.getGameAndroidPackageName();
                    // Shows the rental window as "start~end", with each end trimmed to minutes by
                    // toMinutes.
                    mTvTime.setText(toMinutes(bean.getProcessTime()) + "~" + toMinutes(bean.getEndTime()));
                    count = bean.getCount();
                    actAddCount = bean.getActAddCount();
                    String act = bean.getAct();
                    // The activity row stays hidden when there is no activity text. Its text is
                    // only set when the server sends one.
                    if (act == null || act.equals("")) {
                        mLlActivity.setVisibility(View.GONE);
                    } else {
                        mTvActivity.setText(act);
                    }
                    mTvAccount.setText(bean.getID());
                    //自动处理结果
                    autoAssemblys = bean.getAutoAssemblys();
                    // When auto-processing records exist, the list adapter is built and the first
                    // record's type and info are kept for the cancellation checks. Otherwise both
                    // are set to "" so later indexOf and equals calls cannot hit null.
                    if (autoAssemblys != null && autoAssemblys.size() > 0) {
                        isSuccess();
                        assType = autoAssemblys.get(0).getAssType();
                        assemblyInfo = autoAssemblys.get(0).getAssemblyInfo();
                    } else {
                        assType = "";
                        assemblyInfo = "";
                        mRvList.setVisibility(View.GONE);
                    }
                    List<BuyOrderDetailBean.ShopInfoBean.FormValuesBean> formValues = shopInfo.getFormValues();
                    List<BuyOrderDetailBean.ShopInfoBean.AppAttributesBean> appAttributes = shopInfo.getAppAttributes();
                    linearLayouts.clear();
                    mContainer.removeAllViews();
                    // Fields with an empty value are skipped entirely. The rest are rendered by
                    // field type: "22" as plain text, "3" as an image grid, and any other type as
                    // text, masked for certain types.
                    if (formValues.size() != 0) {
                        for (int i = 0; i < formValues.size(); i++) {
                            if (!TextUtils.isEmpty(formValues.get(i).getFVValue())) {
                                //判断数据类型，如果是图片，显示对应布局
                                if (formValues.get(i).getFldType().equals("22")) {
                                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_string_no_oneline, null);
                                    TextView mTvContent = linearLayout.findViewById(R.id.tv_content);
                                    String str = formValues.get(i).getFldName() + ":  ";
                                    String totalStr = str + formValues.get(i).getFVValue();
                                    SpannableStringBuilder textVar = new SpannableStringBuilder(totalStr);
                                    // The span runs from the end of the "name:  " label to the end
                                    // of the string, so only the value takes color_text_3. For
                                    // example, with the label "Server:  " (9 characters), the span
                                    // covers offsets 9 up to the total length.
                                    textVar.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_3)), str.length(), totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    mTvContent.setText(textVar);
                                    linearLayouts.add(linearLayout);
                                } else if (formValues.get(i).getFldType().equals("3")) {
                                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_order_picture, null);
                                    TextView tvTitle = linearLayout.findViewById(R.id.tv_title);
                                    RecyclerView rvList = linearLayout.findViewById(R.id.rv_list);
                                    tvTitle.setText(formValues.get(i).getFldName() + ":");
                                    if (TextUtils.isEmpty(formValues.get(i).getFVValue())) {
                                        rvList.setVisibility(View.GONE);
                                    } else {
                                        rvList.setVisibility(View.VISIBLE);
                                        // Image values are '|'-separated URLs. For example,
                                        // "a.png|b.png" becomes two grid cells, laid out four per
                                        // row by the GridLayoutManager below.
                                        final String[] split = formValues.get(i).getFVValue().split("\\|");
                                        List<String> data = new ArrayList<>();
                                        for (int i1 = 0; i1 < split.length; i1++) {
                                            data.add(split[i1]);

                                        }
                                        PictureAdapter pictureAdapter = new PictureAdapter(context, data);
                                        rvList.setLayoutManager(new GridLayoutManager(context, 4));
                                        rvList.setAdapter(pictureAdapter);
                                    }
                                    linearLayouts.add(linearLayout);
                                } else {
                                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_string_no_oneline, null);
                                    TextView mTvContent = linearLayout.findViewById(R.id.tv_content);
                                    String str = formValues.get(i).getFldName() + ":  ";
                                    String fVValue = formValues.get(i).getFVValue();
                                    // The index is copied into an effectively final local so the
                                    // click listener can read this row's field later.
                                    int finalI = i;
                                    mTvContent.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Tapping a password row ("2") rebuilds the text from
                                            // the unmasked value and reveals it. Tapping other
                                            // field types does nothing.
                                            if (formValues.get(finalI).getFldType().equals("2")) {
                                                String fVValue1 = formValues.get(finalI).getFVValue();
                                                String str1 = formValues.get(finalI).getFldName() + ":  ";
                                                String totalStr = str1 + fVValue1;
                                                SpannableStringBuilder textVar = new SpannableStringBuilder(totalStr);
                                                textVar.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_3)), str1.length(), totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                mTvContent.setText(textVar);
                                            }

                                        }
                                    });
                                    // Display masking by field type: "2" becomes six asterisks,
                                    // while "13", "6", "9", "11" and "10" are passed through the
                                    // matching StringUtil hide helpers. The stored value in
                                    // formValues stays intact.
                                    if (formValues.get(i).getFldType().equals("2")) {//表单密码类型
                                        fVValue = "******";
                                    } else if (formValues.get(i).getFldType().equals("13")) {//电话
                                        fVValue = StringUtil.phoneHidden(fVValue);
                                    } else if (formValues.get(i).getFldType().equals("6")) {//邮箱
                                        fVValue = StringUtil.emailHidden(fVValue);
                                    } else if (formValues.get(i).getFldType().equals("9")) {//真实姓名
                                        fVValue = StringUtil.nameHidden(fVValue);
                                    } else if (formValues.get(i).getFldType().equals("11")) {//身份证号码
                                        fVValue = StringUtil.IdCardHidden(fVValue);
                                    } else if (formValues.get(i).getFldType().equals("10")) {//qq号
                                        fVValue = StringUtil.qqHidden(fVValue);
                                    }
                                    String totalStr = str + fVValue;
                                    SpannableStringBuilder textVar = new SpannableStringBuilder(totalStr);
                                    textVar.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_3)), str.length(), totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    mTvContent.setText(textVar);
                                    linearLayouts.add(linearLayout);
                                }
                            }
                        }
                    }
                    if (appAttributes.size() != 0) {
                        for (int i = 0; i < appAttributes.size(); i++) {
                            // App attributes are shown as "key:  value" rows. Entries with an
                            // empty key are skipped, but an empty value is still shown.
                            if (!TextUtils.isEmpty(appAttributes.get(i).getKey())) {
                                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_string_no_oneline, null);
                                TextView mTvContent = linearLayout.findViewById(R.id.tv_content);
                                String str = appAttributes.get(i).getKey() + ":  ";
                                String totalStr = str + appAttributes.get(i).getValue();
                                SpannableStringBuilder textVar = new SpannableStringBuilder(totalStr);
                                textVar.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_3)), str.length(), totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTvContent.setText(textVar);
                                linearLayouts.add(linearLayout);
                            }

                        }
                    }
                    // Rows go in as collected: all form rows first, then attribute rows, in server
                    // order.
                    for (int i = 0; i < linearLayouts.size(); i++) {
                        mContainer.addView(linearLayouts.get(i));
                    }
                    // The last argument 1 marks the buyer side; the seller load passes 2. The
                    // returned labels feed the overflow menu.
                    mapArrayList = CommonUtils.setOrderDetailButton(mLlButton, mIvMenu, state, bean.getAppealDealDes(), bean.getRefundInfo(), bean.getCancelReason(), 1);
                    qufu = bean.getGameInfo();
                    logoName = bean.getGamePlatform();
                    // gameName is the part before the first "/". For example,
                    // "GameA/Zone1/Server2" gives "GameA", and a string without "/" is used whole.
                    if (qufu.contains("/")) {
                        String[] split = qufu.split("/");
                        gameName = split[0];
                    } else {
                        gameName = qufu;
                    }
                    // setContent runs before state() here. Both read the fields assigned above,
                    // including assType and assemblyInfo for cancelled orders.
                    setContent();
                    state();
                    LoadingUtil.closeDialog();
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String codeString, String bodyString) {
                            if (code.equals("0")) {
                                getBuyOrderDetail();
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
                } else if (code.equals("1")) {
                    LoadingUtil.closeDialog();
                    ToastUtil.showShort(context, "订单不存在");
                    finish();
                } else if (code.equals("4002")) {
                    LoadingUtil.closeDialog();
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    LoadingUtil.closeDialog();
                    ToastUtil.showShort(context, codeString);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // On a transport failure only the loading dialog closes. The screen keeps whatever
                // it showed before.
                LoadingUtil.closeDialog();
            }
        });

    }

    /** The time without its seconds, e.g. "2026-12-15 20:00:00" as "2026-12-15 20:00"; an empty time stays empty. */
    private static String toMinutes(String time) {
        return TextUtils.isEmpty(time) ? "" : time.substring(0, time.lastIndexOf(":"));
    }

    /**
     * Seller counterpart of getBuyOrderDetail. It parses the same bean type from the seller
     * endpoint and builds rows the same way. It does not fetch game credentials, and it calls
     * state() before setContent().
     */
    private void getSellOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("OrderId", orderId);
        MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.Ajax_Seller_Get_Order_Details, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String codeString, String bodyString) {
                if (code.equals("0")) {
                    bean = GsonUtils.get().toObject(bodyString, BuyOrderDetailBean.class);
                    state = bean.getState();
                    count = bean.getCount();
                    mTvAccount.setText(bean.getID());
                    shopInfo = bean.getShopInfo();
                    loginType = shopInfo.getLoginType();
                    // Unlike the buyer load, type 2 is tested in a separate if. Since loginType
                    // can hold only one value, the result is the same.
                    if (loginType == 0) {
                        mTvValue.setText("登号器上号");
                    } else if (loginType == 1) {
                        mTvValue.setText("帐号密码上号");
                    }
                    if (loginType == 2) {
                        mTvValue.setText("快速上号");
                    }
                    String act = bean.getAct();
                    if (act == null || act.equals("")) {
                        mLlActivity.setVisibility(View.GONE);
                    } else {
                        mTvActivity.setText(act);
                    }
                    mTvTime.setText(toMinutes(bean.getProcessTime()) + "~" + toMinutes(bean.getEndTime()));
                    actAddCount = bean.getActAddCount();
                    autoAssemblys = bean.getAutoAssemblys();
                    if (autoAssemblys != null && autoAssemblys.size() > 0) {
                        isSuccess();
                        assType = autoAssemblys.get(0).getAssType();
                        assemblyInfo = autoAssemblys.get(0).getAssemblyInfo();
                    } else {
                        // The assembly list is hidden, and assType and assemblyInfo are reset to
                        // "" so the checks for cancelled orders stay null-free.
                        mRvList.setVisibility(View.GONE);
                        assType = "";
                        assemblyInfo = "";
                    }
                    List<BuyOrderDetailBean.ShopInfoBean.FormValuesBean> formValues = shopInfo.getFormValues();
                    List<BuyOrderDetailBean.ShopInfoBean.AppAttributesBean> appAttributes = shopInfo.getAppAttributes();
                    linearLayouts.clear();
                    mContainer.removeAllViews();
                    if (formValues.size() != 0) {
                        for (int i = 0; i < formValues.size(); i++) {
                            // Same per-type rendering as on the buyer side: plain text for "22",
                            // an image grid for "3", masked text for the others, with
                            // tap-to-reveal for passwords.
                            if (!TextUtils.isEmpty(formValues.get(i).getFVValue())) {
                                if (formValues.get(i).getFldType().equals("22")) {
                                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_string_no_oneline, null);
                                    TextView mTvContent = linearLayout.findViewById(R.id.tv_content);
                                    String str = formValues.get(i).getFldName() + ":  ";
                                    String totalStr = str + formValues.get(i).getFVValue();
                                    SpannableStringBuilder textVar = new SpannableStringBuilder(totalStr);
                                    textVar.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_3)), str.length(), totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    mTvContent.setText(textVar);
                                    linearLayouts.add(linearLayout);
                                } else if (formValues.get(i).getFldType().equals("3")) {
                                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_order_picture, null);
                                    TextView tvTitle = linearLayout.findViewById(R.id.tv_title);
                                    RecyclerView rvList = linearLayout.findViewById(R.id.rv_list);
                                    tvTitle.setText(formValues.get(i).getFldName() + ":");
                                    if (TextUtils.isEmpty(formValues.get(i).getFVValue())) {
                                        rvList.setVisibility(View.GONE);
                                    } else {
                                        rvList.setVisibility(View.VISIBLE);
                                        final String[] split = formValues.get(i).getFVValue().split("\\|");
                                        List<String> data = new ArrayList<>();
                                        for (int i1 = 0; i1 < split.length; i1++) {
                                            data.add(split[i1]);

                                        }
                                        PictureAdapter pictureAdapter = new PictureAdapter(context, data);
                                        rvList.setLayoutManager(new GridLayoutManager(context, 4));
                                        rvList.setAdapter(pictureAdapter);
                                    }
                                    linearLayouts.add(linearLayout);
                                } else {
                                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_string_no_oneline, null);
                                    TextView mTvContent = linearLayout.findViewById(R.id.tv_content);
                                    String str = formValues.get(i).getFldName() + ":  ";
                                    String fVValue = formValues.get(i).getFVValue();
                                    int finalI = i;
                                    mTvContent.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (formValues.get(finalI).getFldType().equals("2")) {
                                                String fVValue1 = formValues.get(finalI).getFVValue();
                                                String str1 = formValues.get(finalI).getFldName() + ":  ";
                                                String totalStr = str1 + fVValue1;
                                                SpannableStringBuilder textVar = new SpannableStringBuilder(totalStr);
                                                textVar.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_3)), str1.length(), totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                mTvContent.setText(textVar);

                                            }
                                        }
                                    });
                                    if (formValues.get(i).getFldType().equals("2")) {
                                        fVValue = "******";
                                    } else if (formValues.get(i).getFldType().equals("13")) {
                                        fVValue = StringUtil.phoneHidden(fVValue);
                                    } else if (formValues.get(i).getFldType().equals("6")) {
                                        fVValue = StringUtil.emailHidden(fVValue);
                                    } else if (formValues.get(i).getFldType().equals("9")) {
                                        fVValue = StringUtil.nameHidden(fVValue);
                                    } else if (formValues.get(i).getFldType().equals("11")) {
                                        fVValue = StringUtil.IdCardHidden(fVValue);
                                    } else if (formValues.get(i).getFldType().equals("10")) {
                                        fVValue = StringUtil.qqHidden(fVValue);
                                    }
                                    String totalStr = str + fVValue;
                                    SpannableStringBuilder textVar = new SpannableStringBuilder(totalStr);
                                    textVar.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_3)), str.length(), totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    mTvContent.setText(textVar);
                                    linearLayouts.add(linearLayout);
                                }
                            }
                        }
                    }
                    if (appAttributes.size() != 0) {
                        for (int i = 0; i < appAttributes.size(); i++) {
                            if (!TextUtils.isEmpty(appAttributes.get(i).getKey())) {
                                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_string_no_oneline, null);
                                TextView mTvContent = linearLayout.findViewById(R.id.tv_content);
                                String str = appAttributes.get(i).getKey() + ":  ";
                                String totalStr = str + appAttributes.get(i).getValue();
                                SpannableStringBuilder textVar = new SpannableStringBuilder(totalStr);
                                textVar.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_3)), str.length(), totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTvContent.setText(textVar);
                                linearLayouts.add(linearLayout);
                            }

                        }
                    }
                    for (int i = 0; i < linearLayouts.size(); i++) {
                        mContainer.addView(linearLayouts.get(i));
                    }

                    // Passes 2 to mark the seller side. state() then fills the banner before the
                    // prices are computed.
                    mapArrayList = CommonUtils.setOrderDetailButton(mLlButton, mIvMenu, state, bean.getAppealDealDes(), bean.getRefundInfo(), bean.getCancelReason(), 2);
                    state();
                    qufu = bean.getGameInfo();
                    logoName = bean.getGamePlatform();
                    // Same game-name rule as the buyer load: the text before the first "/".
                    if (qufu.contains("/")) {
                        String[] split = qufu.split("/");
                        gameName = split[0];
                    } else {
                        gameName = qufu;
                    }
                    setContent();
                    LoadingUtil.closeDialog();
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String codeString, String bodyString) {
                            if (code.equals("0")) {
                                getSellOrderDetail();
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
                } else if (code.equals("4002")) {
                    LoadingUtil.closeDialog();
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    LoadingUtil.closeDialog();
                    ToastUtil.showShort(context, codeString);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                LoadingUtil.closeDialog();
            }
        });
    }

    /**
     * Fetches the game account data for a buyer order and hands it to showAccount. It also keeps
     * the login code that getData later uses as a decryption key.
     */
    private void getGameAccountandPwd() {
        Map<String, String> map = new HashMap<>();
        map.put("OrderId", orderId);
        MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.Ajax_Buyer_Get_Game_Account_Info, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String codeString, String bodyString) {
                if (code.equals("0")) {
                    loginBean = GsonUtils.get().toObject(bodyString, UserAccountAndPwdAndLoginBean.class);
                    loginCode = loginBean.getGameLoginCode();
                    showAccount(loginBean);
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String codeString, String bodyString) {
                            if (code.equals("0")) {
                                getGameAccountandPwd();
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
                } else if (code.equals("1")) {
                    mRlLoginOrderNumber.setVisibility(View.GONE);
                    mRlAccountPwd.setVisibility(View.GONE);
                } else if (code.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, codeString);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }


    /**
     * Sets the status title, message and icon from the order state string. Each branch covers one
     * state, and any other state leaves the banner as it was. The paid state also formats the
     * remaining time.
     */
    private void state() {
        if (state.equals("等待支付")) {
            mTvState.setText("当前状态：等待支付");
            mTvMessage.setText("请在规定时间内完成支付，逾期将自动取消订单！");
            mIvState.setImageResource(R.mipmap.ic_change_wait);
            // A waiting order has no credentials yet, so both credential rows are hidden.
            mRlLoginOrderNumber.setVisibility(View.GONE);
            mRlAccountPwd.setVisibility(View.GONE);
        } else if (state.equals("支付成功")) {
            mTvState.setText("当前状态：支付成功");
            if (type.equals("sell")) {
                // timeLeft is in seconds. From one day upward the hours are not split into days.
                // For example, 90061 s gives h = 25, min = (90061 - 90000) / 60 = 1 and second =
                // 1, which shows as 25 hours 1 minute 1 second.
                int timeLeft = bean.getTimeLeft();
                if (timeLeft >= 60 * 60 * 24) {
                    int h = timeLeft / 3600;
                    int min = (timeLeft - h * 3600) / 60;
                    int second = timeLeft % 60;
                    // Above 9999 hours the hours are divided by 10000 and formatted with
                    // MathUtil.saveTwoNum at one place, then shown with a "w" suffix instead of
                    // the full breakdown.
                    if (h > 9999) {
                        String qian = MathUtil.saveTwoNum(h / 10000.0, 1);
                        mTvMessage.setText("还剩" + qian + "w小时结束");
                        mTvMessage.setTextColor(Color.parseColor("#ffdecc"));
                    } else {
                        mTvMessage.setText("还剩" + h + "小时" + min + "分钟" + second + "秒结束");
                        mTvMessage.setTextColor(Color.parseColor("#ffdecc"));
                    }
                } else if (timeLeft >= 3600) {
                    int h = timeLeft / 60 / 60;
                    int min = (timeLeft - h * 3600) / 60;
                    int second = timeLeft % 60;
                    mTvMessage.setText("还剩" + h + "小时" + min + "分钟" + second + "秒结束");
                    mTvMessage.setTextColor(Color.parseColor("#ffdecc"));
                } else if (timeLeft < 3600 && timeLeft >= 60) {
                    int min = timeLeft / 60;
                    int second = timeLeft % 60;
                    mTvMessage.setText("还剩" + min + "分钟" + second + "秒结束");
                    mTvMessage.setTextColor(Color.parseColor("#ffdecc"));
                } else if (timeLeft > 0 && timeLeft < 60) {
                    int second = timeLeft % 60;
                    mTvMessage.setText("还剩" + second + "秒结束");
                    mTvMessage.setTextColor(Color.parseColor("#ffdecc"));
                }
            } else if (type.equals("buy")) {
                // Buyer version of the countdown. It matches the seller one except that the "w"
                // hours text has no trailing "结束".
                int timeLeft = bean.getTimeLeft();
                if (timeLeft >= 60 * 60 * 24) {
                    int h = timeLeft / 3600;
                    int min = (timeLeft - h * 3600) / 60;
                    int second = timeLeft % 60;
                    if (h > 9999) {
                        String qian = MathUtil.saveTwoNum(h / 10000.0, 1);
                        mTvMessage.setText("还剩" + qian + "w小时");
                        mTvMessage.setTextColor(Color.parseColor("#ffdecc"));
                    } else {
                        mTvMessage.setText("还剩" + h + "小时" + min + "分钟" + second + "秒结束");
                        mTvMessage.setTextColor(Color.parseColor("#ffdecc"));
                    }
                } else if (timeLeft >= 3600) {
                    int h = timeLeft / 60 / 60;
                    int min = (timeLeft - h * 3600) / 60;
                    int second = timeLeft % 60;
                    mTvMessage.setText("还剩" + h + "小时" + min + "分钟" + second + "秒结束");
                    mTvMessage.setTextColor(Color.parseColor("#ffdecc"));
                } else if (timeLeft < 3600 && timeLeft >= 60) {
                    int min = timeLeft / 60;
                    int second = timeLeft % 60;
                    mTvMessage.setText("还剩" + min + "分钟" + second + "秒结束");
                    mTvMessage.setTextColor(Color.parseColor("#ffdecc"));
                } else if (timeLeft > 0 && timeLeft < 60) {
                    int second = timeLeft % 60;
                    mTvMessage.setText("还剩" + second + "秒结束");
                    mTvMessage.setTextColor(Color.parseColor("#ffdecc"));
                }
            }

            mIvState.setImageResource(R.mipmap.ic_pay_success);
        } else if (state.equals("交易成功")) {
            mTvState.setText("当前状态：交易成功");
            if (type.equals("sell")) {
                // Sellers see the arbitration note when one exists, and the default thank-you text
                // otherwise. Buyers always get the thank-you text.
                if (!TextUtils.isEmpty(bean.getAppealDealDes())) {
                    mTvMessage.setText("仲裁说明：" + bean.getAppealDealDes());
                } else {
                    mTvMessage.setText("感谢使用星辰平台,欢迎再次光临！");
                }
            } else {
                mTvMessage.setText("感谢使用星辰平台,欢迎再次光临！");
            }
            mIvState.setImageResource(R.mipmap.ic_change_success);
        } else if (state.equals("交易取消")) {
            // Each of these branches writes the same cancel-reason text. The assType and
            // assemblyInfo test on the buyer side therefore changes nothing in the banner.
            if (type.equals("sell")) {
                if (!TextUtils.isEmpty(bean.getAppealDealDes())) {
                    mTvMessage.setText("取消原因：" + bean.getCancelReason());
                } else {
                    mTvMessage.setText("取消原因：" + bean.getCancelReason());
                }
            } else {
                if (assType.indexOf("客服") != -1 && assemblyInfo.equals("订单交易取消")) {
                    mTvMessage.setText("取消原因：" + bean.getCancelReason());

                } else {
                    mTvMessage.setText("取消原因：" + bean.getCancelReason());
                }
            }
            mTvState.setText("当前状态：交易取消");
            // A cancelled order hides both credential rows, as a waiting one does. This overrides
            // anything showAccount showed earlier.
            mRlLoginOrderNumber.setVisibility(View.GONE);
            mRlAccountPwd.setVisibility(View.GONE);
            mIvState.setImageResource(R.mipmap.ic_change_cancel);
        } else if (state.equals("交易维权")) {
            mTvState.setText("当前状态：交易维权");
            mTvMessage.setText("维权原因：" + bean.getAppealReason());
            mIvState.setImageResource(R.mipmap.ic_change_weiquan);
        } else if (state.equals("维权结算")) {
            mTvState.setText("当前状态：维权结算");
            mTvMessage.setText("仲裁说明：" + bean.getAppealDealDes());
            if (type.equals("sell")) {

            }
            mIvState.setImageResource(R.mipmap.ic_weiquan_all);
        } else if (state.equals("部分结算")) {
            mTvState.setText("当前状态：部分结算");
            mTvMessage.setText("结算说明：" + bean.getPartialSettleReason());
            mIvState.setImageResource(R.mipmap.ic_change_success);
        }
    }

    /**
     * Works out the unit prices, total hours and money rows from bean, then rebuilds the goods
     * list. It must run after a detail load has set bean, count, actAddCount, qufu, logoName,
     * state and, for buyers, assType and assemblyInfo.
     */
    private void setContent() {
        int count = bean.getCount();
        String discount = bean.getDiscount();
        // A missing discount counts as 100, meaning no discount. Integer.parseInt throws
        // NumberFormatException if the server sends a non-integer discount.
        if (TextUtils.isEmpty(discount)) {
            discount = "100";
        }
        double price = bean.getPrice();
        int discount1 = Integer.parseInt(discount);
        double sumPublishPrice = bean.getSumPublishPrice();
        String danjia;
        String rentRenewalCostUnitPrice;
        if (type.equals("sell")) {
            // The seller's first-lease unit price takes the renewal costs out of the published
            // total. For example, a total of 50 with one renewal of 2 × 5 leaves 40; with a count
            // of 4, the unit price is 10.
            if (bean.getRenewalInfos() != null && bean.getRenewalInfos().size() > 0) {

                for (int i = 0; i < bean.getRenewalInfos().size(); i++) {
                    double danPrice = bean.getRenewalInfos().get(i).getRentRenewalCostUnitPrice();
                    int goodsCount = bean.getRenewalInfos().get(i).getRentRenewalBuyCount();
                    sumPublishPrice = sumPublishPrice - (danPrice * goodsCount);
                }
            }

            danjia = MathUtil.saveTwoNum((sumPublishPrice / count), 2);
        } else {
            // The buyer's unit price applies the discount percentage to the first-lease price. For
            // example, 30 over a count of 3 at discount 80 gives 30 / 3 × 80 / 100 = 8.
            double firstLeasePrice = bean.getFirstLeasePrice();
            danjia = MathUtil.saveTwoNum((firstLeasePrice / count) * discount1 / 100.0, 2);
        }

        double firstRentDanJia = bean.getFirstLeasePrice();
        rentRenewalCostUnitPrice = MathUtil.saveTwoNum(firstRentDanJia / count, 2);
        // Empties the list kept from the previous load before switching to the new bean's renewal
        // list.
        if (renewalInfos != null) {
            renewalInfos.clear();
        }
        renewalInfos = bean.getRenewalInfos();
        if (renewalInfos == null) {
            renewalInfos = new ArrayList<>();
        }
        // A synthetic entry for the first lease is appended after the server's renewals. Its
        // prices are parsed back from the formatted strings with Double.valueOf, and its type
        // comes from FirstLeaseType.
        BuyOrderDetailBean.RenewalInfosBean renewalInfosBean = new BuyOrderDetailBean.RenewalInfosBean();
        renewalInfosBean.setRentRenewalCostUnitPrice(Double.valueOf(rentRenewalCostUnitPrice));
        renewalInfosBean.setRentRenewalBuyCount(this.count);
        renewalInfosBean.setRentRenewalUnitPrice(Double.valueOf(danjia));
        renewalInfosBean.setRentRenewalBuyType(bean.getFirstLeaseType());
        renewalInfos.add(renewalInfosBean);
        // Converts each segment to hours by buy type: type 1 counts hours, 2 multiplies by 24, 3
        // by 168, 4 by 9, 5 by 5 and 6 by 10. Other types add nothing. For example, a first lease
        // of type 2 × 2 plus a renewal of type 1 × 3 is 48 + 3 = 51 hours.
        int totalHour = 0;
        for (int i = 0; i < renewalInfos.size(); i++) {
            if (renewalInfos.get(i).getRentRenewalBuyType() == 1) {
                totalHour = totalHour + (renewalInfos.get(i).getRentRenewalBuyCount());
            } else if (renewalInfos.get(i).getRentRenewalBuyType() == 2) {
                totalHour = totalHour + (renewalInfos.get(i).getRentRenewalBuyCount() * 24);
            } else if (renewalInfos.get(i).getRentRenewalBuyType() == 3) {
                totalHour = totalHour + (renewalInfos.get(i).getRentRenewalBuyCount() * 24 * 7);
            } else if (renewalInfos.get(i).getRentRenewalBuyType() == 4) {
                totalHour = totalHour + (renewalInfos.get(i).getRentRenewalBuyCount() * 9);
            } else if (renewalInfos.get(i).getRentRenewalBuyType() == 5) {
                totalHour = totalHour + (renewalInfos.get(i).getRentRenewalBuyCount() * 5);
            } else if (renewalInfos.get(i).getRentRenewalBuyType() == 6) {
                totalHour = totalHour + (renewalInfos.get(i).getRentRenewalBuyCount() * 10);
            }
        }
        // The bonus hours are added on top. For example, 51 lease hours and an actAddCount of 1
        // show as "52小时".
        mTvLongTime.setText((totalHour + actAddCount) + "小时");
        // The adapter gets a fresh copy of the segment list and shop data on every call, so
        // reloading replaces the list rather than appending to it.
        OrderDetailGoodsListAdapter orderDetailGoodsListAdapter = new OrderDetailGoodsListAdapter(context, renewalInfos, qufu, logoName, bean.getShopInfo().getGameIconUrl(), bean.getShopInfo().getID(), bean.getTitle(), type);
        LinearLayoutManager linearLayoutManagerGoods = new LinearLayoutManager(context);
        mRvListGoods.setLayoutManager(linearLayoutManagerGoods);
        mRvListGoods.setNestedScrollingEnabled(false);
        mRvListGoods.setAdapter(orderDetailGoodsListAdapter);
        if (type.equals("sell")) {
            // Sellers see the deposit (OtherPrice), the published total, and their sum as the
            // total amount.
            mTvYaMoney.setText("¥" + MathUtil.saveTwoNum(bean.getOtherPrice(), 2));
            mTvZuMoney.setText("¥" + MathUtil.saveTwoNum(bean.getSumPublishPrice(), 2));
            mTvPayMoney.setText("¥" + MathUtil.saveTwoNum(bean.getSumPublishPrice() + bean.getOtherPrice(), 2));
            mLlUseYh.setVisibility(View.GONE);
        } else {
            // The buyer's total is price plus deposit. The coupon row only appears when a non-zero
            // red-packet amount was used.
            mTvAllMoneyBuy.setText("¥" + MathUtil.saveTwoNum(bean.getPrice() + bean.getOtherPrice(), 2));
            if (bean.getUseRedPacketMoney() == 0) {
                mLlUseYh.setVisibility(View.GONE);
            } else {
                mLlUseYh.setVisibility(View.VISIBLE);
                mTvUseYh.setText("-¥" + MathUtil.saveTwoNum(bean.getUseRedPacketMoney(), 2));
            }
            mTvYaMoney.setText("¥" + MathUtil.saveTwoNum(bean.getOtherPrice(), 2));
            mTvZuMoney.setText("¥" + MathUtil.saveTwoNum(price, 2));
            double actualPayment = bean.getActualPayment();
            // A waiting order shows the amount still due: price - coupon + deposit. For example,
            // 20 - 5 + 100 = 115. Every other state shows the recorded actual payment.
            if (state.equals("等待支付")) {
                mTvType.setText("应付金额");
                mTvPayMoney.setText("¥" + MathUtil.saveTwoNum(price - bean.getUseRedPacketMoney() + bean.getOtherPrice(), 2));
            } else {
                mTvType.setText("实际支付");
                mTvPayMoney.setText("¥" + MathUtil.saveTwoNum(actualPayment, 2));
            }
            // For cancelled orders, a cancellation whose first auto-processing record has a type
            // containing "客服" and the info "订单交易取消" keeps the actual payment. Any other
            // cancellation switches back to the amount-due formula.
            if (state.equals("交易取消")) {
                if (assType.indexOf("客服") != -1 && assemblyInfo.equals("订单交易取消")) {
                    mTvType.setText("实际支付");
                    mTvPayMoney.setText("¥" + MathUtil.saveTwoNum(actualPayment, 2));

                } else {
                    mTvType.setText("应付金额");
                    mTvPayMoney.setText("¥" + MathUtil.saveTwoNum(price - bean.getUseRedPacketMoney() + bean.getOtherPrice(), 2));
                }

            }
        }
    }

    /**
     * Reads orderId and type from the Intent, binds every view, and wires the static click
     * handlers. onCreate depends on these fields, so it must run before anything else.
     */
    private void initView() {
        intent = new Intent();
        orderId = getIntent().getStringExtra("orderId");
        mMenuLayout = findViewById(R.id.menu_layout);
        type = getIntent().getStringExtra("type");
        // The clipboard service is fetched once and shared by the three credential copy buttons.
        cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mIvState = (ImageView) findViewById(R.id.iv_state);
        mRlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        mTvLoginOrderNumber = (TextView) findViewById(R.id.tv_login_order_number);
        mTvOrderCopy = (TextView) findViewById(R.id.tv_order_copy);
        mRlLoginOrderNumber = findViewById(R.id.rl_login_order_number);
        mTvGameAccount = (TextView) findViewById(R.id.tv_game_account);
        mTvGameAccountCopy = (TextView) findViewById(R.id.tv_game_account_copy);
        mTvGamePwd = (TextView) findViewById(R.id.tv_game_pwd);
        mTvGamePwdCopy = (TextView) findViewById(R.id.tv_game_pwd_copy);
        mRlAccountPwd = findViewById(R.id.rl_account_pwd);
        mRvListGoods = (RecyclerView) findViewById(R.id.rv_list_goods);
        mTvKey = (TextView) findViewById(R.id.tv_key);
        mTvValue = (TextView) findViewById(R.id.tv_value);
        mContainer = (LinearLayout) findViewById(R.id.container);
        mTvLongTime = (TextView) findViewById(R.id.tv_long_time);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvActivity = (TextView) findViewById(R.id.tv_activity);
        mLlActivity = findViewById(R.id.ll_activity);
        mLlHj = (LinearLayout) findViewById(R.id.ll_hj);
        mTvAccount = (TextView) findViewById(R.id.tv_account);
        mTvCopy = (TextView) findViewById(R.id.tv_copy);
        mTvZuMoney = (TextView) findViewById(R.id.tv_zu_money);
        mTvYaMoney = (TextView) findViewById(R.id.tv_ya_money);
        mTvUseYh = (TextView) findViewById(R.id.tv_use_yh);
        mLlUseYh = findViewById(R.id.ll_use_yh);
        mTvAllMoneyBuy = (TextView) findViewById(R.id.tv_all_money_buy);
        mTvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mIvBackBlack = (ImageView) findViewById(R.id.iv_back_black);
        mIvBuyMuneBlack = (ImageView) findViewById(R.id.iv_buy_mune_black);
        mRlOrderTitleBlack = findViewById(R.id.rl_order_title_black);
        mIvBackWhite = (ImageView) findViewById(R.id.iv_back_white);
        mIvBuyMune = findViewById(R.id.iv_buy_mune);
        mIvMenu = findViewById(R.id.iv_menu);
        mLlButton = findViewById(R.id.ll_button);
        mRlOrderTitleWhite = findViewById(R.id.rl_order_title_white);
        mScrollview = findViewById(R.id.scrollview);
        mTvAboutLoginOrderNumber = findViewById(R.id.tv_about_login_order_number);
        mTvAboutAccountPwd = findViewById(R.id.tv_about_account_pwd);
        llLoginGame = findViewById(R.id.ll_login_game);
        llToast = findViewById(R.id.ll_toast);
        tvToast = findViewById(R.id.tv_toast);
        rlWeChat = findViewById(R.id.rl_wechat);
        tvWeChat = findViewById(R.id.tv_wechat);
        tvService = findViewById(R.id.tv_service);
        rlTitle = findViewById(R.id.rl_title);
        // setOnClickListener marks a view clickable even with a null listener, so taps on the
        // title area are consumed and do not reach the views beneath it.
        rlTitle.setOnClickListener(null);
        mTvKey.setText("上号方式:  ");


        // NoDoubleClickListener is used for one-tap login so a quick second tap does not start a
        // second login.
        llLoginGame.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                loginGame();

            }
        });
        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customer-service chat gets the same extras as the chat button in the bar, and
                // this screen finishes afterward.
                Intent intent = new Intent(context, MessageChatWindowActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("state", state);
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }
        });
        mTvAboutLoginOrderNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both help links open the same page, through AppUtil.intoHtml with 0 and an empty
                // string.
                AppUtil.intoHtml(context, 0, "");
            }
        });
        mTvAboutAccountPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.intoHtml(context, 0, "");
            }
        });
        mIvBackBlack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Result 113 is reported only when this visit changed the order. A plain back
                // press leaves the result unset.
                if (reBackRefresh) {
                    setResult(113);
                }
                finish();
            }
        });
        mIvBuyMuneBlack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mMenuLayout.showLinelayout();
            }
        });
        mIvBackWhite.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (reBackRefresh) {
                    setResult(113);
                }
                finish();
            }
        });
        mIvBuyMune.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mMenuLayout.showLinelayout();
            }
        });
        mTvOrderCopy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Copies whatever the label currently shows, so the order number, account or
                // password must already be filled in by showAccount.
                cmb.setText(mTvLoginOrderNumber.getText());
                ToastUtil.showShort(context, "复制成功");
            }
        });
        mTvGameAccountCopy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                cmb.setText(mTvGameAccount.getText());
                ToastUtil.showShort(context, "复制成功");
            }
        });
        mTvGamePwdCopy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                cmb.setText(mTvGamePwd.getText());
                ToastUtil.showShort(context, "复制成功");
            }
        });
        mTvCopy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // This handler gets its own ClipboardManager instead of using the cmb field; the
                // result is the same.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mTvAccount.getText());
                ToastUtil.showShort(context, "复制成功");
            }
        });
        mIvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is rebuilt on every tap, so it always lists the current mapArrayList
                // labels from the latest detail load.
                transformersTip = new TransformersTip(view, R.layout.popup_list_button) {
                    @Override
                    protected void initView(View contentView) {
                        RecyclerView rvList = contentView.findViewById(R.id.rv_list);
                        ButtonListAdapter buttonListAdapter = new ButtonListAdapter(context, mapArrayList);
                        buttonListAdapter.setOnItemClickListener(new ButtonListAdapter.onItemListener() {
                            @Override
                            public void onItemClick(int position, String strName) throws InterruptedException {
                                // The handler matches labels by exact text. "删除订单" asks for
                                // confirmation and then deletes; "联系客服" opens the chat and
                                // finishes. Any other label is ignored here.
                                if (strName.equals("删除订单")) {
                                    new MyDialog(context).setCancelable(false)
                                            .setMessageColor(R.color.color_text_9).setTitle("您确定要删除订单吗？")
                                            .setTitleStyleBold().setTitleColor(R.color.color_text_3)
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    deleteOrder(bean.getID(), type);
                                                }
                                            }).setNegativeButtonBackGround(R.drawable.shape_theme_bottom_left_button_white).setPositiveButtonColor(R.color.color_common_plate).setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select).setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).builder().show();

                                } else if (strName.equals("联系客服")) {
                                    Intent intent = new Intent(context, MessageChatWindowActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("state", state);
                                    intent.putExtra("type", type);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                        rvList.setLayoutManager(new LinearLayoutManager(context));
                        rvList.setNestedScrollingEnabled(false);
                        rvList.setAdapter(buttonListAdapter);
                    }
                };
                // Shadow, arrow and offset settings that place the popup relative to the menu
                // icon. A tap outside dismisses it.
                transformersTip.setShadowColor(Color.parseColor("#ADADAD"));
                transformersTip.setArrowGravity(144);
                transformersTip.setArrowHeightDp(8);
                transformersTip.setShadowSizeDp(2);
                transformersTip.setTipGravity(144);
                transformersTip.setTipOffsetXDp(-45);
                transformersTip.setBackgroundDimEnabled(false); //是否设置pop内背景灰色
                transformersTip.setDismissOnTouchOutside(true);
                transformersTip.show();
            }
        });
        // The scroll listener switches between the two title bars, so this must be registered once
        // the views are bound.
        mScrollview.setScrollViewListener(this);
    }

    /**
     * Confirmation before cancelling. Only the positive button calls cancelOrder; the negative one
     * just closes the dialog.
     */
    private void cancelDialog() {

        new MyDialog(context).setCancelable(false)
                .setMessageColor(R.color.color_text_9).setTitle("您确定要取消订单吗？")
                .setTitleStyleBold().setTitleColor(R.color.color_text_3).setNegativeButtonBackGround(R.drawable.shape_theme_bottom_left_button_white)
                .setPositiveButton("确 定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelOrder();
                    }
                }).setPositiveButtonColor(R.color.color_common_plate).setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).builder().show();

    }

    /**
     * Starts one-tap login. If the server already has a login token, the game app is launched
     * directly with the open id, access token and pay token. Otherwise a web authorization page is
     * opened with the decrypted account and password. Both paths first check that packageName is
     * installed. loginBean must have been set by getGameAccountandPwd.
     */
    private void loginGame() {
        if (loginBean.isIsHaveToken()) {
            String openId = loginBean.getLoginTokenInfo().getOpenId();
            String accessToken = loginBean.getLoginTokenInfo().getAccessToken();
            String payToken = loginBean.getLoginTokenInfo().getPayToken();
            if (JudgeApplicationIsExistUtils.isPvpClientAvailable(OrderDetailActivity.this, packageName)) {
                JudgeApplicationIsExistUtils.startGame(context, packageName, payToken, openId, accessToken);
            } else {
                ToastUtil.showShort(context, "未找到游戏，请先安装游戏");

            }
        } else {
            if (JudgeApplicationIsExistUtils.isPvpClientAvailable(context, packageName)) {
                String url = "";
                String gameLoginCode = loginBean.getGameLoginCode();
                // One specific package gets its own fixed login page address. Every other package
                // uses the generic authorization page with appId appended as client_id.
                if (packageName.equals("com.tencent.lolm")) {
                    url = "https://xui.ptlogin2.qq.com/cgi-bin/xlogin?appid=YOUR_PTLOGIN_APP_ID&pt_3rd_aid=YOUR_QQ_CLIENT_ID&daid=381&pt_skey_valid=0&style=35&s_url=http%3A%2F%2Fconnect.qq.com&refer_cgi=m_authorize&ucheck=1&fall_to_wv=1&status_os=15.0&redirect_uri=auth%3A%2F%2Fwww.qq.com&client_id=YOUR_QQ_CLIENT_ID&response_type=token&scope=all&sdkp=i&sdkv=3.5.3_full&state=test&status_machine=iPhone13%252C2&switch=1&traceid=YOUR_TRACE_ID&h5sig=YOUR_H5_SIGNATURE&loginty=1";
                } else {
                    url = "https://openmobile.qq.com/oauth2.0/m_authorize?state=test&sdkp=i&response_type=token&display=mobile&scope=all&status_version=15&sdkv=3.5.3_full&status_machine=iPhone13%252C2&traceid=YOUR_TRACE_ID&switch=1&redirect_uri=auth%3a%2f%2fwww.qq.com&status_os=15.0&client_id=" + appId;
                }
                // The account and password arrive encrypted and are decrypted with a key taken
                // from the game login code. See getData for the Android version requirement.
                String account = getData(gameLoginCode, loginBean.getAccount());
                String pwd = getData(gameLoginCode, loginBean.getPassword());
                Intent intent = new Intent();
                intent.setClass(context, LoginWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("account", account);
                intent.putExtra("pwd", pwd);
                intent.putExtra("gameAppId", appId);
                intent.putExtra("packageName", packageName);
                intent.putExtra("gameLoginCode", gameLoginCode);
                // Request code 10001 pairs with the branch in onActivityResult that reads the
                // returned code and message, and then picks a popup through getPopTypes.
                startActivityForResult(intent, 10001);
            } else {
                ToastUtil.showToast(context, "未找到游戏，请先安装游戏");
            }
        }
    }

    /**
     * Binds the auto-processing records to the list. It runs only when the list is non-empty,
     * since the detail loads hide the list otherwise.
     */
    private void isSuccess() {
        orderDetailListAdapter = new OrderDetailListAdapter(context, autoAssemblys);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRvList.setLayoutManager(linearLayoutManager);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setAdapter(orderDetailListAdapter);
    }

    /**
     * Cancels a buyer order, then reloads the buyer detail so the banner, buttons and amounts show
     * the cancelled state.
     */
    private void cancelOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("OrderId", orderId);
        MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_CANCEL_ORDER, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String codeString, String bodyString) {
                if (code.equals("0")) {
                    // Success requires both code "0" and the literal body "true". Any other body
                    // only shows a failure toast.
                    if (bodyString.equals("true")) {
                        ToastUtil.showShort(context, "取消成功");
                        LoadingUtil.createLoadingDialog(context, "");
                        getBuyOrderDetail();
                    } else {
                        ToastUtil.showShort(context, "取消失败");
                    }
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String codeString, String bodyString) {

                            if (code.equals("0")) {
                                cancelOrder();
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
                } else if (code.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    // Any other code is treated as an expired order: the detail for the current
                    // side is reloaded and an expiry toast is shown.
                    LoadingUtil.createLoadingDialog(context, "");
                    if (type.equals("buy")) {
                        getBuyOrderDetail();
                    } else if (type.equals("sell")) {
                        getSellOrderDetail();
                    }
                    ToastUtil.showShort(context, "订单已过期");
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    //线上支付按钮
    private void createOrder(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("OrderId", orderId);
        map.put("PayType", "android");
        MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_BUYER_GET_PAY_URL, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String codeString, String bodyString) {
                if (code.equals("0")) {
                    try {
                        object = new JSONObject(bodyString);
                        OrderPay();
                    } catch (JSONException e) {
                        // A body that is not JSON is only logged, so the pay flow stops silently.
                        e.printStackTrace();
                    }
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String codeString, String bodyString) {
                            if (code.equals("0")) {
                                createOrder(bean.getID());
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
                } else if (code.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, codeString);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(context, errorMsg);
            }
        });
    }

    /**
     * Second step of paying. It sends the stored KeyValues to the pay server with the pay token,
     * and then opens the returned OrderId in the cashier web page. It needs object to have been
     * set by createOrder.
     */
    private void OrderPay() {
        MyOkhttp.Okhttp(context, UserBean.getPayToken(), UrlModel.BASE_URL_PAY + UrlModel.API_PAY_CREATE_PAY_ORDER, object.optJSONObject("KeyValues"), new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String code, String msg) {
                if (code.equals("0")) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String orderId = object.optString("OrderId");
                        Intent intent = new Intent();
                        intent.setClass(context, CommonWebActivity.class);
                        intent.putExtra("url", "https://pay.example/m/cashier_desk_new.html?orderId=" + orderId + "&toPay=");
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (code.equals("4001")) {
                    // This refresh passes 2 where every other request passes 1, and on success it
                    // repeats OrderPay with the same stored object.
                    TokenUtil.getChildToken(context, 2, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String codeString, String bodyString) {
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
                        public void onReqFailed(String errorMsg) {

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
     * Shown when the login-result popup config maps the error to type "2". It offers a dispute,
     * which comes back through request code 101, or a chat, which finishes this screen.
     */
    private void LoginFailDialog() {
        new MyDialog(context).setCancelable(true)
                .setMessageColor(R.color.color_text_9).setTitleMax(5).setTitle("一键上号失败，请联系客服或申请维权")
                .setTitleStyleBold().setTitlePadding(20.0F).setTitleGravity(Gravity.CENTER).setTitleColor(R.color.color_text_3)
                .setNegativeButtonBackGround(R.drawable.shape_theme_bottom_left_button_white)
                .setPositiveButton("申请维权", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent.setClass(context, ApplyWeiQuanActivity.class);
                        intent.putExtra("bean", bean);
                        intent.putExtra("gamequfu", qufu);
                        intent.putExtra("logoName", logoName);
                        intent.putExtra("types", "1");
                        intent.putExtra("type", type);
                        startActivityForResult(intent, 101);
                    }
                }).setPositiveButtonColor(R.color.color_common_plate).setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select).setNegativeButton("联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageChatWindowActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("state", state);
                intent.putExtra("type", type);
                startActivity(intent);
                finish();

            }
        }).builder().show();

    }

    /**
     * Shown for popup type "3" and by handler message 1. The positive button clears the
     * server-side login cache, and the negative one opens the dispute form for request code 101.
     */
    private void repareDialog() {
        new MyDialog(context).setCancelable(true)
                .setMessageColor(R.color.color_text_9).setTitleMax(5).setTitle("若一键上号失败，请点击修复上号")
                .setTitleStyleBold().setTitlePadding(20.0F).setTitleGravity(Gravity.CENTER).setTitleColor(R.color.color_text_3)
                .setNegativeButtonBackGround(R.drawable.shape_theme_bottom_left_button_white)
                .setPositiveButton("修复上号", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearLoginCache();
                    }
                }).setPositiveButtonColor(R.color.color_common_plate).setPositiveButtonBackGround(R.drawable.shape_theme_bottom_right_button_select).setNegativeButton("申请维权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(context, ApplyWeiQuanActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("gamequfu", qufu);
                intent.putExtra("logoName", logoName);
                intent.putExtra("types", "1");
                intent.putExtra("type", type);
                startActivityForResult(intent, 101);
            }
        }).builder().show();
    }

    /**
     * Shows msg in a DialogProgress. This reports the result of the cache repair and of failed
     * popup lookups.
     */
    private void replay(String msg) {

        new DialogProgress(context).setToast(msg).builder().show();
    }

    /**
     * Asks the server to clear its cached game-login result for this order. The parameter key here
     * is "OrderID", unlike the "OrderId" used by the other requests. Success and failure are both
     * reported through replay.
     */
    private void clearLoginCache() {
        Map<String, String> map = new HashMap<>();
        map.put("OrderID", orderId);
        MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.CLEAR_QQ_GAME_LOGIN_RESULT_INFO_CACHE, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String codeString, String bodyString) {
                if (code.equals("0")) {
                    replay("修复完成");
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String codeString, String bodyString) {
                            if (code.equals("0")) {
                                clearLoginCache();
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
                            replay(errorMsg);
                        }
                    });
                } else if (code.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    replay(codeString);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                replay(errorMsg);
            }
        });
    }

    /**
     * Shows the credential area that matches loginType. Type 0 shows a login order number, type 1
     * shows the account and password, and type 2 shows the one-tap button or the note below. The
     * help links appear only for a fixed list of five game names compared against gameName.
     */
    private void showAccount(UserAccountAndPwdAndLoginBean loginBean) {
        if (loginType == 0) {
            mRlLoginOrderNumber.setVisibility(View.VISIBLE);
            if (gameName.equals("穿越火线:枪战王者") || gameName.equals("DNF手游") || gameName.equals("火影忍者:忍者新世代") || gameName.equals("和平精英（原刺激战场）") || gameName.equals("王者荣耀")) {
                mTvAboutLoginOrderNumber.setVisibility(View.VISIBLE);

            } else {
                mTvAboutLoginOrderNumber.setVisibility(View.GONE);
            }
            mRlAccountPwd.setVisibility(View.GONE);
            rlWeChat.setVisibility(View.GONE);
            mTvLoginOrderNumber.setText(loginBean.getLoginOrderId());
        } else if (loginType == 1) {
            mRlLoginOrderNumber.setVisibility(View.GONE);
            mRlAccountPwd.setVisibility(View.VISIBLE);
            rlWeChat.setVisibility(View.GONE);
            if (gameName.equals("穿越火线:枪战王者") || gameName.equals("DNF手游") || gameName.equals("火影忍者:忍者新世代") || gameName.equals("和平精英（原刺激战场）") || gameName.equals("王者荣耀")) {
                mTvAboutAccountPwd.setVisibility(View.VISIBLE);

            } else {
                mTvAboutAccountPwd.setVisibility(View.GONE);
            }
            mTvGameAccount.setText(loginBean.getAccount());
            mTvGamePwd.setText(loginBean.getPassword());
        } else if (loginType == 2) {
            mRlLoginOrderNumber.setVisibility(View.GONE);
            llLoginGame.setVisibility(View.VISIBLE);
            mRlAccountPwd.setVisibility(View.GONE);
            mTvValue.setText("快速上号");
            // A game info with exactly four "/" segments whose third is the literal "微信" gets a
            // contact-support note instead of the one-tap button. For example, "G/Z/微信/S" shows
            // the note, while "G/Z/QQ/S" shows the button.
            if (!TextUtils.isEmpty(bean.getGameInfo())) {
                String[] ss = bean.getGameInfo().split("/");
                if (ss.length == 4 && ss[2].equals("微信")) {
                    rlWeChat.setVisibility(View.VISIBLE);
                    tvWeChat.setText(ss[0] + "微信区请联系客服协助上号");
                    llLoginGame.setVisibility(View.GONE);
                } else {
                    rlWeChat.setVisibility(View.GONE);
                    llLoginGame.setVisibility(View.VISIBLE);
                }
            } else {
                llLoginGame.setVisibility(View.VISIBLE);
                rlWeChat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * At the very top, y == 0, the white title bar is shown. Any scroll away from the top swaps to
     * the black one.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y == 0) {
            mRlOrderTitleWhite.setVisibility(View.VISIBLE);
            mRlOrderTitleBlack.setVisibility(View.GONE);
        } else {
            mRlOrderTitleWhite.setVisibility(View.GONE);
            mRlOrderTitleBlack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the dispute screens: 112 reloads the seller detail and 113 the buyer
        // detail, both marking reBackRefresh. 100 reloads the buyer detail without marking it, so
        // leaving afterward sets no result.
        if (requestCode == 101) {
            switch (resultCode) {
                case 112:
                    showLoading();
                    getSellOrderDetail();
                    reBackRefresh = true;
                    break;
                case 113:
                    showLoading();
                    getBuyOrderDetail();
                    reBackRefresh = true;
                    break;
                case 100:
                    showLoading();
                    getBuyOrderDetail();
                    break;
                default:
                    break;
            }
        }
        if (requestCode == 10001) {
            // The web login reports its outcome with result 10001. The returned code and message
            // choose the popup, and data must be non-null here.
            if (resultCode == 10001) {
                String code = data.getStringExtra("code");
                String errorMsg = data.getStringExtra("errorMsg");
                String msg = data.getStringExtra("msg");
                getPopTypes(code, msg);
            }
        }
    }

    /**
     * Fetches the enabled login-popup configs, then lets showPop choose how to present the login
     * outcome. The code and message are carried through the token-refresh retry unchanged.
     */
    private void getPopTypes(String backCode, String backMsg) {
        MyOkhttpGet.getInstance(context).requestGetByAsynWithString(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.GET_ENABLE_GAME_LOGIN_POPUP_CONFIGS, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String codeString, String bodyString) {
                if (code.equals("0")) {
                    showPop(bodyString, backCode, backMsg);
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String codeString, String bodyString) {
                            if (code.equals("0")) {
                                getPopTypes(backCode, backMsg);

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
                            ToastUtil.showShort(context, errorMsg);

                        }
                    });
                } else if (code.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, codeString);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                replay(errorMsg);
            }
        });
    }

    /**
     * Picks the popup type for the returned error code, defaulting to "1". The loop runs over all
     * entries, so when several share the code, the last match wins. "1" shows a toast, "2" the
     * fail dialog and "3" the repair dialog. An empty array or an unknown type shows nothing.
     */
    private void showPop(String bodyString, String code, String errorMsg) {
        try {
            JSONArray jsonArray = new JSONArray(bodyString);
            if (jsonArray.length() > 0) {
                String type = "1";
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Entries are compared by their ErrorCode string. For example, with
                    // [{"ErrorCode":"7","PopupType":"2"}] and a code of "7", the type becomes "2"
                    // and LoginFailDialog opens.
                    if (jsonArray.optJSONObject(i).optString("ErrorCode").equals(code)) {
                        type = jsonArray.optJSONObject(i).optString("PopupType");
                    }
                }
                if (type.equals("1")) {
                    ToastUtil.showShort(context, errorMsg);
                } else if (type.equals("2")) {
                    LoginFailDialog();
                } else if (type.equals("3")) {
                    repareDialog();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending message 1 so the handler cannot open the repair dialog after the
        // activity is destroyed.
        if (handler != null && handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
    }

    /**
     * Decrypts an encrypted credential with DES, using the last eight characters of key. Empty
     * data returns "". Below Android O the data is returned unchanged with a warning toast. The
     * key must have at least eight characters, or substring throws.
     */
    private String getData(String key, String data) {
        String result = "";
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            key = key.substring(key.length() - 8);
            result = DESUtil.decrypt(key, data);
        } else {
            result = data;
            ToastUtil.showToast(context, "当前手机版本太低,请更换高版本重试");
        }
        return result;
    }
}
