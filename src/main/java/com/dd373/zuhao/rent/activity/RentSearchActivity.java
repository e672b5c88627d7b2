/*
 * Shows the games for the `GameType` passed in the `id` extra as a pinyin-indexed list with an
 * optional "hot" header, plus a search field whose results appear in an overlay fragment. onCreate
 * sets up the views and listeners, registers a broadcast receiver, then fetches the list; on
 * success judgeData hands it to initGameData, which builds the adapter and calls initSearch.
 * Picking a game, either from the list or through the broadcast, goes one of two ways. If the
 * game's `isIsAll` flag is set, the pick is saved to history and RentPublishActivity opens.
 * Otherwise getRoutTitleList asks the server for route types and opens the route or publish
 * screen. The mask, cancel and back views are toggled together to switch between browsing and
 * searching states.
 */
package com.dd373.zuhao.rent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.hall.bean.HallGameInfoBean;
import com.dd373.zuhao.rent.adapter.RentGameListAdapter;
import com.dd373.zuhao.rent.bean.GameRouteListBean;
import com.dd373.zuhao.rent.bean.ZuHaoGameListBean;
import com.dd373.zuhao.rent.fragment.SearchGameListFragment;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.JsonUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.luck.picture.lib.tools.DpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索游戏
 */
public class RentSearchActivity extends BaseActivity {
    private SearchView mSvSearch;
    private IndexableLayout mIlBar;
    /**
     * Search results fragment, kept hidden until the query has non-blank text.
     */
    private SearchGameListFragment mFgSearch;
    /**
     * Loading overlay shown until the indexed list has been built or the request fails.
     */
    private FrameLayout mProgress;
    private TextView mTvCancel;
    private ImageView mIvBack;
    /**
     * Semi-modal mask over the list while the search field is focused; it consumes every touch.
     */
    private View mViewMask;
    /**
     * Created only when at least one game is marked hot.
     */
    private SimpleHeaderAdapter mHotCityAdapter;
    /**
     * Never reassigned in this class, so route screens are always started with routeType 0.
     */
    private int mRouteType = 0;
    /**
     * Read from the launching intent's `id` extra and sent as the `GameType` request parameter.
     */
    private String gameType = "";
    /**
     * Replaced wholesale by the parsed server list in getZuHaoGameList.
     */
    private List<ZuHaoGameListBean> zuHaoGameListBeans = new ArrayList<>();
    private List<GameRouteListBean> routeListBeans;

    /**
     * Order matters here: views must be found before initEvent attaches listeners to them, and
     * Pinyin is initialised in initEvent before the network result can reach the adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        AppManager.getAppManager().addFindPwdActivity(context);

        gameType = getIntent().getStringExtra("id");

        initView();
        initEvent();

        IntentFilter intentFilter=new IntentFilter("broadcast_ren_account_game_list");
        // The permission argument means only senders holding com.dd373.zuhao.permission.SEARCH can
        // deliver this broadcast; it is unregistered in onDestroy.
        registerReceiver(broadcastReceiver,intentFilter,"com.dd373.zuhao.permission.SEARCH",null);
        // The loading dialog is dismissed in judgeData or in the request's error branches.
        showLoading();
        getZuHaoGameList();
    }

    /**
     * Receives a game chosen elsewhere as the serializable `data` extra and applies the same
     * two-way choice as a list item click.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ZuHaoGameListBean zuHaoGameListBean = (ZuHaoGameListBean)intent.getSerializableExtra("data");
            if(zuHaoGameListBean.isIsAll()) {
                JSONObject json = new JSONObject();
                try {
                    json.put("gameId", zuHaoGameListBean.getID());
                    json.put("name", zuHaoGameListBean.getGameName());
                    json.put("gameOtherId", zuHaoGameListBean.getID());
                    // A JSONException here is only logged, so navigation still happens even if the
                    // history entry is not saved.
                    JsonUtils.saveHistory(context, 5, UserBean.getRent(), json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent output = new Intent();

                output.setClass(context, RentPublishActivity.class);
                output.putExtra("gameName", zuHaoGameListBean.getGameName());
                output.putExtra("name", zuHaoGameListBean.getGameName());
                output.putExtra("gameId", zuHaoGameListBean.getID());
                // The game ID is passed as both `gameId` and `gameOtherId`, matching the history
                // record above.
                output.putExtra("gameOtherId", zuHaoGameListBean.getID());

                startActivity(output);
            }else{
                // Games without the all flag need their route types from the server before the
                // next screen can be chosen.
                getRoutTitleList(zuHaoGameListBean.getGameName(), zuHaoGameListBean.getID());
            }

        }
    };



    /**
     * Looks up the layout views and restyles the SearchView's internal text, magnifier and
     * close-button children through their support-library IDs.
     */
    private void initView() {
        mSvSearch = (SearchView) findViewById(R.id.sv_search);
        mIlBar = (IndexableLayout) findViewById(R.id.il_bar);
        mFgSearch = (SearchGameListFragment) getSupportFragmentManager().findFragmentById(R.id.fg_search);
        mProgress = (FrameLayout) findViewById(R.id.progress);
        if(mSvSearch == null){
            return;
        }
        TextView textView = (TextView) mSvSearch.findViewById(R.id.search_src_text);

        //----------代码更改搜索字体大小和颜色---------------
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getResources().getColor(R.color.color_text_3));
        textView.setHintTextColor(getResources().getColor(R.color.color_text_9));


