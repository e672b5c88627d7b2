/*
 * Drives one step of a multi-level route picker for a game. Each screen asks the server for the
 * child entries of gameOtherId and lists them. The user picks one by tapping the list, or the pick
 * arrives as an EventBus EventSearchMessage or a broadcast. The counter routeType indexes
 * routeListBeans, whose entries give each level's search hint, and it moves up by one after a
 * successful load. A pick opens another instance of this activity for the next level, with the
 * chosen child's ID and a longer name. Once the counter equals the size of routeListBeans, the
 * pick instead saves a history record and opens RentPublishActivity. A SearchView backed by a
 * hidden SearchRouteListFragment filters the same list, and a mask view, the cancel button and the
 * back key switch that search mode on and off.
 */
package com.dd373.zuhao.rent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.EventSearchMessage;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.hall.bean.HallSelectBean;
import com.dd373.zuhao.rent.adapter.RentGameRouteListViewAdapter;
import com.dd373.zuhao.rent.fragment.SearchRouteListFragment;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.HighLightKeyWordUtil;
import com.dd373.zuhao.util.JsonUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.luck.picture.lib.tools.DpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance runs per level, and they stack up, each registered with EventBus and the broadcast
 * receiver; the hasWindowFocus checks let only the visible one act on a pick.
 */
