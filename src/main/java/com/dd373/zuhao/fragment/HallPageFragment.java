/*
 * Shows a pageable list of rental shops and lets the user narrow it with a game-and-route chooser,
 * a sort dropdown and a popup of extra filters. Each control writes into selectMap, which
 * getHallListData sends as the form of the shop list request. Results land in mPageResultBean and
 * the handler draws them. The chooser keeps its chain of levels in selectList, with leftSelectPos
 * as the level being edited, and its confirm step copies that chain into selectData so reopening
 * the chooser can restore it. The popup edits copies of itemObject and writes them back only on
 * confirm.
 */
package com.dd373.zuhao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.Interface.FragmentOnFocusListenable;
import com.dd373.zuhao.R;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.hall.adapter.HallLeftRouteAdapter;
import com.dd373.zuhao.hall.adapter.HallLoginTypeAdapter;
import com.dd373.zuhao.hall.adapter.HallSelectFormAdapter;
import com.dd373.zuhao.hall.adapter.HallSeniorScreenAdapter;
import com.dd373.zuhao.hall.adapter.HallShopsAdapter;
import com.dd373.zuhao.hall.bean.HallGameInfoBean;
import com.dd373.zuhao.hall.bean.HallListBean;
import com.dd373.zuhao.hall.bean.HallSelectBean;
import com.dd373.zuhao.hall.bean.HallSelectListAdapter;
import com.dd373.zuhao.home.activity.HallSearchActivity;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.activity.ShopDetailActivity;
import com.dd373.zuhao.rent.bean.GameRouteListBean;
import com.dd373.zuhao.rent.bean.ZuHaoGameListBean;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;
import com.dd373.zuhao.view.ShadowContainer;
import com.luck.picture.lib.tools.DpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the focus callback so the go-top button's size and position can be read once the
 * window has focus and layout has run.
 */
public class HallPageFragment extends BaseFragment implements FragmentOnFocusListenable {
    private int current = 0;
    public JSONArray childArray = new JSONArray();
    private int select = 0;//0 正常 1 下拉刷新 2 上拉加载
    /**
     * Chain of route levels shown in the left column. Entry 0 is the game and later entries are
     * the levels named in leftTitleList. Each entry holds title, name, ID, Identify and isSelect,
     * and an unchosen level holds name 不限 with an empty ID.
     */
    private JSONArray selectList = new JSONArray();
    private int selectType = 0;
    /**
     * Hint template for the option search box; %s gets the title of the level being edited, or 游戏
     * when no level titles are known.
     */
    private String searchFormat = "请输入%s名称";
    /**
     * Index into selectList, and into leftTitleList, of the level whose options fill the grid.
     * Grid clicks read it to know which entry to overwrite and move it down one level after a
     * pick.
     */
    private int leftSelectPos = 0;
    private int leftSelectPosEnd = 0;
    /**
     * Titles of the route levels for the chosen game, with 游戏 put in front at index 0 so that
     * leftTitleList.get(i) names selectList entry i.
     */
    private List<String> leftTitleList = new ArrayList<>();
    private boolean isSavePos = false;
    private String refreshToken;
    /**
     * Form fields of the shop list request: Game, GameId, Area, Server, Os, Attributes, OrderType,
     * Item, Page and Keywords. Most handlers update single keys, so any key they don't touch
     * carries its value into the next request.
     */
    private Map<String, String> selectMap = new HashMap<>();
    /**
     * Rows currently shown. A fresh query or a refresh replaces the reference and load more
     * appends to it; the handler passes this list to the adapter.
     */
    private List<HallListBean.PageResultBean> mPageResultBean = new ArrayList<>();
    /**
     * Draws the list after a shop list response. Message 1 carries the request type in msg.obj. An
     * empty list swaps in the empty view, otherwise the list view is shown and the adapter gets
     * the rows. The no-argument Handler uses the looper of the thread that builds the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int weight = (int) (msg.obj);
                // The empty and non-empty cases toggle llEmpty and the list view in opposite
                // directions so exactly one of them is visible.
                if (mPageResultBean.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    mLvShopList.setVisibility(View.VISIBLE);
                    // The first non-empty response creates the adapter and attaches it to the list
                    // view; later responses only hand it the new list through setData.
                    if (hallShopAdapter == null) {
                        hallShopAdapter = new HallShopsAdapter(context, mPageResultBean);
                        mLvShopList.setAdapter(hallShopAdapter);
                        hallShopAdapter.notifyDataSetChanged();
                        mLvShopList.invalidate();
                    } else {
                        hallShopAdapter.setData(mPageResultBean);
                    }
                    // Type 0 is a fresh query from a filter, sort, search or reset, so the list
                    // scrolls back to its first row. Refresh (1) and load more (2) keep the
                    // current position.
                    if (weight == 0) {
                        mLvShopList.smoothScrollToPosition(0);
                    }
                } else {
                    mLvShopList.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                // Makes sure an adapter exists even when the first response is empty, so the click
                // listener below always has an object to attach to.
                if (hallShopAdapter == null) {
                    hallShopAdapter = new HallShopsAdapter(context, mPageResultBean);
                }
                // The row click listener is attached again on each render. It opens the shop
                // detail screen with the row's ID passed as the shopId extra.
                hallShopAdapter.setOnClickListener(new HallShopsAdapter.OnClickListener() {
                    @Override
                    public void onClick(int pos) {
                        // A position equal to the list size is past the last row, so it opens
                        // nothing.
                        if (mPageResultBean.size() != pos) {
                            String ID = mPageResultBean.get(pos).getID();
                            Intent intent = new Intent();
                            intent.setClass(context, ShopDetailActivity.class);
                            intent.putExtra("shopId", ID);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    };
    /**
     * Options shown in the grid for the current level. Once initViewShow or getGameOtherList has
     * filled it, index 0 is always a 不限 entry that has no ID.
     */
    private List<HallSelectBean> gameListBean = new ArrayList<>();
    /**
     * Cached top-level games. Callers reuse the cache when it is non-empty and request the list
     * again only when it is empty.
     */
    private List<ZuHaoGameListBean> zuHaoGameListBeans = new ArrayList<>();
    private List<GameRouteListBean> routeListBeans = new ArrayList<>();
    /**
     * The advanced filter popup. initPopupWindow builds a new one each time it opens, and the tab
     * handlers dismiss it when another panel opens.
     */
    private PopupWindow mShowPopWindow = null;
    /**
     * Committed state of the filter popup, with keys price, loginType, guarantee, deposit,
     * IsHighQuality and attribute. The popup edits copies of these sections and stores them back
     * here only when its confirm button is pressed.
     */
    private JSONObject itemObject = new JSONObject();
    /**
     * Current page number, mirrored as a string in selectMap's Page key. Load more increments it
     * and a failed load more steps it back.
     */
    private int page = 1;
    /**
     * Bounds of the preset price chip last tapped. The price text watchers compare field text with
     * these to tell text filled in by a chip from text the user typed.
     */
    private String lowPrice = "";
    private String highPrice = "";
    /**
     * Index of the selected preset price chip, or -1 after the user has typed a custom price,
     * which stops the watchers from clearing a chip again.
     */
    private int selectPos = 0;
    private HallSeniorScreenAdapter priceAdapter = null;
    private JSONArray attributeArray = new JSONArray();
    /**
     * popPrice and the four objects below are the popup's working copies of itemObject's sections;
     * chip taps and the reset button edit only these.
     */
    private JSONObject popPrice = new JSONObject();
    private JSONObject IsHighQuality = new JSONObject();
    private JSONObject popLoginType = new JSONObject();
    private JSONObject guarantee = new JSONObject();
    private JSONObject deposit = new JSONObject();
    /**
     * Working copy of the attribute types while the popup is open, with per-type isOpen and
     * per-value isSelect flags.
     */
    private JSONArray attribute = new JSONArray();
    /**
     * Chip data for the login type grid: chip 0 stands for loginType 0 and chip 1 for loginType 1.
     */
    private JSONArray loginTypeArray = new JSONArray();
    /**
     * Single chip for the quality filter; selecting it sets IsHighQuality to 1.
     */
    private JSONArray highQualityArray = new JSONArray();

    private HallLoginTypeAdapter loginTypeAdapter;
    private HallLoginTypeAdapter highQualityAdapter;
    /**
     * Chip data for the deposit grid. The mapping is inverted: chip 0 stands for deposit 1 and
     * chip 1 for deposit 0.
     */
    private JSONArray depositArray = new JSONArray();
    private HallLoginTypeAdapter depositAdapter;


    private View currentView;

    private ImageView mIvSearch;
    private RelativeLayout mRlHallTitle;
    private View mVwLineTitle;
    private LinearLayout mLlScreen;
    private View mVwScreenLine;
    private ListView mLvShopList;
    private ImageView mIvSynthesize;
    private RelativeLayout mRlSynthesize;
    private ImageView mIvPriceUp;
    private RelativeLayout mRlPriceUp;
    private ImageView mIvPriceDown;
    private RelativeLayout mRlPriceDown;
    private LinearLayout mLlGameSort;
    private ImageView mIvHomeSearch;
    private EditText mEtSearch;
    private ImageView mIvClearText;
    private RelativeLayout mRlSearch;
    private GridView mMvList;
    private TextView mTvCancel;
    private TextView mTvSure;
    private LinearLayout mLlSelectGame;
    private ShadowContainer mRlGoTop;
    private LinearLayout mLlGame;
    private LinearLayout mLlSort;
    private LinearLayout mLlSelect;
    private TextView mTvGame;
    private TextView mTvSort;
    private TextView mTVSelect;
    private ImageView mIvGame;
    private ImageView mIvSort;
    private ImageView mIvSelect;
    /**
     * Empty-state view; tapping it reloads page 1 with the current filters.
     */
    private LinearLayout llEmpty;
    private SmartRefreshLayout sflRefresh;
    private RecyclerView mRvLeftGame;
    private View viewSelectGame;
    private View viewSore;
    /**
     * Text footer added under the list when a page returns fewer than 20 rows; getHallListData
     * adds and removes this single instance.
     */
    private View footView;
    private HallSelectListAdapter hallSelectGameListAdapter;
    private HallLeftRouteAdapter hallLeftRouteAdapter;
    private HallShopsAdapter hallShopAdapter;
    /**
     * Go-top button geometry, read in onWindowFocusChanged. The scroll listener keeps the button
     * hidden while the scrolled distance is no more than top plus height.
     */
    private int mBuyLayoutTop;
    private int mBuyLayoutHeight;
    private int mBuyLayoutWidth;
    /**
     * JSON text of the route chain last confirmed, or last loaded for a game id. An empty value
     * means nothing is saved, and opening the chooser then resets through initData instead of
     * parsing it.
     */
    private String selectData;
    /**
     * Route level titles that belong to the chain saved in selectData.
     */
    private List<String> selectTitleList = new ArrayList<>();