        ImageView magImage = (ImageView) mSvSearch.findViewById(R.id.search_mag_icon);
        magImage.setImageResource(R.mipmap.ic_rent_search);

        LinearLayout.LayoutParams magImageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Converted from dp so the spacing stays the same across screen densities.
        magImageLayoutParams.setMargins(DpUtil.dip2px(context, 4), 0, DpUtil.dip2px(context, 0), 0);

        magImage.setLayoutParams(magImageLayoutParams);

        ImageView closeImage = (ImageView) mSvSearch.findViewById(R.id.search_close_btn);
        LinearLayout.LayoutParams closeImageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The negative 6dp right margin pulls the close button closer to the field's edge.
        closeImageLayoutParams.setMargins(DpUtil.dip2px(context, 0), 0, -1 * DpUtil.dip2px(context, 6), 0);

        closeImage.setLayoutParams(closeImageLayoutParams);


        magImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Keeps the field expanded instead of collapsing it to an icon.
        mSvSearch.setIconifiedByDefault(false);

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mViewMask = findViewById(R.id.view_mask);
    }



    /**
     * Wires cancel, back and mask behaviour and prepares the indexable list before any data
     * exists.
     */
    private void initEvent() {
        mTvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Cancel returns to browsing: the mask and cancel button are hidden, back is
                // shown, and focus is dropped so the focus listener can fire again on the next
                // tap.
                mViewMask.setVisibility(View.GONE);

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

        // Returning true consumes every touch, so list items under the mask cannot be tapped while
        // searching.
        mViewMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // One span, so the grid behaves as a single-column list.
        mIlBar.setLayoutManager(new GridLayoutManager(this, 1));

        // Adds the CnCityDict lexicon to the pinyin conversion used to index game names, which
        // must be set before setDatas sorts the list.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));

        mIlBar.setCompareMode(0);
    }

    /**
     * Creates a fresh adapter, gives it the games, and adds the hot header and search listeners.
     */
    private void initGameData(final List<ZuHaoGameListBean> listBeans) {
        final RentGameListAdapter adapter = new RentGameListAdapter(this);
        mIlBar.setAdapter(adapter);
        mIlBar.setOverlayStyle_Center();

        // setDatas reports through the callback when the list has been indexed. Only then is the
        // same list passed to the search fragment and the progress overlay hidden.
        adapter.setDatas(listBeans, new IndexableAdapter.IndexCallback<ZuHaoGameListBean>() {
            @Override
            public void onFinished(List<EntityWrapper<ZuHaoGameListBean>> datas) {
                mFgSearch.bindDatas(listBeans);
                mProgress.setVisibility(View.GONE);
            }
        });

        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ZuHaoGameListBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, ZuHaoGameListBean entity) {
                // Same branching as the broadcast receiver: games with the all flag go straight to
                // publishing after the history save.
                if(entity.isIsAll()) {
                    Intent output = new Intent();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("gameId", entity.getID());
                        json.put("name", entity.getGameName());
                        json.put("gameOtherId", entity.getID());
                        JsonUtils.saveHistory(context, 5, UserBean.getRent(), json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    output.setClass(context, RentPublishActivity.class);
                    output.putExtra("gameName", entity.getGameName());
                    output.putExtra("name", entity.getGameName());
                    output.putExtra("gameId", entity.getID());
                    output.putExtra("gameOtherId", entity.getID());

                    startActivity(output);
                }else{
                    // Dismissed by either callback of getRoutTitleList.
                    showLoading();

                    getRoutTitleList(entity.getGameName(), entity.getID());
                }

            }
        });

        // Taps on index section titles are ignored.
        adapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View v, int currentPosition, String indexTitle) {

            }
        });

        //添加 Header
        List<ZuHaoGameListBean> gameListBeans1 = new ArrayList<>();
        // Collects the hot games for the header. For example, 10 games with 3 marked hot give a
        // 3-item header; with none, no header is added.
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).isIsHot()) {
                gameListBeans1.add(listBeans.get(i));
            }
        }


        if (gameListBeans1.size()> 0) {
            mHotCityAdapter = new SimpleHeaderAdapter<>(adapter, getResources().getString(R.string.rent_search_hot),
                                                        getResources().getString(R.string.rent_search_hot_game), gameListBeans1);
            mIlBar.addHeaderAdapter(mHotCityAdapter);
        }

        // Only reacts when focus is gained; leaving the search state is handled by cancel and by
        // the back key in onKeyDown.
        mSvSearch.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mViewMask.setVisibility(View.VISIBLE);
                    mTvCancel.setVisibility(View.VISIBLE);
                    mIvBack.setVisibility(View.GONE);
                }
            }
        });

        //初始化搜索列表
        initSearch();
    }

    /**
     * The fragment is hidden at start so the indexed list is visible until the user types.
     */
    private void initSearch() {
        //使用fragment来实现搜索结果的显示
        getSupportFragmentManager().beginTransaction().hide(mFgSearch).commit();

        mSvSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Trimmed, so a query of only spaces counts as empty. Typing "a" shows the
                // fragment and removes the mask; clearing back to "" hides the fragment and shows
                // the mask again. The isHidden checks stop repeated transactions on each
                // keystroke.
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
                // Runs for every change, including the empty query, so the fragment always has the
                // current text.
                mFgSearch.bindQueryText(newText);
                // Returning false lets the SearchView keep its default handling.
                return false;
            }
        });
    }

    /**
     * Requests game info for one ID and chooses the next screen from its route type list.
     */
    private void getRoutTitleList(final String gameName, final String gameId) {
        Map<String, String> zuhaoMap = new HashMap<>();
        zuhaoMap.put("GameIds", gameId);

        MyOkhttpGet myOkhttpGet = MyOkhttpGet.getInstance(context);
        myOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_GAME_GET_GAME_INFO, zuhaoMap, new MyOkhttpGet.ReqCallBack<Object>() {

            @Override
            public void onReqSuccess(String code, String message, String data) {
                // Dismissed before any branch, so the dialog goes away whether the server code is
                // "0" or not.
                dimissLoading();

                if (code.equals("0")) {
                    List<String> gameRouteListBeans = GsonUtils.get().toObject(data, HallGameInfoBean.class).getGameInfo().getRouteTypeList();

                    Intent output = new Intent();

                    // A null or empty route list means there is no route to pick, so the game is
                    // treated like one with the all flag: history is saved and the publish screen
                    // opens.
                    if(gameRouteListBeans == null || gameRouteListBeans.size() == 0){
                        JSONObject json = new JSONObject();
                        try {
                            json.put("gameId", gameId);
                            json.put("name", gameName);
                            json.put("gameOtherId", gameId);
                            JsonUtils.saveHistory(context, 5, UserBean.getRent(), json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        output.setClass(context, RentPublishActivity.class);
                        output.putExtra("gameName", gameName);
                        output.putExtra("name", gameName);
                        output.putExtra("gameId", gameId);
                        output.putExtra("gameOtherId", gameId);

                        startActivity(output);
                    }else {
                        output.setClass(context, RentSearchRouteActivity.class);
                        output.putExtra("gameName", gameName);
                        output.putExtra("name", gameName);
                        output.putExtra("gameId", gameId);
                        output.putExtra("gameOtherId", gameId);
                        output.putExtra("routeType", mRouteType);
                        // The route list is passed as a Serializable extra for
                        // RentSearchRouteActivity to show.
                        output.putExtra("routeListBeans", (Serializable) gameRouteListBeans);
                        startActivity(output);
                    }
                } else {
                    ToastUtil.showShort(context, message);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();

                ToastUtil.showShort(context, errorMsg);
            }
        });
    }

    /**
     * Removes, in place, every entry whose level type is "7" or "8". After each removal the scan
     * restarts through recursion, so indices never shift under the loop. For example, types [7, 3,
     * 8] become [3, 8] on the first call and [3] on the second, which the third call returns.
     * Recursion depth equals the number of removals.
     */
    private List<GameRouteListBean> selectRouteList(List<GameRouteListBean> gameRouteListBeans){
        for (int i = 0; i < gameRouteListBeans.size(); i++){
            if(gameRouteListBeans.get(i).getLevelType().equals("7") ||
               gameRouteListBeans.get(i).getLevelType().equals("8")){
                gameRouteListBeans.remove(i);
                return selectRouteList(gameRouteListBeans);
            }
        }

        return gameRouteListBeans;
    }

    /**
     * Fetches the game list for gameType; code "0" means success, and any other code or a
     * transport failure hides both loaders and shows the message.
     */
    private void getZuHaoGameList(){
        Map<String, String> zuhaoMap = new HashMap<>();
        zuhaoMap.put("GameType", gameType);

        MyOkhttpGet myOkhttpGet = MyOkhttpGet.getInstance(context);
        myOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_GAME_GET_GAME_LIST, zuhaoMap, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String data) {

                if (code.equals("0")) {
                    zuHaoGameListBeans = GsonUtils.get().toList(data, ZuHaoGameListBean.class);

                    judgeData();

                } else {
                    dimissLoading();
                    mProgress.setVisibility(View.GONE);
                    ToastUtil.showShort(context, message);
                }
            }

            @Override
            public void onReqFailed(String message) {

                dimissLoading();
                mProgress.setVisibility(View.GONE);
                ToastUtil.showShort(context, message);
            }
        });
    }

    /**
     * Dismisses loading, then builds the indexed list, header and search wiring only when the
     * parsed list is non-null and non-empty.
     */
    private void judgeData(){
        dimissLoading();
        new ArrayList<>();
        if (zuHaoGameListBeans != null && zuHaoGameListBeans.size() >0) {
            initGameData(zuHaoGameListBeans);
        }
    }

    /**
     * Matches the registerReceiver call in onCreate so the receiver does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * While search results are showing, the back key clears the query, hides the fragment,
     * restores the browsing controls and consumes the event. Otherwise default handling applies,
     * which normally closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK && !mFgSearch.isHidden()) {
            // The second argument false sets the text without submitting it.
            mSvSearch.setQuery(null, false);
            getSupportFragmentManager().beginTransaction().hide(mFgSearch).commit();

            mViewMask.setVisibility(View.GONE);
            mViewMask.setVisibility(View.GONE);

            mSvSearch.setFocusable(false);
            mTvCancel.setVisibility(View.GONE);
            mIvBack.setVisibility(View.VISIBLE);

            mSvSearch.setFocusableInTouchMode(false);
            mSvSearch.clearFocus();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