public class RentSearchRouteActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvCancel;
    private TextView mTvReselectRoute;
    private SearchView mSvSearch;
    private LinearLayout mLlSelectRoute;
    private LinearLayout mLlEmpty;
    private ListView mLvRoute;
    private TextView mTvRoute;
    private FrameLayout mProgress;
    private LinearLayout llRoute;
    private RentGameRouteListViewAdapter lvAdapter;
    /**
     * Fragment taken from the layout; it stays hidden until the query has non-blank text, and it
     * is given the same list as the ListView plus the current routeType.
     */
    private SearchRouteListFragment mFgSearch;
    private TextView mTxtSearch;
    /**
     * Covers the content while the search field has focus but no text.
     */
    private View mViewMask;

    /**
     * Breadcrumb shown in mTvRoute and built by routeAddText; it starts empty, so after onCreate
     * it equals the path passed in as name.
     */
    private String stringRoute = "";
    private String gameName = "";
    /**
     * Names picked so far, joined by four spaces, '>' and four spaces; for example "A    >    B"
     * after two picks.
     */
    private String name = "";
    private String gameId = "";
    /**
     * Level labels whose size is the number of levels, so a pick made when routeType equals that
     * size ends the chain; it is replaced by the intent extra in onCreate.
     */
    private List<String> routeListBeans = new ArrayList<>();
    private String gameOtherId = "";
    /**
     * Zero-based level read from the intent; before a load succeeds it indexes routeListBeans, and
     * afterwards it is one higher, which is the value handed to the next screen.
     */
    private int routeType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_route);
        // Registers this screen with AppManager so the reselect button can finish every registered
        // screen together.
        AppManager.getAppManager().addFindPwdActivity(context);
        gameName = getIntent().getStringExtra("gameName");
        name = getIntent().getStringExtra("name");
        gameId = getIntent().getStringExtra("gameId");
        routeType = getIntent().getIntExtra("routeType", 0);
        // Unchecked cast of the Serializable extra; each launch in this class puts the same list
        // back, so all levels share one set of labels.
        routeListBeans = (List<String>) getIntent().getSerializableExtra("routeListBeans");
        gameOtherId = getIntent().getStringExtra("gameOtherId");
        EventBus.getDefault().register(this);//注册EventBus订阅

        initView();
        initEvent();
        // stringRoute is still empty here, so only the passed name is stored, with no leading
        // separator.
        routeAddText(name);
        //注册广播
        IntentFilter intentFilter = new IntentFilter("broadcast_ren_account_route_list");
        // Because of the permission argument, only senders holding that permission can deliver
        // this broadcast to the receiver.
        registerReceiver(broadcastReceiver, intentFilter, "com.dd373.zuhao.permission.SEARCH", null);

        // Runs after initView because the response callback uses the views found there.
        getGameOtherList(gameOtherId);
    }

    @Override
    protected void onDestroy() {
        // Undoes the unconditional registration from onCreate; the EventBus check avoids
        // unregistering a subscriber that is not registered.
        unregisterReceiver(broadcastReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventSearchMessage eventSearchMessage) {
        // Every stacked instance is subscribed, so only the one whose window has focus turns the
        // event into navigation.
        if (hasWindowFocus()) {
            HallSelectBean data = eventSearchMessage.getMessage();
            // The sender's level replaces this screen's counter, and it is both compared and
            // passed on below.
            routeType = eventSearchMessage.getType();
            Intent intent = new Intent();
            // Example: with two labels, an event of type 2 is the final pick and goes to publish,
            // while type 1 opens the next route screen.
            if (routeListBeans.size() == routeType) {
                intent.setClass(context, RentPublishActivity.class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("gameId", gameId);
                    jsonObject.put("name", name + "    >    " + data.getName());
                    jsonObject.put("gameOtherId", data.getID());
                    // History is written only for the final pick, using the full path as name; a
                    // JSON error skips the save but navigation still happens.
                    JsonUtils.saveHistory(context, 5, UserBean.getRent(), jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                intent.setClass(context, RentSearchRouteActivity.class);
            }
            intent.putExtra("gameName", gameName);
            intent.putExtra("name", name + "    >    " + data.getName());
            intent.putExtra("gameId", gameId);
            intent.putExtra("routeType", routeType);
            // Passed on unchanged so the next level uses the same labels.
            intent.putExtra("routeListBeans", (Serializable) routeListBeans);
            intent.putExtra("gameOtherId", data.getID());
            startActivity(intent);
        }
    }

    /**
     * Finds the views and restyles the SearchView by looking up its inner text, icon and close
     * views through their support-library ids.
     */
    private void initView() {
        mSvSearch = findViewById(R.id.sv_search);
        mFgSearch = (SearchRouteListFragment) getSupportFragmentManager().findFragmentById(R.id.fg_search);
        mProgress = findViewById(R.id.progress);
        mLvRoute = findViewById(R.id.lv_route);
        mTvRoute = findViewById(R.id.tv_route);
        mLlEmpty = findViewById(R.id.ll_empty);
        llRoute = findViewById(R.id.ll_route);
        if (mSvSearch == null) {
            return;
        }
        mTxtSearch = (TextView) mSvSearch.findViewById(R.id.search_src_text);
        mTxtSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTxtSearch.setTextColor(getResources().getColor(R.color.color_text_3));
        mTxtSearch.setHintTextColor(getResources().getColor(R.color.color_text_9));
        ImageView searchMagIcon = (ImageView) mSvSearch.findViewById(R.id.search_mag_icon);
        searchMagIcon.setImageResource(R.mipmap.ic_rent_search);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(DpUtil.dip2px (context, 4), 0, DpUtil.dip2px (context, 0), 0);
        searchMagIcon.setLayoutParams(layoutParams);

        ImageView searchCloseBtn = (ImageView) mSvSearch.findViewById(R.id.search_close_btn);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The negative right margin pulls the close button 6 dp past the end of its slot.
        layoutParams2.setMargins(DpUtil.dip2px (context, 0), 0, -1 * DpUtil.dip2px (context, 6), 0);
        searchCloseBtn.setLayoutParams(layoutParams2);
        searchMagIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Keeps the field expanded rather than collapsed to a search icon.
        mSvSearch.setIconifiedByDefault(false);

        mIvBack = findViewById(R.id.iv_back);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvReselectRoute = findViewById(R.id.tv_reselect_route);
        mLlSelectRoute = findViewById(R.id.ll_select_route);
        mViewMask = findViewById(R.id.view_mask);
    }

    /**
     * Wires the search mode: gaining focus on the query enters it, and cancel leaves it.
     */
    private void initEvent() {
        mTvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mViewMask.setVisibility(View.GONE);
                // Both focusable flags are turned off along with clearing focus; the focus
                // listener below only reacts when focus is gained.
                mSvSearch.setFocusable(false);
                mTvCancel.setVisibility(View.GONE);
                mIvBack.setVisibility(View.VISIBLE);
                mSvSearch.setFocusableInTouchMode(false);
                mSvSearch.clearFocus();
            }
        });
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mTvReselectRoute.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Finishes the screens registered through AppManager, then this one.
                AppManager.getAppManager().finishFindPwdActivity();
                finish();
            }
        });
        mViewMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the list under the mask cannot be tapped
                // while it shows.
                return true;
            }
        });
        mSvSearch.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Passes the current counter, which after a successful load already holds the
                    // next level's value.
                    mFgSearch.setRouteType(routeType);
                    mViewMask.setVisibility(View.VISIBLE);
                    mTvCancel.setVisibility(View.VISIBLE);
                    mIvBack.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 处理搜索逻辑
     */
    private void initSearch() {
        // 设置搜索文本监听
        getSupportFragmentManager().beginTransaction().hide(mFgSearch).commit();
        // Installed only after a load succeeds, so typing before then does not open the fragment.
        mSvSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Whitespace-only text counts as empty; the show or hide transaction runs only
                // when the fragment's visibility actually has to change.
                if (newText.trim().length() > 0) {
                    if (mFgSearch.isHidden()) {
                        mViewMask.setVisibility(View.GONE);
                        getSupportFragmentManager().beginTransaction().show(mFgSearch).commit();
                    }
                } else {
                    if (!mFgSearch.isHidden()) {
                        mViewMask.setVisibility(View.VISIBLE);
                        getSupportFragmentManager().beginTransaction().hide(mFgSearch).commit();
                    }
                }
                // Called on every change, empty text included, so the fragment always holds the
                // latest query.
                mFgSearch.bindQueryText(newText);
                return false;
            }
        });
    }

    /**
     * 获取游戏二级数据列表
     */
    private void getGameOtherList(String gameOtherParentId) {
        // The loading indicator is closed in both callbacks.
        showLoading();
        Map<String, String> map = new HashMap<>();
        // The previous screen's pick is the parent; on the first screen it is whatever ID the
        // caller passed.
        map.put("ParentId", gameOtherParentId);
        MyOkhttpGet.getInstance(context).requestGetByAsynWithForm(context, UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_GAME_GET_GAME_OTHER_INFO, map, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String msg, String result) {
                        // Any code other than "0" only shows the server message, leaving the list
                        // and search unset.
                        if (code.equals("0")) {
                            // The hint reads the label for the current level before the counter
                            // moves on; for example, routeType 0 shows the first label and then
                            // becomes 1.
                            mTxtSearch.setHint(routeListBeans.get(routeType));
                            routeType++;
                            GsonUtils gsonUtils = GsonUtils.get();
                            List<HallSelectBean> list = gsonUtils.toList(result, HallSelectBean.class);
                            mLlSelectRoute.setVisibility(View.VISIBLE);
                            // An empty list hides the route block but still turns search on.
                            if (list.size() != 0) {
                                llRoute.setVisibility(View.VISIBLE);
                                // The adapter is created on the first load; later loads replace
                                // its data.
                                if (lvAdapter == null) {
                                    lvAdapter = new RentGameRouteListViewAdapter(context, list);
                                    mLvRoute.setAdapter(lvAdapter);
                                    lvAdapter.notifyDataSetChanged();
                                    mLvRoute.invalidate();
                                } else {
                                    lvAdapter.setData(list);
                                }
                                // Search results are drawn from the same list as the ListView.
                                mFgSearch.bindDatas(list);
                                mProgress.setVisibility(View.GONE);
                                initSearch();
                                // Item taps use routeType as already advanced above.
                                lvAdapter.setOnClickListener(new RentGameRouteListViewAdapter.OnClickListener() {
                                    @Override
                                    public void itemOnClick(HallSelectBean bean) {
                                        Intent intent = new Intent();
                                        // Same branching as onReceiveMsg, but the level is this
                                        // screen's own advanced counter rather than one carried by
                                        // an event.
                                        if (routeListBeans.size() == routeType) {
                                            intent.setClass(context, RentPublishActivity.class);
                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                jsonObject.put("gameId", gameId);
                                                jsonObject.put("name", name + "    >    " + bean.getName());
                                                jsonObject.put("gameOtherId", bean.getID());
                                                JsonUtils.saveHistory(context, 5, UserBean.getRent(), jsonObject);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            intent.setClass(context, RentSearchRouteActivity.class);
                                        }
                                        intent.putExtra("gameName", gameName);
                                        intent.putExtra("name", name + "    >    " + bean.getName());
                                        intent.putExtra("gameId", gameId);
                                        intent.putExtra("routeType", routeType);
                                        intent.putExtra("routeListBeans", (Serializable) routeListBeans);
                                        intent.putExtra("gameOtherId", bean.getID());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                llRoute.setVisibility(View.GONE);
                                mProgress.setVisibility(View.GONE);
                                initSearch();
                            }
                        } else {
                            ToastUtil.showShort(context, msg);
                        }
                        dimissLoading();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        ToastUtil.showShort(context, errorMsg);
                        dimissLoading();
                    }
                });
    }

    /**
     * 广播接收者
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same focus guard as onReceiveMsg, because every stacked instance has this receiver
            // registered.
            if (!hasWindowFocus()) {
                return;
            }
            // Expects a Serializable HallSelectBean under "data" and a level under "routeType",
            // which defaults to 0 when absent.
            HallSelectBean data = (HallSelectBean) intent.getSerializableExtra("data");
            routeType = intent.getIntExtra("routeType", 0);
            Intent intent1 = new Intent();
            // Branching and extras match the other two pick paths.
            if (routeListBeans.size() == routeType) {
                intent1.setClass(context, RentPublishActivity.class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("gameId", gameId);
                    jsonObject.put("name", name + "    >    " + data.getName());
                    jsonObject.put("gameOtherId", data.getID());
                    JsonUtils.saveHistory(context, 5, UserBean.getRent(), jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                intent1.setClass(context, RentSearchRouteActivity.class);
            }
            intent1.putExtra("gameName", gameName);
            intent1.putExtra("name", name + "    >    " + data.getName());
            intent1.putExtra("gameId", gameId);
            intent1.putExtra("routeType", routeType);
            intent1.putExtra("routeListBeans", (Serializable) routeListBeans);
            intent1.putExtra("gameOtherId", data.getID());
            startActivity(intent1);
        }
    };

    /**
     * Appends one segment, adding the separator only when text is already there, then shows the
     * result with the separator passed to HighLightKeyWordUtil along with color_text_9.
     */
    private void routeAddText(String route) {
        if (stringRoute.equals("")) {
            stringRoute = route;
        } else {
            stringRoute = stringRoute + "    >    " + route;
        }
        mTvRoute.setText(HighLightKeyWordUtil.getHighLightKeyWord(R.color.color_text_9, stringRoute, "    >    "));
        mTvRoute.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Back while the search fragment is visible leaves search mode instead of closing the screen;
     * otherwise the key goes to BaseActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && !mFgSearch.isHidden()) {
            // Clearing the query makes the SearchView call onQueryTextChange with empty text,
            // which shows the mask again, so the following lines hide it.
            mSvSearch.setQuery(null, false);
            getSupportFragmentManager().beginTransaction().hide(mFgSearch).commit();
            mViewMask.setVisibility(View.GONE);
            mViewMask.setVisibility(View.GONE);
            mSvSearch.setFocusable(false);
            mTvCancel.setVisibility(View.GONE);
            mIvBack.setVisibility(View.VISIBLE);
            mSvSearch.setFocusableInTouchMode(false);
            mSvSearch.clearFocus();
            // Consumes the key so the activity stays open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
