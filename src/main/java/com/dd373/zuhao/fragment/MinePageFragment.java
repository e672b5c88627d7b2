/*
 * Builds the account page: a logged-out panel, or a logged-in panel with avatar, name and level,
 * above a menu list that the server supplies. Each resume, and each time the fragment becomes
 * visible, runs getMenu, then isLogin to check the refresh token, then isSuccess to rebuild the
 * list with that login state. User info is fetched separately and passed as a JSON string to the
 * Handler, which fills the views. Across these requests, code "4001" refreshes a child token and
 * retries, and "4002" opens real-name authentication. Handler message 1, sent by exit(), clears
 * the stored session and shows the logged-out panel.
 */
package com.dd373.zuhao.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dd373.zuhao.DuDuApplication;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.dd373.zuhao.activity.GetRedPacketActivity;
import com.dd373.zuhao.activity.HelpActivity;
import com.dd373.zuhao.activity.WelfareAssociationActivity;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.activity.CancellationActivity;
import com.dd373.zuhao.my.activity.MyBuyShopActivity;
import com.dd373.zuhao.my.activity.MyPublishShopActivity;
import com.dd373.zuhao.my.activity.MyRedPacketActivity;
import com.dd373.zuhao.my.activity.MySellShopActivity;
import com.dd373.zuhao.my.activity.SettingActivity;
import com.dd373.zuhao.my.adapter.MenuAdapter;
import com.dd373.zuhao.my.bean.InfoForUserside;
import com.dd373.zuhao.my.bean.MenuBean;
import com.dd373.zuhao.my.bean.UserInfoBean;
import com.dd373.zuhao.my.view.MaxHeightRecyclerView;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.LoadingUtil;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.dd373.zuhao.util.StringUtil;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.annotations.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose two panels, mRlUnLogin and mRlLogin, are always switched as a pair, so exactly
 * one of them is visible after any state change.
 */
public class MinePageFragment extends BaseFragment {
    private ImageView mIvUnHeadImg;
    private RelativeLayout mRlUnLogin;
    private CircleImageView mIvHeadImg;
    private TextView mTvUserName;
    private TextView mTvGrade;
    private NestedScrollView mScrollview;
    private RelativeLayout mRlSet;
    private RelativeLayout mRlLogin;
    private MaxHeightRecyclerView mRvList;
    public JSONArray childArray = new JSONArray();