    /**
     * Builds the views, wires the listeners, resets the filters and starts loading. initView has
     * to run first because initEvent and initData use the views it looks up, and initData creates
     * the left column adapter that its own listener setup uses.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_halls_page_layout, container, false);
        // The footer is inflated once and reused; it gets AbsListView layout params because it
        // becomes a ListView footer, with its height fixed at 40dp.
        footView = LayoutInflater.from(context).inflate(R.layout.view_no_more_data_text_view, null);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        layoutParams.height = DpUtil.dip2px(context, 40);
        footView.setLayoutParams(layoutParams);
        initView(view);
        initEvent();
        initData();
        showLoading();//显示加载框
        // Fills itemObject with the popup defaults before the first request so the filter tab and
        // the popup have a complete state to read.
        itemArrayData();
        // The top-level games and the first page of shops are requested back to back; their
        // callbacks can arrive in either order and touch separate state.
        getZuHaoGameList(false);
        select = 0;
        getHallListData(select);
        return view;
    }

    /**
     * Runs a keyword search. Every other filter key is emptied, the page goes back to 1 and the
     * sort label to its default, then the list reloads. selectList is emptied, while selectData
     * and itemObject are left as they are.
     */
    public void setSearch(String search) {
        //Game
        //GameId
        //Area
        //Server
        //Os
        //Attributes
        //OrderType
        //Item
        //Page
        //Keywords
        selectList = new JSONArray();
        selectMap.put("Game", "");
        selectMap.put("GameId", "");
        selectMap.put("Area", "");
        selectMap.put("Server", "");
        selectMap.put("Os", "");
        selectMap.put("Attributes", "");
        selectMap.put("OrderType", "");
        selectMap.put("Item", "");
        selectMap.put("Page", "1");
        selectMap.put("Keywords", search);
        page = 1;
        selectMap.put("Page", page + "");
        mTvSort.setText("综合排序");
        showLoading();
        select = 0;
        getHallListData(select);
    }

    /**
     * Entry point for showing the hall, optionally for one game id. Empty input does a full reset
     * through refreshData. Otherwise the filters, the popup state and the route chain are reset
     * and the game grid rebuilt, with no shop request; getGameInfo then selects the game and sends
     * the first shop request from its callback.
     */
    public void setUpData(String searchData) {
        if (TextUtils.isEmpty(searchData)) {
            refreshData();
        } else {
            showLoading();
            itemArrayData();
            page = 1;
            selectMap.put("Game", "");
            selectMap.put("GameId", "");
            selectMap.put("Area", "");
            selectMap.put("Server", "");
            selectMap.put("Os", "");
            selectMap.put("Attributes", "");
            selectMap.put("OrderType", "");
            selectMap.put("Item", "");
            selectMap.put("Page", "1");
            selectMap.put("Keywords", "");
            // Redraws the filter tab from the keys just cleared, so it shows as inactive.
            setMoreSelectViewShow();
            initLeftViewShow();
            if (zuHaoGameListBeans != null && zuHaoGameListBeans.size() > 0) {
                initViewShow(false);
            } else {
                getZuHaoGameList(false);
            }
        }
        if (!TextUtils.isEmpty(searchData)) {
            getGameInfo(searchData);
        }
    }

