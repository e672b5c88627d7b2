/*
 * Shows a paged list of shops that the user narrows with three controls: a route panel that picks
 * a game and then its sub-levels, a sort panel, and a side popup with price, login type, deposit
 * and attribute filters. Every control ends by writing into selectMap, the form that
 * getHallListData sends; the reply goes through getInfo, which labels each row with its game path,
 * and then through handler, which puts the rows on screen. The route being edited lives in
 * selectArray, one JSON object per level, and selectType points at the level whose options fill
 * the grid. selectData keeps the chain from the last confirm so the panel can restore it, while
 * the popup edits copies of itemObject and commits them only on its confirm button. Most route
 * changes chain network callbacks (getGameRouteList or getRout, then getGameOtherList or
 * getOther), so a level's options arrive after the level itself is in selectArray.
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
import com.dd373.zuhao.bean.GameLinkInfoBean;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.hall.adapter.HallLeftRouteAdapter;
import com.dd373.zuhao.hall.adapter.HallLoginTypeAdapter;
import com.dd373.zuhao.hall.adapter.HallSelectFormAdapter;
import com.dd373.zuhao.hall.adapter.HallSelectGameListAdapter;
import com.dd373.zuhao.hall.adapter.HallSeniorScreenAdapter;
import com.dd373.zuhao.hall.adapter.HallShopsAdapter;
import com.dd373.zuhao.hall.bean.HallGameSelectBean;
import com.dd373.zuhao.hall.bean.HallListBean;
import com.dd373.zuhao.home.activity.HallSearchActivity;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.activity.ShopDetailActivity;
import com.dd373.zuhao.rent.bean.GameOtherListBean;
import com.dd373.zuhao.rent.bean.GameRouteListBean;
import com.dd373.zuhao.rent.bean.ZuHaoGameListBean;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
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
 * 大厅
 */
public class HallsPageFragment extends BaseFragment implements FragmentOnFocusListenable {
    private int current = 0;
    public JSONArray childArray = new JSONArray();
    /**
     * Fetch mode of the last list request: 0 for a new query that scrolls back to the top, 1 for
     * pull-to-refresh and 2 for load-more, which appends rows. The same number is passed to
     * getHallListData, and from there to getInfo and handler, which use it to decide between
     * replacing and appending.
     */
    private int select = 0;
    /**
     * Route chain shown in the left column, one JSON object per level with keys such as index,
     * title, name, id, levelType, isSelect, identify and parentId. Position 0 holds the game
     * level. showHallView and the panel's confirm button turn the chain into selectMap keys by
     * each level's levelType, so a level's identify is what reaches the server.
     */
    private JSONArray selectArray = new JSONArray();
    /**
     * Index in selectArray of the level whose options the grid shows. New levels are appended at
     * selectType + 1 and grid clicks write into the level at this index, so it must stay below
     * selectArray's length whenever the grid is clicked.
     */
    private int selectType = 0;
    /**
     * Hint template for the grid's search box, filled with 游戏 for the game level or with the
     * current level's title.
     */
    private String searchFormat = "请输入%s名称";
    /**
     * selectArray as a JSON string, saved whenever a route is confirmed. Opening the game panel
     * parses it back into selectArray, so changes made before a cancel are dropped; an empty
     * string or an empty array sends the panel through initData instead.
     */
    private String selectData = "";
    /**
     * Form parameters of the shop list request. initData puts every key the request uses, so later
     * reads with get find a value; Page carries the number held in page, and the route keys are
     * filled from selectArray by levelType.
     */
    private Map<String, String> selectMap = new HashMap<>();
    /**
     * Rows on screen. A fetch in mode 0 or 1 replaces this list with the server's rows and mode 2
     * appends to it; handler reads it on the main thread to fill the adapter or show the empty
     * view.
     */
    private List<HallListBean.PageResultBean> mPageResultBean = new ArrayList<>();
    /**
     * Main-thread handler that applies mPageResultBean to the list; getHallListData and getInfo
     * post message 1 with the fetch mode in obj. Only mode 0 scrolls back to the top, so refresh
     * and load-more keep the position. The adapter is created on first use and updated through
     * setData afterwards, and its click listener is set again on every message with rows.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int select = (int) msg.obj;
                if (mPageResultBean.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    mLvShopList.setVisibility(View.VISIBLE);
                    if (hallShopAdapter == null) {
                        hallShopAdapter = new HallShopsAdapter(context, mPageResultBean);
                        mLvShopList.setAdapter(hallShopAdapter);
                        hallShopAdapter.notifyDataSetChanged();
                        mLvShopList.invalidate();
                    } else {
                        hallShopAdapter.setData(mPageResultBean);
                    }
                    if (select == 0) {
                        mLvShopList.smoothScrollToPosition(0);
                    }

                } else {
                    mLvShopList.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    // Returning here also skips setting the click listener, which matters when the
                    // first result is empty and hallShopAdapter has not been created yet.
                    return;
                }
                hallShopAdapter.setOnClickListener(new HallShopsAdapter.OnClickListener() {
                    @Override
                    public void onClick(int pos) {
                        // A position equal to the row count opens nothing; any other position
                        // opens ShopDetailActivity with that row's ID passed as the shopId extra.
                        if (mPageResultBean.size() != pos) {
                            String shopId = mPageResultBean.get(pos).getID();
                            Intent intent = new Intent();
                            intent.setClass(context, ShopDetailActivity.class);
                            intent.putExtra("shopId", shopId);
                            startActivity(intent);
                        }
                    }
                });
            }

        }
    };
    /**
     * Options now in the grid, either games or a sub-level's entries. Most builders put a 不限 entry
     * at index 0, and the click listeners mark entries in this list before passing it back to the
     * grid adapter.
     */
    private List<HallGameSelectBean> gameListBean = new ArrayList<>();
    /**
     * Games from getZuHaoGameList. It stays empty until that request succeeds, and every game
     * grid, setUpData's lookup and the delete handler's rebuild are made from it.
     */
    private List<ZuHaoGameListBean> zuHaoGameListBeans = new ArrayList<>();
    /**
     * Route levels of the chosen game with levelType 7 and 8 removed by selectRouteList. Entry i
     * describes the level at position i of selectArray, which is how getRout, getGameRouteList and
     * routeDeal pick the title and levelType of the next level and how routeDeal tells whether one
     * more level exists.
     */
    private List<GameRouteListBean> routeListBeans = new ArrayList<>();
    /**
     * Side filter popup. initPopupWindow builds a new one on every open; the field keeps the last
     * one so the three tabs and setSelectViewShow can dismiss it.
     */
    private PopupWindow mShowPopWindow = null;
    /**
     * Committed popup filter, rebuilt with defaults by itemArrayData: price holds isInput, low,
     * high and the six presets in priceList, then come loginType, guarantee and deposit, and
     * attribute holds the attribute types. The popup works on copies and writes them back here
     * only from its confirm button.
     */
    private JSONObject itemObject = new JSONObject();
    /**
     * Page number of the list: 1 for every new query, raised by load-more and lowered again when a
     * load-more request fails.
     */
    private int page = 1;
    /**
     * Bounds of the last tapped price preset. The price watchers compare the field text with them,
     * so text filled in from a preset keeps that preset selected while any other text deselects
     * it.
     */
    private String lowPrice = "";
    private String highPrice = "";
    private LinearLayout llEmpty;

    /**
     * Index of the price preset selected in the open popup, or -1 once the user types a bound of
     * their own or no preset is selected.
     */
    private int selectPos = 0;
    private HallSeniorScreenAdapter priceAdapter = null;
    private HallLoginTypeAdapter loginTypeAdapter;
    private HallLoginTypeAdapter depositAdapter;
    /**
     * Attribute types from the last getAttribute call; resetPop stores this same array in
     * itemObject, so the two share their objects.
     */
    private JSONArray attributeArray = new JSONArray();
    /**
     * Working copies the popup edits. setPopData fills them from itemObject each time the popup
     * opens, the reset button clears them, and the popup's confirm button writes them back.
     */
    private JSONObject popPrice = new JSONObject();
    private JSONObject popLoginType = new JSONObject();
    private JSONObject guarantee = new JSONObject();
    private JSONObject deposit = new JSONObject();
    private JSONArray attribute = new JSONArray();
    /**
     * Two-entry option lists behind the login type and deposit grids, rebuilt by setPopData on
     * each open from the stored codes.
     */
    private JSONArray loginTypeArray = new JSONArray();
    private JSONArray depositArray = new JSONArray();
    private HallShopsAdapter hallShopAdapter;
    private HallLeftRouteAdapter hallLeftRouteAdapter;
    private HallSelectGameListAdapter hallSelectGameListAdapter;
    private ImageView mIvSelect;
    private TextView mTVSelect;
    private ImageView mIvSort;
    private TextView mTvSort;
    private RecyclerView mRvLeftGame;
    private ImageView mIvHomeSearch;
    private EditText mEtSearch;
    private ImageView mIvClearText;
    private RelativeLayout mRlSearch;
    private ImageView mIvSearch;
    private GridView mMvList;
    private TextView mTvCancel;
    private TextView mTvSure;
    private View viewSelectGame;
    private LinearLayout mLlSelectGame;
    private LinearLayout mLlGameSort;
    private RelativeLayout mRlPriceUp;
    private ImageView mIvPriceUp;
    private RelativeLayout mRlPriceDown;
    private ImageView mIvPriceDown;
    private RelativeLayout mRlSynthesize;
    private ImageView mIvSynthesize;
    private View mVwScreenLine;
    private LinearLayout mLlScreen;
    private View mVwLineTitle;
    private RelativeLayout mRlHallTitle;
    private ListView mLvShopList;
    private ImageView mIvGame;
    private TextView mTvGame;
    private LinearLayout mLlSelect;
    private LinearLayout mLlSort;
    private LinearLayout mLlGame;
    private View viewSore;
    private SmartRefreshLayout sflRefresh;
    private ShadowContainer mRlGoTop;
    /**
     * Height, top and width of the back-to-top button, read in onWindowFocusChanged. The scroll
     * listener hides the button while the list's offset is at most top plus height.
     */
    private int mBuyLayoutHeight;
    private int mBuyLayoutTop;
    private int mBuyLayoutWidth;
    private String refreshToken;
    /**
     * Footer shown under the list when a page comes back with fewer than 20 rows, marking the end
     * of the data.
     */
    private View footView;
    private View currentView;


    /**
     * Builds the screen in a fixed order: views first, then their listeners, then initData, which
     * needs both and creates the route and grid adapters. Only after that do the two requests
     * start. getZuHaoGameList and the first list fetch run side by side, so until the game list
     * arrives the grid shows only 不限, and initViewShow appends the games when they come.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_halls_page_layout, container, false);
        footView = LayoutInflater.from(context).inflate(R.layout.view_no_more_data_text_view, null);
        // The footer gets full width and a fixed height of 40dp; the height passed to the
        // constructor is replaced on the next line.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        layoutParams.height = DpUtil.dip2px(context, 40f);
        footView.setLayoutParams(layoutParams);
        initView(view);
        initEvent();
        initData();
        showLoading();
        // itemArrayData seeds itemObject before anything reads it; the popup and the filter button
        // expect its price, loginType, guarantee, deposit and attribute entries to exist.
        itemArrayData();
        getZuHaoGameList();
        select = 0;
        getHallListData(0);
        return view;
    }

    /**
     * Runs a keyword search coming back from the search screen. It empties selectArray and every
     * route key except Game and GameId, clears Item, Attributes and OrderType, sets Keywords and
     * fetches page 1 in mode 0. The sort label returns to 综合排序 to match the empty OrderType.
     */
    public void setSearch(String searchData) {
        selectArray = new JSONArray();
        selectMap.put("Area", "");
        selectMap.put("ShopTypeId", "");
        selectMap.put("Server", "");
        selectMap.put("Zhenying", "");
        selectMap.put("Os", "");
        selectMap.put("Operator", "");
        selectMap.put("Attributes", "");
        selectMap.put("OrderType", "");
        selectMap.put("Item", "");
        selectMap.put("Page", "1");
        selectMap.put("Keywords", searchData);
        page = 1;
        selectMap.put("Page", String.valueOf(page));
        mTvSort.setText("综合排序");
        showLoading();
        select = 0;
        getHallListData(0);
    }

    /**
     * Preselects a game by ID from outside; an empty ID resets everything through refreshData.
     * Otherwise the popup filter, Item, Attributes and Keywords are cleared, and the route chain
     * becomes just that game. getRout then decides whether a further level is added before the
     * list is fetched. Nothing is selected when the ID is not in zuHaoGameListBeans. While that
     * list is still empty, the loading view is dismissed at once.
     */
    public void setUpData(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            refreshData();
        } else {
            showLoading();
            itemArrayData();
            selectMap.put("Item", "");
            selectMap.put("Page", "1");
            selectMap.put("Attributes", "");
            selectMap.put("Keywords", "");
            setMoreSelectViewShow();
            List<ZuHaoGameListBean> zuHaoGameListBeans = this.zuHaoGameListBeans;
            if (zuHaoGameListBeans != null && zuHaoGameListBeans.size() > 0) {
                boolean found = false;
                for (int i = 0; i < zuHaoGameListBeans.size(); i++) {
                    if (gameId.equals(zuHaoGameListBeans.get(i).getID())) {
                        ZuHaoGameListBean bean = zuHaoGameListBeans.get(i);
                        mTvGame.setText(bean.getGameName());
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("index", 0);
                            jsonObject.put("title", "选择游戏");
                            jsonObject.put("name", bean.getGameName());
                            jsonObject.put("id", bean.getID());
                            jsonObject.put("levelType", 1);
                            jsonObject.put("isSelect", false);
                            jsonObject.put("identify", bean.getIdentify());
                            jsonObject.put("parentId", bean.getID());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        selectType = 0;
                        selectArray = new JSONArray();
                        selectArray.put(jsonObject);
                        HallGameSelectBean gameSelectBean = new HallGameSelectBean();
                        gameSelectBean.setName(bean.getGameName());
                        gameSelectBean.setSelect(false);
                        gameSelectBean.setId(bean.getID());
                        gameSelectBean.setAll(bean.isIsAll());
                        gameSelectBean.setIdentify(bean.getIdentify());
                        hallSelectGameListAdapter.notifyDataSetChanged();
                        hallLeftRouteAdapter.setData(selectArray);
                        // dealAllGame rebuilds the grid from the cached games with this one
                        // marked, so the grid matches the new one-level chain before getRout
                        // possibly replaces it with the next level's options.
                        dealAllGame(gameId);
                        getRout(bean.getID(), gameSelectBean);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    dimissLoading();
                }
            } else {
                dimissLoading();
            }
        }
    }