    /**
     * Filled by getMenu and read by isSuccess and by every item click; positions in the adapter
     * index directly into this list.
     */
    private List<MenuBean> meunBeanList;
    /**
     * Copied from the user-info response in Handler case 2 and passed on to CancellationActivity
     * together with qqNum.
     */
    private String phoneNum = "";
    private String qqNum = "";
    private TextView mTvNoLogin;
    /**
     * Set true once user info arrives, overwritten by the refresh-token check in isLogin(), and
     * passed to the menu adapter; it also decides whether a click opens its screen or sends the
     * user to login.
     */
    private boolean isLogin = false;
    /**
     * Runs on the main thread. Message 1 resets to logged-out; message 2 carries the raw user-info
     * JSON in msg.obj and fills the logged-in panel.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Empties UserBean and stores an empty refresh token, so the next isLogin()
                    // check sends no usable token.
                    UserBean.clearAll();
                    SharePrefrensUtils.put(DuDuApplication.getContext(),"refresh_token","");
                    SharePrefrensUtils.put(DuDuApplication.getContext(),"is_frist_in",false);
                    if (mRlUnLogin != null) {
                        mRlUnLogin.setVisibility(View.VISIBLE);
                    }
                    if (mRlLogin != null) {
                        mRlLogin.setVisibility(View.GONE);
                    }
                    if (mScrollview != null) {
                        mScrollview.invalidate();
                    }
                    if (mIvHeadImg != null) {
                        mIvUnHeadImg.setImageResource(R.mipmap.ic_un_login_head);
                    }
                    break;
                case 2:
                    String result = (String) msg.obj;
                    // Search-history keys are prefixed with the phone number so each account keeps
                    // its own history, e.g. phone "123" gives "123hall_search_history".
                    UserInfoBean infoBean = GsonUtils.get().toObject(result, UserInfoBean.class);
                    UserBean.setHall(infoBean.getPhoneNum()+"hall_search_history");
                    UserBean.setMain(infoBean.getPhoneNum()+"main_search_history");
                    UserBean.setRent(infoBean.getPhoneNum()+"rent_search_history");
                    phoneNum = infoBean.getPhoneNum();
                    qqNum = infoBean.getQQ();
                    isLogin = true;
                    if (mTvGrade != null)
                        mTvGrade.setText("LV " + infoBean.getLevel());
                    if (mTvUserName != null) {
                        // Stays true only when the nickname is empty; getUserName then shows the
                        // server's user name in its place.
                        boolean isSetUseName = true;
                        if (!TextUtils.isEmpty(infoBean.getNickname())) {
                            mTvUserName.setText(infoBean.getNickname());
                            isSetUseName = false;
                        }
                        // The user-side request still runs when a nickname exists, because it also
                        // stores the user name under the "userId" preference.
                        getUserName(infoBean.getPhoneNum(), isSetUseName);
                    }
                    String avatarUrl = infoBean.getAvatar();
                    // A scheme-less avatar value, such as a path starting with "//", gets the
                    // "https:" prefix so Glide receives a full URL.
                    if (!avatarUrl.contains("http")) {
                        avatarUrl = "https:" + avatarUrl;
                    }
                    // Loads with the default head placeholder and a round 2-unit white border.
                    Glide.with(context).setDefaultRequestOptions(GlideUtils.setPersonHeadDefault()).load(avatarUrl).apply(GlideUtils.setRound(context, 2, getResources().getColor(R.color.white))).into(mIvHeadImg);
                    if (mRlUnLogin != null) {
                        mRlUnLogin.setVisibility(View.GONE);
                    }
                    if (mRlLogin != null) {
                        mRlLogin.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };


    /**
     * Fetches user-side info with the login token. The phoneNum parameter shadows the field of the
     * same name. Code "0" saves the user name and shows it only when isSetUserName is true. "4001"
     * refreshes the child token (type 4) and retries with the same arguments, or opens login if
     * the refresh fails. Any other code, and a network failure, shows the phone number.
     */
    private void getUserName(String phoneNum, boolean isSetUserName) {
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UserBean.getLoginToken(), UrlModel.BASE_URL_LOGIN, UrlModel.INFO_FOR_USER_SIDE, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String result) {
                if ("0".equals(code)) {
                    InfoForUserside infoForUserside = GsonUtils.get().toObject(result, InfoForUserside.class);
                    SharePrefrensUtils.put(context, "userId", infoForUserside.getUserName());
                    if (isSetUserName) {
                        mTvUserName.setText(infoForUserside.getUserName());
                    }
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 4, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String result) {
                            if (code.equals("0")) {
                                getUserName(phoneNum, isSetUserName);
                            } else {
                                Intent loginIntent = new Intent();
                                loginIntent.setClass(context, LoginActivity.class);
                                // REORDER_TO_FRONT brings an existing login screen forward instead
                                // of stacking a new one; extra "type" 1 is passed to it.
                                loginIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                loginIntent.putExtra("type", 1);
                                context.startActivity(loginIntent);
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
                    mTvUserName.setText(phoneNum);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                mTvUserName.setText(phoneNum);
            }
        });
    }

    /**
     * Binds the views, then either loads user info at once when a token exists or shows the
     * logged-out panel. The menu itself is loaded later, from onResume.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine_page_layout, container, false);
        initView(rootView);

        if (!TextUtils.isEmpty(UserBean.getToken())) {
            getUserInfo();
        } else {
            mRlUnLogin.setVisibility(View.VISIBLE);
            mRlLogin.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Requests the menu set of type "10". Only a "0" response parses the list and continues to the
     * login check; a failed request ends silently and leaves the current list in place.
     */
    private void getMenu() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "10");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_MENU, UrlModel.MENU_GET_MENUS, params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String result) {
                if (code.equals("0")) {
                    meunBeanList = GsonUtils.get().toList(result, MenuBean.class);
                    isLogin();
                } else {
                    ToastUtil.showShort(context, msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * Asks the login server whether the stored refresh token is still logged in, sending
     * ClientType "5" and RefreshTokenType "1". A missing "IsLogin" field reads as false through
     * optBoolean, and a parse error, a non-zero code or a failure also count as logged out.
     * isSuccess is called on every path, so the list is rebuilt with the current state;
     * getUserInfo runs additionally only when logged in.
     */
    private void isLogin() {
        Map<String, String> params = new HashMap<>();
        params.put("RefreshToken", UserBean.getRefreshToken());
        params.put("ClientType", "5");
        params.put("RefreshTokenType", "1");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_LOGIN, UrlModel.LOGIN_IS_LOGIN_BY_REFRESH_TOKEN, params, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String result) {
                if (code.equals("0")) {
                    try {
                        isLogin = new JSONObject(result).optBoolean("IsLogin");
                    } catch (JSONException e) {
                        isLogin = false;
                    }
                    if (isLogin) {
                        getUserInfo();
                    }
                } else {
                    isLogin = false;
                }
                isSuccess();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                isLogin = false;
                isSuccess();
            }
        });
    }


    /**
     * Looks up all views, then wires the clicks. Settings opens with request 101 and both login
     * entry points with request 100; onActivityResult tells these flows apart by those codes.
     * NoDoubleClickListener guards the clicks that start screens.
     */
    private void initView(View rootView) {
        mIvUnHeadImg = rootView.findViewById(R.id.iv_un_head_img);
        mRlUnLogin = rootView.findViewById(R.id.rl_un_login);
        mIvHeadImg = rootView.findViewById(R.id.iv_head_img);
        mTvUserName = rootView.findViewById(R.id.tv_user_name);
        mTvGrade = rootView.findViewById(R.id.tv_grade);
        mScrollview = rootView.findViewById(R.id.scrollview);
        mRlSet = rootView.findViewById(R.id.rl_set);
        mRlLogin = rootView.findViewById(R.id.rl_login);
        mRvList = rootView.findViewById(R.id.rv_list);
        mTvNoLogin = rootView.findViewById(R.id.tv_no_login);
        mRlSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                startActivityForResult(intent, 101);
            }
        });
        mTvNoLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent loginInent = new Intent(context, LoginActivity.class);
                startActivityForResult(loginInent, 100);
            }
        });
        mIvHeadImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, CommonWebActivity.class);
                intent.putExtra("url", UrlModel.USER_CENTER_USER_INFO);
                startActivity(intent);
            }
        });
        mIvUnHeadImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent loginInent = new Intent(context, LoginActivity.class);
                startActivityForResult(loginInent, 100);
            }
        });

    }

    /**
     * Posts message 1 instead of resetting directly, so the reset runs on the Handler's thread
     * even when it is called from elsewhere.
     */
    public void exit() {
        if (handler!=null){
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getMenu();
    }

    /**
     * rootView is null before onCreateView, so a visibility change at that point must not start
     * requests against unbound views.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (null == rootView) {
            return;
        }
        if (!hidden) {
            getMenu();
        }
    }

    /**
     * Requests user info with the new-user token. A "0" response is passed to the Handler as
     * message 2. "4001" refreshes the child token (type 3) and calls this method again, or opens
     * login. The loading dialog closes after any response, including the 4001 path before its
     * retry, which reopens it.
     */
    public void getUserInfo() {
        showLoading();
        HashMap<String, String> token = new HashMap<>();
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getNewUserToken(), UrlModel.BASE_URL_NEW_USER, UrlModel.USER_USER_CENTER_GET_USER_INFO, token, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String result) {
                if (code.equals("0")) {
                    handler.obtainMessage(2, result).sendToTarget();
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 3, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String result) {
                            if (code.equals("0")) {
                                getUserInfo();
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
                LoadingUtil.closeDialog();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                LoadingUtil.closeDialog();
            }
        });

        JSONObject object = new JSONObject();
        try {
            object.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request 100 (login) reloads user info unless the result is 2002. Request 101 covers settings
     * and the screens opened by getTradeInfo: result 1002 means a logout and repeats the Handler
     * case 1 reset, and any other result reloads user info.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==100){
            if (resultCode!=2002){
                showLoading();
                getUserInfo();
            }
        }else if (requestCode==101){
            if (resultCode==1002){
                UserBean.clearAll();
                SharePrefrensUtils.put(context,"refresh_token","");
                SharePrefrensUtils.put(context,"is_frist_in",false);
                mRlUnLogin.setVisibility(View.VISIBLE);
                mRlLogin.setVisibility(View.GONE);
                mScrollview.invalidate();
                mIvUnHeadImg.setImageResource(R.mipmap.ic_un_login_head);
            }else {
                showLoading();
                getUserInfo();
            }
        }
    }

    /**
     * Builds a new adapter on each call, so the list always reflects the latest meunBeanList and
     * isLogin values.
     */
    private void isSuccess() {
        MenuAdapter adapter = new MenuAdapter(context, meunBeanList, isLogin);
        adapter.setOnItemClickListener(new MenuAdapter.onItemListener() {
            @Override
            public void onItemClick(View view, int position) throws InterruptedException {
                // The help center and welfare club entries open whether or not the user is logged
                // in; all other entries need isLogin.
                if (meunBeanList.get(position).getUrl().equals("ddrent://helpcenter")) {
                    HelpActivity.getDefaultJust(context, 2);
                } else if (meunBeanList.get(position).getUrl().equals("ddrent://welfareClub")) {//福利社
                    startActivity(new Intent(context, WelfareAssociationActivity.class));
                }else {
                    // Entries that depend on trade context go through getTradeInfo with a type
                    // code: 1 for publish, 3 for buy, 2 for sold, 5 for red packets, 6 for
                    // cancellation.
                    if (isLogin) {
                        if (meunBeanList.get(position).getUrl().equals("ddrent://mypublish")) {//我的发布
                            showLoading();
                            getTradeInfo(1);
                        } else if (meunBeanList.get(position).getUrl().equals("ddrent://mybuy")) {//我的购买
                            showLoading();
                            getTradeInfo(3);
                        } else if (meunBeanList.get(position).getUrl().contains("m/usercenter/id_verify") || meunBeanList.get(position).getUrl().equals("ddrent://userRealNameAuth")) {//账号认证
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), RealNameAuthenticationActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else if (meunBeanList.get(position).getUrl().startsWith("http")) {
                            Intent intent = new Intent();
                            intent.setClass(context, CommonWebActivity.class);
                            intent.putExtra("url", meunBeanList.get(position).getUrl());
                            intent.putExtra("isShow", false);
                            startActivity(intent);
                        } else if (meunBeanList.get(position).getUrl().equals("ddrent://mysaled")) {//我卖的
                            showLoading();
                            getTradeInfo(2);
                        } else if (meunBeanList.get(position).getUrl().equals("")) {
                            ToastUtil.showShort(context, "后台未配置，无法跳转");
                        } else if (meunBeanList.get(position).getUrl().equals("ddrent://redPackage")) {//我的红包
                            showLoading();
                            getTradeInfo(5);
                        } else if (meunBeanList.get(position).getUrl().equals("ddrent://cancellation")) {//账号注销
                            showLoading();
                            getTradeInfo(6);
                        } else if (meunBeanList.get(position).getUrl().startsWith("ddrent://activePacket")) {//活动红包
                            // The activeId value is pulled from the URL with
                            // StringUtil.getIsNghValue and handed to GetRedPacketActivity.
                            String activeId = StringUtil.getIsNghValue(meunBeanList.get(position).getUrl(), "activeId");
                            GetRedPacketActivity.getDefault(context, activeId);
                        }
                    } else {
                        // A logged-out click opens login with request 100 and also posts the
                        // logged-out reset through exit().
                        Intent loginInent = new Intent(context, LoginActivity.class);
                        startActivityForResult(loginInent, 100);
                        exit();
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRvList.setLayoutManager(manager);
        mRvList.setAdapter(adapter);
    }

    /**
     * Asks the rental server for trade info (Cate "5") with the rental token, and opens the screen
     * only when the answer is "0". Every screen opens with request 101, so returning from it
     * reloads user info or handles a logout. "4001" refreshes the child token (type 1) and retries
     * with the same type.
     */
    public void getTradeInfo(final int type) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("Cate", "5");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SHOP_GET_ZUHAO_TRADE_INFO, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String result) {
                if (code.equals("0")) {
                    Intent intent = new Intent();
                    switch (type) {
                        case 1:
                            intent.setClass(context, MyPublishShopActivity.class);
                            break;
                        case 2:
                            intent.setClass(context, MySellShopActivity.class);
                            break;
                        case 3:
                            intent.setClass(context, MyBuyShopActivity.class);
                            break;
                        case 5:
                            intent.setClass(context, MyRedPacketActivity.class);
                            break;
                        case 6:
                            intent.setClass(context, CancellationActivity.class);
                            // The cancellation screen receives the phone and QQ numbers that the
                            // last user-info response stored.
                            intent.putExtra("phoneNum", phoneNum);
                            intent.putExtra("qqNum", qqNum);
                            break;
                    }
                    startActivityForResult(intent, 101);
                } else if (code.equals("4001")) {//Token失效
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String msg, String result) {
                            if (code.equals("0")) {
                                getTradeInfo(type);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                // Type 4 opens login for result 100, so a successful login reloads
                                // user info; other types start login without waiting for a result.
                                if (type == 4) {
                                    startActivityForResult(intent, 100);
                                } else {
                                    context.startActivity(intent);
                                }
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
                // The dialog is dismissed for every response code; in the 4001 path the retry
                // shows it again.
                dimissLoading();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
            }
        });
    }
}
