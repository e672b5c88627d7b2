/*
 * Shows one welfare activity, found by the "id" Intent extra, and lets the user join it, share it
 * to WeChat or QQ, or open the support link. Loading runs as a chain of callbacks: isLogins checks
 * the refresh token, getFuLiActivityDetail fills the header and builds the three-tab pager once,
 * and getTradeInfo then sets the login and authentication state and the remaining-count label. The
 * join handler reads isLogin, auth, canJoinCount and isSetPassword, which those callbacks set. A
 * successful join runs the whole chain again. In the detail, join and trade-info callbacks, result
 * "4001" fetches a child token and retries, and "4002" leads to real-name authentication. The
 * nested AppBarStateChangeListener reduces app bar offsets to three states.
 */
package com.dd373.zuhao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.DuDuApplication;
import com.dd373.zuhao.R;
import com.dd373.zuhao.adapter.homeAdapter.MyFragmentPageAdapter;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.FuLiActivityDetailBean;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.fragment.JoinRecordFragment;
import com.dd373.zuhao.fragment.MyWelfareCodeFragment;
import com.dd373.zuhao.fragment.RuleDescriptionFragment;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.listener.BaseUIListener;
import com.dd373.zuhao.my.utils.JudgeApplicationIsExistUtils;
import com.dd373.zuhao.my.utils.WxShareUtils;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.Base64Utils;
import com.dd373.zuhao.util.DialogInputPwd;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WelfareAssociationDetailActivity extends BaseActivity implements MyWelfareCodeFragment.onCallBackListener {
    private ImageView mIvBack;
    private RelativeLayout mRlTitle;
    private RelativeLayout mRlLayout;
    private ImageView mIvImg;
    private TextView mTvActivityTime;
    private TextView mTvTime;
    private TextView mTvNumber;
    private SlidingTabLayout mTabs;
    private ChildViewPager mViewpager;
    private MyScrollview mMainContent;
    private ArrayList<String> mTitleList;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private MyFragmentPageAdapter myFragmentPageAdapter;
    private ImageView mIvLock;
    private TextView mTvTitle;
    private TextView mTvMainTitle;
    private Button mBtnNoClick;
    private LinearLayout mLlShare;
    private TextView mTvJoinNum;
    private LinearLayout mLlJoinClick;
    private LinearLayout mLlHead;
    private RelativeLayout mLayout;
    private LinearLayout mLlJoin;
    private LinearLayout mllGoTop;
    private LinearLayout mllChat;
    private LinearLayout mLlActivityTime;
    private TextView mTvStartTime;
    private TextView mTvGoZu;
    private LinearLayout mLlStartTime;
    private TextView mTvAwardType;
    private LinearLayout mLlAwardType;
    private LinearLayout mLlTime;
    /**
     * Activity id from the Intent extra "id"; it is sent with both the detail request and the join
     * request.
     */
    private String id;
    /**
     * Null until the first successful detail response; the share and chat handlers read it.
     */
    private FuLiActivityDetailBean bean;
    /**
     * State text from the last detail response; it is matched against three literal values at the
     * end of the detail callback and passed to the fragments.
     */
    private String stateText;
    private JoinRecordFragment joinRecordFragment;
    /**
     * Set true by a valid refresh token or a "0" trade-info answer; set false only when the
     * child-token retry after a "4001" trade-info answer fails.
     */
    private boolean isLogin;
    /**
     * Copy of id, set on each successful detail load and passed to the fragments.
     */
    private String stringId;
    private String ruleRemark;
    /**
     * When true, joining first asks for a payment password in a dialog.
     */
    private boolean isSetPassword;
    /**
     * Joins left, taken from the detail response; 0 blocks the join button with a toast.
     */
    private int canJoinCount;
    /**
     * Counts successful detail loads; the pager is built only while it is 0, so a reload after a
     * join or a login keeps the existing tabs.
     */
    private int loadingNum = 0;
    private MyWelfareCodeFragment myWelfareCodeFragment;
    /**
     * Starts true so the join button works before trade info answers; the "4002" trade-info answer
     * sets it false.
     */
    private boolean auth = true;

    /**
     * Keeps a reference to each JoinRecordFragment or MyWelfareCodeFragment that the fragment
     * manager attaches, including ones it makes again itself, so the detail load reuses them
     * rather than making new ones.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof JoinRecordFragment) {
            joinRecordFragment = (JoinRecordFragment) fragment;
        } else if (fragment instanceof MyWelfareCodeFragment) {
            myWelfareCodeFragment = (MyWelfareCodeFragment) fragment;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_association_detail);
        initView();
        // Registers this screen with AppManager; it pairs with the finishFindPwdActivity call in
        // the mTvGoZu handler.
        AppManager.getAppManager().addFindPwdActivity(context);
        id = getIntent().getStringExtra("id");
        // Starts the load chain; it is asynchronous, so the listeners below are in place before
        // any callback arrives.
        isLogins();

        // Checks run in order: login, then real-name authentication, then remaining joins, then
        // password. For example, a logged-in, authenticated user with canJoinCount 2 and no
        // password joins at once with an empty password.
        mLlJoinClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    if (auth) {
                        if (canJoinCount != 0) {
                            if (isSetPassword) {
                                // The confirm button starts disabled; the input listener below
                                // enables it as soon as the text is not empty.
                                final DialogInputPwd dialog = new DialogInputPwd(context);
                                dialog.setTitle("请输入密码")
                                        .setTitleColor(getResources().getColor(R.color.color_text_3))
                                        .setInputHint("请输入支付密码")
                                        .setInputTextColor(getResources().getColor(R.color.color_text_3))
                                        .setTitleStyle(true)
                                        .setFirstInputZero(true)
                                        .setPositiveButtonEnable(false)
                                        .setNegativeButtonColor(R.color.color_text_6)
                                        .setPositiveButtonBackGround(R.drawable.shape_theme_bottom_left_button_white)
                                        .setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                            }
                                        })
                                        .setPositiveButton("确定", new DialogInputPwd.OnPositiveClick() {
                                            @Override
                                            public void onClick(String str) {
                                                getPostJoinFuLiActivity(str);
                                                // After sending the join, the scroll counter is
                                                // reset and the page goes back to the top, so the
                                                // go-top button is hidden as well.
                                                mMainContent.setCalCount(0);
                                                mMainContent.scrollTo(0, 0);
                                                mllGoTop.setVisibility(View.GONE);
                                            }

                                        })
                                        .setInputView(new DialogInputPwd.AddTextChangedListener() {
                                            @Override
                                            public void inputStr(String str) {
                                                if (str.length() > 0) {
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
                            } else {
                                // Without a payment password, the join request carries an empty
                                // Password value.
                                getPostJoinFuLiActivity("");
                                mMainContent.setCalCount(0);
                                mMainContent.scrollTo(0, 0);
                                mllGoTop.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.showShort(context, "您的参与次数已用完，邀请好友注册成为会员获得参与次数！");
                        }
                    } else {
                        // Reached after trade info answered "4002"; request code 1000 makes
                        // onActivityResult reload the page whatever result comes back.
                        Intent intent = new Intent();
                        intent.setClass(context, RealNameAuthenticationActivity.class);
                        startActivityForResult(intent, 1000);
                    }

                } else {
                    // Request code 100 reloads the page only if the login screen also returns
                    // result code 100.
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("type", 1);
                    context.startActivityForResult(intent, 100);
                }
            }


        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Sharing needs a login too and uses the same login route as the join button.
        mLlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin) {
                    showBottomDialog();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("type", 1);
                    context.startActivityForResult(intent, 100);
                }
            }
        });
    }

    /**
     * 校验登录状态后加载活动详情
     */
    private void isLogins() {
        String refreshToken = UserBean.getRefreshToken();

        //第一步，验证token
        Map<String, String> params = new HashMap<>();
        // The login service checks the stored refresh token; ClientType and RefreshTokenType are
        // fixed values.
        params.put("RefreshToken", refreshToken);
        params.put("ClientType", "5");
        params.put("RefreshTokenType", "1");
        MyOkhttpGet.getInstance(context);

        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_LOGIN, UrlModel.LOGIN_IS_LOGIN_BY_REFRESH_TOKEN, params, new MyOkhttpGet.ReqCallBack<Object>() {

            @Override
            public void onReqSuccess(String resultCode, String msg, String object) {

                // IsLogin true in a "0" answer means the refresh token is still valid. A child
                // token is fetched before the detail is loaded. Otherwise the detail still loads,
                // but isLogin is left as it was (false on first entry).
                if (resultCode.equals("0") && GsonUtils.get().toObject(object, JsonObject.class).get("IsLogin").getAsBoolean()) {
                    isLogin = true;
                    // Argument 1 matches every other getChildToken call here; the detail loads
                    // only after a child token is obtained or the request fails.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String resultCode, String msg, String object) {
                            if (resultCode.equals("0")) {
                                getFuLiActivityDetail(id);
                            } else {
                                // A non-"0" child-token answer only shows its message, so the
                                // detail is not loaded on this path.
                                ToastUtil.showShort(WelfareAssociationDetailActivity.this, msg);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            ToastUtil.showShort(context, errorMsg);
                            getFuLiActivityDetail(id);
                        }

                    });


                } else {
                    getFuLiActivityDetail(id);
                }

            }

            // A failed request shows its message and still loads the detail, leaving isLogin as
            // it was.
            @Override
            public void onReqFailed(String errorMsg) {
                ToastUtil.showShort(context, errorMsg);
                getFuLiActivityDetail(id);
            }
        });
    }

    /**
     * Builds a full-width dialog anchored to the bottom with WeChat, QQ and cancel rows. If the
     * chosen app is not installed, a toast is shown and the dialog stays open. The WeChat row
     * dismisses before sharing; the QQ row shares and then dismisses.
     */
    private void showBottomDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_activity_share, null);
        LinearLayout llWx = view.findViewById(R.id.ll_wx);
        LinearLayout llQQ = view.findViewById(R.id.ll_qq);
        RelativeLayout rlCancel = view.findViewById(R.id.rl_cancel);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        llWx.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (JudgeApplicationIsExistUtils.isWeixinAvilible(context)) {
                    dialog.dismiss();
                    // The true flag is passed through to WxShareUtils.shareWeb as its last
                    // argument.
                    WxShare(true);
                } else {
                    ToastUtil.showShort(context, "未安装微信");
                }
            }
        });
        llQQ.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (JudgeApplicationIsExistUtils.isQQClientAvailable(context)) {

                    onClickShare();
                    dialog.dismiss();
                } else {
                    ToastUtil.showShort(context, "未安装QQ");
                }
            }
        });
        rlCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shares to QQ with the activity name as title, the begin time as summary, and the invite
     * short URL as target. Relies on bean being loaded, which is why the share row is only offered
     * to logged-in users after the detail has arrived.
     */
    private void onClickShare() {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, bean.getActivityName());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, bean.getBeginTime());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, bean.getInviteShortUrl_WAP());
        // With no image path, the image value is the logo resource id written as decimal text;
        // otherwise it is BASE_URL followed by the path, so "/a.png" becomes BASE_URL + "/a.png".
        if (TextUtils.isEmpty(bean.getShowImgUrl())) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, String.valueOf(R.mipmap.ic_logo));
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, UrlModel.BASE_URL + bean.getShowImgUrl());
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getResources().getString(R.string.zu_hao_name));
        DuDuApplication.tencent.shareToQQ(context, params, new BaseUIListener(context));
    }

    /**
     * Builds the thumbnail and calls WxShareUtils.shareWeb on a new thread, so none of this runs
     * on the main thread. Any exception is only printed.
     */
    private void WxShare(boolean isFriend) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = bean.getInviteShortUrl_WAP();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = bean.getActivityName();
                    msg.description = bean.getBeginTime();
                    Bitmap thumb;
                    if (TextUtils.isEmpty(bean.getShowImgUrl())) {
                        thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
                    } else {
                        thumb = Base64Utils.getBitMBitmap("https:" + bean.getShowImgUrl());
                    }
                    WxShareUtils.shareWeb(context,
                            "YOUR_WX_APP_ID",
                            bean.getInviteShortUrl_WAP(),
                            bean.getActivityName(),
                            bean.getBeginTime(),
                            thumb, isFriend
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 参加福利活动
     */
    private void getPostJoinFuLiActivity(String payPwd) {
        // The password is the dialog input, or an empty string when the user has no payment
        // password.
        Map<String, String> params = new HashMap<>();
        params.put("FuLiActivityID", id);
        params.put("Password", payPwd);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_FULI_POST_JOIN_FULI_ACTIVITY, params, new MyOkhttpGet.ReqCallBack<Object>() {

            @Override
            public void onReqSuccess(String code, String msg, String data) {
                // "0" with data "true" means the join went through; "0" with any other data only
                // shows the server message.
                if (code.equals("0")) {
                    if (data.equals("true")) {

                        // isLogins reloads the detail and trade info asynchronously, so the join
                        // record fragment is refreshed at once with the stringId and stateText
                        // from before the reload.
                        isLogins();
                        joinRecordFragment.refreshFragment(stringId, stateText);
                        ToastUtil.showShort(context, msg);
                    } else {
                        ToastUtil.showShort(context, msg);
                    }
                } else if (code.equals("4001")) {
                    //子调用令牌，延长本次令牌

                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String resultCode, String msg, String object) {
                            if (resultCode.equals("0")) {
                                getPostJoinFuLiActivity(payPwd);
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
                    // Unlike the join button path, this opens real-name authentication without a
                    // request code, so no reload follows its return.
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, msg);
                }
            }

            @Override
            public void onReqFailed(String msg) {

            }
        });
    }

    /**
     * 福利活动详情
     */
    private void getFuLiActivityDetail(String id) {
        // A limit of 3 keeps all three tab pages alive while the others are shown.
        mViewpager.setOffscreenPageLimit(3);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("nowVersion", "v2");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.Ajax_FuLi_Get_FuLi_Activity_Detail, params, new MyOkhttpGet.ReqCallBack<Object>() {

            @Override
            public void onReqSuccess(String code, String msg, String data) {
                if (code.equals("0")) {
                    stringId = id;
                    // From here on, bean always holds the latest response, which the share and
                    // chat handlers use.
                    bean = GsonUtils.get().toObject(data, FuLiActivityDetailBean.class);
                    mTvTitle.setText(bean.getActivityName());
                    mTvMainTitle.setText(bean.getActivityName());
                    // Type 1 shows a date range; any other type shows a start time and a draw-size
                    // label instead.
                    if (bean.getType() == 1) {
                        mLlActivityTime.setVisibility(View.VISIBLE);
                        mLlAwardType.setVisibility(View.GONE);
                        mLlStartTime.setVisibility(View.GONE);
                        // Precondition: both times are at least 10 characters long. The first 10
                        // characters, in the form yyyy-MM-dd, become yyyy.MM.dd, and the two are
                        // joined with a dash.
                        mTvActivityTime.setText(bean.getBeginTime().substring(0, 10).replace("-", ".") + "-" + bean.getEndTime().substring(0, 10).replace("-", "."));
                    } else {
                        mLlActivityTime.setVisibility(View.GONE);
                        mLlAwardType.setVisibility(View.VISIBLE);
                        mLlStartTime.setVisibility(View.VISIBLE);
                        mTvStartTime.setText(bean.getBeginTime().replace("-", "."));
                        // The label embeds JoinCount: for example, 50 gives "满50人开奖".
                        mTvAwardType.setText("满" + bean.getJoinCount() + "人开奖");
                    }
                    // An empty or null draw time hides the whole draw-time row.
                    if (TextUtils.isEmpty(bean.getLuckyTime())) {
                        mLlTime.setVisibility(View.GONE);
                    } else {
                        mLlTime.setVisibility(View.VISIBLE);
                        mTvTime.setText(bean.getLuckyTime().replace("-", "."));
                    }

                    mTvNumber.setText("" + bean.getWinCount());
                    ruleRemark = bean.getRuleRemark();
                    isSetPassword = bean.isIsSetPassword();
                    if (isSetPassword) {
                        mIvLock.setVisibility(View.VISIBLE);
                    } else {
                        mIvLock.setVisibility(View.GONE);
                    }
                    GlideUtils.setImage(WelfareAssociationDetailActivity.this, mIvImg, bean.getShowImgUrl());
                    stateText = bean.getStateText();
                    canJoinCount = bean.getCanJoinCount();
                    // Runs only on the first successful load. Tab order matters: index 0 is the
                    // join record, 1 the rules, 2 the welfare code, and the scroll-bottom and
                    // tab-select handlers depend on these indexes.
                    if (loadingNum == 0) {
                        mTitleList = new ArrayList<>();
                        mTitleList.add("参与记录");
                        mTitleList.add("规则说明");
                        mTitleList.add("我的福利码");

                        fragments = new ArrayList<>();
                        fragmentManager = getSupportFragmentManager();

                        stringId = id;
                        // After a restore the pager shows the pages that the system made again, which
                        // onAttachFragment has kept.
                        if (joinRecordFragment == null) {
                            joinRecordFragment = new JoinRecordFragment(stringId, stateText);
                        }
                        fragments.add(joinRecordFragment);
                        // Always a new instance, built with ruleRemark from the first load only,
                        // because this block never runs again.
                        fragments.add(new RuleDescriptionFragment(ruleRemark));
                        if (myWelfareCodeFragment == null) {
                            myWelfareCodeFragment = new MyWelfareCodeFragment(stringId, stateText);
                        }
                        fragments.add(myWelfareCodeFragment);
                        myFragmentPageAdapter = new MyFragmentPageAdapter(fragmentManager, fragments, mTitleList);
                        mViewpager.setAdapter(myFragmentPageAdapter);
                        mTabs.setViewPager(mViewpager);
                        // Bolds the first title so the starting tab looks selected before any tab
                        // event fires.
                        mTabs.getTitleView(0).getPaint().setFakeBoldText(true);//一进来选中效果

                    }
                    loadingNum++;
                    // The three literals are "about to start", "in progress" and "ended". Only "in
                    // progress" shows the join area. The other two show the dimmed button with the
                    // state text. Any other text leaves both views as they were.
                    if (stateText.equals("即将开始")) {
                        mLlJoin.setVisibility(View.GONE);
                        mBtnNoClick.setVisibility(View.VISIBLE);
                        mBtnNoClick.setAlpha(0.3f);
                        mBtnNoClick.setText(stateText);
                    } else if (stateText.equals("进行中")) {
                        mLlJoin.setVisibility(View.VISIBLE);
                        mBtnNoClick.setVisibility(View.GONE);
                    } else if (stateText.equals("已结束")) {
                        mLlJoin.setVisibility(View.GONE);
                        mBtnNoClick.setVisibility(View.VISIBLE);
                        mBtnNoClick.setAlpha(0.3f);
                        mBtnNoClick.setText(stateText);
                    }
                    // Every successful detail load ends with a trade-info request, which sets
                    // isLogin, auth and the count label.
                    getTradeInfo();
                } else if (code.equals("4001")) {
                    //子调用令牌，延长本次令牌
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String resultCode, String msg, String object) {
                            if (resultCode.equals("0")) {
                                getFuLiActivityDetail(id);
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
                    // Other error codes show the server message with showToast, unlike the other
                    // handlers here, which use showShort.
                    ToastUtil.showToast(WelfareAssociationDetailActivity.this, msg);
                }
            }

            @Override
            public void onReqFailed(String msg) {

            }
        });
    }

    /**
     * Uses the trade-info request (Cate "5") as a login and authentication probe. For "0", isLogin
     * and auth become true and the label shows canJoinCount: a count of 3 gives "您还有3次参与机会". Also
     * called from onCallBack.
     */
    public void getTradeInfo() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("Cate", "5");
        MyOkhttpGet.getInstance(context);

        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SHOP_GET_ZUHAO_TRADE_INFO, params, new MyOkhttpGet.ReqCallBack<Object>() {

            @Override
            public void onReqSuccess(String resultCode, String msg, String object) {

                if (resultCode.equals("0")) {
                    isLogin = true;
                    mTvJoinNum.setVisibility(View.VISIBLE);
                    mTvJoinNum.setText("您还有" + canJoinCount + "次参与机会");
                    auth = true;
                } else if (resultCode.equals("4001")) {
                    //子调用令牌，延长本次令牌
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String resultCode, String msg, String object) {
                            if (resultCode.equals("0")) {
                                getTradeInfo();
                            } else {
                                // A failed renewal marks the user as logged out, so the next join
                                // tap opens the login screen.
                                isLogin = false;
                                mTvJoinNum.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                        }

                    });
                } else if (resultCode.equals("4002")) {
                    // A "4002" answer routes the next join tap to real-name authentication instead
                    // of joining.
                    auth = false;
                    mTvJoinNum.setVisibility(View.GONE);
                }
                // Other result codes change no state, and the loading view is still dismissed.
                dimissLoading();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
            }
        });
    }

    /**
     * Binds every view, then wires the scroll, tab, pager, chat and go-top listeners; it must run
     * before any load callback touches the views.
     */
    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mRlTitle = findViewById(R.id.rl_title);
        mRlLayout = findViewById(R.id.rl_layout);
        mIvImg = findViewById(R.id.iv_img);
        mTvActivityTime = findViewById(R.id.tv_activity_time);
        mTvTime = findViewById(R.id.tv_time);
        mTvNumber = findViewById(R.id.tv_number);
        mTabs = findViewById(R.id.tabs);
        mViewpager = findViewById(R.id.viewpager);
        mMainContent = findViewById(R.id.main_content);
        mTvTitle = findViewById(R.id.tv_title);
        mTvMainTitle = findViewById(R.id.tv_main_title);
        mBtnNoClick = findViewById(R.id.btn_no_click);
        mLlShare = findViewById(R.id.ll_share);
        mTvJoinNum = findViewById(R.id.tv_join_num);
        mLlJoinClick = findViewById(R.id.ll_join_click);
        mLlHead = findViewById(R.id.ll_head);
        mLayout = findViewById(R.id.layout);
        mLlJoin = findViewById(R.id.ll_join);
        mIvLock = findViewById(R.id.iv_lock);
        mllGoTop = findViewById(R.id.ll_go_top);
        mllChat = findViewById(R.id.ll_chat);
        mLlActivityTime = findViewById(R.id.ll_activity_time);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvGoZu = findViewById(R.id.tv_go_zu);
        mLlStartTime = findViewById(R.id.ll_start_time);
        mTvAwardType = findViewById(R.id.tv_award_type);
        mLlAwardType = findViewById(R.id.ll_award_type);
        mLlTime = findViewById(R.id.ll_time);
        mMainContent.setScrollViewListener(new MyScrollview.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollview scrollView, int x, int y, int oldx, int oldy) {
                // The go-top button shows whenever the content is scrolled away from the very top.
                if (y > 0) {
                    mllGoTop.setVisibility(View.VISIBLE);
                } else {
                    mllGoTop.setVisibility(View.GONE);
                }
                // 滚动超过头部高度时把标签栏移到顶部悬浮布局，回到头部范围内再移回原处
                if (y > mLlHead.getHeight()) {
                    // The parent checks keep the tab bar from being removed or added twice while
                    // scroll events keep coming. When y equals the header height exactly, neither
                    // branch runs and the tab bar stays where it is.
                    if (mTabs.getParent() == mLayout) {
                        mLayout.removeView(mTabs);
                        mRlLayout.addView(mTabs);

                        mRlLayout.setVisibility(View.VISIBLE);
                    }
                } else if (y < mLlHead.getHeight()) {
                    if (mTabs.getParent() == mRlLayout) {
                        mRlLayout.setVisibility(View.GONE);
                        mRlLayout.removeView(mTabs);
                        mLayout.addView(mTabs);
                    }
                }
            }

            // Reaching the bottom pages in more rows for the visible tab: tab 0 always, tab 2 only
            // when logged in, tab 1 never.
            @Override
            public void onScrollViewToBottomListener() {
                if (mViewpager.getCurrent() == 0) {
                    joinRecordFragment.loadMore();
                } else if (mViewpager.getCurrent() == 2) {
                    if (isLogin) {
                        myWelfareCodeFragment.loadMore();
                    }

                }
            }
        });
        mTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting the welfare-code tab refreshes it with the current stringId and
                // stateText, so it reflects the latest detail load.
                if (position == 2) {
                    myWelfareCodeFragment.refreshFragment(stringId, stateText);
                }
                // Only the selected title is drawn bold; the loop covers every title in
                // mTitleList.
                for (int i = 0; i < mTitleList.size(); i++) {
                    if (position == i) {
                        mTabs.getTitleView(i).getPaint().setFakeBoldText(true);
                    } else {
                        mTabs.getTitleView(i).getPaint().setFakeBoldText(false);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mTvGoZu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pairs with the addFindPwdActivity call in onCreate, then stores click position 1
                // in UserBean.
                AppManager.getAppManager().finishFindPwdActivity();
                UserBean.setClickPos(1);
            }
        });
        //QQ
        mllChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QQ check applies to both branches. A support link containing "http" opens in
                // CommonWebActivity; any other link goes to an ACTION_VIEW Intent. bean must
                // already be loaded.
                if (JudgeApplicationIsExistUtils.isQQClientAvailable(context)) {
                    if (bean.getFuLiCustomerSerivce_WAP().contains("http")) {
                        Intent intent = new Intent(WelfareAssociationDetailActivity.this, CommonWebActivity.class);
                        intent.putExtra("url", bean.getFuLiCustomerSerivce_WAP());
                        startActivity(intent);
                    } else {
                        String urlS = bean.getFuLiCustomerSerivce_WAP();
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(urlS)));
                    }
                } else {
                    ToastUtil.showShort(context, "未安装QQ");
                }
            }
        });
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets the scroll counter and resizes the pager to the chosen page's height.
                mMainContent.setCalCount(0);
                mViewpager.resetHeight(position);
                // The tab bar always goes back into the inline layout. Removing it from both
                // parents first makes the add valid whichever parent held it, because removeView
                // on a view that is not a child changes nothing.
                mRlLayout.removeView(mTabs);
                mRlLayout.setVisibility(View.GONE);
                mLayout.removeView(mTabs);
                mLayout.addView(mTabs);
                for (int i = 0; i < mTitleList.size(); i++) {
                    if (position == i) {
                        mTabs.getTitleView(i).getPaint().setFakeBoldText(true);
                    } else {
                        mTabs.getTitleView(i).getPaint().setFakeBoldText(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mLlHead.setFocusable(true);
        mLlHead.setFocusableInTouchMode(true);
        mLlHead.requestFocus();
        // Jumps to the top and hides the button straight away, without waiting for a scroll event.
        mllGoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMainContent.scrollTo(0, 0);
                mllGoTop.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Public way to reset the scroll counter, the same reset the page-change handler does.
     */
    public void setScrollCount() {
        mMainContent.setCalCount(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login must return result code 100 to trigger a reload. Real-name authentication (request
        // code 1000) reloads on any result.
        if (requestCode == 100 && resultCode == 100) {
            isLogins();
        } else if (requestCode == 1000) {
            //实名认证返回后重新加载详情
            isLogins();
        }
    }

    /**
     * MyWelfareCodeFragment calls this so that the join count and login state are read again from
     * trade info.
     */
    @Override
    public void onCallBack() {
        getTradeInfo();
    }

    /**
     * Maps an AppBarLayout offset to a state: offset 0 is EXPANDED, an absolute offset at or
     * beyond the total scroll range is COLLAPSED, and anything between is IDLE. For example, with
     * a range of 300, offset -300 gives COLLAPSED and -120 gives IDLE.
     */
    public abstract static class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

        public enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }

        /**
         * Starts as IDLE, so a first offset in the middle range fires no callback.
         */
        private State mCurrentState = State.IDLE;

        /**
         * Final, so subclasses only get onStateChanged. It fires only when the state differs from
         * the stored one, and the stored state is updated on every offset.
         */
        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            if (i == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }
}