    /**
     * 租号游戏列表
     */
    private void getZuHaoGameList() {
        // Requests the game list without parameters. On code 0 the reply replaces
        // zuHaoGameListBeans and its games are appended to the grid; another code shows the
        // server's message, and a failed request is ignored without a message.
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_GAME_GET_GAME_LIST, "", new MyOkhttpGet.ReqCallBack() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                if (code.equals("0")) {
                    zuHaoGameListBeans = GsonUtils.get().toList(data, ZuHaoGameListBean.class);
                    initViewShow();
                } else {
                    ToastUtil.showShort(context, message);
                }
            }

            @Override
            public void onReqFailed(String message) {

            }
        });
    }

    /**
     * 租号筛选
     *
     * @param gameId
     */
    private void getAttribute(String gameId, View view) {
        // Fetches a game's attribute types with the token from UserBean.getZuHaoToken and opens
        // the popup once they arrive. Code 4001 triggers TokenUtil.getChildToken and, when that
        // returns 0, the same call again with the same arguments; any other refresh code opens the
        // login screen with type 1. A JSON error in the reply leaves the popup closed.
        current = 1;
        Map<String, String> map = new HashMap<>();
        map.put("GameId", gameId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SHOP_GET_SHOP_ATTRIBUTE_TYPE, map, new MyOkhttpGet.ReqCallBack() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                if (code.equals("0")) {
                    try {
                        attributeArray = new JSONArray(data);
                        // resetPop collapses every type and unselects every value before the array
                        // becomes itemObject's attribute, so attributes fetched this way open with
                        // nothing chosen.
                        resetPop(attributeArray);
                        initPopupWindow(view);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (code.equals("4001")) {
                    // Each 4001 reply leads to one refresh and one retry, so repeated 4001 replies
                    // repeat the cycle.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String message, String data) {
                            if (code.equals("0")) {
                                getAttribute(gameId, view);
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
                            ToastUtil.showShort(context, message);
                        }
                    });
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
     * 初始化界面默认数据
     */
    private void initViewShow() {
        // Turns the fetched games into grid entries and appends them to gameListBean, after the 不限
        // entry initData already placed there, then binds the grid through initSelectList. Each
        // entry carries name, ID, the all flag, identify and NameSpell; the search box filters on
        // NameSpell.
        List<ZuHaoGameListBean> zuHaoGameListBeans = this.zuHaoGameListBeans;
        for (int i = 0; i < zuHaoGameListBeans.size(); i++) {
            HallGameSelectBean gameSelectBean = new HallGameSelectBean();
            gameSelectBean.setName(zuHaoGameListBeans.get(i).getGameName());
            gameSelectBean.setSelect(false);
            gameSelectBean.setId(zuHaoGameListBeans.get(i).getID());
            gameSelectBean.setAll(zuHaoGameListBeans.get(i).isIsAll());
            gameSelectBean.setIdentify(zuHaoGameListBeans.get(i).getIdentify());
            gameSelectBean.setNameSpell(zuHaoGameListBeans.get(i).getGameNameSpell());
            gameListBean.add(gameSelectBean);
        }
        initSelectList();
    }

    /**
     * 初始化item信息数据
     */
    private void itemArrayData() {
        // Restores the committed popup filter to its defaults and clears the preset tracking used
        // by the price watchers. Price starts with isInput false, empty bounds and six presets
        // whose value is low_high, with only 不限 selected. Login type, guarantee and deposit read
        // as empty, and attribute is an empty array, which makes the filter button fetch the
        // attribute types again once a game is chosen.
        itemObject = new JSONObject();
        lowPrice = "";
        highPrice = "";
        selectPos = 0;
        JSONObject price = null;
        try {
            price = new JSONObject();
            price.put("isInput", false);
            price.put("low","");
            price.put("high","");
            List<String> name = new ArrayList<>();
            List<String> value = new ArrayList<>();
            name.add("不限");
            name.add("1元内");
            name.add("2元内");
            name.add("3元内");
            name.add("5元内");
            name.add("10元内");
            value.add("0_999999");
            value.add("0_1");
            value.add("0_2");
            value.add("0_3");
            value.add("0_5");
            value.add("0_10");
            JSONArray priceArry = new JSONArray();
            // Pairs name and value by index: index 2 is 2元内 with value 0_2, which the preset click
            // listener splits on _ into low 0 and high 2. Index 0, 不限 with 0_999999, is the only
            // preset marked selected.
            for (int i = 0; i < 6; i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", name.get(i));
                jsonObject.put("value", value.get(i));
                if (i == 0) {
                    jsonObject.put("isSelect", true);
                } else {
                    jsonObject.put("isSelect", false);
                }
                priceArry.put(jsonObject);
            }
            price.put("priceList", priceArry);
            itemObject.put("price", price);
            JSONObject loginType = new JSONObject();
            loginType.put("type", "");
            itemObject.put("loginType", loginType);
            JSONObject guarantee = new JSONObject();
            guarantee.put("guarantee", "");
            itemObject.put("guarantee", guarantee);
            JSONObject deposit = new JSONObject();
            deposit.put("deposit", "");
            itemObject.put("deposit", deposit);
            JSONArray attribute = new JSONArray();
            itemObject.put("attribute", attribute);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化界面数据
     */
    private void initData() {
        // Puts the route state back to its start: a single game level named 不限 with an empty ID,
        // every query key empty with Page 1, and the 综合排序 sort icons. It creates a new route
        // adapter and rebuilds gameListBean as 不限 (selected) followed by every cached game; run
        // before getZuHaoGameList returns, the grid holds 不限 alone.
        selectArray = new JSONArray();
        selectType = 0;
        selectMap.put("Game", "");
        selectMap.put("GameId", "");
        selectMap.put("Area", "");
        selectMap.put("ShopTypeId", "");
        selectMap.put("Server", "");
        selectMap.put("Zhenying", "");
        selectMap.put("Os", "");
        selectMap.put("Operator", "");
        selectMap.put("Attributes", "");
        selectMap.put("OrderType", "");
        selectMap.put("Item", "");
        selectMap.put("Page", "1");
        selectMap.put("Keywords", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", selectType);
            jsonObject.put("title", "选择游戏");
            jsonObject.put("name", "不限");
            jsonObject.put("id", "");
            jsonObject.put("levelType", 1);
            jsonObject.put("isSelect", true);
            jsonObject.put("identify", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIvSynthesize.setVisibility(View.VISIBLE);
        mIvPriceDown.setVisibility(View.GONE);
        mIvPriceUp.setVisibility(View.GONE);
        mTvSort.setText("综合排序");
        selectArray.put(jsonObject);
        // A new adapter replaces any earlier one together with its listeners; the
        // setOnClickListener call at the end of this method installs them on the new one.
        hallLeftRouteAdapter = new HallLeftRouteAdapter(context, selectArray);
        mRvLeftGame.setAdapter(hallLeftRouteAdapter);
        mRvLeftGame.invalidate();
        hallLeftRouteAdapter.notifyDataSetChanged();

        gameListBean = new ArrayList<>();
        List<ZuHaoGameListBean> zuHaoGameListBeans = this.zuHaoGameListBeans;
        for (int i = 0; i < zuHaoGameListBeans.size(); i++) {
            HallGameSelectBean gameSelectBean = new HallGameSelectBean();
            gameSelectBean.setName(zuHaoGameListBeans.get(i).getGameName());
            gameSelectBean.setSelect(false);
            gameSelectBean.setId(zuHaoGameListBeans.get(i).getID());
            gameSelectBean.setAll(zuHaoGameListBeans.get(i).isIsAll());
            gameSelectBean.setIdentify(zuHaoGameListBeans.get(i).getIdentify());
            gameSelectBean.setNameSpell(zuHaoGameListBeans.get(i).getGameNameSpell());
            gameListBean.add(gameSelectBean);
        }
        HallGameSelectBean gameSelectBean = new HallGameSelectBean();
        gameSelectBean.setName("不限");
        gameSelectBean.setSelect(true);
        // Added after the loop at index 0, so 不限 heads the list and is the only selected entry.
        gameListBean.add(0, gameSelectBean);
        initSelectList();
        // Route column taps. itemClick reopens a level for editing without shortening the chain;
        // delClick cuts the chain back to the tapped level and resets that level to 不限.
        hallLeftRouteAdapter.setOnClickListener(new HallLeftRouteAdapter.OnClickListener() {
            @Override
            public void itemClick(int pos) {
                // jsonArray receives the same level objects as selectArray, so the isSelect flags
                // set below change the chain itself; only the tapped level ends with isSelect
                // true.
                selectType = pos;
                mEtSearch.setText("");
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < selectArray.length(); i++) {
                    jsonArray.put(selectArray.optJSONObject(i));
                    try {
                        if (i == selectType) {
                            jsonArray.optJSONObject(selectType).put("isSelect", true);
                        } else {
                            jsonArray.optJSONObject(i).put("isSelect", false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // For the game level the grid shows every game with the current one marked. A game
                // picked there starts a new chain holding only the game level, which
                // getGameRouteList extends once the route arrives; picking 不限 leaves that single
                // level as 不限.
                if (selectType == 0) {
                    mEtSearch.setHint(String.format(searchFormat, "游戏"));
                    dealAllGame(jsonArray.optJSONObject(selectType).optString("id"));
                    hallSelectGameListAdapter.setOnClickListener(new HallSelectGameListAdapter.OnClickListener() {
                        @Override
                        public void onClick(int pos, HallGameSelectBean bean) {

                            selectArray = new JSONArray();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("index", selectType);
                                jsonObject.put("title", "选择游戏");
                                jsonObject.put("name", "不限");
                                jsonObject.put("id", "");
                                jsonObject.put("levelType", "1");
                                jsonObject.put("isSelect", true);
                                jsonObject.put("identify", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            selectArray.put(jsonObject);
                            hallLeftRouteAdapter.setData(selectArray);
                            if (gameListBean != null && gameListBean.size() > 0) {
                                for (int i = 0; i < gameListBean.size(); i++) {
                                    if (gameListBean.get(i).getId().equals(bean.getId())) {
                                        gameListBean.get(i).setSelect(true);
                                    } else {
                                        gameListBean.get(i).setSelect(false);
                                    }
                                }
                            }
                            hallSelectGameListAdapter.setData(gameListBean);
                            if (!bean.getName().equals("不限")) {
                                // getGameRouteList only reads its reply later, so the name, ID and
                                // identify written just below are already in the level when that
                                // reply arrives and appends the next level.
                                getGameRouteList(bean.getId(), bean);
                                try {
                                    selectArray.optJSONObject(selectType).put("name", bean.getName());
                                    selectArray.optJSONObject(selectType).put("id", bean.getId());
                                    selectArray.optJSONObject(selectType).put("levelType", 1);
                                    selectArray.optJSONObject(selectType).put("identify", bean.getIdentify());
                                    selectArray.optJSONObject(selectType).put("parentId", bean.getParentId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                hallLeftRouteAdapter.setData(selectArray);
                            } else {
                                try {
                                    selectArray.optJSONObject(selectType).put("name", "不限");
                                    selectArray.optJSONObject(selectType).put("id", "");
                                    selectArray.optJSONObject(selectType).put("identify", "");
                                    selectArray.optJSONObject(selectType).put("levelType", selectType + 1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                hallLeftRouteAdapter.setData(selectArray);
                            }
                        }
                    });
                } else {
                    // For a deeper level the grid is reset to a lone 不限 and refilled with the
                    // options under the level's stored parentId. isEdit true makes a later pick
                    // also cut the chain after this level before routeDeal runs.
                    initGameListBean();
                    getGameOtherList(jsonArray.optJSONObject(selectType).optString("parentId"), true);
                }
                selectArray = jsonArray;
                hallLeftRouteAdapter.setData(selectArray, selectType);
                if (selectArray.length() == 1 && gameListBean.size() > 0) {
                    gameListBean.get(0).setSelect(true);
                    hallSelectGameListAdapter.setData(gameListBean);
                }
            }

            @Override
            public void delClick(int pos) {
                mEtSearch.setText("");
                selectType = pos;
                JSONArray array = new JSONArray();
                for (int i = 0; i < pos + 1; i++) {
                    array.put(selectArray.optJSONObject(i));
                }
                if (pos == 0) {
                    try {
                        array.optJSONObject(selectType).put("name", "不限");
                        // isSelect is stored as the string true here; org.json's optBoolean also
                        // reads that string as true.
                        array.optJSONObject(selectType).put("isSelect", "true");
                        array.optJSONObject(selectType).put("id", "");
                        array.optJSONObject(selectType).put("identify", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    gameListBean = new ArrayList<>();
                    HallGameSelectBean gameSelectBean = new HallGameSelectBean();
                    gameSelectBean.setName("不限");
                    gameSelectBean.setSelect(true);
                    gameListBean.add(0, gameSelectBean);
                    List<ZuHaoGameListBean> zuHaoGameListBeans = HallsPageFragment.this.zuHaoGameListBeans;
                    for (int i = 0; i < zuHaoGameListBeans.size(); i++) {
                        HallGameSelectBean gameSelectBean1 = new HallGameSelectBean();
                        gameSelectBean1.setName(zuHaoGameListBeans.get(i).getGameName());
                        gameSelectBean1.setSelect(false);
                        gameSelectBean1.setId(zuHaoGameListBeans.get(i).getID());
                        gameSelectBean1.setAll(zuHaoGameListBeans.get(i).isIsAll());
                        gameSelectBean1.setIdentify(zuHaoGameListBeans.get(i).getIdentify());
                        gameSelectBean1.setNameSpell(zuHaoGameListBeans.get(i).getGameNameSpell());
                        gameListBean.add(gameSelectBean1);
                    }
                    initSelectList();
                } else {
                    try {
                        array.optJSONObject(selectType).put("name", "不限");
                        array.optJSONObject(selectType).put("id", "");
                        array.optJSONObject(selectType).put("identify", "");
                        initGameListBean();
                        if (pos == array.length() - 1) {
                            getGameOtherList(selectArray.optJSONObject(pos).optString("parentId"), false);
                        } else {
                            getGameOtherList(selectArray.optJSONObject(pos - 1).optString("parentId"), false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                selectArray = array;
                hallLeftRouteAdapter.setData(selectArray);
            }
        });
    }

    /**
     * 获取游戏内容
     *
     * @param id
     * @param bean
     */
    private void getRout(String id, HallGameSelectBean bean) {
        // Route levels for a game preselected by setUpData, after selectRouteList drops levelType
        // 7 and 8. If more than one level remains, a second level is appended. setUpData set
        // selectType to 0, so the title and levelType come from routeListBeans[1], and getOther
        // loads its options and then fetches the list. With only the game level, the list is
        // fetched straight away.
        final String gameId = id;
        Map<String, String> map = new HashMap<>();
        map.put("GameId", id);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_GAME, UrlModel.GAME_ROUTE_LIST, map, new MyOkhttpGet.ReqCallBack() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                if (code.equals("0")) {
                    routeListBeans = GsonUtils.get().toList(data, GameRouteListBean.class);
                    routeListBeans = selectRouteList(routeListBeans);
                    if (routeListBeans.size() > 1) {
                        selectType = selectType + 1;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("index", selectType);
                            jsonObject.put("title", routeListBeans.get(selectType).getRouteName());
                            jsonObject.put("name", "不限");
                            jsonObject.put("id", "");
                            jsonObject.put("isSelect", true);
                            jsonObject.put("parentId", gameId);
                            jsonObject.put("levelType", routeListBeans.get(selectType).getLevelType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        selectArray.put(jsonObject);
                        initGameListBean();
                        getOther(gameId);
                    } else {
                        showHallView();
                    }
                    hallLeftRouteAdapter.setData(selectArray);
                } else {
                    // A non-0 code ends the flow here: no level is added, the list is not fetched,
                    // and the loading view started by setUpData is dismissed.
                    dimissLoading();
                    ToastUtil.showShort(context, message);
                }
            }

            @Override
            public void onReqFailed(String message) {
                dimissLoading();
                ToastUtil.showShort(context, message);
            }
        });
    }

    /**
     * 规格都选好以后显示界面数据
     */
    private void showHallView() {
        // Copies the route chain into selectMap by levelType: 1 sets Game from identify and GameId
        // from id, 2 Area, 3 Server, 4 Zhenying, 5 Os, 6 Operator and 7 ShopTypeId. Other values
        // are ignored. optInt also parses a levelType stored as the string 1. A 不限 level has an
        // empty identify, which empties its key, and the keys of levels no longer in the chain
        // are emptied first.
        clearRouteKeys();
        if (selectArray != null) {
            if (selectArray.length() > 0) {
                for (int i = 0; i < selectArray.length(); i++) {
                    JSONObject blockObject = selectArray.optJSONObject(i);
                    switch (blockObject.optInt("levelType")) {
                        case 1://游戏
                            selectMap.put("Game", blockObject.optString("identify"));
                            selectMap.put("GameId", blockObject.optString("id"));
                            break;
                        case 2:
                            selectMap.put("Area", blockObject.optString("identify"));
                            break;
                        case 3://服
                            selectMap.put("Server", blockObject.optString("identify"));
                            break;
                        case 4://阵营
                            selectMap.put("Zhenying", blockObject.optString("identify"));
                            break;
                        case 5:
                            selectMap.put("Os", blockObject.optString("identify"));
                            break;
                        case 6:
                            selectMap.put("Operator", blockObject.optString("identify"));
                            break;
                        case 7:
                            selectMap.put("ShopTypeId", blockObject.optString("identify"));
                            break;
                    }
                }
            }
        }
        // Saved for the game panel's next opening, which restores this chain.
        selectData = String.valueOf(selectArray);
        page = 1;
        selectMap.put("Page", String.valueOf(page));
        // itemArrayData returns the popup to its defaults for the new route, while Item and
        // Attributes in selectMap are not touched here; setUpData empties them before this path
        // begins.
        itemArrayData();
        // The game label shows level 0's name, or 选择游戏 when that level is 不限.
        String name = selectArray.optJSONObject(0).optString("name");
        if ("不限".equals(name)) {
            name = "选择游戏";
        }
        mTvGame.setText(name);
        mIvGame.setImageResource(R.mipmap.ic_hall_down);
        mLlSelectGame.setVisibility(View.GONE);
        showLoading();
        select = 0;
        getHallListData(0);
    }

    /**
     * Only the keys a route level can fill are emptied; Keywords, Item, Attributes, OrderType and
     * Page keep their values, so a route change does not undo a search or the popup filter by
     * itself.
     */
    private void clearRouteKeys() {
        for (String key : new String[]{"Game", "GameId", "Area", "Server", "Zhenying", "Os", "Operator", "ShopTypeId"}) {
            selectMap.put(key, "");
        }
    }

    /**
     * 获取区服/平台/阵营
     *
     * @param parentId
     */
    private void getOther(String parentId) {
        // Loads the options of the level just appended by getRout, then fetches the list at once
        // through showHallView, also when the level has no options. The list is therefore
        // filtered by the game alone while the grid waits for a choice on the next level. Options
        // are appended to gameListBean, which getRout reset to a single 不限 entry. An option whose
        // identify equals the current level's is marked and 不限 is unmarked.
        Map<String, String> map = new HashMap<>();
        map.put("ParentId", parentId);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_GAME, UrlModel.GAME_OTHER_LIST, map, new MyOkhttpGet.ReqCallBack() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                if (code.equals("0")) {
                    GameOtherListBean gameOtherListBean = GsonUtils.get().toObject(data, GameOtherListBean.class);
                    List<GameOtherListBean.GameOtherBean> otherBeans = gameOtherListBean.getGameOther();
                    if (otherBeans != null && otherBeans.size() > 0) {
                        for (int i = 0; i < otherBeans.size(); i++) {
                            HallGameSelectBean gameSelectBean = new HallGameSelectBean();
                            gameSelectBean.setName(otherBeans.get(i).getName());
                            gameSelectBean.setNameSpell(otherBeans.get(i).getNameSpell());
                            // getRout appended this level without an identify key, so on that path
                            // no option is marked and 不限 stays selected.
                            JSONObject obj = selectArray.optJSONObject(selectType);
                            String identify = otherBeans.get(i).getIdentify();
                            if (obj.has("identify")) {
                                if (identify.equals(obj.optString("identify"))) {
                                    gameSelectBean.setSelect(true);
                                    gameListBean.get(0).setSelect(false);
                                } else {
                                    gameSelectBean.setSelect(false);
                                }
                            } else {
                                gameSelectBean.setSelect(false);
                            }
                            gameSelectBean.setId(otherBeans.get(i).getId());
                            gameSelectBean.setLevelType(otherBeans.get(i).getCurrentLevelType());
                            gameSelectBean.setParentId(otherBeans.get(i).getParentId());
                            gameSelectBean.setIdentify(otherBeans.get(i).getIdentify());
                            gameSelectBean.setNameSpell(otherBeans.get(i).getNameSpell());
                            gameListBean.add(gameSelectBean);
                        }
                        if (hallSelectGameListAdapter == null) {
                            hallSelectGameListAdapter = new HallSelectGameListAdapter(getActivity(), gameListBean);
                            mMvList.setAdapter(hallSelectGameListAdapter);
                            hallSelectGameListAdapter.notifyDataSetChanged();
                            mMvList.invalidate();
                        } else {
                            hallSelectGameListAdapter.setData(gameListBean);
                        }
                        mEtSearch.setHint(String.format(searchFormat, selectArray.optJSONObject(selectType).optString("title")));
                        JSONObject jsonObject = selectArray.optJSONObject(selectType);
                        try {
                            // The level records the parent its options came from, so a later
                            // itemClick on it can load the same options again.
                            jsonObject.put("parentId", parentId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A pick here only updates the chain and possibly adds a level through
                        // routeDeal; the list is fetched again only from the panel's confirm
                        // button.
                        hallSelectGameListAdapter.setOnClickListener(new HallSelectGameListAdapter.OnClickListener() {
                            @Override
                            public void onClick(int pos, HallGameSelectBean bean) {
                                try {
                                    selectArray.optJSONObject(selectType).put("isSelect", false);
                                    selectArray.optJSONObject(selectType).put("name", bean.getName());
                                    selectArray.optJSONObject(selectType).put("id", bean.getId());
                                    selectArray.optJSONObject(selectType).put("levelType", bean.getLevelType());
                                    selectArray.optJSONObject(selectType).put("identify", bean.getIdentify());
                                    selectArray.optJSONObject(selectType).put("parentId", bean.getParentId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (!bean.isLast()) {
                                    routeDeal(bean);
                                }
                            }

                        });
                    }
                    showHallView();
                } else {
                    dimissLoading();
                    ToastUtil.showShort(context, message);
                }

            }

            @Override
            public void onReqFailed(String message) {
                dimissLoading();
                ToastUtil.showShort(context, message);
            }
        });
    }


    /**
     * 获取游戏子节点/并处理所选子节点的选择规格类型
     *
     * @param id
     * @param bean
     */
    private void getGameRouteList(String id, HallGameSelectBean bean) {
        // Called when a game is picked. It loads that game's route and writes the game into the
        // level at selectType with parentId set to the game's ID. With more than one level, the
        // next level is appended as 不限, titled and typed from routeListBeans, and its options load
        // under the game's ID. With the game alone, the grid returns to all games with this one
        // marked, and a listener for picking another game is set.
        final String gameId = id;
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("GameId", id);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_GAME, UrlModel.GAME_ROUTE_LIST, map, new MyOkhttpGet.ReqCallBack() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                if (code.equals("0")) {
                    routeListBeans = GsonUtils.get().toList(data, GameRouteListBean.class);
                    routeListBeans = selectRouteList(routeListBeans);
                    if (!bean.getName().equals("不限")) {
                        try {
                            selectArray.optJSONObject(selectType).put("isSelect", false);
                            selectArray.optJSONObject(selectType).put("name", bean.getName());
                            selectArray.optJSONObject(selectType).put("id", bean.getId());
                            selectArray.optJSONObject(selectType).put("identify", bean.getIdentify());
                            selectArray.optJSONObject(selectType).put("parentId", gameId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (routeListBeans.size() > 1) {
                            if (!bean.getName().equals("不限")) {
                                // With three levels left after filtering and selectType 0, the new
                                // level goes to position 1 and takes the route name and levelType
                                // of routeListBeans[1]; the third level is added later by
                                // routeDeal when an option is picked.
                                selectType = selectType + 1;
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("index", selectType);
                                    jsonObject.put("title", routeListBeans.get(selectType).getRouteName());
                                    jsonObject.put("name", "不限");
                                    jsonObject.put("id", "");
                                    jsonObject.put("levelType", routeListBeans.get(selectType).getLevelType());
                                    jsonObject.put("isSelect", true);
                                    jsonObject.put("parentId", gameId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                selectArray.put(jsonObject);
                                initGameListBean();
                                hallLeftRouteAdapter.setData(selectArray);
                                getGameOtherList(gameId, false);
                            }
                        } else {
                            dealAllGame(bean.getId());
                            hallSelectGameListAdapter.setOnClickListener(new HallSelectGameListAdapter.OnClickListener() {
                                @Override
                                public void onClick(int pos, HallGameSelectBean bean) {
                                    // Picking another game cuts the chain after the current level
                                    // and starts over through getGameRouteList; picking 不限 turns
                                    // the level back into 不限 with levelType selectType + 1.
                                    if (selectArray.length() > selectType + 1) {
                                        JSONArray jsonArray = new JSONArray();
                                        for (int i = 0; i <= selectType; i++) {
                                            jsonArray.put(selectArray.optJSONObject(i));
                                        }
                                        selectArray = jsonArray;
                                        hallLeftRouteAdapter.setData(selectArray);
                                    }
                                    if (gameListBean != null && gameListBean.size() > 0) {
                                        for (int i = 0; i < gameListBean.size(); i++) {
                                            if (gameListBean.get(i).getId().equals(bean.getId())) {
                                                gameListBean.get(i).setSelect(true);
                                            } else {
                                                gameListBean.get(i).setSelect(false);
                                            }
                                        }
                                    }

                                    hallSelectGameListAdapter.setData(gameListBean);
                                    if (!bean.getName().equals("不限")) {
                                        getGameRouteList(bean.getId(), bean);
                                        try {
                                            selectArray.optJSONObject(selectType).put("name", bean.getName());
                                            selectArray.optJSONObject(selectType).put("id", bean.getId());
                                            selectArray.optJSONObject(selectType).put("levelType", bean.getLevelType());
                                            selectArray.optJSONObject(selectType).put("identify", bean.getIdentify());
                                            selectArray.optJSONObject(selectType).put("parentId", bean.getParentId());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        hallLeftRouteAdapter.setData(selectArray);
                                    } else {
                                        try {
                                            selectArray.optJSONObject(selectType).put("name", "不限");
                                            selectArray.optJSONObject(selectType).put("id", "");
                                            selectArray.optJSONObject(selectType).put("identify", "");
                                            selectArray.optJSONObject(selectType).put("levelType", selectType + 1);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        hallLeftRouteAdapter.setData(selectArray);
                                    }
                                }
                            });
                        }
                        hallLeftRouteAdapter.setData(selectArray);
                    }
                    dimissLoading();
                    hallLeftRouteAdapter.setData(selectArray);
                } else {
                    dimissLoading();
                    ToastUtil.showShort(context, message);
                }

            }

            @Override
            public void onReqFailed(String message) {
                dimissLoading();
                ToastUtil.showShort(context, message);
            }
        });
    }

    /**
     * 选择全部游戏时的处理
     *
     * @param par
     */
    private void dealAllGame(String par) {
        // Rebuilds gameListBean as 不限 followed by every cached game, marking the game whose ID
        // equals par; when par matches no game, nothing is marked, 不限 included. The adapter is
        // created on first use and updated otherwise. No click listener is set here, so callers
        // set one afterwards.
        String gameId = par;
        gameListBean = new ArrayList<>();
        List<ZuHaoGameListBean> zuHaoGameListBeans = this.zuHaoGameListBeans;
        for (int i = 0; i < zuHaoGameListBeans.size(); i++) {
            HallGameSelectBean gameSelectBean = new HallGameSelectBean();
            gameSelectBean.setName(zuHaoGameListBeans.get(i).getGameName());
            gameSelectBean.setNameSpell(zuHaoGameListBeans.get(i).getGameNameSpell());
            if (zuHaoGameListBeans.get(i).getID().equals(gameId)) {
                gameSelectBean.setSelect(true);
            } else {
                gameSelectBean.setSelect(false);
            }
            gameSelectBean.setId(zuHaoGameListBeans.get(i).getID());
            gameSelectBean.setAll(zuHaoGameListBeans.get(i).isIsAll());
            gameSelectBean.setIdentify(zuHaoGameListBeans.get(i).getIdentify());
            gameSelectBean.setNameSpell(zuHaoGameListBeans.get(i).getGameNameSpell());
            gameListBean.add(gameSelectBean);
        }
        HallGameSelectBean gameSelectBean = new HallGameSelectBean();
        gameSelectBean.setName("不限");
        gameSelectBean.setSelect(false);
        gameListBean.add(0, gameSelectBean);

        if (hallSelectGameListAdapter == null) {
            hallSelectGameListAdapter = new HallSelectGameListAdapter(getActivity(), gameListBean);
            mMvList.setAdapter(hallSelectGameListAdapter);
            hallSelectGameListAdapter.notifyDataSetChanged();
            mMvList.invalidate();
        } else {
            hallSelectGameListAdapter.setData(gameListBean);
        }
    }

    /**
     * 初始化选择游戏列表数据
     */
    private void initGameListBean() {
        // Leaves the grid with a single selected 不限 while a level's options load. A new adapter is
        // created every time, so any earlier click listener is gone until getGameOtherList or
        // getOther sets one on success; an empty or failed option fetch leaves the grid without
        // one.
        gameListBean = new ArrayList<>();
        HallGameSelectBean gameSelectBean = new HallGameSelectBean();
        gameSelectBean.setName("不限");
        gameSelectBean.setSelect(true);
        gameListBean.add(0, gameSelectBean);
        hallSelectGameListAdapter = new HallSelectGameListAdapter(getActivity(), gameListBean);
        mMvList.setAdapter(hallSelectGameListAdapter);
        hallSelectGameListAdapter.notifyDataSetChanged();
        mMvList.invalidate();
    }

    /**
     * 处理子节点的选择规格类型，最终规格都选好之后显示大厅数据
     *
     * @param bean
     */
    private void routeDeal(HallGameSelectBean bean) {
        // Appends the next level when the current route level is not the last and the pick is not
        // 不限, then loads that level's options under the picked ID. routeListBeans is indexed by
        // level position; its last entry ends the route even when it does not report isIsLast.
        if (selectType + 1 < routeListBeans.size() && !routeListBeans.get(selectType).isIsLast() && !bean.getName().equals("不限")) {
            selectType = selectType + 1;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("index", selectType);
                jsonObject.put("title", routeListBeans.get(selectType).getRouteName());
                jsonObject.put("name", "不限");
                jsonObject.put("id", "");
                jsonObject.put("isSelect", true);
                // The parentId written here is overwritten by getGameOtherList with the picked
                // option's ID once a non-empty option list comes back; that method also gives the
                // new level its levelType, which is not set here.
                jsonObject.put("parentId", bean.getParentId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            selectArray.put(jsonObject);
            initGameListBean();
            getGameOtherList(bean.getId(), false);
        }
        // The route column is refreshed even when no level was added, so the pick the caller wrote
        // into the current level shows up.
        hallLeftRouteAdapter.setData(selectArray);
    }

    /**
     * 筛选pop数据填充
     *
     * @param
     */
    private void setPopData(View contentView) {
        // Fills the popup and wires its controls. The committed filter is copied out of
        // itemObject, every control edits those copies, and only the confirm button writes them
        // back; closing or resetting leaves itemObject as it was.
        ImageView mIvClose = (ImageView) contentView.findViewById(R.id.iv_close);
        TextView mTvReset = (TextView) contentView.findViewById(R.id.tv_reset);
        TextView mTvSure = (TextView) contentView.findViewById(R.id.tv_screen_sure);
        GridView mGvPrice = (GridView) contentView.findViewById(R.id.gv_price);
        GridView mGvLoginType = (GridView) contentView.findViewById(R.id.gv_login_type);
        GridView mGvDeposit = (GridView) contentView.findViewById(R.id.gv_deposit);
        EditText mEtLow = (EditText) contentView.findViewById(R.id.et_low);
        EditText mEtHigh = (EditText) contentView.findViewById(R.id.et_high);
        LinearLayout mLlForm = (LinearLayout) contentView.findViewById(R.id.ll_form);
        try {
            // Each part goes through toString and a fresh parse, which yields independent copies,
            // so edits made in the popup cannot reach itemObject before confirm.
            JSONObject mPriceObject = new JSONObject(itemObject.optJSONObject("price").toString());
            popPrice = mPriceObject;
            popLoginType = new JSONObject(itemObject.optJSONObject("loginType").toString());
            guarantee = new JSONObject(itemObject.optJSONObject("guarantee").toString());
            deposit = new JSONObject(itemObject.optJSONObject("deposit").toString());
            attribute = new JSONArray(itemObject.optJSONArray("attribute").toString());
            // The watchers start from the committed preset, not from one tapped in a popup closed
            // without confirming. The fields open empty or with typed bounds, never preset ones.
            lowPrice = "";
            highPrice = "";
            selectPos = -1;
            // The last preset whose isSelect is true becomes selectPos; with none selected it
            // stays -1 and the watchers do not compare typed text with a preset.
            for (int i = 0; i < mPriceObject.optJSONArray("priceList").length(); i++) {
                if (mPriceObject.optJSONArray("priceList").optJSONObject(i).optBoolean("isSelect")) {
                    selectPos = i;
                }
            }


            // One row per attribute type; addView leaves out types that are not searchable or have
            // no searchable values.
            if (attribute != null && attribute.length() > 0) {
                for (int i = 0; i < attribute.length(); i++) {
                    addView(mLlForm, attribute.optJSONObject(i));
                }
            }

            // Closing discards the popup's edits, since itemObject was never changed, and
            // refreshes the filter button from selectMap.
            mIvClose.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    mShowPopWindow.dismiss();
                    setMoreSelectViewShow();
                }
            });
            setMoreSelectViewShow();
            // Reset returns only the working copies to their defaults: preset 不限, empty bounds, no
            // login type, guarantee or deposit, and every attribute collapsed and unselected.
            // Nothing is sent and itemObject stays as it was until the confirm button is tapped.
            mTvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        popPrice.put("low","");
                        popPrice.put("high","");
                        popPrice.put("isInput" , false);
                        JSONArray priceList = popPrice.optJSONArray("priceList");
                        for (int i = 0; i < priceList.length(); i++) {
                            if (i != 0) {
                                priceList.optJSONObject(i).put("isSelect", false);
                            } else {
                                priceList.optJSONObject(i).put("isSelect", true);
                            }
                        }
                        priceAdapter.setData(priceList);
                        // selectPos is set to 0 before the fields are emptied; the price watchers
                        // return at once on empty text, so preset 0 stays selected.
                        selectPos = 0;
                        lowPrice = "";
                        highPrice = "";
                        mEtLow.setText("");
                        mEtHigh.setText("");
                        popLoginType.put("loginType", "");
                        guarantee.put("guarantee", "");
                        deposit.put("deposit", "");
                        // Each chain of checks has just had its code emptied, so it takes its
                        // first branch and unmarks both options.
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
                                attribute.optJSONObject(i).put("isOpen", false);
                                JSONArray valueList = attribute.optJSONObject(i).optJSONArray("ShopAttributeTypeValues");
                                if (valueList != null && valueList.length() > 0) {
                                    for (int j = 0; j < valueList.length(); j++) {
                                        valueList.optJSONObject(j).put("isSelect", false);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The attribute rows are rebuilt so their grids show the cleared values and
                    // the collapsed state.
                    mLlForm.removeAllViews();
                    if (attribute != null && attribute.length() > 0) {
                        for (int i = 0; i < attribute.length(); i++) {
                            addView(mLlForm, attribute.optJSONObject(i));
                        }
                    }
                    setMoreSelectViewShow();
                }

            });
            // The confirm listener reads this array, the popup's own copy, whose value objects are
            // the ones the attribute grids display.
            JSONArray finalForm = attribute;
            mTvSure.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Builds Item from the popup's copies and Attributes from the attribute rows,
                    // commits the copies to itemObject, fetches page 1 in mode 0 and closes the
                    // popup. num counts the selected presets and priceSelectNum keeps the index of
                    // the last one.
                    String price = "";
                    JSONArray priceList = popPrice.optJSONArray("priceList");
                    boolean isNullPrice = true;
                    int num = 0;
                    int priceSelectNum = 0;
                    if (priceList != null && priceList.length() > 0) {
                        for (int i = 0; i < priceList.length(); i++) {
                            if (priceList.optJSONObject(i).optBoolean("isSelect")) {
                                if (i == 0) {
                                    isNullPrice = false;
                                }
                                num++;
                                priceSelectNum = i;
                            }
                        }
                    }
                    String low = mEtLow.getText().toString().trim();
                    String high = mEtHigh.getText().toString().trim();
                    try {
                        // isNullPrice stays true unless preset 0 (不限) is selected. In that case
                        // the price comes from the two fields, which a tapped preset has already
                        // filled with its bounds: tapping 5元内 puts 0 and 5 there and gives 0_5.
                        // Both fields empty with no preset gives 0_999999, as 不限 does. Only with
                        // preset 0 selected is the stored value used, 0_999999 from itemArrayData.
                        if (isNullPrice) {
                            if ("".equals(low) && "".equals(high)) {
                                popPrice.put("isInput", true);
                                low = "0";
                                high = "999999";
                            } else {
                                popPrice.put("isInput", false);
                            }
                            price = low + "_" + high;
                        } else {
                            price = popPrice.optJSONArray("priceList").optJSONObject(priceSelectNum).optString("value");
                        }
                        popPrice.put("low",low);
                        popPrice.put("high",high);
                        itemObject.put("price", popPrice);
                        itemObject.put("loginType", popLoginType);
                        itemObject.put("guarantee", guarantee);
                        itemObject.put("deposit", deposit);
                        itemObject.put("attribute", finalForm);
                        // With no preset selected, isInput ends true, because empty fields were
                        // already replaced by 0 and 999999 above. With any preset selected it
                        // ends false, and the next popup leaves the fields empty and shows the
                        // preset instead.
                        if (num == 0) {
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
                    // Item is loginType$deposit$price$guarantee. Untouched, it reads $$0_999999$,
                    // which setMoreSelectViewShow treats as no filter. With 登号器, 有押金 and the 5元内
                    // preset tapped (fields 0 and 5), it becomes 0$1$0_5$.
                    String item = String.format("%s$%s$%s$%s",
                            popLoginType.optString("loginType"),
                            deposit.optString("deposit"),
                            price,
                            guarantee.optString("guarantee")
                    );

                    selectMap.put("Item", item);
                    String attr = "";
                    // Each type with at least one selected value adds its TypeIdentify followed by
                    // _ and the TypeIdentify of each selected value; the parts are joined with $
                    // and the leading $ is cut. A type T with a and b selected and a type U with c
                    // gives T_a_b$U_c. With no attribute types, Attributes keeps its previous
                    // value.
                    if (finalForm != null && finalForm.length() > 0) {
                        String attribute = "";
                        for (int i = 0; i < finalForm.length(); i++) {
                            JSONArray array = finalForm.optJSONObject(i).optJSONArray("ShopAttributeTypeValues");
                            if (array != null && array.length() > 0) {
                                String identify = finalForm.optJSONObject(i).optString("TypeIdentify");
                                int num2 = 0;

                                for (int j = 0; j < array.length(); j++) {
                                    if (array.optJSONObject(j).optBoolean("isSelect")) {
                                        identify = identify + "_" + array.optJSONObject(j).optString("TypeIdentify");
                                        num2++;
                                    }
                                }
                                if (num2 != 0) {
                                    attribute = attribute + "$" + identify;
                                }

                            }
                        }
                        attr = attribute.length() > 0 ? attribute.substring(1, attribute.length()) : attribute;
                        selectMap.put("Attributes", attr);
                    }
                    setMoreSelectViewShow();
                    showLoading();
                    page = 1;
                    selectMap.put("Page", String.valueOf(page));
                    select = 0;
                    getHallListData(0);
                    mShowPopWindow.dismiss();
                }
            });
            // When isInput is set, the stored bounds go back into the fields with the cursor at
            // the end of each; otherwise the fields open empty.
            if (popPrice.optBoolean("isInput")) {
                mEtLow.setText(popPrice.optString("low"));
                mEtHigh.setText(popPrice.optString("high"));
                if (mEtLow.isFocusable()) {
                    mEtLow.setSelection( popPrice.optString("low").length());
                }
                if (mEtHigh.isFocusable()) {
                    mEtHigh.setSelection( popPrice.optString("high").length());
                }
            }

            /**
             * 价格选项数据
             */
            JSONArray array = popPrice.optJSONArray("priceList");
            // Bound to popPrice's own preset list; the reset button and the watchers change flags
            // in that same list and hand it back with setData, and confirm reads it from popPrice.
            priceAdapter = new HallSeniorScreenAdapter(contentView.getContext(), array);
            mGvPrice.setAdapter(priceAdapter);
            mGvPrice.invalidate();
            priceAdapter.notifyDataSetChanged();
            // When the tapped preset reads as selected its bounds fill the fields, except 不限,
            // which empties them; when it reads as unselected, the fields and the remembered
            // bounds are emptied. Any tap clears isInput.
            priceAdapter.setOnClickListener(new HallSeniorScreenAdapter.OnClickListener() {
                @Override
                public void onClick(int position, JSONObject jsonObject) {
                    selectPos = position;
                    try {
                        popPrice.put("isInput" , false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject.optBoolean("isSelect")) {
                        if (position == 0) {
                            mEtLow.setText("");
                            mEtHigh.setText("");
                        } else {
                            String[] value = jsonObject.optString("value").split("_");
                            // lowPrice and highPrice are set before setText, so the watchers see
                            // the filled text as equal to them and keep the preset; 0_3 fills 0
                            // and 3.
                            lowPrice = value[0];
                            highPrice = value[1];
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
            /**
             * 登录方式选项数据
             */
            loginTypeArray = new JSONArray();
            // Index 0 (登号器) stands for loginType 0 and index 1 (帐号密码) for 1; an empty loginType
            // marks neither option.
            JSONObject owner = new JSONObject();
            owner.put("name", "登号器");
            owner.put("isSelect", false);
            loginTypeArray.put(owner);
            JSONObject id = new JSONObject();
            id.put("name", "帐号密码");
            id.put("isSelect", false);
            loginTypeArray.put(id);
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
            loginTypeAdapter = new HallLoginTypeAdapter(contentView.getContext(), loginTypeArray);
            mGvLoginType.setAdapter(loginTypeAdapter);
            mGvLoginType.invalidate();
            loginTypeAdapter.notifyDataSetChanged();
            loginTypeAdapter.setOnClickListener(new HallLoginTypeAdapter.OnClickListener() {
                @Override
                public void onClick(int pos, JSONObject jsonObject) {
                    try {
                        if (pos == 0) {
                            if (jsonObject.optBoolean("isSelect")) {
                                popLoginType.put("loginType", "0");
                            } else {
                                popLoginType.put("loginType", "");
                            }
                        } else {
                            if (jsonObject.optBoolean("isSelect")) {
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
            /**
             * 押金选项数据
             */
            depositArray = new JSONArray();
            // The codes run the other way here: index 0 (有押金) stands for deposit 1 and index 1
            // (无押金) for 0.
            JSONObject has = new JSONObject();
            has.put("name", "有押金");
            has.put("isSelect", false);
            depositArray.put(has);
            JSONObject hasNot = new JSONObject();
            hasNot.put("name", "无押金");
            hasNot.put("isSelect", false);
            depositArray.put(hasNot);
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
            depositAdapter = new HallLoginTypeAdapter(contentView.getContext(), depositArray);
            mGvDeposit.setAdapter(depositAdapter);
            mGvDeposit.invalidate();
            depositAdapter.notifyDataSetChanged();
            depositAdapter.setOnClickListener(new HallLoginTypeAdapter.OnClickListener() {
                @Override
                public void onClick(int pos, JSONObject jsonObject) {
                    try {
                        if (pos == 0) {
                            if (jsonObject.optBoolean("isSelect")) {
                                deposit.put("deposit", "1");
                            } else {
                                deposit.put("deposit", "");
                            }
                        } else {
                            if (jsonObject.optBoolean("isSelect")) {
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
            /**
             * 筛选最低价格输入监听
             */
            mEtLow.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String input = editable.toString();
                    if (input.equals("")) {
                        mEtLow.removeTextChangedListener(this);
                        mEtLow.setText("");
                        mEtLow.setSelection("".length());
                        mEtLow.addTextChangedListener(this);
                        return;
                    }
                    // Any text other than the preset's own low bound drops the preset: its
                    // isSelect is cleared, selectPos becomes -1 and isInput true, and with no
                    // preset left confirm takes the bounds from the fields.
                    if (!input.equals(lowPrice) && selectPos != -1) {
                        try {
                            popPrice.optJSONArray("priceList").optJSONObject(selectPos).put("isSelect", false);
                            priceAdapter.setData(popPrice.optJSONArray("priceList"));
                            selectPos = -1;
                            lowPrice = "";
                            highPrice = "";
                            popPrice.put("isInput" , true);
                            priceAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A leading dot becomes 0.; a leading zero before a digit is dropped, so 05
                    // becomes 5, while 0.5 is kept.
                    if (input.startsWith(".")) {
                        mEtLow.removeTextChangedListener(this);
                        mEtLow.setText("0.");
                        mEtLow.setSelection("0.".length());
                        mEtLow.addTextChangedListener(this);
                        return;
                    } else if (input.startsWith("0") && input.length() > 1) {
                        String str = input.substring(1, input.length());
                        if (!input.substring(1, 2).equals(".")) {
                            mEtLow.removeTextChangedListener(this);
                            mEtLow.setText(str);
                            mEtLow.setSelection(str.length());
                            mEtLow.addTextChangedListener(this);
                            return;
                        }
                    } else if (input.startsWith("00")) {
                        mEtLow.removeTextChangedListener(this);
                        mEtLow.setText("0");
                        mEtLow.setSelection("0".length());
                        mEtLow.addTextChangedListener(this);
                        return;
                    }
                    // More than one dot cuts the last character, and a third decimal is cut, so
                    // 1.234 becomes 1.23.
                    if (input.contains(".")) {
                        String[] str = input.split("\\.");
                        if (str.length > 2) {
                            String price = input.substring(0, input.length() - 1);
                            mEtLow.removeTextChangedListener(this);
                            mEtLow.setText(price);
                            mEtLow.setSelection(price.length());
                            mEtLow.addTextChangedListener(this);
                            return;
                        }
                        if (str.length == 2) {
                            if (str[1].length() > 2) {
                                String price = str[1].substring(0, str[1].length() - 1);
                                mEtLow.removeTextChangedListener(this);
                                price = str[0] + "." + price;
                                mEtLow.setText(price);
                                mEtLow.setSelection(price.length());
                                mEtLow.addTextChangedListener(this);
                                return;
                            }
                        }
                    }
                    if (Float.parseFloat(input) < 0) {
                        mEtLow.removeTextChangedListener(this);
                        mEtLow.setText("0");
                        mEtLow.setSelection("0".length());
                        mEtLow.addTextChangedListener(this);

                        ToastUtil.showShort(context, "金额不能为负");
                        return;
                    }
                    // Values above 9999999 are replaced by 9999999 with a toast.
                    if (Float.parseFloat(input) > 9999999) {
                        mEtLow.removeTextChangedListener(this);
                        mEtLow.setText("9999999");
                        mEtLow.setSelection("9999999".length());
                        mEtLow.addTextChangedListener(this);

                        ToastUtil.showShort(context, "最大金额为9999999");
                        return;
                    }
                }
            });
            /**
             * 筛选最高价格输入监听
             */
            mEtHigh.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String input = editable.toString();
                    if (input.equals("")) {
                        mEtHigh.removeTextChangedListener(this);
                        mEtHigh.setText("");
                        mEtHigh.setSelection("".length());
                        mEtHigh.addTextChangedListener(this);
                        return;
                    }
                    if (!input.equals(highPrice) && selectPos != -1) {
                        try {
                            popPrice.optJSONArray("priceList").optJSONObject(selectPos).put("isSelect", false);
                            priceAdapter.setData(popPrice.optJSONArray("priceList"));
                            selectPos = -1;
                            lowPrice = "";
                            highPrice = "";
                            popPrice.put("isInput" , true);
                            priceAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (input.startsWith(".")) {
                        mEtHigh.removeTextChangedListener(this);
                        mEtHigh.setText("0.");
                        mEtHigh.setSelection("0.".length());
                        mEtHigh.addTextChangedListener(this);
                        return;
                    } else if (input.startsWith("0") && input.length() > 1) {
                        String str = input.substring(1, input.length());
                        if (!input.substring(1, 2).equals(".")) {
                            mEtHigh.removeTextChangedListener(this);
                            mEtHigh.setText(str);
                            mEtHigh.setSelection(str.length());
                            mEtHigh.addTextChangedListener(this);
                            return;
                        }
                    } else if (input.startsWith("00")) {
                        mEtHigh.removeTextChangedListener(this);
                        mEtHigh.setText("0");
                        mEtHigh.setSelection("0".length());
                        mEtHigh.addTextChangedListener(this);
                        return;
                    }
                    if (input.contains(".")) {
                        String[] str = input.split("\\.");
                        if (str.length > 2) {
                            String price = input.substring(0, input.length() - 1);
                            mEtHigh.removeTextChangedListener(this);
                            mEtHigh.setText(price);
                            mEtHigh.setSelection(price.length());
                            mEtHigh.addTextChangedListener(this);
                            return;
                        }
                        if (str.length == 2) {
                            if (str[1].length() > 2) {
                                String price = str[1].substring(0, str[1].length() - 1);
                                mEtHigh.removeTextChangedListener(this);
                                price = str[0] + "." + price;
                                mEtHigh.setText(price);
                                mEtHigh.setSelection(price.length());
                                mEtHigh.addTextChangedListener(this);
                                return;
                            }
                        }
                    }
                    if (Float.parseFloat(input) < 0) {
                        mEtHigh.removeTextChangedListener(this);
                        mEtHigh.setText("0");
                        mEtHigh.setSelection("0".length());
                        mEtHigh.addTextChangedListener(this);
                        ToastUtil.showShort(context, "金额不能为负");
                        return;
                    }
                    if (Float.parseFloat(input) > 9999999) {
                        mEtHigh.removeTextChangedListener(this);
                        mEtHigh.setText("9999999");
                        mEtHigh.setSelection("9999999".length());
                        mEtHigh.addTextChangedListener(this);
                        ToastUtil.showShort(context, "最大金额为9999999");
                        return;
                    }
                }
            });

            /**
             * 筛选最低价格焦点的监听
             */
            mEtLow.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    String str = mEtLow.getText().toString().trim();
                    String price = str;
                    if (price.endsWith(".")) {
                        str = price.substring(0, price.length() - 1);
                        mEtLow.setText(str);
                        mEtLow.setSelection(str.length());
                    }
                }
            });
            /**
             * 筛选最高价格焦点的监听
             */
            mEtHigh.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    String str = mEtHigh.getText().toString().trim();
                    String price = str;
                    if (price.endsWith(".")) {
                        str = price.substring(0, price.length() - 1);
                        mEtHigh.setText(str);
                        mEtHigh.setSelection(str.length());
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new popup on each call with the content's own width and full height. The true
     * argument makes it focusable so its fields can take input, and outside touches do not close
     * it. The activity window is dimmed to 0.6 alpha while it is open and set back to 1 on
     * dismiss; setPopData runs first, so the controls are wired when it appears at the right edge.
     */
    private void initPopupWindow(View view) {
        View contentView = View.inflate(getActivity(), R.layout.view_hall_select_layout, null);
        mShowPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mShowPopWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
        setPopData(contentView);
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
     * Adds one attribute row to linearLayout. A type is left out unless its IsSearch is true and
     * at least one value has IsSearch true, and only those values reach the grid. The expand
     * control appears with more than three values, and isOpen on the type object records the
     * expanded state, so a rebuilt row opens the same way.
     */
    private void addView(LinearLayout linearLayout, JSONObject optJSONObject) {
        if (!optJSONObject.optBoolean("IsSearch")) {
            return;
        }
        JSONArray attribute = optJSONObject.optJSONArray("ShopAttributeTypeValues");
        if (attribute == null || attribute.length() == 0) {
            return;
        }
        // data receives the same value objects as the type's list, so an isSelect flag set on them
        // shows in that list, which the popup's confirm button reads.
        JSONArray data = new JSONArray();
        for (int i = 0; i < attribute.length(); i++) {
            if (attribute.optJSONObject(i).optBoolean("IsSearch")) {
                data.put(attribute.optJSONObject(i));
            }
        }
        if (data == null || data.length() == 0) {
            return;
        }
        LinearLayout mLinearLayout02 = (LinearLayout) LinearLayout.inflate(context, R.layout.view_hall_game_form, null);
        TextView mTvLogin = (TextView) mLinearLayout02.findViewById(R.id.tv_login);
        LinearLayout mLlDo = (LinearLayout) mLinearLayout02.findViewById(R.id.ll_do);
        TextView mTvClose = (TextView) mLinearLayout02.findViewById(R.id.tv_close);
        ImageView mIvClose = (ImageView) mLinearLayout02.findViewById(R.id.iv_close);
        GridView mGvLoginway = (GridView) mLinearLayout02.findViewById(R.id.gv_list);
        mLinearLayout02.setTag(optJSONObject.optString("ID"));
        if (data.length() > 3) {
            mLlDo.setVisibility(View.VISIBLE);
        } else {
            mLlDo.setVisibility(View.GONE);
        }
        mTvLogin.setText(optJSONObject.optString("TypeName"));

        if (optJSONObject.optBoolean("isOpen")) {
            mTvClose.setText("收起");
            mIvClose.setImageResource(R.mipmap.ic_screen_up);
        } else {
            mTvClose.setText("展开");
            mIvClose.setImageResource(R.mipmap.ic_screen_down);
        }
        HallSelectFormAdapter data1Adapter = new HallSelectFormAdapter(optJSONObject.optBoolean("isOpen"), context, data);
        mGvLoginway.setAdapter(data1Adapter);
        data1Adapter.notifyDataSetChanged();
        mGvLoginway.invalidate();
        mLlDo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                try {
                    if (optJSONObject.optBoolean("isOpen")) {
                        mTvClose.setText("展开");
                        mIvClose.setImageResource(R.mipmap.ic_screen_down);
                        optJSONObject.put("isOpen", false);
                        data1Adapter.setIsOpen(false);
                    } else {
                        mTvClose.setText("收起");
                        mIvClose.setImageResource(R.mipmap.ic_screen_up);
                        optJSONObject.put("isOpen", true);
                        data1Adapter.setIsOpen(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        linearLayout.addView(mLinearLayout02);
    }

    /**
     * 获取游戏子节点
     *
     * @param id
     * @param isEdit
     */
    private void getGameOtherList(String id, boolean isEdit) {

        // Loads the options below id for the level at selectType and appends them to gameListBean,
        // which callers reset to a lone 不限 first. An option whose identify equals the level's
        // current identify is marked and 不限 is unmarked, so reopening a level shows the earlier
        // pick. On a non-empty result the level's parentId becomes id and its levelType becomes
        // selectType + 1, so position 1 gets 2, which the route-to-key mapping turns into Area; an
        // empty result only dismisses the loading view.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("ParentId", id);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_GAME, UrlModel.GAME_OTHER_LIST, map, new MyOkhttpGet.ReqCallBack() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                if (code.equals("0")) {
                    GameOtherListBean gameOtherListBean = GsonUtils.get().toObject(data, GameOtherListBean.class);
                    List<GameOtherListBean.GameOtherBean> otherBeans = gameOtherListBean.getGameOther();
                    if (otherBeans != null && otherBeans.size() > 0) {
                        for (int i = 0; i < otherBeans.size(); i++) {
                            HallGameSelectBean gameSelectBean = new HallGameSelectBean();
                            gameSelectBean.setName(otherBeans.get(i).getName());
                            gameSelectBean.setNameSpell(otherBeans.get(i).getNameSpell());
                            JSONObject obj = selectArray.optJSONObject(selectType);
                            String identify = otherBeans.get(i).getIdentify();
                            if (obj != null) {
                                if (obj.has("identify")) {
                                    if (identify.equals(obj.optString("identify"))) {
                                        gameSelectBean.setSelect(true);
                                        gameListBean.get(0).setSelect(false);
                                    } else {
                                        gameSelectBean.setSelect(false);
                                    }
                                } else {
                                    gameSelectBean.setSelect(false);
                                }
                            } else {
                                gameSelectBean.setSelect(false);
                            }
                            gameSelectBean.setId(otherBeans.get(i).getId());
                            gameSelectBean.setLevelType(otherBeans.get(i).getCurrentLevelType());
                            gameSelectBean.setParentId(otherBeans.get(i).getParentId());
                            gameSelectBean.setIdentify(otherBeans.get(i).getIdentify());
                            gameSelectBean.setNameSpell(otherBeans.get(i).getNameSpell());
                            gameListBean.add(gameSelectBean);
                        }
                        if (hallSelectGameListAdapter == null) {
                            hallSelectGameListAdapter = new HallSelectGameListAdapter(getActivity(), gameListBean);
                            mMvList.setAdapter(hallSelectGameListAdapter);
                            hallSelectGameListAdapter.notifyDataSetChanged();
                            mMvList.invalidate();
                        } else {
                            hallSelectGameListAdapter.setData(gameListBean);
                        }
                        mEtSearch.setHint(String.format(searchFormat, selectArray.optJSONObject(selectType).optString("title")));
                        try {
                            selectArray.optJSONObject(selectType).put("parentId", id);
                            selectArray.optJSONObject(selectType).put("levelType", selectType + 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hallSelectGameListAdapter.setOnClickListener(new HallSelectGameListAdapter.OnClickListener() {
                            @Override
                            public void onClick(int pos, HallGameSelectBean bean) {
                                // The chain is cut after the current level first, so a pick on a
                                // middle level discards every level below it.
                                if (selectArray.length() > selectType + 1) {
                                    JSONArray jsonArray = new JSONArray();
                                    for (int i = 0; i <= selectType; i++) {
                                        jsonArray.put(selectArray.optJSONObject(i));
                                    }
                                    selectArray = jsonArray;
                                    hallLeftRouteAdapter.setData(selectArray);
                                }
                                if (!bean.getName().equals("不限")) {
                                    try {
                                        selectArray.optJSONObject(selectType).put("isSelect", false);
                                        selectArray.optJSONObject(selectType).put("name", bean.getName());
                                        selectArray.optJSONObject(selectType).put("id", bean.getId());
                                        selectArray.optJSONObject(selectType).put("levelType", bean.getLevelType());
                                        selectArray.optJSONObject(selectType).put("identify", bean.getIdentify());
                                        selectArray.optJSONObject(selectType).put("parentId", bean.getParentId());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Marks by tapped position, so this listener relies on the
                                    // grid showing gameListBean unfiltered; the search watcher
                                    // installs its own listener for filtered grids.
                                    if (gameListBean.size() > 0) {
                                        for (int i = 0; i < gameListBean.size(); i++) {
                                            if (pos == i) {
                                                gameListBean.get(i).setSelect(true);
                                            } else {
                                                gameListBean.get(i).setSelect(false);
                                            }
                                        }
                                    }
                                    hallSelectGameListAdapter.notifyDataSetChanged();
                                    if (isEdit) {
                                        if (selectArray.length() > selectType + 1) {
                                            JSONArray jsonArray = new JSONArray();
                                            for (int i = 0; i <= selectType; i++) {
                                                jsonArray.put(selectArray.optJSONObject(i));
                                            }
                                            selectArray = jsonArray;
                                        }
                                        // Options reporting isLast add no further level; otherwise
                                        // routeDeal decides from the route whether a next level
                                        // exists.
                                        if (!bean.isLast()) {
                                            routeDeal(bean);
                                        }
                                    } else {
                                        if (!bean.isLast()) {
                                            routeDeal(bean);
                                        }
                                    }
                                } else {
                                    // Picking 不限 marks only the entries named 不限 and turns the
                                    // level back into 不限 with levelType selectType + 1; no level
                                    // is added.
                                    if (gameListBean != null && gameListBean.size() > 0) {
                                        for (int i = 0; i < gameListBean.size(); i++) {
                                            if (gameListBean.get(i).getName().equals("不限")) {
                                                gameListBean.get(i).setSelect(true);
                                            } else {
                                                gameListBean.get(i).setSelect(false);
                                            }
                                        }
                                    }
                                    hallSelectGameListAdapter.setData(gameListBean);
                                    try {
                                        selectArray.optJSONObject(selectType).put("name", "不限");
                                        selectArray.optJSONObject(selectType).put("id", "");
                                        selectArray.optJSONObject(selectType).put("identify", "");
                                        selectArray.optJSONObject(selectType).put("levelType", selectType + 1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    hallLeftRouteAdapter.setData(selectArray);

                                }
                            }
                        });
                        dimissLoading();
                    } else {
                        dimissLoading();
                    }
                } else {
                    dimissLoading();
                    ToastUtil.showShort(context, message);
                }

            }

            @Override
            public void onReqFailed(String message) {
                dimissLoading();
                ToastUtil.showShort(context, message);
            }
        });
    }


    /**
     * 初始化选择游戏列表数据
     */
    private void initSelectList() {
        // Shows gameListBean in the grid with the game hint and installs the listener used while
        // the grid lists games. A pick cuts the chain after selectType, marks the picked entry by
        // ID, then either fills the level with the game and starts getGameRouteList or turns the
        // level back into 不限.
        if (hallSelectGameListAdapter == null) {
            hallSelectGameListAdapter = new HallSelectGameListAdapter(getActivity(), gameListBean);
            mMvList.setAdapter(hallSelectGameListAdapter);
            hallSelectGameListAdapter.notifyDataSetChanged();
            mMvList.invalidate();
        } else {
            hallSelectGameListAdapter.setData(gameListBean);
        }
        mEtSearch.setHint(String.format(searchFormat, "游戏"));
        hallSelectGameListAdapter.setOnClickListener(new HallSelectGameListAdapter.OnClickListener() {
            @Override
            public void onClick(int pos, HallGameSelectBean bean) {
                if (selectArray.length() > selectType + 1) {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i <= selectType; i++) {
                        jsonArray.put(selectArray.optJSONObject(i));
                    }
                    selectArray = jsonArray;
                    hallLeftRouteAdapter.setData(selectArray);
                }
                if (gameListBean != null && gameListBean.size() > 0) {
                    for (int i = 0; i < gameListBean.size(); i++) {
                        if (gameListBean.get(i).getId().equals(bean.getId())) {
                            gameListBean.get(i).setSelect(true);
                        } else {
                            gameListBean.get(i).setSelect(false);
                        }
                    }
                }

                hallSelectGameListAdapter.setData(gameListBean);
                if (!bean.getName().equals("不限")) {
                    // The request answers later, so the fields written just below are in the level
                    // before its reply adds the next level.
                    getGameRouteList(bean.getId(), bean);
                    try {
                        selectArray.optJSONObject(selectType).put("name", bean.getName());
                        selectArray.optJSONObject(selectType).put("id", bean.getId());
                        // levelType is stored as the string 1; optInt in the route-to-key mapping
                        // still reads it as 1.
                        selectArray.optJSONObject(selectType).put("levelType", "1");
                        selectArray.optJSONObject(selectType).put("identify", bean.getIdentify());
                        selectArray.optJSONObject(selectType).put("parentId", bean.getParentId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hallLeftRouteAdapter.setData(selectArray);
                } else {
                    try {
                        selectArray.optJSONObject(selectType).put("name", "不限");
                        selectArray.optJSONObject(selectType).put("id", "");
                        selectArray.optJSONObject(selectType).put("identify", "");
                        selectArray.optJSONObject(selectType).put("levelType", selectType + 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hallLeftRouteAdapter.setData(selectArray);
                }
            }
        });
    }

    /**
     * Sends selectMap with the user token and turns the reply into rows. Modes 1 and 2 also end
     * the refresh or load-more animation, before the code is checked, so it stops on error replies
     * too. Rows that come back go to getInfo for their game path labels, and an empty page goes to
     * handler directly.
     */
    private void getHallListData(int select) {
        setMoreSelectViewShow();
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_APP_GET_SHOP_LIST, selectMap, new MyOkhttpGet.ReqCallBack() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                if (select == 1) {
                    sflRefresh.finishRefresh();
                } else if (select == 2) {
                    sflRefresh.finishLoadMore();
                }
                dimissLoading();
                if (code.equals("0")) {
                    HallListBean hallListBean = GsonUtils.get().toObject(data, HallListBean.class);
                    // A page shorter than 20 rows is taken as the last one: load-more is switched
                    // off and the no-more-data footer is added, after removing it first so only
                    // one copy is attached. A full page turns load-more back on and removes the
                    // footer.
                    if (hallListBean.getPageResult().size() < 20) {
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
                    // With no rows, mode 2 appends nothing and keeps the rows already shown, while
                    // modes 0 and 1 replace them with the empty list so handler shows the empty
                    // view.
                    if (hallListBean.getPageResult().size() == 0) {
                        if (select == 2) {
                            mPageResultBean.addAll(hallListBean.getPageResult());
                        } else {
                            mPageResultBean = hallListBean.getPageResult();
                        }
                        handler.obtainMessage(1, select).sendToTarget();
                    } else {
                        try {
                            // One request object per row, holding the row's game type as LastId;
                            // getInfo matches the reply back to the rows by position.
                            JSONArray game = new JSONArray();
                            for (int i = 0; i < hallListBean.getPageResult().size(); i++) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("LastId", hallListBean.getPageResult().get(i).getGameType());
                                jsonObject.put("GoodsType", "");
                                game.put(jsonObject);
                            }
                            getInfo(select,hallListBean.getPageResult(),game);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }

                    }
                } else {
                    // A failed load-more steps page back, so the next load-more asks for the same
                    // page again: failing on page 3 leaves page 2.
                    if (select == 2) {
                        page = page - 1;
                        selectMap.put("Page", String.valueOf(page));
                    }
                    ToastUtil.showShort(context, message);
                }
            }

            @Override
            public void onReqFailed(String message) {
                if (select == 1) {
                    sflRefresh.finishRefresh();
                } else if (select == 2) {
                    sflRefresh.finishLoadMore();
                    page = page - 1;
                    selectMap.put("Page", String.valueOf(page));
                }
                ToastUtil.showShort(context, message);
                dimissLoading();
            }
        });
    }

    /**
     * Posts the game array and labels each row with its game path. For an entry with name A and
     * others B and C, other becomes /B/C and the label A/B/C; an entry without game info gives an
     * empty label. On any code other than 0 the rows are kept without labels, and either way they
     * are stored and handed to handler with the same fetch mode.
     */
    private void getInfo(int select, List<HallListBean.PageResultBean> pageResult, JSONArray game) {
        MyOkhttp.Okhttp(context, UrlModel.BASE_URL_GAME+UrlModel.GAME_GET_GAME_INFO_LIST_BY_IDS, game, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String data, String code, String msg) {
                if (code.equals("0")) {
                    List<GameLinkInfoBean> linkInfoBeans = GsonUtils.get().toList(data, GameLinkInfoBean.class);
                    List<String> link = new ArrayList<>();
                    for (int i = 0; i < linkInfoBeans.size(); i++) {
                        String mName = "";
                        if (linkInfoBeans.get(i).getGameInfo() != null) {
                            String name = "";
                            name = linkInfoBeans.get(i).getGameInfo().getName();
                            if (linkInfoBeans.get(i).getGameOther() != null && linkInfoBeans.get(i).getGameOther().size() != 0) {
                                String other = "";
                                for (int j = 0; j < linkInfoBeans.get(i).getGameOther().size(); j++) {
                                    other = other + "/" + linkInfoBeans.get(i).getGameOther().get(j).getName();
                                }
                                name = name + "/" + other.substring(1);
                            }
                            mName = name;
                        }
                        link.add(mName);
                    }
                    // Labels are assigned by position, so the reply must list one entry per row in
                    // request order.
                    for (int i = 0; i < pageResult.size(); i++) {
                        pageResult.get(i).setGameInfoLink(link.get(i));
                    }
                    if (select == 2) {
                        mPageResultBean.addAll(pageResult);
                    } else {
                        mPageResultBean = pageResult;
                    }
                    handler.obtainMessage(1, select).sendToTarget();
                } else {
                    if (select == 2) {
                        mPageResultBean.addAll(pageResult);
                    } else {
                        mPageResultBean = pageResult;
                    }
                    handler.obtainMessage(1, select).sendToTarget();
                }
            }
        });
    }

    private void initView(View view) {
        mIvSearch = (ImageView) view.findViewById(R.id.iv_search);
        mRlHallTitle = (RelativeLayout) view.findViewById(R.id.rl_hall_title);
        mVwLineTitle = (View) view.findViewById(R.id.vw_line_title);
        mLlScreen = (LinearLayout) view.findViewById(R.id.ll_screen);
        mVwScreenLine = (View) view.findViewById(R.id.vw_screen_line);
        mLvShopList = (ListView) view.findViewById(R.id.lv_shop_list);
        mIvSynthesize = (ImageView) view.findViewById(R.id.iv_synthesize);
        mRlSynthesize = (RelativeLayout) view.findViewById(R.id.rl_synthesize);
        mIvPriceUp = (ImageView) view.findViewById(R.id.iv_price_up);
        mRlPriceUp = (RelativeLayout) view.findViewById(R.id.rl_price_up);
        mIvPriceDown = (ImageView) view.findViewById(R.id.iv_price_down);
        mRlPriceDown = (RelativeLayout) view.findViewById(R.id.rl_price_down);
        mLlGameSort = (LinearLayout) view.findViewById(R.id.ll_game_sort);
        mRvLeftGame = (RecyclerView) view.findViewById(R.id.rv_left_game);
        mIvHomeSearch = (ImageView) view.findViewById(R.id.iv_home_search);
        mEtSearch = (EditText) view.findViewById(R.id.et_search);
        mIvClearText = (ImageView) view.findViewById(R.id.iv_clear_text);
        mRlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);
        mMvList = (GridView) view.findViewById(R.id.mgv_list);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvSure = (TextView) view.findViewById(R.id.tv_sure);
        mLlSelectGame = (LinearLayout) view.findViewById(R.id.ll_select_game);
        mRlGoTop = (ShadowContainer) view.findViewById(R.id.rl_go_top);
        mLlGame = (LinearLayout) view.findViewById(R.id.ll_game);
        mLlSort = (LinearLayout) view.findViewById(R.id.ll_sort);
        mLlSelect = (LinearLayout) view.findViewById(R.id.ll_select);
        mTvGame = (TextView) view.findViewById(R.id.tv_game);
        mTvSort = (TextView) view.findViewById(R.id.tv_sort);
        mTVSelect = (TextView) view.findViewById(R.id.tv_select);
        mIvGame = (ImageView) view.findViewById(R.id.iv_game);
        mIvSort = (ImageView) view.findViewById(R.id.iv_sort);
        mIvSelect = (ImageView) view.findViewById(R.id.iv_select);
        llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        llEmpty.setBackgroundColor(getResources().getColor(R.color.color_common_background));
        sflRefresh = (SmartRefreshLayout) view.findViewById(R.id.sfl_refresh);
        mRvLeftGame = (RecyclerView) view.findViewById(R.id.rv_left_game);
        viewSelectGame = view.findViewById(R.id.view_select_game);
        // viewSelectGame and viewSore consume every touch, so touches on them do not reach the
        // views underneath.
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
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        mRvLeftGame.setLayoutManager(layoutManager1);
        // Heights of list items by position, recorded as each item is first visible at the top;
        // the scroll listener sums them to estimate how far the list has scrolled.
        Dictionary listViewItemHeights = new Hashtable<>();
        mLvShopList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Offset is how far the first child sticks out above the top plus the recorded
                // heights of all earlier positions, where unrecorded positions count as 0. The
                // button shows above 0 and hides at or below mBuyLayoutTop + mBuyLayoutHeight:
                // with top 1500 and height 120 it shows only past 1620 pixels.
                View c = view.getChildAt(0);
                if (c != null) {
                    int pos1 = -c.getTop();
                    listViewItemHeights.put(view.getFirstVisiblePosition(), c.getHeight());
                    for (int i = 0; i < view.getFirstVisiblePosition(); i++) {
                        if (listViewItemHeights.get(i) != null) {
                            pos1 += (int) listViewItemHeights.get(i);// 获取该listItem的顶部到listView顶部的距离的总和
                        }
                    }
                    if (pos1 > 0) {
                        mRlGoTop.setVisibility(View.VISIBLE);
                    }
                    if (pos1 <= mBuyLayoutTop + mBuyLayoutHeight) {
                        mRlGoTop.setVisibility(View.GONE);
                    }
                    if (pos1 == 0) {
                        mRlGoTop.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Pull-to-refresh asks for page 1 again in mode 1, which replaces the rows but keeps the
        // scroll position.
        sflRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mLvShopList.getFooterViewsCount() > 0) {
                    mLvShopList.removeFooterView(footView);
                }
                page = 1;
                selectMap.put("Page", String.valueOf(page));
                showLoading();
                select = 1;
                getHallListData(select);
            }
        });
        // Load-more asks for the next page in mode 2, which appends; the footer is removed first
        // and getHallListData adds it back if this page is short.
        sflRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mLvShopList.getFooterViewsCount() > 0) {
                    mLvShopList.removeFooterView(footView);
                }
                page = page + 1;
                selectMap.put("Page", String.valueOf(page));
                showLoading();
                select = 2;
                getHallListData(select);
            }
        });
    }


    private void initEvent() {
        // Game tab: a second tap closes the panel. Opening it closes the sort panel and the popup,
        // clears the search text and Keywords, and rebuilds the grid for the saved chain.
        mLlGame.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                if (mLlSelectGame.getVisibility() == View.VISIBLE) {
                    mLlSelectGame.setVisibility(View.GONE);
                    mIvGame.setImageResource(R.mipmap.ic_hall_down);
                } else {
                    if (mLlGameSort.getVisibility() == View.VISIBLE) {
                        mLlGameSort.setVisibility(View.GONE);
                        mIvSort.setImageResource(R.mipmap.ic_hall_down);
                    }
                    if (mShowPopWindow != null && mShowPopWindow.isShowing()) {
                        mShowPopWindow.dismiss();
                    }
                    mEtSearch.setText("");
                    selectMap.put("Keywords", "");
                    mLlSelectGame.setVisibility(View.VISIBLE);
                    mIvGame.setImageResource(R.mipmap.ic_hall_up);
                    try {
                        // Restores the chain saved at the last confirm, so edits made before a
                        // cancel are dropped. Before any confirm selectData is empty and is read
                        // as an empty array, so the chain is rebuilt through initData. The
                        // filter and sort resets after the catch run in every case.
                        selectArray = new JSONArray(TextUtils.isEmpty(selectData) ? "[]" : selectData);
                        if (selectArray.length() == 0) {
                            selectArray = new JSONArray();
                            initData();
                        } else if (selectArray.length() == 1) {
                            if (selectArray.optJSONObject(0).optString("name").equals("不限")) {
                                selectArray = new JSONArray();
                                initData();
                            } else {
                                // A saved chain of just a game shows all games with that one
                                // marked; its listener handles a pick like initSelectList's and
                                // resets selectType to 0 when the chain has no level beyond it.
                                dealAllGame(selectArray.optJSONObject(0).optString("id"));
                                hallSelectGameListAdapter.setOnClickListener(new HallSelectGameListAdapter.OnClickListener() {
                                    @Override
                                    public void onClick(int pos, HallGameSelectBean bean) {
                                        if (selectArray.length() > selectType + 1) {
                                            JSONArray jsonArray = new JSONArray();
                                            for (int i = 0; i <= selectType; i++) {
                                                jsonArray.put(selectArray.optJSONObject(i));
                                            }
                                            selectArray = jsonArray;
                                            hallLeftRouteAdapter.setData(selectArray);
                                        } else {
                                            selectType = 0;
                                        }
                                        if (gameListBean != null && gameListBean.size() > 0) {
                                            for (int i = 0; i < gameListBean.size(); i++) {
                                                if (gameListBean.get(i).getId().equals(bean.getId())) {
                                                    gameListBean.get(i).setSelect(true);
                                                } else {
                                                    gameListBean.get(i).setSelect(false);
                                                }
                                            }
                                        }
                                        hallSelectGameListAdapter.setData(gameListBean);
                                        if (!bean.getName().equals("不限")) {
                                            getGameRouteList(bean.getId(), bean);
                                            try {
                                                selectArray.optJSONObject(selectType).put("name", bean.getName());
                                                selectArray.optJSONObject(selectType).put("id", bean.getId());
                                                selectArray.optJSONObject(selectType).put("levelType", bean.getLevelType());
                                                selectArray.optJSONObject(selectType).put("identify", bean.getIdentify());
                                                selectArray.optJSONObject(selectType).put("parentId", bean.getParentId());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            hallLeftRouteAdapter.setData(selectArray);
                                        } else {
                                            try {
                                                selectArray.optJSONObject(selectType).put("name", "不限");
                                                selectArray.optJSONObject(selectType).put("id", "");
                                                selectArray.optJSONObject(selectType).put("identify", "");
                                                selectArray.optJSONObject(selectType).put("levelType", selectType + 1);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            hallLeftRouteAdapter.setData(selectArray);
                                        }
                                    }
                                });
                            }
                        } else {
                            // For a longer saved chain the grid gets the options of its last
                            // level, loaded under that level's parentId.
                            hallSelectGameListAdapter.notifyDataSetChanged();
                            hallLeftRouteAdapter.setData(selectArray);
                            initGameListBean();
                            getGameOtherList(selectArray.optJSONObject(selectArray.length() - 1).optString("parentId"), false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Opening the panel empties the popup and sort parameters and shows 综合排序
                    // without fetching; the next fetch sends them empty.
                    selectMap.put("Item", "");
                    selectMap.put("Attributes", "");
                    selectMap.put("OrderType", "");
                    mIvSynthesize.setVisibility(View.VISIBLE);
                    mIvPriceDown.setVisibility(View.GONE);
                    mIvPriceUp.setVisibility(View.GONE);
                    mTvSort.setText("综合排序");
                    setMoreSelectViewShow();
                }
            }
        });
        // Sort tab: toggles the sort panel, closing the game panel and the popup when it opens.
        mLlSort.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mLlGameSort.getVisibility() == View.VISIBLE) {
                    mLlGameSort.setVisibility(View.GONE);
                    mIvSort.setImageResource(R.mipmap.ic_hall_down);
                } else {
                    if (mLlSelectGame.getVisibility() == View.VISIBLE) {
                        mLlSelectGame.setVisibility(View.GONE);
                        mIvGame.setImageResource(R.mipmap.ic_hall_down);
                    }
                    if (mShowPopWindow != null && mShowPopWindow.isShowing()) {
                        mShowPopWindow.dismiss();
                    }
                    mLlGameSort.setVisibility(View.VISIBLE);
                    mIvSort.setImageResource(R.mipmap.ic_hall_up);
                }
            }
        });
        // Filter button: closes the other panels and the popup, then opens the popup. With no game
        // chosen it opens at once; with a game and no cached attribute types, getAttribute fetches
        // them and opens the popup when they arrive. itemArrayData empties the cached types, so
        // they are fetched again after each confirmed route.
        mLlSelect.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                currentView = v;
                if (mShowPopWindow != null && mShowPopWindow.isShowing()) {
                    mShowPopWindow.dismiss();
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
                    if (selectMap.get("GameId").equals("")) {
                        initPopupWindow(v);
                    } else {
                        if (itemObject.optJSONArray("attribute") == null || itemObject.optJSONArray("attribute").length() == 0) {
                            getAttribute(selectMap.get("GameId"), v);
                        } else {
                            initPopupWindow(v);
                        }
                    }
                } else {
                    attributeArray = new JSONArray();
                    if (selectMap.get("GameId").equals("")) {
                        initPopupWindow(v);
                    } else {
                        if (itemObject.optJSONArray("attribute") == null || itemObject.optJSONArray("attribute").length() == 0) {
                            getAttribute(selectMap.get("GameId"), v);
                        } else {
                            initPopupWindow(v);
                        }
                    }
                }

            }
        });
        // Panel confirm: copies the chain into selectMap like showHallView, also taking levelType
        // 0 as the game. A chain of game g, area a and a 不限 server gives Game from g's identify,
        // GameId from its ID, Area from a's identify and an empty Server. It then saves the chain
        // for the next opening, resets the popup's committed state, updates the game label and
        // fetches page 1 in mode 0.
        mTvSure.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clearRouteKeys();
                if (selectArray != null) {
                    if (selectArray.length() > 0) {
                        for (int i = 0; i < selectArray.length(); i++) {
                            JSONObject blockObject = selectArray.optJSONObject(i);
                            switch (blockObject.optInt("levelType")) {
                                case 0://游戏
                                    selectMap.put("Game", blockObject.optString("identify"));
                                    selectMap.put("GameId", blockObject.optString("id"));
                                    break;
                                case 1://游戏
                                    selectMap.put("Game", blockObject.optString("identify"));
                                    selectMap.put("GameId", blockObject.optString("id"));
                                    break;
                                case 2:
                                    selectMap.put("Area", blockObject.optString("identify"));
                                    break;
                                case 3://服
                                    selectMap.put("Server", blockObject.optString("identify"));
                                    break;
                                case 4://阵营
                                    selectMap.put("Zhenying", blockObject.optString("identify"));
                                    break;
                                case 5:
                                    selectMap.put("Os", blockObject.optString("identify"));
                                    break;
                                case 6:
                                    selectMap.put("Operator", blockObject.optString("identify"));
                                    break;
                                case 7:
                                    selectMap.put("ShopTypeId", blockObject.optString("identify"));
                                    break;
                            }
                        }
                    }
                }
                selectData = String.valueOf(selectArray);
                page = 1;
                selectMap.put("Page", String.valueOf(page));
                setMoreSelectViewShow();
                itemArrayData();
                // The label falls back to 选择游戏 for an empty chain, an empty name or 不限.
                String name = "选择游戏";
                if (selectArray != null && selectArray.length() != 0) {
                    name = selectArray.optJSONObject(0).optString("name");
                    if ("不限".equals(name)||"".equals(name)) {
                        name = "选择游戏";
                    }
                }
                mTvGame.setText(name);
                mIvGame.setImageResource(R.mipmap.ic_hall_down);
                mLlSelectGame.setVisibility(View.GONE);
                mEtSearch.setText("");
                showLoading();
                select = 0;
                getHallListData(0);
            }
        });
        // Cancel only hides the panel; the next opening restores the chain from selectData, so the
        // edits made since are dropped.
        mTvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mLlSelectGame.setVisibility(View.GONE);
                mIvGame.setImageResource(R.mipmap.ic_hall_down);
                mEtSearch.setText("");
            }
        });
        // 综合排序 clears OrderType, while the two price options send pd (价格降序) and pu (价格升序). Each
        // sort change fetches page 1 in mode 0 and closes the sort panel.
        mRlSynthesize.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                page = 1;
                selectMap.put("Page", String.valueOf(page));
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
                getHallListData(0);
            }
        });
        mRlPriceDown.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                selectMap.put("OrderType", "pd");
                page = 1;
                selectMap.put("Page", String.valueOf(page));
                mLlGameSort.setVisibility(View.GONE);
                mIvSynthesize.setVisibility(View.GONE);
                mIvPriceDown.setVisibility(View.VISIBLE);
                mIvPriceUp.setVisibility(View.GONE);
                mIvSort.setImageResource(R.mipmap.ic_hall_down);
                mTvSort.setText("价格降序");
                setMoreSelectViewShow();
                showLoading();
                select = 0;
                getHallListData(0);
            }
        });
        mRlPriceUp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                selectMap.put("OrderType", "pu");
                page = 1;
                selectMap.put("Page", String.valueOf(page));
                mLlGameSort.setVisibility(View.GONE);
                mIvSynthesize.setVisibility(View.GONE);
                mIvPriceDown.setVisibility(View.GONE);
                mIvPriceUp.setVisibility(View.VISIBLE);
                mIvSort.setImageResource(R.mipmap.ic_hall_down);
                mTvSort.setText("价格升序");
                setMoreSelectViewShow();
                showLoading();
                select = 0;
                getHallListData(0);
            }
        });
        // Tapping the empty view retries the current query from page 1.
        llEmpty.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showLoading();
                page = 1;
                selectMap.put("Page", String.valueOf(page));
                select = 0;
                getHallListData(0);
            }
        });
        mRlGoTop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mLvShopList.smoothScrollToPosition(0);
            }
        });
        // Opens the search screen with request code 1000, which onActivityResult handles.
        mIvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, HallSearchActivity.class);
                startActivityForResult(intent, 1000);
            }
        });

        mIvClearText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mEtSearch.setText("");
            }
        });
        // The open game panel consumes touches so they do not reach the list below it.
        mLlSelectGame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Filters the grid by NameSpell as the user types, ignoring case. The result starts with a
        // 不限 entry, marked only when no other match is marked: if the first match is already 不限 it
        // is reused, otherwise a new one is prepended.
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
                    List<HallGameSelectBean> gameList = new ArrayList<>();
                    if (gameListBean != null && gameListBean.size() > 0) {
                        for (int i = 0; i < gameListBean.size(); i++) {
                            if (gameListBean.get(i).getNameSpell().toLowerCase().contains(s.toString().toLowerCase())) {
                                gameList.add(gameListBean.get(i));
                            }
                        }
                        if (gameList.size() > 0 && gameList.get(0).getName().equals("不限")) {
                            int num = 0;
                            if (gameList.size() > 0) {
                                for (int i = 0; i < gameList.size(); i++) {
                                    if (gameList.get(i).isSelect()) {
                                        num++;
                                    }
                                }
                            }
                            if (num > 0) {
                                gameList.get(0).setSelect(false);
                            } else {
                                gameList.get(0).setSelect(true);
                            }
                        } else {
                            HallGameSelectBean gameSelectBean = new HallGameSelectBean();
                            gameSelectBean.setName("不限");
                            int num = 0;
                            if (gameList.size() > 0) {
                                for (int i = 0; i < gameList.size(); i++) {
                                    if (gameList.get(i).isSelect()) {
                                        num++;
                                    }
                                }
                            }
                            if (num > 0) {
                                gameSelectBean.setSelect(false);
                            } else {
                                gameSelectBean.setSelect(true);
                            }
                            gameList.add(0, gameSelectBean);
                        }
                        if (hallSelectGameListAdapter == null) {
                            hallSelectGameListAdapter = new HallSelectGameListAdapter(getActivity(), gameList);
                            mMvList.setAdapter(hallSelectGameListAdapter);
                            hallSelectGameListAdapter.notifyDataSetChanged();
                            mMvList.invalidate();
                        } else {
                            hallSelectGameListAdapter.setData(gameList);
                        }
                        // The watcher is kept so a pick can clear the search text without running
                        // the filter again.
                        TextWatcher watcher = this;
                        hallSelectGameListAdapter.setOnClickListener(new HallSelectGameListAdapter.OnClickListener() {
                            @Override
                            public void onClick(int pos, HallGameSelectBean bean) {
                                // A pick from the filtered grid clears the search, marks the
                                // current level, cuts the chain after it and marks 不限 in the full
                                // list. On the game level a game starts getGameRouteList, and a
                                // chain left empty, as setSearch leaves it, gets a new level at
                                // selectType. On deeper levels the pick is written into the level
                                // and routeDeal runs.
                                mEtSearch.removeTextChangedListener(watcher);
                                mEtSearch.setText("");
                                mEtSearch.addTextChangedListener(watcher);
                                JSONArray jsonArray = new JSONArray();
                                for (int i = 0; i < selectArray.length(); i++) {
                                    jsonArray.put(selectArray.optJSONObject(i));
                                    try {
                                        if (i == selectType) {
                                            jsonArray.optJSONObject(selectType).put("isSelect", true);
                                        } else {
                                            jsonArray.optJSONObject(i).put("isSelect", false);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (selectArray.length() > selectType + 1) {
                                    JSONArray jsonArray2 = new JSONArray();
                                    for (int i = 0; i <= selectType; i++) {
                                        jsonArray2.put(selectArray.optJSONObject(i));
                                    }
                                    selectArray = jsonArray2;
                                    hallLeftRouteAdapter.setData(selectArray);
                                }
                                if (gameListBean != null && gameListBean.size() > 0) {
                                    for (int i = 0; i < gameListBean.size(); i++) {
                                        if (gameListBean.get(i).getName().equals("不限")) {
                                            gameListBean.get(i).setSelect(true);
                                        } else {
                                            gameListBean.get(i).setSelect(false);
                                        }
                                    }
                                }
                                hallSelectGameListAdapter.setData(gameListBean);
                                if (selectType == 0) {
                                    if (!bean.getName().equals("不限")) {
                                        getGameRouteList(bean.getId(), bean);
                                        try {
                                            if (selectArray.length() == 0) {
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("name", bean.getName());
                                                jsonObject.put("id", bean.getId());
                                                jsonObject.put("title", "选择游戏");
                                                jsonObject.put("levelType", bean.getLevelType());
                                                jsonObject.put("identify", bean.getIdentify());
                                                jsonObject.put("parentId", bean.getParentId());
                                                selectArray.put(selectType, jsonObject);
                                            } else {
                                                selectArray.optJSONObject(selectType).put("name", bean.getName());
                                                selectArray.optJSONObject(selectType).put("id", bean.getId());
                                                selectArray.optJSONObject(selectType).put("levelType", bean.getLevelType());
                                                selectArray.optJSONObject(selectType).put("identify", bean.getIdentify());
                                                selectArray.optJSONObject(selectType).put("parentId", bean.getParentId());
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        hallLeftRouteAdapter.setData(selectArray);
                                    } else {
                                        try {
                                            selectArray.optJSONObject(selectType).put("name", "不限");
                                            selectArray.optJSONObject(selectType).put("id", "");
                                            selectArray.optJSONObject(selectType).put("identify", "");
                                            selectArray.optJSONObject(selectType).put("levelType", selectType + 1);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        hallLeftRouteAdapter.setData(selectArray);
                                    }
                                } else {
                                    try {
                                        selectArray.optJSONObject(selectType).put("isSelect", false);
                                        selectArray.optJSONObject(selectType).put("name", bean.getName());
                                        selectArray.optJSONObject(selectType).put("id", bean.getId());
                                        selectArray.optJSONObject(selectType).put("levelType", bean.getLevelType());
                                        selectArray.optJSONObject(selectType).put("identify", bean.getIdentify());
                                        selectArray.optJSONObject(selectType).put("parentId", bean.getParentId());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    routeDeal(bean);
                                }
                            }
                        });
                    }
                } else {
                    // With the box cleared the full gameListBean returns with a listener for picks
                    // from it; only on the game level does that listener cut the chain and mark
                    // the pick by ID.
                    mIvClearText.setVisibility(View.GONE);
                    if (hallSelectGameListAdapter == null) {
                        hallSelectGameListAdapter = new HallSelectGameListAdapter(getActivity(), gameListBean);
                        mMvList.setAdapter(hallSelectGameListAdapter);
                        hallSelectGameListAdapter.notifyDataSetChanged();
                        mMvList.invalidate();
                    } else {
                        hallSelectGameListAdapter.setData(gameListBean);
                    }
                    TextWatcher watcher = this;
                    hallSelectGameListAdapter.setOnClickListener(new HallSelectGameListAdapter.OnClickListener() {
                        @Override
                        public void onClick(int pos, HallGameSelectBean bean) {
                            mEtSearch.removeTextChangedListener(watcher);
                            mEtSearch.setText("");
                            mEtSearch.addTextChangedListener(watcher);
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < selectArray.length(); i++) {
                                jsonArray.put(selectArray.optJSONObject(i));
                                try {
                                    if (i == selectType) {
                                        jsonArray.optJSONObject(selectType).put("isSelect", true);
                                    } else {
                                        jsonArray.optJSONObject(i).put("isSelect", false);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (selectType == 0) {
                                if (selectArray.length() > selectType + 1) {
                                    JSONArray jsonArray2 = new JSONArray();
                                    for (int i = 0; i <= selectType; i++) {
                                        jsonArray2.put(selectArray.optJSONObject(i));
                                    }
                                    selectArray = jsonArray2;
                                    hallLeftRouteAdapter.setData(selectArray);
                                }
                                if (gameListBean != null && gameListBean.size() > 0) {
                                    for (int i = 0; i < gameListBean.size(); i++) {
                                        if (gameListBean.get(i).getId().equals(bean.getId())) {
                                            gameListBean.get(i).setSelect(true);
                                        } else {
                                            gameListBean.get(i).setSelect(false);
                                        }
                                    }
                                }
                                hallSelectGameListAdapter.setData(gameListBean);
                                if (!bean.getName().equals("不限")) {
                                    getGameRouteList(bean.getId(), bean);
                                    try {
                                        if (selectArray.length() == 0) {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("name", bean.getName());
                                            jsonObject.put("id", bean.getId());
                                            jsonObject.put("title", "选择游戏");
                                            jsonObject.put("levelType", bean.getLevelType());
                                            jsonObject.put("identify", bean.getIdentify());
                                            jsonObject.put("parentId", bean.getParentId());
                                            selectArray.put(selectType, jsonObject);
                                        } else {
                                            selectArray.optJSONObject(selectType).put("name", bean.getName());
                                            selectArray.optJSONObject(selectType).put("id", bean.getId());
                                            selectArray.optJSONObject(selectType).put("levelType", bean.getLevelType());
                                            selectArray.optJSONObject(selectType).put("identify", bean.getIdentify());
                                            selectArray.optJSONObject(selectType).put("parentId", bean.getParentId());
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    hallLeftRouteAdapter.setData(selectArray);
                                } else {
                                    try {
                                        selectArray.optJSONObject(selectType).put("name", "不限");
                                        selectArray.optJSONObject(selectType).put("id", "");
                                        selectArray.optJSONObject(selectType).put("identify", "");
                                        selectArray.optJSONObject(selectType).put("levelType", selectType + 1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    hallLeftRouteAdapter.setData(selectArray);
                                }
                            } else {
                                try {
                                    selectArray.optJSONObject(selectType).put("isSelect", false);
                                    selectArray.optJSONObject(selectType).put("name", bean.getName());
                                    selectArray.optJSONObject(selectType).put("id", bean.getId());
                                    selectArray.optJSONObject(selectType).put("levelType", bean.getLevelType());
                                    selectArray.optJSONObject(selectType).put("identify", bean.getIdentify());
                                    selectArray.optJSONObject(selectType).put("parentId", bean.getParentId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                routeDeal(bean);
                            }
                        }
                    });
                }
            }

        });
    }

    /**
     * Removes every level whose levelType is 7 or 8 and returns the same list, now changed. After
     * each removal the scan restarts by recursion, so levelTypes 1, 2, 7, 3, 8 become 1, 2, 3
     * after two extra calls.
     */
    private List<GameRouteListBean> selectRouteList(List<GameRouteListBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getLevelType().equals("7") | beans.get(i).getLevelType().equals("8")) {
                beans.remove(i);
                return selectRouteList(beans);
            }
        }
        return beans;
    }

    /**
     * 租号选择重置
     *
     * @param array
     */
    private void resetPop(JSONArray array) {
        // Collapses every attribute type and unselects all its values, then stores the array
        // itself, not a copy, as itemObject's attribute, so attributeArray and itemObject share
        // those objects.
        try {
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    array.optJSONObject(i).put("isOpen", false);
                    JSONArray arr = array.optJSONObject(i).optJSONArray("ShopAttributeTypeValues");
                    if (arr != null && arr.length() > 0) {
                        for (int j = 0; j < arr.length(); j++) {
                            arr.optJSONObject(j).put("isSelect", false);
                        }
                    }
                }
            }
            itemObject.put("attribute", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public reset for outside callers. It closes both panels and the popup and drops the route
     * chain and every query parameter. selectMap keeps its keys, all empty but Page.
     * selectData becomes an empty array, so the next open of the game panel goes through initData.
     * The null checks allow calls before the views exist, and no request is sent.
     */
    public void setSelectViewShow() {
        if (mLlSelectGame != null && mLlSelectGame.getVisibility() == View.VISIBLE) {
            mLlSelectGame.setVisibility(View.GONE);
            mIvGame.setImageResource(R.mipmap.ic_hall_down);
        }
        if (mLlGameSort != null && mLlGameSort.getVisibility() == View.VISIBLE) {
            mLlGameSort.setVisibility(View.GONE);
            mIvSort.setImageResource(R.mipmap.ic_hall_down);
        }
        if (mShowPopWindow != null && mShowPopWindow.isShowing()) {
            mShowPopWindow.dismiss();
        }
        selectArray = new JSONArray();
        for (String key : selectMap.keySet()) {
            selectMap.put(key, "");
        }
        attributeArray = new JSONArray();

        if (mTvGame != null) {
            mTvGame.setText("选择游戏");
        }
        if (mTvSort != null) {
            mTvSort.setText("综合排序");
        }
        selectData = new JSONArray().toString();
        page = 1;
        selectMap.put("Page", String.valueOf(page));
        selectType = 0;
    }

    /**
     * Colors the filter button from selectMap alone. An empty Item counts as filtered only when
     * Attributes has a value. A non-empty Item counts as unfiltered only when it equals
     * $$0_999999$, what the popup builds with nothing chosen, and Attributes is empty;
     * 0$$0_999999$, with 登号器 chosen, shows as filtered.
     */
    private void setMoreSelectViewShow() {
        String item = selectMap.get("Item");
        String attribute = selectMap.get("Attributes");
        if ("".equals(item)) {
            if (!TextUtils.isEmpty(attribute)) {//有
                mTVSelect.setTextColor(getResources().getColor(R.color.color_select_button));
                mIvSelect.setImageResource(R.mipmap.ic_hall_screen_select);
            } else {
                mTVSelect.setTextColor(getResources().getColor(R.color.color_text_3));
                mIvSelect.setImageResource(R.mipmap.ic_hall_screen);
            }
        } else {
            if ("$$0_999999$".equals(item) && TextUtils.isEmpty(attribute)) {
                mTVSelect.setTextColor(getResources().getColor(R.color.color_text_3));
                mIvSelect.setImageResource(R.mipmap.ic_hall_screen);
            } else {
                mTVSelect.setTextColor(getResources().getColor(R.color.color_select_button));
                mIvSelect.setImageResource(R.mipmap.ic_hall_screen_select);
            }

        }

    }

    /**
     * 刷新时得数据重置
     */
    public void refreshData() {
        // Resets the route and popup filters, the chain the game panel restores and the game
        // label, and reloads the list; initData sets Page to 1 in selectMap.
        showLoading();
        initData();
        itemArrayData();
        selectData = new JSONArray().toString();
        mTvGame.setText("选择游戏");
        setMoreSelectViewShow();
        select = 0;
        getHallListData(0);
    }

    /**
     * Measures the back-to-top button when the window gains focus. Before the first measurement
     * all three values are 0, so the button shows as soon as the list scrolls at all and hides
     * only at offset 0.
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
     * A result from the search screen (request 1000 with RESULT_OK) carries the keyword in the
     * data extra; setSearch runs the search and the game panel is closed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            String keyword = data.getStringExtra("data");
            showLoading();
            setSearch(keyword);
            mLlSelectGame.setVisibility(View.GONE);
        }
    }
}