    /**
     * Looks up one game by id, writes its Identify and ID into selectMap's Game and GameId keys,
     * shows its name on the game tab and loads the first page with that filter. It then passes a
     * selected bean for the game to getGameRouteList with isUpdate true, so the resulting chain is
     * saved as selectData. A non-zero code only hides the loading dialog.
     */
    private void getGameInfo(String Id) {
        Map<String, String> map = new HashMap<>();
        map.put("GameIds", Id);
        // getInstance is called for its side effect before the static request helper; its return
        // value is not used. The same pairing precedes each request in this class.
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_GAME_GET_GAME_INFO,
                map,
                new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String msg, String result) {
                        dimissLoading();
                        if (code.equals("0")) {
                            HallGameInfoBean bean = GsonUtils.get().toObject(result, HallGameInfoBean.class);
                            selectMap.put("Game", bean.getGameInfo().getIdentify());
                            selectMap.put("GameId", bean.getGameInfo().getID());
                            mTvGame.setText(bean.getGameInfo().getGameName());
                            // The shop request is sent before the route request below, so the two
                            // responses can come back in either order.
                            getHallListData(0);
                            HallSelectBean hallSelectBean = new HallSelectBean();
                            hallSelectBean.setIdentify(bean.getGameInfo().getIdentify());
                            hallSelectBean.setID(bean.getGameInfo().getID());
                            hallSelectBean.setName(bean.getGameInfo().getGameName());
                            hallSelectBean.setSelect(true);
                            getGameRouteList(hallSelectBean, true);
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
     * 获取一级游戏列表
     *
     * @param isEdit
     */
    private void getZuHaoGameList(boolean isEdit) {

        // Requests the top-level games with an empty query string, caches them in
        // zuHaoGameListBeans and rebuilds the grid through initViewShow, passing isEdit through. A
        // non-zero code shows the server message.
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_GAME_GET_GAME_LIST,
                "",
                new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String msg, String result) {
                        if (code.equals("0")) {
                            zuHaoGameListBeans = GsonUtils.get().toList(result, ZuHaoGameListBean.class);
                            initViewShow(isEdit);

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
     * 获取属性列表
     */
    private void getAttribute(String GameId, View view) {
        // Fetches the game's shop attribute types using the user token. On success resetPop clears
        // their flags and stores them in itemObject, and the popup opens anchored on view. Because
        // the popup is opened from this callback, it appears only after the response arrives.
        current = 1;
        Map<String, String> map = new HashMap<>();
        map.put("GameId", GameId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_SHOP_GET_SHOP_ATTRIBUTE_TYPE,
                map,
                new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String msg, String result) {
                        if (code.equals("0")) {
                            try {
                                // The result is the raw JSON array of attribute types, each with
                                // TypeName, TypeIdentify, IsSearch and ShopAttributeTypeValues.
                                attributeArray = new JSONArray(result);
                                resetPop(attributeArray);
                                initPopupWindow(view);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (code.equals("4001")) {
                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String code, String msg, String result) {
                                    if (code.equals("0")) {
                                        getAttribute(GameId, view);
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
                            ToastUtil.showShort(context, msg);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        ToastUtil.showShort(context, errorMsg);
                    }
                });
    }


    /**
     * 一级游戏筛选添加列表
     */
    private void initViewShow(boolean isEdit) {
        // Rebuilds gameListBean from the cached top-level games, each unselected, then puts a
        // selected 不限 entry first. The new list replaces the field rather than being merged with
        // it.
        gameListBean = new ArrayList<>();
        List<ZuHaoGameListBean> list = this.zuHaoGameListBeans;

        for (int i = 0; i < list.size(); i++) {
            HallSelectBean bean = new HallSelectBean();
            bean.setName(list.get(i).getGameName());
            bean.setID(list.get(i).getID());
            bean.setIdentify(list.get(i).getIdentify());
            bean.setGameNameSpell(list.get(i).getGameNameSpell());
            bean.setSelect(false);
            gameListBean.add(bean);
        }
        HallSelectBean bean = new HallSelectBean();
        bean.setName("不限");
        bean.setSelect(true);
        gameListBean.add(0, bean);
        // When a route chain exists, selection follows the ID stored at leftSelectPos instead of
        // the default 不限.
        if (gameListBean.size() > 0 && selectList != null && selectList.length() > 0) {

            for (int i = 0; i < gameListBean.size(); i++) {
                if (selectList.optJSONObject(leftSelectPos).optString("ID").equals(gameListBean.get(i).getID())) {
                    gameListBean.get(i).setSelect(true);
                } else {
                    gameListBean.get(i).setSelect(false);
                }
            }
        }
        // An empty list tells initSelectList to fall back to gameListBean.
        initSelectList(isEdit, new ArrayList<HallSelectBean>());
    }

    /**
     * 初始化筛选显示
     */
    private void itemArrayData() {
        // Resets itemObject to the popup defaults: the price block with six preset chips and the
        // first selected, empty loginType, guarantee and deposit values, an IsHighQuality object
        // and an empty attribute array. It also clears the preset memory and selectPos so the
        // price watchers start fresh.
        itemObject = new JSONObject();
        lowPrice = "";
        highPrice = "";
        selectPos = 0;
        try {

            JSONObject priceObject = new JSONObject();
            priceObject.put("isInput", false);
            priceObject.put("low", "");
            priceObject.put("high", "");
            List<String> titleList = new ArrayList<>();
            List<String> priceList = new ArrayList<>();
            titleList.add("不限");
            titleList.add("1元内");
            titleList.add("2元内");
            titleList.add("3元内");
            titleList.add("5元内");
            titleList.add("10元内");
            // Each value is low_high in the same order as the titles. With every default left in
            // place, confirm sends chip 0's 0_999999 and builds the Item string $$0_999999$$,
            // which setMoreSelectViewShow treats as no filter.
            priceList.add("0_999999");
            priceList.add("0_1");
            priceList.add("0_2");
            priceList.add("0_3");
            priceList.add("0_5");
            priceList.add("0_10");
            JSONArray priceArray = new JSONArray();
            for (int i = 0; i < priceList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("name", titleList.get(i));
                object.put("value", priceList.get(i));
                // Only chip 0 starts selected, which the confirm button reads as the
                // no-price-range case.
                if (i == 0) {
                    object.put("isSelect", true);
                } else {
                    object.put("isSelect", false);
                }
                priceArray.put(object);
            }
            priceObject.put("priceList", priceArray);
            itemObject.put("price", priceObject);

            // loginType, guarantee and deposit each start as an object holding an empty value;
            // empty text in Item means that part of the filter is not applied.
            JSONObject loginTypeObject = new JSONObject();
            loginTypeObject.put("type", "");
            itemObject.put("loginType", loginTypeObject);


            JSONObject guaranteeObject = new JSONObject();
            guaranteeObject.put("guarantee", "");
            itemObject.put("guarantee", guaranteeObject);

            JSONObject depositObject = new JSONObject();
            depositObject.put("deposit", "");
            itemObject.put("deposit", depositObject);

            JSONObject temporaryObject = new JSONObject();
            depositObject.put("IsHighQuality", "");
            itemObject.put("IsHighQuality", temporaryObject);

            // The attribute list starts empty; the popup handler reads an empty list as a sign
            // that the game's attributes still need fetching.
            JSONArray attributeItemsArray = new JSONArray();
            itemObject.put("attribute", attributeItemsArray);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initData() {
        //Game
        //GameId
        //Area
        //Server
        //Os
        //Attributes
        //OrderType
        //Item
        //Page
        //Keywords
        selectMap.put("Game", "");
        selectMap.put("GameId", "");
        selectMap.put("Area", "");
        selectMap.put("Server", "");
        selectMap.put("Os", "");
        selectMap.put("Attributes", "");
        selectMap.put("OrderType", "");
        selectMap.put("Item", "");
        selectMap.put("Page", "1");
        selectMap.put("Keywords", "");
        // Clearing selectData makes the next opening of the chooser panel take this same reset
        // path instead of restoring a chain.
        selectData = "";
        mTvSort.setText("综合排序");
        mTvGame.setText("选择游戏");
        mTVSelect.setTextColor(getResources().getColor(R.color.color_text_3));
        mIvSelect.setImageResource(R.mipmap.ic_hall_screen);
        // initLeftViewShow runs before the listener below is attached because it creates
        // hallLeftRouteAdapter on first use.
        initLeftViewShow();
        // Reuses the cached games when there are any and requests them otherwise; both paths end
        // in initViewShow.
        if (zuHaoGameListBeans != null && zuHaoGameListBeans.size() > 0) {
            initViewShow(false);
        } else {
            getZuHaoGameList(false);
        }
        // delClick resets a level to 不限 and drops every later level, while itemClick makes a level
        // the one being edited without changing the chain.
        hallLeftRouteAdapter.setOnClickListener(new HallLeftRouteAdapter.OnClickListener() {
            @Override
            public void delClick(int pos) {
                mEtSearch.setText("");
                leftSelectPos = pos;
                isSavePos = true;
                try {
                    JSONArray tem = new JSONArray();
                    // Keeps the entries up to and including pos, dropping every level after the
                    // one being cleared.
                    if (selectList != null && selectList.length() > 0) {
                        for (int i = 0; i < selectList.length(); i++) {
                            if (i <= leftSelectPos) {
                                tem.put(selectList.optJSONObject(i));
                            }
                        }
                        selectList = new JSONArray();
                        selectList = tem;
                    }
                    // Clearing the game level rebuilds a single-entry chain from scratch and shows
                    // the top-level games again.
                    if (pos == 0) {
                        selectList = new JSONArray();
                        JSONObject object = new JSONObject();
                        try {
                            object.put("title", "选择游戏");
                            object.put("name", "不限");
                            object.put("ID", "");
                            object.put("Identify", "");
                            object.put("isSelect", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        selectList.put(object);
                        hallLeftRouteAdapter.setData(selectList);
                        if (zuHaoGameListBeans != null && zuHaoGameListBeans.size() > 0) {
                            initViewShow(false);
                        } else {
                            getZuHaoGameList(false);
                        }
                    } else {
                        selectList.optJSONObject(pos).put("name", "不限");
                        selectList.optJSONObject(pos).put("ID", "");
                        selectList.optJSONObject(pos).put("Identify", "");
                        selectList.optJSONObject(pos).put("isSelect", true);
                        hallLeftRouteAdapter.setData(selectList);
                        // A level's options are the children of the level before it, so the parent
                        // entry's ID is sent.
                        getGameOtherList(selectList.optJSONObject(pos - 1).optString("ID"), false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void itemClick(int pos) {
                mEtSearch.setText("");
                leftSelectPos = pos;
                if (pos == 0) {
                    if (zuHaoGameListBeans != null && zuHaoGameListBeans.size() > 0) {
                        initViewShow(true);
                    } else {
                        getZuHaoGameList(true);
                    }
                } else {
                    getGameOtherList(selectList.optJSONObject(leftSelectPos - 1).optString("ID"), true);
                }
                // Highlights the tapped level in the left column.
                initLeftDataShow();
            }
        });
    }

    /**
     * 一级游戏列表
     */
    private void initLeftViewShow() {
        // Resets the chain to a single 不限 game entry, zeroes selectPos and leftSelectPos, and
        // restores the sort icons and label. The chain is then bound to the left column, creating
        // the adapter on first use.
        selectList = new JSONArray();
        selectPos = 0;
        leftSelectPos = 0;
        JSONObject object = new JSONObject();
        try {
            object.put("title", "选择游戏");
            object.put("name", "不限");
            object.put("ID", "");
            object.put("Identify", "");
            object.put("isSelect", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        selectList.put(object);
        mIvSynthesize.setVisibility(View.VISIBLE);
        mIvPriceDown.setVisibility(View.GONE);
        mIvPriceUp.setVisibility(View.GONE);
        mTvSort.setText("综合排序");
        // The adapter is created at most once; later calls only give it the new chain.
        if (hallLeftRouteAdapter != null) {
            hallLeftRouteAdapter.setData(selectList);
        } else {
            hallLeftRouteAdapter = new HallLeftRouteAdapter(context, selectList);
            mRvLeftGame.setAdapter(hallLeftRouteAdapter);
            mRvLeftGame.invalidate();
            hallLeftRouteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 游戏下拉列表数据
     *
     * @param hallSelectBean
     */
    private void getGameRouteList(HallSelectBean hallSelectBean, boolean isUpdate) {
        // Loads the route level titles for the chosen game and starts a new chain. Entry 0 holds
        // the game, and if the game has more levels, entry 1 is a selected 不限 placeholder and the
        // grid loads the game's children. isUpdate true also saves the chain and its titles as the
        // confirmed selection.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("GameIds", hallSelectBean.getID());
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_GAME_GET_GAME_INFO,
                map,
                new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String msg, String result) {
                        dimissLoading();
                        if (code.equals("0")) {
                            HallGameInfoBean gameInfoBean = GsonUtils.get().toObject(result, HallGameInfoBean.class);
                            HallGameInfoBean.GameInfoBean bean = gameInfoBean.getGameInfo();
                            // The titles come from the response with 游戏 added in front. For
                            // instance, route types 游戏区 and 游戏服 become 游戏, 游戏区, 游戏服, which line up
                            // with chain entries 0, 1 and 2.
                            leftTitleList = bean.getRouteTypeList();
                            leftTitleList.add(0, "游戏");
                            try {

                                selectList = new JSONArray();
                                JSONObject object = new JSONObject();

                                object.put("name", hallSelectBean.getName());
                                object.put("ID", hallSelectBean.getID());
                                object.put("Identify", hallSelectBean.getIdentify());
                                object.put("isSelect", false);
                                object.put("title", leftTitleList.get(0));
                                selectList.put(object);
                                // A game with no further levels keeps a one-entry chain;
                                // leftSelectPos is not changed and no child request is sent.
                                if (leftTitleList.size() > 1) {
                                    leftSelectPos = 1;
                                    JSONObject object1 = new JSONObject();
                                    object1.put("name", "不限");
                                    object1.put("ID", "");
                                    object1.put("Identify", "");
                                    object1.put("isSelect", true);
                                    object1.put("title", leftTitleList.get(1));
                                    selectList.put(object1);
                                    getGameOtherList(hallSelectBean.getID(), false);
                                }

                                // The chain is bound here in both cases; when a child request was
                                // started above, its response fills the grid later.
                                hallLeftRouteAdapter.setData(selectList);
                                if (isUpdate) {
                                    selectData = String.valueOf(selectList);
                                    // This assignment shares the list object, so selectTitleList
                                    // and leftTitleList refer to the same titles until
                                    // leftTitleList is reassigned.
                                    selectTitleList = leftTitleList;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
     * Binds the filter popup's content view. Each section is copied out of itemObject, so edits
     * inside the popup touch only the copies until confirm writes them back, and closing with the
     * X drops them. It fills chip grids for price, login type, deposit and quality, adds one block
     * per searchable attribute type, and wires reset, confirm and the price field rules.
     */
    private void setPopData(View view) {
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView textReset = view.findViewById(R.id.tv_reset);
        TextView textSure = view.findViewById(R.id.tv_screen_sure);
        GridView mGvPrice = view.findViewById(R.id.gv_price);
        GridView mGvLoginType = view.findViewById(R.id.gv_login_type);
        GridView mGvDeposit = view.findViewById(R.id.gv_deposit);
        GridView mGvHigh = view.findViewById(R.id.gv_high);
        EditText mEtLow = view.findViewById(R.id.et_low);
        EditText mEtHigh = view.findViewById(R.id.et_high);
        LinearLayout mLlForm = view.findViewById(R.id.ll_form);

        try {

            // Creating a new JSONObject from the section's text gives an independent deep copy, so
            // chip taps cannot reach itemObject before confirm.
            popPrice = new JSONObject(itemObject.optJSONObject("price").toString());
            IsHighQuality = new JSONObject(itemObject.optJSONObject("IsHighQuality").toString());
            popLoginType = new JSONObject(itemObject.optJSONObject("loginType").toString());
            guarantee = new JSONObject(itemObject.optJSONObject("guarantee").toString());
            deposit = new JSONObject(itemObject.optJSONObject("deposit").toString());
            attribute = new JSONArray(itemObject.optJSONArray("attribute").toString());

            // One block per attribute type; addView skips types that are not flagged IsSearch or
            // have no values.
            if (attribute != null && attribute.length() > 0) {
                for (int i = 0; i < attribute.length(); i++) {
                    addView(mLlForm, attribute.optJSONObject(i));
                }
            }

            ivClose.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    mShowPopWindow.dismiss();
                    setMoreSelectViewShow();
                }
            });
            setMoreSelectViewShow();
            // Reset returns each working copy to its defaults and redraws the chips and attribute
            // blocks. itemObject and selectMap stay as they are until confirm is pressed.
            textReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        popPrice.put("low", "");
                        popPrice.put("high", "");
                        popPrice.put("isInput", false);
                        // Chip 0 is selected again and every other price chip is cleared, matching
                        // the defaults built by itemArrayData.
                        JSONArray array = popPrice.optJSONArray("priceList");
                        for (int i = 0; i < array.length(); i++) {
                            if (i != 0) {
                                array.optJSONObject(i).put("isSelect", false);
                            } else {
                                array.optJSONObject(i).put("isSelect", true);
                            }
                        }
                        priceAdapter.setData(array);
                        mEtLow.setText("");
                        mEtHigh.setText("");

                        // The values are emptied just before they are read, so of the branches
                        // below only the empty case runs and every login, quality and deposit chip
                        // ends unselected.
                        popLoginType.put("loginType", "");
                        guarantee.put("guarantee", "");
                        deposit.put("deposit", "");
                        IsHighQuality.put("IsHighQuality", "");
                        if (popLoginType.optString("loginType").equals("")) {

                            loginTypeArray.optJSONObject(0).put("isSelect", false);
                            loginTypeArray.optJSONObject(1).put("isSelect", false);

                        } else if (popLoginType.optString("loginType").equals("0")) {
                            loginTypeArray.optJSONObject(0).put("isSelect", true);
                            loginTypeArray.optJSONObject(1).put("isSelect", false);

                        } else if (popLoginType.optString("loginType").equals("1")) {
                            loginTypeArray.optJSONObject(0).put("isSelect", false);
                            loginTypeArray.optJSONObject(1).put("isSelect", true);
                        }
                        loginTypeAdapter.notifyDataSetChanged();


                        if (IsHighQuality.optString("IsHighQuality").equals("")) {

                            highQualityArray.optJSONObject(0).put("isSelect", false);

                        } else if (IsHighQuality.optString("IsHighQuality").equals("0")) {
                            highQualityArray.optJSONObject(0).put("isSelect", false);

                        } else if (IsHighQuality.optString("IsHighQuality").equals("1")) {
                            highQualityArray.optJSONObject(0).put("isSelect", true);
                        }
                        highQualityAdapter.notifyDataSetChanged();

                        if (deposit.optString("deposit").equals("")) {

                            depositArray.optJSONObject(0).put("isSelect", false);
                            depositArray.optJSONObject(1).put("isSelect", false);

                        } else if (deposit.optString("deposit").equals("0")) {
                            depositArray.optJSONObject(0).put("isSelect", false);
                            depositArray.optJSONObject(1).put("isSelect", true);

                        } else if (deposit.optString("deposit").equals("1")) {
                            depositArray.optJSONObject(0).put("isSelect", true);
                            depositArray.optJSONObject(1).put("isSelect", false);
                        }
                        depositAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (attribute != null && attribute.length() > 0) {
                            for (int i = 0; i < attribute.length(); i++) {

                                // Each type is collapsed and all of its values deselected in the
                                // working copy, then the blocks are rebuilt from it.
                                attribute.optJSONObject(i).put("isOpen", false);
                                JSONArray values = attribute.optJSONObject(i).optJSONArray("ShopAttributeTypeValues");
                                if (values != null && values.length() > 0) {
                                    for (int j = 0; j < values.length(); j++) {
                                        values.optJSONObject(j).put("isSelect", false);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mLlForm.removeAllViews();
                    if (attribute != null && attribute.length() > 0) {
                        for (int i = 0; i < attribute.length(); i++) {
                            addView(mLlForm, attribute.optJSONObject(i));
                        }
                    }
                    setMoreSelectViewShow();
                }
            });

            // finalForms refers to the same array object as attribute and is captured for the
            // confirm handler.
            final JSONArray finalForms = attribute;
            // Confirm turns the working copies into selectMap's Item and Attributes keys, stores
            // the copies back into itemObject, and reloads page 1 with the new filter.
            textSure.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {

                    JSONArray priceList = popPrice.optJSONArray("priceList");
                    int index = 0;
                    int priceAll = 1;
                    int sum = 0;
                    // Scans the price chips: index ends at the last selected chip, sum counts the
                    // selected ones, and priceAll drops to 0 when chip 0 is selected.
                    if (priceList != null && priceList.length() > 0) {
                        for (int i = 0; i < priceList.length(); i++) {
                            JSONObject object = priceList.optJSONObject(i);
                            if (object.optBoolean("isSelect")) {
                                sum = sum + 1;
                                index = i;
                                if (i == 0) {
                                    priceAll = 0;
                                }
                            }
                        }
                    }
                    // The bounds are read from the fields rather than from the chips; tapping a
                    // preset chip has already filled the fields with its values.
                    String low = mEtLow.getText().toString().trim();
                    String high = mEtHigh.getText().toString().trim();
                    String priceString = "";
                    try {
                        // Without chip 0 the field bounds are used, and two empty fields become
                        // 0_9999999. Example: the 5元内 chip fills the fields with 0 and 5, so 0_5
                        // is sent. With chip 0 selected, its stored value is sent.
                        if (priceAll != 0) {
                            if ("".equals(low) && "".equals(high)) {
                                popPrice.put("isInput", true);
                                low = "0";
                                high = "9999999";
                            } else {
                                popPrice.put("isInput", false);
                            }
                            priceString = low + "_" + high;
                        } else {
                            priceString = popPrice.optJSONArray("priceList").optJSONObject(index).optString("value");
                        }
                        popPrice.put("low", low);
                        popPrice.put("high", high);
                        // From here itemObject holds the objects the popup edited, so they become
                        // the committed state that the next opening copies.
                        itemObject.put("price", popPrice);
                        itemObject.put("loginType", popLoginType);
                        itemObject.put("guarantee", guarantee);
                        itemObject.put("deposit", deposit);
                        itemObject.put("IsHighQuality", IsHighQuality);
                        itemObject.put("attribute", finalForms);
                        // With no chip selected, the empty-field substitution above has already
                        // run, so low and high are never both empty and isInput ends true. That
                        // makes the next opening refill the fields from low and high.
                        if (sum == 0) {
                            if ("".equals(low) && "".equals(high)) {
                                popPrice.put("isInput", false);
                            } else {
                                popPrice.put("isInput", true);
                            }
                        } else {
                            popPrice.put("isInput", false);
                        }
                    } catch (JSONException e) {
                        e.getStackTrace();
                    }
                    // Item is five parts separated by $: loginType, deposit, price, guarantee and
                    // IsHighQuality. Example: login chip 1 and deposit chip 0 with price chip 0
                    // give 1$1$0_999999$$.
                    String item = String.format("%s$%s$%s$%s$%s",
                            popLoginType.optString("loginType"),
                            deposit.optString("deposit"),
                            priceString,
                            guarantee.optString("guarantee"),
                            IsHighQuality.optString("IsHighQuality"));

                    selectMap.put("Item", item);
                    // Each attribute type with at least one selected value becomes TypeIdentify
                    // followed by _value for each pick, and the types are joined with $. Types
                    // with no pick are left out. Example: type a with values x and y and type b
                    // with z give a_x_y$b_z.
                    if (finalForms != null && finalForms.length() > 0) {
                        String attributes = "";
                        for (int i = 0; i < finalForms.length(); i++) {
                            JSONArray attribute = finalForms.optJSONObject(i).optJSONArray("ShopAttributeTypeValues");
                            if (attribute != null && attribute.length() > 0) {
                                String temString = finalForms.optJSONObject(i).optString("TypeIdentify");
                                int tem = 0;
                                for (int j = 0; j < attribute.length(); j++) {
                                    if (attribute.optJSONObject(j).optBoolean("isSelect")) {
                                        temString = temString + "_" + attribute.optJSONObject(j).optString("TypeIdentify");
                                        tem++;
                                    }
                                }
                                if (tem != 0) {
                                    attributes = attributes + "$" + temString;
                                }
                            }
                        }
                        // Every part is added with a leading $, so the first character is cut off.
                        if (attributes.length() > 0) {
                            attributes = attributes.substring(1, attributes.length());
                        }
                        selectMap.put("Attributes", attributes);
                    }
                    setMoreSelectViewShow();
                    showLoading();
                    // A filter change always starts again from page 1 as a fresh query, so the
                    // handler scrolls to the top.
                    page = 1;
                    selectMap.put("Page", page + "");
                    select = 0;
                    getHallListData(select);

                    // The popup closes after the request is sent; its dismiss listener restores
                    // the window's alpha.
                    mShowPopWindow.dismiss();
                }
            });
            // isInput marks a custom range, so the fields are refilled from the saved bounds with
            // the cursor placed at the end.
            if (popPrice.optBoolean("isInput")) {
                mEtLow.setText(popPrice.optString("low"));
                mEtHigh.setText(popPrice.optString("high"));
                if (mEtLow.isFocusable()) {
                    mEtLow.setSelection(popPrice.optString("low").length());
                }
                if (mEtHigh.isFocusable()) {
                    mEtHigh.setSelection(popPrice.optString("high").length());
                }
            }
            // A selected preset other than 不限 fills the fields from its value. These setText calls
            // run before the text watchers are attached below, so they cannot clear the chip.
            JSONArray priceList = popPrice.optJSONArray("priceList");
            if (priceList.length() > 0) {
                for (int i = 0; i < priceList.length(); i++) {
                    JSONObject object = (JSONObject) priceList.get(i);
                    if (object.optBoolean("isSelect") && !object.optString("name").equals("不限")) {
                        String[] priceValue = object.optString("value").split("_");
                        mEtLow.setText(priceValue[0]);
                        mEtHigh.setText(priceValue[1]);
                    }
                }
            }
            // The adapter works on the working copy's chip array, so chip taps change popPrice and
            // not itemObject.
            priceAdapter = new HallSeniorScreenAdapter(view.getContext(), priceList);
            mGvPrice.setAdapter(priceAdapter);
            mGvPrice.invalidate();
            priceAdapter.notifyDataSetChanged();

            // A chip tap records its index in selectPos. When the chip is 0 and reports isSelect,
            // the fields are emptied; for any other chip that reports isSelect, lowPrice and
            // highPrice are stored before the fields are filled, so the watchers see the text as
            // the chip's own and keep it selected. A chip reporting not selected empties the
            // fields and the stored bounds.
            priceAdapter.setOnClickListener(new HallSeniorScreenAdapter.OnClickListener() {
                @Override
                public void onClick(int pos, final JSONObject item) {
                    selectPos = pos;
                    try {
                        popPrice.put("isInput", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (item.optBoolean("isSelect")) {
                        if (pos == 0) {
                            mEtLow.setText("");
                            mEtHigh.setText("");
                        } else {
                            String[] priceValue = item.optString("value").split("_");
                            lowPrice = priceValue[0];
                            highPrice = priceValue[1];
                            mEtLow.setText(lowPrice);
                            mEtHigh.setText(highPrice);
                            mEtLow.setSelection(lowPrice.length());
                            mEtHigh.setSelection(highPrice.length());

                        }
                    } else {
                        mEtLow.setText("");
                        mEtHigh.setText("");
                        lowPrice = "";
                        highPrice = "";
                    }
                }
            });

            // The login type chips are rebuilt on each opening, and their selection is restored
            // from popLoginType.
            loginTypeArray = new JSONArray();

            JSONObject object1 = new JSONObject();
            object1.put("name", "登号器");
            object1.put("isSelect", false);
            loginTypeArray.put(object1);
            JSONObject object2 = new JSONObject();
            object2.put("name", "帐号密码");
            object2.put("isSelect", false);
            loginTypeArray.put(object2);


            highQualityArray = new JSONArray();
            JSONObject hightObject = new JSONObject();
            hightObject.put("name", "优质商品");
            hightObject.put("isSelect", false);
            highQualityArray.put(hightObject);
            // The quality chip grid is bound before the saved choice is applied below; the adapter
            // holds the same array, so the change still shows when the grid draws.
            highQualityAdapter = new HallLoginTypeAdapter(view.getContext(), highQualityArray);
            mGvHigh.setAdapter(highQualityAdapter);
            mGvHigh.invalidate();
            highQualityAdapter.notifyDataSetChanged();

            // Only 1 selects the chip; an empty value or 0 leaves it unselected.
            if (IsHighQuality.optString("IsHighQuality").equals("")) {
                highQualityArray.optJSONObject(0).put("isSelect", false);
            } else if (IsHighQuality.optString("IsHighQuality").equals("0")) {
                highQualityArray.optJSONObject(0).put("isSelect", false);
            } else if (IsHighQuality.optString("IsHighQuality").equals("1")) {
                highQualityArray.optJSONObject(0).put("isSelect", true);
            }

            // With a single chip, a tap maps straight to 1 when the chip reports isSelect, and to
            // empty otherwise.
            highQualityAdapter.setOnClickListener(new HallLoginTypeAdapter.OnClickListener() {
                @Override
                public void onClick(int pos, final JSONObject item) {

                    try {
                        if (item.optBoolean("isSelect")) {
                            IsHighQuality.put("IsHighQuality", "1");
                        } else {
                            IsHighQuality.put("IsHighQuality", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Restores the chip matching the saved loginType: 0 selects chip 0, 1 selects chip 1,
            // and empty selects neither.
            if (popLoginType.optString("loginType").equals("")) {

                loginTypeArray.optJSONObject(0).put("isSelect", false);
                loginTypeArray.optJSONObject(1).put("isSelect", false);

            } else if (popLoginType.optString("loginType").equals("0")) {
                loginTypeArray.optJSONObject(0).put("isSelect", true);
                loginTypeArray.optJSONObject(1).put("isSelect", false);

            } else if (popLoginType.optString("loginType").equals("1")) {
                loginTypeArray.optJSONObject(0).put("isSelect", false);
                loginTypeArray.optJSONObject(1).put("isSelect", true);
            }
            loginTypeAdapter = new HallLoginTypeAdapter(view.getContext(), loginTypeArray);
            mGvLoginType.setAdapter(loginTypeAdapter);
            mGvLoginType.invalidate();
            loginTypeAdapter.notifyDataSetChanged();

            // Chip 0 stores 0 and chip 1 stores 1; a chip reporting not selected clears the value.
            // Only the working copy changes.
            loginTypeAdapter.setOnClickListener(new HallLoginTypeAdapter.OnClickListener() {
                @Override
                public void onClick(int pos, final JSONObject item) {

                    try {
                        if (pos == 0) {
                            if (item.optBoolean("isSelect")) {
                                popLoginType.put("loginType", "0");
                            } else {
                                popLoginType.put("loginType", "");
                            }
                        } else {
                            if (item.optBoolean("isSelect")) {
                                popLoginType.put("loginType", "1");
                            } else {
                                popLoginType.put("loginType", "");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            depositArray = new JSONArray();

            JSONObject deposit1 = new JSONObject();
            deposit1.put("name", "有押金");
            deposit1.put("isSelect", false);
            depositArray.put(deposit1);
            JSONObject deposit2 = new JSONObject();
            deposit2.put("name", "无押金");
            deposit2.put("isSelect", false);
            depositArray.put(deposit2);

            // Restores the deposit chips with the inverted mapping: 1 selects chip 0 and 0 selects
            // chip 1.
            if (deposit.optString("deposit").equals("")) {
                depositArray.optJSONObject(0).put("isSelect", false);
                depositArray.optJSONObject(1).put("isSelect", false);
            } else if (deposit.optString("deposit").equals("0")) {
                depositArray.optJSONObject(0).put("isSelect", false);
                depositArray.optJSONObject(1).put("isSelect", true);
            } else if (deposit.optString("deposit").equals("1")) {
                depositArray.optJSONObject(0).put("isSelect", true);
                depositArray.optJSONObject(1).put("isSelect", false);
            }

            depositAdapter = new HallLoginTypeAdapter(view.getContext(), depositArray);
            mGvDeposit.setAdapter(depositAdapter);
            mGvDeposit.invalidate();
            depositAdapter.notifyDataSetChanged();

            // Chip 0 stores deposit 1 and chip 1 stores 0, matching the restore code above; a chip
            // reporting not selected clears the value.
            depositAdapter.setOnClickListener(new HallLoginTypeAdapter.OnClickListener() {
                @Override
                public void onClick(int pos, final JSONObject item) {

                    try {
                        if (pos == 0) {
                            if (item.optBoolean("isSelect")) {
                                deposit.put("deposit", "1");
                            } else {
                                deposit.put("deposit", "");
                            }
                        } else {
                            if (item.optBoolean("isSelect")) {
                                deposit.put("deposit", "0");
                            } else {
                                deposit.put("deposit", "");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


            // Keeps the low price a valid amount with at most two decimals and no more than
            // 9999999. Each correction removes the watcher, sets the text and adds the watcher
            // back, so the rewrite does not run this method again.
            mEtLow.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    String editable = s.toString();
                    // Empty text returns before the chip check, so clearing a field leaves the
                    // preset chip selected.
                    if (editable.equals("")) {
                        mEtLow.removeTextChangedListener(this);
                        mEtLow.setText("");
                        mEtLow.setSelection("".length());
                        mEtLow.addTextChangedListener(this);
                        return;
                    }
                    // Text that differs from the chip's own bound means the user typed, so the
                    // chip is deselected, the stored bounds are cleared and isInput is set.
                    // Setting selectPos to -1 keeps this block from running again until another
                    // chip is tapped.
                    if (!editable.equals(lowPrice) && selectPos != -1) {
                        try {
                            popPrice.optJSONArray("priceList").optJSONObject(selectPos).put("isSelect", false);
                            priceAdapter.setData(popPrice.optJSONArray("priceList"));
                            selectPos = -1;
                            lowPrice = "";
                            highPrice = "";
                            popPrice.put("isInput", true);
                            priceAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                    // A leading dot gets a zero in front: .5 becomes 0.5 once typed on, with the
                    // field first showing 0.
                    if (editable.startsWith(".")) {
                        mEtLow.removeTextChangedListener(this);
                        mEtLow.setText("0.");
                        mEtLow.setSelection("0.".length());
                        mEtLow.addTextChangedListener(this);
                        return;
                    }
                    // A leading zero followed by another digit is dropped, so 05 becomes 5, while
                    // 0.5 is kept.
                    if (editable.startsWith("0") && editable.length() > 1 && !editable.substring(1, 2).equals(".")) {
                        String temp = editable.substring(1, editable.length());
                        mEtLow.removeTextChangedListener(this);
                        mEtLow.setText(temp);
                        mEtLow.setSelection(temp.length());
                        mEtLow.addTextChangedListener(this);
                        return;
                    }
                    if (editable.startsWith("00")) {
                        mEtLow.removeTextChangedListener(this);
                        mEtLow.setText("0");
                        mEtLow.setSelection("0".length());
                        mEtLow.addTextChangedListener(this);
                        return;
                    }

                    if (editable.contains(".")) {
                        String[] tem = editable.split("\\.");
                        if (tem.length > 2) {
                            String temString = editable.substring(0, editable.length() - 1);
                            mEtLow.removeTextChangedListener(this);
                            mEtLow.setText(temString);
                            mEtLow.setSelection(temString.length());
                            mEtLow.addTextChangedListener(this);
                            return;
                        }
                        // More than two decimals trims the last one, so 1.234 becomes 1.23.
                        if (tem.length == 2 && tem[1].length() > 2) {
                            String temString = tem[1].substring(0, tem[1].length() - 1);
                            mEtLow.removeTextChangedListener(this);
                            temString = tem[0] + "." + temString;
                            mEtLow.setText(temString);
                            mEtLow.setSelection(temString.length());
                            mEtLow.addTextChangedListener(this);
                            return;
                        }
                    }
                    // Values below 0 are reset to 0, and values above 9999999 are capped at
                    // 9999999, each with a toast.
                    if (Float.parseFloat(editable) < 0) {
                        mEtLow.removeTextChangedListener(this);
                        mEtLow.setText("0");
                        mEtLow.setSelection("0".length());
                        mEtLow.addTextChangedListener(this);
                        ToastUtil.showShort(context, "金额不能为负");
                        return;
                    }
                    if (Float.parseFloat(editable) > 9999999) {
                        mEtLow.removeTextChangedListener(this);
                        mEtLow.setText("9999999");
                        mEtLow.setSelection("9999999".length());
                        mEtLow.addTextChangedListener(this);
                        ToastUtil.showShort(context, "最大金额为9999999");
                        return;
                    }
                }
            });
            // Applies the same rules to the high field, comparing its text with highPrice instead
            // of lowPrice.
            mEtHigh.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String editable = s.toString();
                    if (editable.equals("")) {
                        mEtHigh.removeTextChangedListener(this);
                        mEtHigh.setText("");
                        mEtHigh.setSelection("".length());
                        mEtHigh.addTextChangedListener(this);
                        return;
                    }
                    // Typing in either field deselects the preset chip, since the two fields
                    // together define one range.
                    if (!editable.equals(highPrice) && selectPos != -1) {
                        try {
                            popPrice.optJSONArray("priceList").optJSONObject(selectPos).put("isSelect", false);
                            priceAdapter.setData(popPrice.optJSONArray("priceList"));
                            selectPos = -1;
                            lowPrice = "";
                            highPrice = "";
                            popPrice.put("isInput", true);
                            priceAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    if (editable.startsWith(".")) {
                        mEtHigh.removeTextChangedListener(this);
                        mEtHigh.setText("0.");
                        mEtHigh.setSelection("0.".length());
                        mEtHigh.addTextChangedListener(this);
                        return;
                    }
                    if (editable.startsWith("0") && editable.length() > 1 && !editable.substring(1, 2).equals(".")) {
                        String temp = editable.substring(1, editable.length());
                        mEtHigh.removeTextChangedListener(this);
                        mEtHigh.setText(temp);
                        mEtHigh.setSelection(temp.length());
                        mEtHigh.addTextChangedListener(this);
                        return;
                    }
                    if (editable.startsWith("00")) {
                        mEtHigh.removeTextChangedListener(this);
                        mEtHigh.setText("0");
                        mEtHigh.setSelection("0".length());
                        mEtHigh.addTextChangedListener(this);
                        return;
                    }

                    if (editable.contains(".")) {
                        String[] tem = editable.split("\\.");
                        if (tem.length > 2) {
                            String temString = editable.substring(0, editable.length() - 1);
                            mEtHigh.removeTextChangedListener(this);
                            mEtHigh.setText(temString);
                            mEtHigh.setSelection(temString.length());
                            mEtHigh.addTextChangedListener(this);
                            return;
                        }
                        if (tem.length == 2 && tem[1].length() > 2) {
                            String temString = tem[1].substring(0, tem[1].length() - 1);
                            mEtHigh.removeTextChangedListener(this);
                            temString = tem[0] + "." + temString;
                            mEtHigh.setText(temString);
                            mEtHigh.setSelection(temString.length());
                            mEtHigh.addTextChangedListener(this);
                            return;
                        }
                    }
                    if (Float.parseFloat(editable) < 0) {
                        mEtHigh.removeTextChangedListener(this);
                        mEtHigh.setText("0");
                        mEtHigh.setSelection("0".length());
                        mEtHigh.addTextChangedListener(this);
                        ToastUtil.showShort(context, "金额不能为负");
                        return;
                    }
                    if (Float.parseFloat(editable) > 9999999) {
                        mEtHigh.removeTextChangedListener(this);
                        mEtHigh.setText("9999999");
                        mEtHigh.setSelection("9999999".length());
                        mEtHigh.addTextChangedListener(this);
                        ToastUtil.showShort(context, "最大金额为9999999");
                        return;
                    }
                }
            });
            // On either gaining or losing focus, a trailing dot is removed, so 12. becomes 12.
            mEtLow.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    String low = mEtLow.getText().toString().trim();
                    if (low.endsWith(".")) {
                        String temString = low.substring(0, low.length() - 1);
                        mEtLow.setText(temString);
                        mEtLow.setSelection(temString.length());
                    }
                }
            });
            mEtHigh.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    String high = mEtHigh.getText().toString().trim();
                    if (high.endsWith(".")) {
                        String temString = high.substring(0, high.length() - 1);
                        mEtHigh.setText(temString);
                        mEtHigh.setSelection(temString.length());
                    }

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化popWindow
     */
    private void initPopupWindow(View view) {

        // Builds a new popup from the filter layout on each call: full height, wrap width, shown
        // at the right edge. The host window is dimmed to alpha 0.6 while it is up, and the
        // dismiss listener sets alpha back to 1.
        View viewShow = View.inflate(getActivity(), R.layout.view_hall_select_layout, null);

        // The last constructor argument makes the popup focusable, so its price fields can take
        // keyboard input.
        mShowPopWindow = new PopupWindow(viewShow, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        mShowPopWindow.setOutsideTouchable(false);
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
        // Content is bound before the popup is shown; setPopData reads itemObject, so resetPop
        // must already have stored any newly fetched attributes.
        setPopData(viewShow);

        mShowPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        mShowPopWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
    }

    /**
     * Adds one collapsible block for an attribute type flagged IsSearch that has values; other
     * types add nothing. The block shows TypeName and a grid of the values. The expand control
     * appears only with more than three values, and toggling it flips isOpen on the type object,
     * which confirm stores back into itemObject with the rest of the copy.
     */
    private void addView(LinearLayout mLlForm, final JSONObject object) {
        if (object.optBoolean("IsSearch")) {

            JSONArray attribute = object.optJSONArray("ShopAttributeTypeValues");
            if (attribute == null || attribute.length() == 0) {
                return;
            }
            // JSONArray.put adds references, so attributeData holds the same value objects as the
            // working attribute array, not copies.
            JSONArray attributeData = new JSONArray();

            for (int j = 0; j < attribute.length(); j++) {

                JSONObject itemObject = attribute.optJSONObject(j);
                attributeData.put(itemObject);
            }
            if (attributeData == null || attributeData.length() == 0) {
                return;
            }
            LinearLayout weChatLayout = (LinearLayout) View.inflate(context, R.layout.view_hall_game_form, null);
            TextView mTvLogin = weChatLayout.findViewById(R.id.tv_login);
            LinearLayout mLlDo = weChatLayout.findViewById(R.id.ll_do);
            final TextView mTvClose = weChatLayout.findViewById(R.id.tv_close);
            final ImageView mIvClose = weChatLayout.findViewById(R.id.iv_close);
            GridView attributeGridView = weChatLayout.findViewById(R.id.gv_list);
            weChatLayout.setTag(object.optString("ID"));

            // With three values or fewer the expand control stays hidden.
            if (attributeData.length() > 3) {
                mLlDo.setVisibility(View.VISIBLE);
            } else {
                mLlDo.setVisibility(View.GONE);
            }
            mTvLogin.setText(object.optString("TypeName"));

            // The saved isOpen flag sets the label, the icon and the adapter's starting state.
            if (object.optBoolean("isOpen")) {
                mTvClose.setText("收起");
                mIvClose.setImageResource(R.mipmap.ic_screen_up);
            } else {
                mTvClose.setText("展开");
                mIvClose.setImageResource(R.mipmap.ic_screen_down);
            }
            final HallSelectFormAdapter adapter = new HallSelectFormAdapter(object.optBoolean("isOpen"), context, attributeData);

            attributeGridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            attributeGridView.invalidate();


            mLlDo.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    try {
                        if (object.optBoolean("isOpen")){
                            mTvClose.setText("展开");
                            mIvClose.setImageResource(R.mipmap.ic_screen_down);
                            object.put("isOpen", false);
                            adapter.setIsOpen(false);
                        }else {
                            mTvClose.setText("收起");
                            mIvClose.setImageResource(R.mipmap.ic_screen_up);
                            object.put("isOpen", true);
                            adapter.setIsOpen(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            mLlForm.addView(weChatLayout);
        }
    }

    /**
     * 选择游戏其他列表
     */
    private void getGameOtherList(String ID, boolean isEdit) {
        // Loads the child options of ParentId ID into gameListBean with a selected 不限 first, or
        // only 不限 when there are no children, and shows them. With isEdit true, the entry whose ID
        // matches the level at leftSelectPos is selected instead. A failure hides loading and
        // shows a toast; a non-zero code changes nothing.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("ParentId", ID);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_GAME_GET_GAME_OTHER_INFO,
                map,
                new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String msg, String result) {
                        dimissLoading();
                        if (code.equals("0")) {
                            // New beans are built from the parsed list so every option starts
                            // unselected.
                            List<HallSelectBean> list = GsonUtils.get().toList(result, HallSelectBean.class);
                            gameListBean = new ArrayList<>();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    HallSelectBean bean = new HallSelectBean();
                                    bean.setName(list.get(i).getName());
                                    bean.setID(list.get(i).getID());
                                    bean.setIdentify(list.get(i).getIdentify());
                                    bean.setGameNameSpell(list.get(i).getGameNameSpell());
                                    bean.setSelect(false);
                                    gameListBean.add(bean);
                                }
                                HallSelectBean bean = new HallSelectBean();
                                bean.setName("不限");
                                bean.setSelect(true);
                                gameListBean.add(0, bean);
                                // Preselects the value already stored at the current level so a
                                // reopened level shows its previous choice.
                                if (isEdit) {
                                    for (int i = 0; i < gameListBean.size(); i++) {
                                        if (selectList.optJSONObject(leftSelectPos).optString("ID").equals(gameListBean.get(i).getID())) {
                                            gameListBean.get(i).setSelect(true);
                                        } else {
                                            gameListBean.get(i).setSelect(false);
                                        }
                                    }
                                }
                            } else {
                                // No children still leaves a single 不限 option, so the grid is
                                // never empty.
                                gameListBean = new ArrayList<>();
                                HallSelectBean bean = new HallSelectBean();
                                bean.setName("不限");
                                bean.setSelect(true);
                                gameListBean.add(0, bean);
                            }
                            initSelectList(isEdit, new ArrayList<HallSelectBean>());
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
     * 游戏列表
     */
    private void initSelectList(final boolean isEdit, List<HallSelectBean> tem) {
        // Shows tem in the option grid, or gameListBean when tem is null or empty, and sets the
        // search hint from the title at leftSelectPos. Search results arrive as tem, while
        // unfiltered callers pass an empty list.
        if (tem == null || tem.size() == 0) {
            tem = gameListBean;
        }
        if (hallSelectGameListAdapter == null) {
            hallSelectGameListAdapter = new HallSelectListAdapter(getActivity(), tem);
            mMvList.setAdapter(hallSelectGameListAdapter);
            hallSelectGameListAdapter.notifyDataSetChanged();
            mMvList.invalidate();
        } else {
            hallSelectGameListAdapter.setData(tem);
        }
        mEtSearch.setHint(String.format(searchFormat, "游戏"));
        if (leftTitleList != null && leftTitleList.size() != 0) {
            // Requires leftSelectPos to be below leftTitleList's size whenever the title list is
            // non-empty.
            mEtSearch.setHint(String.format(searchFormat, leftTitleList.get(leftSelectPos)));
        } else {
            mEtSearch.setHint(String.format(searchFormat, "游戏"));
        }
        // The click handler is replaced on each call; the captured isEdit decides whether the
        // chain is first cut back to leftSelectPos.
        hallSelectGameListAdapter.setOnClickListener(new HallSelectListAdapter.OnClickListener() {
            @Override
            public void onClick(int pos, HallSelectBean item) {
                mEtSearch.setText("");
                isSavePos = true;
                try {
                    if (isEdit) {

                        // Keeps entries up to and including the current level, so a new pick at an
                        // earlier level drops the stale levels after it.
                        JSONArray tem = new JSONArray();
                        if (selectList != null && selectList.length() > 0) {
                            for (int i = 0; i < selectList.length(); i++) {
                                if (i <= leftSelectPos) {
                                    tem.put(selectList.optJSONObject(i));
                                }
                            }
                            selectList = new JSONArray();
                            selectList = tem;
                        }
                    }
                    for (int i = 0; i < gameListBean.size(); i++) {
                        gameListBean.get(i).setSelect(false);
                    }
                    gameListBean.get(pos).setSelect(true);
                    hallSelectGameListAdapter.setData(gameListBean);
                    // 不限 resets this level to an empty value and keeps it as the current level;
                    // the title falls back to 选择游戏 when no titles are known.
                    if (item.getName().equals("不限")) {
                        selectList.optJSONObject(leftSelectPos).put("name", "不限");
                        selectList.optJSONObject(leftSelectPos).put("ID", "");
                        selectList.optJSONObject(leftSelectPos).put("Identify", "");
                        selectList.optJSONObject(leftSelectPos).put("isSelect", true);
                        if (leftTitleList == null || leftTitleList.size() == 0) {
                            selectList.optJSONObject(leftSelectPos).put("title", "选择游戏");
                        } else {
                            selectList.optJSONObject(leftSelectPos).put("title", leftTitleList.get(leftSelectPos));
                        }
                        hallLeftRouteAdapter.setData(selectList);
                    } else if (leftSelectPos == 0) {
                        getGameRouteList(item, false);
                    } else if (leftTitleList.size() > leftSelectPos + 1) {
                        // Only the new trailing placeholder ends selected, which is how the left
                        // column marks the level being edited.
                        for (int i = 0; i < selectList.length(); i++) {
                            selectList.optJSONObject(i).put("isSelect", false);
                        }
                        selectList.optJSONObject(leftSelectPos).put("name", item.getName());
                        selectList.optJSONObject(leftSelectPos).put("ID", item.getID());
                        selectList.optJSONObject(leftSelectPos).put("Identify", item.getIdentify());
                        selectList.optJSONObject(leftSelectPos).put("isSelect", false);
                        selectList.optJSONObject(leftSelectPos).put("title", leftTitleList.get(leftSelectPos));
                        leftSelectPos = leftSelectPos + 1;
                        JSONObject object1 = new JSONObject();
                        object1.put("name", "不限");
                        object1.put("ID", "");
                        object1.put("Identify", "");
                        object1.put("isSelect", true);
                        object1.put("title", leftTitleList.get(leftSelectPos));
                        selectList.put(object1);
                        hallLeftRouteAdapter.setData(selectList);
                        getGameOtherList(item.getID(), false);
                    } else if (leftTitleList.size() == leftSelectPos + 1) {
                        selectList.optJSONObject(leftSelectPos).put("name", item.getName());
                        selectList.optJSONObject(leftSelectPos).put("ID", item.getID());
                        selectList.optJSONObject(leftSelectPos).put("Identify", item.getIdentify());
                        selectList.optJSONObject(leftSelectPos).put("isSelect", true);
                        selectList.optJSONObject(leftSelectPos).put("title", leftTitleList.get(leftSelectPos));
                        hallLeftRouteAdapter.setData(selectList);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests one page of shops with selectMap as the form and the user token. type is 0 for a
     * fresh query, 1 for pull refresh and 2 for load more. It picks which indicator to finish,
     * whether rows are appended, and is passed to the handler.
     */
    private void getHallListData(final int type) {
        // The filter tab's color is refreshed from selectMap before each request.
        setMoreSelectViewShow();
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context,
                UserBean.getToken(),
                UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_APP_GET_NEW_SHOP_LIST,
                selectMap,
                new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String msg, String result) {
                        // The matching indicator is finished before the code is checked, so the
                        // spinner stops on success and on error codes alike.
                        if (type == 1) {//1为刷新
                            sflRefresh.finishRefresh();
                        } else if (type == 2) {//2为加载
                            sflRefresh.finishLoadMore();
                        }
                        dimissLoading();
                        if (code.equals("0")) {
                            HallListBean bean = GsonUtils.get().toObject(result, HallListBean.class);

                            // Fewer than 20 rows is taken as the last page: load more is turned
                            // off and the footer is shown. Any footer is removed first so it is
                            // never added twice.
                            if (bean.getPageResult().size() < 20) {
                                sflRefresh.setEnableLoadMore(false);
                                if (mLvShopList.getFooterViewsCount() > 0) {
                                    mLvShopList.removeFooterView(footView);
                                }
                                mLvShopList.addFooterView(footView);
                            } else {
                                sflRefresh.setEnableLoadMore(true);
                                if (mLvShopList.getFooterViewsCount() > 0) {
                                    mLvShopList.removeFooterView(footView);
                                }
                            }
                            if (bean.getPageResult().size() == 0) {
                                if (type == 2) {
                                    mPageResultBean.addAll(bean.getPageResult());
                                } else {
                                    // A fresh query or refresh replaces the list reference, and
                                    // the handler hands the new list to the adapter.
                                    mPageResultBean = bean.getPageResult();
                                }
                                // Drawing goes through the handler with type as msg.obj, which
                                // decides whether the list scrolls to the top.
                                handler.obtainMessage(1, type).sendToTarget();
                            } else {
                                if (type == 2) {
                                    mPageResultBean.addAll(bean.getPageResult());
                                } else {
                                    mPageResultBean = bean.getPageResult();
                                }
                                handler.obtainMessage(1, type).sendToTarget();
                            }

                        } else {
                            // A load more that fails steps page back so the next attempt asks for
                            // the same page. Example: page 3 fails, page returns to 2, and the
                            // next load more requests 3 again.
                            if (type == 2) {
                                page = page - 1;
                                selectMap.put("Page", page + "");
                            }
                            ToastUtil.showShort(context, msg);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        if (type == 1) {//1为刷新
                            sflRefresh.finishRefresh();
                        } else if (type == 2) {//2为加载
                            sflRefresh.finishLoadMore();
                            page = page - 1;
                            selectMap.put("Page", page + "");
                        }
                        ToastUtil.showShort(context, errorMsg);
                        dimissLoading();
                    }
                });
    }

    /**
     * Looks up the views and installs the overlay, scroll and refresh listeners. It must run
     * before initEvent and initData, which use these fields.
     */
    private void initView(View view) {
        mIvSearch = view.findViewById(R.id.iv_search);
        mRlHallTitle = view.findViewById(R.id.rl_hall_title);
        mVwLineTitle = view.findViewById(R.id.vw_line_title);
        mLlScreen = view.findViewById(R.id.ll_screen);
        mVwScreenLine = view.findViewById(R.id.vw_screen_line);
        mLvShopList = view.findViewById(R.id.lv_shop_list);
        mIvSynthesize = view.findViewById(R.id.iv_synthesize);
        mRlSynthesize = view.findViewById(R.id.rl_synthesize);
        mIvPriceUp = view.findViewById(R.id.iv_price_up);
        mRlPriceUp = view.findViewById(R.id.rl_price_up);
        mIvPriceDown = view.findViewById(R.id.iv_price_down);
        mRlPriceDown = view.findViewById(R.id.rl_price_down);
        mLlGameSort = view.findViewById(R.id.ll_game_sort);
        mRvLeftGame = view.findViewById(R.id.rv_left_game);
        mIvHomeSearch = view.findViewById(R.id.iv_home_search);
        mEtSearch = view.findViewById(R.id.et_search);
        mIvClearText = view.findViewById(R.id.iv_clear_text);
        mRlSearch = view.findViewById(R.id.rl_search);
        mMvList = view.findViewById(R.id.mgv_list);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvSure = view.findViewById(R.id.tv_sure);
        mLlSelectGame = view.findViewById(R.id.ll_select_game);
        mRlGoTop = view.findViewById(R.id.rl_go_top);
        mLlGame = view.findViewById(R.id.ll_game);
        mLlSort = view.findViewById(R.id.ll_sort);
        mLlSelect = view.findViewById(R.id.ll_select);
        mTvGame = view.findViewById(R.id.tv_game);
        mTvSort = view.findViewById(R.id.tv_sort);
        mTVSelect = view.findViewById(R.id.tv_select);
        mIvGame = view.findViewById(R.id.iv_game);
        mIvSort = view.findViewById(R.id.iv_sort);
        mIvSelect = view.findViewById(R.id.iv_select);
        llEmpty = view.findViewById(R.id.ll_empty);
        llEmpty.setBackgroundColor(getResources().getColor(R.color.color_common_background));
        sflRefresh = view.findViewById(R.id.sfl_refresh);
        mRvLeftGame = view.findViewById(R.id.rv_left_game);

        // These overlays return true from onTouch, consuming each touch so it doesn't reach the
        // views behind them.
        viewSelectGame = view.findViewById(R.id.view_select_game);
        viewSelectGame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        viewSore = view.findViewById(R.id.view_sore);
        viewSore.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvLeftGame.setLayoutManager(linearLayoutManager);


        // Row heights are remembered per list position as rows scroll past, so the distance can
        // still be summed for rows that are no longer visible.
        Dictionary<Integer, Integer> listViewItemHeights = new Hashtable<Integer, Integer>(); // 用来存储每个条目的高度
        mLvShopList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 该函数获取滑动条距离顶部的距离
                View c = view.getChildAt(0);
                if (c == null) {
                    // 没有可见条目时直接返回
                    return;
                }

                // 该函数获取滑动条滑出屏幕的高度
                int scrollY = -c.getTop();

                // 存储每个条目的高度
                listViewItemHeights.put(view.getFirstVisiblePosition(), c.getHeight());

                // 遍历可视条目之前所有的条目，把他们的高度累加，直到遍历到当前可视条目，那么此时的累加的距离就是 哪一个条目滑动到了顶端的距离
                for (int i = 0; i < view.getFirstVisiblePosition(); ++i) {
                    if (listViewItemHeights.get(i) != null) // 判断是否存储过这个条目的高度
                        scrollY += listViewItemHeights.get(i);
                }
                // The go-top button shows once the list is scrolled, but stays hidden while the
                // distance is within the button's top plus height. Example: with top 1500 and
                // height 120 it appears only past 1620 pixels.
                if (scrollY > 0) {
                    mRlGoTop.setVisibility(View.VISIBLE);
                }
                if (scrollY <= mBuyLayoutTop + mBuyLayoutHeight) {
                    mRlGoTop.setVisibility(View.GONE);
                }
                if (scrollY == 0) {
                    mRlGoTop.setVisibility(View.GONE);
                }

            }
        });
        // Pull to refresh reloads page 1 with the current filters as type 1, so the list keeps its
        // scroll position.
        sflRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                if (mLvShopList.getFooterViewsCount() > 0) {
                    mLvShopList.removeFooterView(footView);
                }
                page = 1;
                selectMap.put("Page", page + "");
                showLoading();
                select = 1;
                getHallListData(select);
            }
        });
        // Load more advances page in selectMap before the request, and getHallListData undoes the
        // step if the request fails.
        sflRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                if (mLvShopList.getFooterViewsCount() > 0) {
                    mLvShopList.removeFooterView(footView);
                }
                page = page + 1;
                selectMap.put("Page", page + "");

                showLoading();
                select = 2;
                getHallListData(select);
            }
        });

    }

    /**
     * Marks only the level at leftSelectPos as selected and redraws the left column, passing that
     * position to the adapter.
     */
    private void initLeftDataShow() {
        try {
            for (int i = 0; i < selectList.length(); i++) {
                if (i == leftSelectPos) {
                    selectList.optJSONObject(i).put("isSelect", true);
                } else {
                    selectList.optJSONObject(i).put("isSelect", false);
                }
            }
            if (hallLeftRouteAdapter != null) {
                hallLeftRouteAdapter.setData(selectList, leftSelectPos);
            } else {
                hallLeftRouteAdapter = new HallLeftRouteAdapter(context, selectList);
                mRvLeftGame.setAdapter(hallLeftRouteAdapter);
                mRvLeftGame.invalidate();
                hallLeftRouteAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the three filter tabs, the chooser's confirm and cancel, the sort options, the empty
     * view, go-top, the search entry and the option search box. Opening the game panel, the sort
     * panel or the popup closes the other two.
     */
    private void initEvent() {
        mLlGame.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Opening the chooser clears the keywords and rebuilds the chain from selectData.
                // Empty or single-entry text resets through initData; otherwise the saved chain
                // and titles return with the last level current and its options loaded. Example: a
                // saved three-level chain reopens at level 2 and loads the children of entry 1's
                // ID.
                if (mLlSelectGame.getVisibility() == View.VISIBLE) {
                    mLlSelectGame.setVisibility(View.GONE);
                    mIvGame.setImageResource(R.mipmap.ic_hall_down);
                } else {
                    if (mLlGameSort.getVisibility() == View.VISIBLE) {
                        mLlGameSort.setVisibility(View.GONE);
                        mIvSort.setImageResource(R.mipmap.ic_hall_down);
                    }
                    if (mShowPopWindow != null) {
                        if (mShowPopWindow.isShowing()) {
                            mShowPopWindow.dismiss();
                        }
                    }
                    mEtSearch.setText("");
                    // Keywords is cleared in the map here, but no request is sent until confirm.
                    selectMap.put("Keywords", "");
                    mLlSelectGame.setVisibility(View.VISIBLE);
                    mIvGame.setImageResource(R.mipmap.ic_hall_up);
                    try {
                        if (TextUtils.isEmpty(selectData)) {
                            selectList = new JSONArray();
                            leftSelectPos = 0;
                            initData();
                        } else {
                            selectList = new JSONArray(selectData);
                            if (selectList.length() < 2) {
                                selectList = new JSONArray();
                                leftSelectPos = 0;
                                initData();
                            } else {
                                leftTitleList = selectTitleList;
                                leftSelectPos = selectList.length() - 1;
                                getGameOtherList(selectList.optJSONObject(leftSelectPos - 1).optString("ID"), true);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on both opening and closing, so the left column's highlight follows
                // leftSelectPos either way.
                initLeftDataShow();

            }
        });

        mLlSort.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (mLlGameSort.getVisibility() == View.VISIBLE) {
                    mLlGameSort.setVisibility(View.GONE);
                    mIvSort.setImageResource(R.mipmap.ic_hall_down);
                } else {
                    if (mLlSelectGame.getVisibility() == View.VISIBLE) {
                        mLlSelectGame.setVisibility(View.GONE);
                        mIvGame.setImageResource(R.mipmap.ic_hall_down);
                    }
                    if (mShowPopWindow != null) {
                        if (mShowPopWindow.isShowing()) {
                            mShowPopWindow.dismiss();
                        }
                    }
                    mLlGameSort.setVisibility(View.VISIBLE);
                    mIvSort.setImageResource(R.mipmap.ic_hall_up);
                }
            }
        });
        // Opens the filter popup. With no game chosen, or with attributes already stored in
        // itemObject, it opens straight away; otherwise the game's attributes are fetched first
        // and getAttribute opens the popup from its callback.
        mLlSelect.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                currentView = view;
                if (mShowPopWindow != null) {
                    if (mShowPopWindow.isShowing()) {
                        mShowPopWindow.dismiss();
                    }
                }
                if (mLlSelectGame.getVisibility() == View.VISIBLE) {
                    mLlSelectGame.setVisibility(View.GONE);
                    mIvGame.setImageResource(R.mipmap.ic_hall_down);
                }
                if (mLlGameSort.getVisibility() == View.VISIBLE) {
                    mLlGameSort.setVisibility(View.GONE);
                    mIvSort.setImageResource(R.mipmap.ic_hall_down);
                }
                if (mShowPopWindow != null) {
                    attributeArray = new JSONArray();
                    // selectMap must hold a GameId here; each reset path writes one.
                    if (selectMap.get("GameId").equals("")) {
                        initPopupWindow(view);
                    } else if (itemObject.optJSONArray("attribute") != null && itemObject.optJSONArray("attribute").length() != 0) {
                        initPopupWindow(view);
                    } else {
                        getAttribute(selectMap.get("GameId"), view);
                    }
                } else {
                    attributeArray = new JSONArray();
                    if (selectMap.get("GameId").equals("")) {
                        initPopupWindow(view);
                    } else if (itemObject.optJSONArray("attribute") != null && itemObject.optJSONArray("attribute").length() != 0) {
                        initPopupWindow(view);
                    } else {
                        getAttribute(selectMap.get("GameId"), view);
                    }
                }
            }
        });

        mTvSure.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Game, GameId, Os, Area and Server are cleared and refilled from the levels titled
                // 游戏, 游戏区, 游戏服 and 适用手机. Levels with other titles are not sent.
                selectMap.put("Game", "");
                selectMap.put("GameId", "");
                selectMap.put("Os", "");
                selectMap.put("Area", "");
                selectMap.put("Server", "");
                if (selectList != null && selectList.length() > 0) {
                    try {
                        // When the saved chain starts with a different game than the one just
                        // picked, Item, Attributes and OrderType are cleared, the sort returns to
                        // default and the popup state is reset, since attributes are fetched per
                        // game. With no saved chain, only the popup state is reset.
                        if (!TextUtils.isEmpty(selectData)) {
                            JSONArray finalSelect = new JSONArray(selectData);
                            if (finalSelect != null && finalSelect.length() > 0) {
                                if (!finalSelect.optJSONObject(0).optString("ID").equals(selectList.optJSONObject(0).optString("ID"))) {
                                    selectMap.put("Item", "");
                                    selectMap.put("Attributes", "");
                                    selectMap.put("OrderType", "");
                                    mIvSynthesize.setVisibility(View.VISIBLE);
                                    mIvPriceDown.setVisibility(View.GONE);
                                    mIvPriceUp.setVisibility(View.GONE);
                                    mTvSort.setText("综合排序");
                                    itemArrayData();
                                    setMoreSelectViewShow();
                                }
                            }
                        } else {
                            itemArrayData();
                            setMoreSelectViewShow();
                        }


                        // Example: a chain titled 游戏 and 游戏区 sets Game, GameId and Area, while
                        // Server and Os stay empty.
                        for (int i = 0; i < selectList.length(); i++) {
                            String title = selectList.optJSONObject(i).optString("title");
                            switch (title) {
                                case "游戏":
                                    selectMap.put("Game", selectList.optJSONObject(i).optString("Identify"));
                                    selectMap.put("GameId", selectList.optJSONObject(i).optString("ID"));
                                    break;
                                case "游戏区":
                                    selectMap.put("Area", selectList.optJSONObject(i).optString("Identify"));
                                    break;
                                case "游戏服":
                                    selectMap.put("Server", selectList.optJSONObject(i).optString("Identify"));
                                    break;
                                case "适用手机":
                                    selectMap.put("Os", selectList.optJSONObject(i).optString("Identify"));
                                    break;
                                default:
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The chain just applied becomes the saved one that the next opening restores.
                    selectData = String.valueOf(selectList);
                    selectTitleList = leftTitleList;
                }
                selectMap.put("Keywords", "");
                page = 1;
                selectMap.put("Page", page + "");
                // The game tab shows entry 0's name, or 选择游戏 when the game level is 不限 or empty.
                String game = "选择游戏";
                if (selectList != null && selectList.length() != 0) {
                    game = selectList.optJSONObject(0).optString("name");
                    if ("不限".equals(game) || "".equals(game)) {
                        game = "选择游戏";
                    }

                } else {
                    game = "选择游戏";
                }
                mTvGame.setText(game);
                mIvGame.setImageResource(R.mipmap.ic_hall_down);
                mLlSelectGame.setVisibility(View.GONE);
                mEtSearch.setText("");
                showLoading();
                select = 0;
                getHallListData(select);
            }
        });
        // Cancel only closes the panel. selectList keeps any unconfirmed edits until the panel
        // opens again, which rebuilds it from selectData.
        mTvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                mLlSelectGame.setVisibility(View.GONE);
                mIvGame.setImageResource(R.mipmap.ic_hall_down);
                mEtSearch.setText("");
            }
        });
        // Each sort option sets OrderType to empty, pd or pu, goes back to page 1 and reloads;
        // only the matching sort icon is shown.
        mRlSynthesize.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                page = 1;
                selectMap.put("Page", page + "");
                selectMap.put("OrderType", "");
                mLlGameSort.setVisibility(View.GONE);
                mIvSynthesize.setVisibility(View.VISIBLE);
                mIvPriceDown.setVisibility(View.GONE);
                mIvPriceUp.setVisibility(View.GONE);
                mIvSort.setImageResource(R.mipmap.ic_hall_down);
                mTvSort.setText("综合排序");
                setMoreSelectViewShow();
                showLoading();
                select = 0;
                getHallListData(select);
            }
        });
        mRlPriceDown.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                //pd
                selectMap.put("OrderType", "pd");
                page = 1;
                selectMap.put("Page", page + "");
                mLlGameSort.setVisibility(View.GONE);
                mIvSynthesize.setVisibility(View.GONE);
                mIvPriceDown.setVisibility(View.VISIBLE);
                mIvPriceUp.setVisibility(View.GONE);
                mIvSort.setImageResource(R.mipmap.ic_hall_down);
                mTvSort.setText("价格降序");
                setMoreSelectViewShow();
                showLoading();
                select = 0;
                getHallListData(select);
            }
        });
        mRlPriceUp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                //pu
                selectMap.put("OrderType", "pu");
                page = 1;
                selectMap.put("Page", page + "");
                mLlGameSort.setVisibility(View.GONE);
                mIvSynthesize.setVisibility(View.GONE);
                mIvPriceDown.setVisibility(View.GONE);
                mIvPriceUp.setVisibility(View.VISIBLE);
                mIvSort.setImageResource(R.mipmap.ic_hall_down);
                mTvSort.setText("价格升序");
                setMoreSelectViewShow();
                showLoading();
                select = 0;
                getHallListData(select);
            }
        });
        llEmpty.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                showLoading();
                page = 1;
                selectMap.put("Page", page + "");
                select = 0;
                getHallListData(select);
            }
        });
        mRlGoTop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                //跳转之上
                mLvShopList.smoothScrollToPosition(0);
            }
        });
        // Opens the search screen with request code 1000; onActivityResult applies the keyword it
        // returns.
        mIvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, HallSearchActivity.class);
                startActivityForResult(intent, 1000);
            }
        });
        mIvClearText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                mEtSearch.setText("");
            }
        });
        // The open chooser panel consumes every touch so taps do not fall through to the list
        // beneath it.
        mLlSelectGame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Filters the current options by GameNameSpell, ignoring case, keeps a 不限 entry at the
        // front, and selects the entry whose ID matches the current level. Clearing the text shows
        // the full list again. Both paths call initSelectList with isEdit true.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String search = s.toString();
                if (search.length() > 0) {
                    mIvClearText.setVisibility(View.VISIBLE);
                    List<HallSelectBean> tem = new ArrayList<>();
                    if (gameListBean != null && gameListBean.size() > 0) {
                        for (int i = 0; i < gameListBean.size(); i++) {
                            if (gameListBean.get(i).getGameNameSpell().toLowerCase().contains(search.toLowerCase())) {
                                tem.add(gameListBean.get(i));
                            }
                        }
                        // A 不限 entry is added when the matches do not already start with one, so
                        // the first option can always clear the level.
                        if (tem.size() == 0 || !tem.get(0).getName().equals("不限")) {
                            HallSelectBean temBean = new HallSelectBean();
                            temBean.setName("不限");
                            temBean.setID("");
                            tem.add(0, temBean);
                        }
                        for (int i = 0; i < tem.size(); i++) {
                            if (selectList.optJSONObject(leftSelectPos).optString("ID").equals(tem.get(i).getID())) {
                                tem.get(i).setSelect(true);
                            } else {
                                tem.get(i).setSelect(false);
                            }
                        }
                        initSelectList(true, tem);
                    }
                } else {
                    initSelectList(true, new ArrayList<HallSelectBean>());
                }
            }
        });
    }

    /**
     * Collapses each attribute type, deselects all of its values and stores the array as
     * itemObject's attribute list, so the popup for a newly fetched game starts with nothing
     * picked.
     */
    private void resetPop(JSONArray
                                  attribute) {
        try {
            if (attribute != null && attribute.length() > 0) {
                for (int i = 0; i < attribute.length(); i++) {

                    attribute.optJSONObject(i).put("isOpen", false);
                    JSONArray attributes = attribute.optJSONObject(i).optJSONArray("ShopAttributeTypeValues");
                    if (attributes != null && attributes.length() > 0) {
                        for (int j = 0; j < attributes.length(); j++) {
                            attributes.optJSONObject(j).put("isSelect", false);
                        }
                    }
                }
            }
            itemObject.put("attribute", attribute);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 对外调用方法------------------------------------------------------------------------------------------------------
     */

    //点击空白或者其他页面时，取消筛选，游戏选择框
    public void setSelectViewShow() {
        // Closes all panels and drops the selection, replacing selectMap with a map that holds
        // only Page and an empty GameId. selectData becomes "[]", which is not empty, so the next panel open parses
        // it, finds fewer than two entries and takes the initData reset path.
        if (mLlSelectGame != null && mLlSelectGame.getVisibility() == View.VISIBLE) {
            mLlSelectGame.setVisibility(View.GONE);
            mIvGame.setImageResource(R.mipmap.ic_hall_down);
        }
        if (mLlGameSort != null && mLlGameSort.getVisibility() == View.VISIBLE) {
            mLlGameSort.setVisibility(View.GONE);
            mIvSort.setImageResource(R.mipmap.ic_hall_down);
        }
        if (mShowPopWindow != null) {
            if (mShowPopWindow.isShowing()) {
                mShowPopWindow.dismiss();
            }
        }
        selectList = new JSONArray();
        // After this, keys other than GameId and Page are absent, so get returns null for them
        // until a reset path such as initData or setSearch fills the map again.
        selectMap = new HashMap<>();
        selectMap.put("GameId", "");
        attributeArray = new JSONArray();
        if (mTvGame != null) {
            mTvGame.setText("选择游戏");
        }
        if (mTvSort != null) {
            mTvSort.setText("综合排序");
        }
        selectData = new JSONArray().toString();
        page = 1;
        selectMap.put("Page", page + "");
        selectType = 0;
    }

    /**
     * Colors the filter tab to show whether popup filters are active. An empty Item, as left by
     * the resets, counts only Attributes. An Item equal to $$0_999999$$, the all-default result,
     * counts as inactive unless Attributes is set. Any other Item marks the tab active.
     */
    private void setMoreSelectViewShow() {
        String itemString = selectMap.get("Item");
        String attributeString = selectMap.get("Attributes");
        if ("".equals(itemString)) {
            if (!TextUtils.isEmpty(attributeString)) {
                mTVSelect.setTextColor(getResources().getColor(R.color.color_select_button));
                mIvSelect.setImageResource(R.mipmap.ic_hall_screen_select);
            } else {
                mTVSelect.setTextColor(getResources().getColor(R.color.color_text_3));
                mIvSelect.setImageResource(R.mipmap.ic_hall_screen);
            }
        } else if ("$$0_999999$$".equals(itemString) && TextUtils.isEmpty(attributeString)) {
            mTVSelect.setTextColor(getResources().getColor(R.color.color_text_3));
            mIvSelect.setImageResource(R.mipmap.ic_hall_screen);
        } else {
            mTVSelect.setTextColor(getResources().getColor(R.color.color_select_button));
            mIvSelect.setImageResource(R.mipmap.ic_hall_screen_select);
        }
    }

    /**
     * 刷新重置筛选数据
     */
    public void refreshData() {
        // Public full reset: initData clears the filters and the route chain, itemArrayData
        // restores the popup defaults, and page 1 reloads as a fresh query.
        showLoading();
        page = 1;
        initData();
        itemArrayData();
        setMoreSelectViewShow();
        select = 0;
        getHallListData(select);
    }

    /**
     * Reads the go-top button's size and top once the window has focus, after layout has produced
     * real values; before that the fields stay 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            mBuyLayoutHeight = mRlGoTop.getHeight();
            mBuyLayoutWidth = mRlGoTop.getWidth();
            mBuyLayoutTop = mRlGoTop.getTop();
        }

    }

    /**
     * Applies a keyword from the search screen: request 1000 with RESULT_OK runs setSearch with
     * the data extra and closes the chooser panel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                String keyWord = data.getStringExtra("data");
                showLoading();
                setSearch(keyWord);
                mLlSelectGame.setVisibility(View.GONE);
            }
        }
    }
}
