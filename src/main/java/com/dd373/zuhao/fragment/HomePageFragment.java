/*
 * Builds the home screen: a top banner carousel, a sideways strip of linked pictures, a scrolling
 * notice line, a grid of menu entries and a recommended shop list. Each section is filled by its
 * own asynchronous GET through MyOkhttpGet. onCreateView inflates the layout and wires views and
 * listeners through initView and initEvent, then fires every request plus a one-time popup advert;
 * pull-to-refresh and setRefresh fire the five content requests again. Five boolean flags record
 * which of those requests have answered, and finishRefresh stops the refresh indicator only once
 * all five are set. Taps on banners, pictures, the popup and menu entries all end in judgeUrl,
 * which turns a link string into a screen.
 */
package com.dd373.zuhao.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dd373.zuhao.MainActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.CommonWebActivity;
import com.dd373.zuhao.activity.GetRedPacketActivity;
import com.dd373.zuhao.activity.HelpActivity;
import com.dd373.zuhao.activity.HelpDetailActivity;
import com.dd373.zuhao.activity.WelfareAssociationActivity;
import com.dd373.zuhao.adapter.homeAdapter.HomeBoutiqueListAdapter;
import com.dd373.zuhao.adapter.homeAdapter.HomeGridViewAdapter;
import com.dd373.zuhao.adapter.homeAdapter.HorizontalImageAdapter;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.banner.BannerAdapter;
import com.dd373.zuhao.banner.BannerView;
import com.dd373.zuhao.banner.BannerViewPager;
import com.dd373.zuhao.bean.EventMessage;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.home.activity.HomeGameSearchActivity;
import com.dd373.zuhao.home.bean.CategoryNumBean;
import com.dd373.zuhao.home.bean.RecommendBean;
import com.dd373.zuhao.home.gameList.activity.PublicGameListActivityActivity;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.activity.ShopDetailActivity;
import com.dd373.zuhao.my.bean.MenuBean;
import com.dd373.zuhao.my.bean.TopPictureBean;
import com.dd373.zuhao.util.GlideUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.StringUtil;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;
import com.dd373.zuhao.view.ListViewChangeView;
import com.dd373.zuhao.view.MyGridView;
import com.dd373.zuhao.view.ScrollTextView;
import com.dd373.zuhao.view.ShadowContainer;
import com.luck.picture.lib.tools.DpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses rootView, context, findViewById, showLoading and dimissLoading without declaring them here,
 * so they come from BaseFragment.
 */
public class HomePageFragment extends BaseFragment {

    private BannerView mBannerView;
    private BannerViewPager mBannerViewPager;
    private SmartRefreshLayout smView;
    private TextView mEtSearch;
    private WindowManager mWindowManager;
    private HomeBoutiqueListAdapter mHomeBoutiqueListAdapter;
    private TextView mTvSeeMore;
    private HorizontalImageAdapter mHorizontalImageAdapter;
    private ListViewChangeView mLvBoutiqueList;
    public JSONArray childArray = new JSONArray();
    private ImageView mIvClassify;
    private ShadowContainer mRlGoTop;
    private TextView mTvMore;
    private ScrollView scrollView;
    private LinearLayout llCategory;  //公告
    private ScrollTextView mStvNotice;  //公告滚动
    private LinearLayout llImg;  //图片和链接顶部
    private RecyclerView mRvImage;  //图片和链接
    private View viewLine;  //分隔线
    private View viewHeaderLine;  //标题分割线
    private MyGridView mGridView;  //入口
    /**
     * Copied once from UserBean in onCreateView; GetTopAdvert reads this copy, so clearing the
     * UserBean flag after the popup shows does not change it for this instance.
     */
    private boolean isshowGg;
    /**
     * Banner items, at most five; mBannerAdapter reads this list by position, so it is replaced
     * before setupBannerView attaches the adapter.
     */
    private List<TopPictureBean> mPageResultBean = new ArrayList<>();
    private List<RecommendBean> mResultDataBean = new ArrayList<>();
    /**
     * Entries shown in the grid, at most eight; the grid click handler indexes this list by
     * position, so it must hold the same items the adapter was given.
     */
    private List<MenuBean> menuBeanList = new ArrayList<>();
    private HomeGridViewAdapter gridViewAdapter;
    /**
     * One flag per content request (banner, menu, notice, recommend list, picture strip). Each is
     * set when its request answers, with success or failure, and finishRefresh clears all of them
     * together.
     */
    private boolean isTopGet = false;
    private boolean isMenuGet = false;
    private boolean isMsgGet = false;
    private boolean isListGet = false;
    private boolean isAdGet = false;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        rootView = inflater.inflate(R.layout.fragment_home_page_layout, container, false);
        initView();
        // Read before GetTopAdvert runs, so the popup decision uses the value present when the
        // view is created.
        isshowGg = UserBean.isIsshowGg();
        //轮播图
        getAdvertRotationChartTop();
        //第一次进入时显示广告弹窗
        GetTopAdvert();
        //图和连接
        getAdvertRotationChart();
        //公告
        getListByCategoryNum();
        //精品展示
        getRecommendData();
        //获取入口
        getMenu();

        return rootView;
    }

    /**
     * Asks the advert service for one advert of type 511 without the token argument the other
     * requests pass. The first result is shown in a popup when isshowGg is true, and the UserBean
     * flag is then cleared so later fragment instances skip it. It touches none of the refresh
     * flags, so it neither holds up nor completes finishRefresh.
     */
    private void GetTopAdvert() {
        Map<String, String> map = new HashMap<>();
        map.put("advertType", "511");
        map.put("top", "1");
        map.put("keyword", "");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_DA,
                UrlModel.ADVERTISEMENT_QD_API_GETTOP_ADVERT, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String desc, String result) {

                if (code.equals("0")) {
                    List<TopPictureBean> beans = GsonUtils.get().toList(result, TopPictureBean.class);
                    Log.e("666666", "onReqSuccess: " + result);
                    // An empty list or a non-zero code shows nothing, and onReqFailed ignores
                    // failures.
                    if (beans.size() > 0) {
                        if (isshowGg) {
                            showGGDialog(beans.get(0));
                            UserBean.setIsshowGg(false);
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * Builds a centred dialog that is full width and 397 dp tall, holding the advert image and a
     * close button. Tapping the image opens its link through getIntentUrl but leaves the dialog
     * open. The dialog is cancelable, so the back key also dismisses it.
     */
    private void showGGDialog(TopPictureBean topPictureBean) {
        String url = topPictureBean.getImgUrl();
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setCancelable(true);
        View view = View.inflate(getActivity(), R.layout.dialog_gg, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        ImageView closeIv = (ImageView) view.findViewById(R.id.iv_close);
        GlideUtils.setImageWithLine(getContext(), imageView, url, 0.5f,
                DpUtil.dip2px(getContext(), 10f), R.color.translucent);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String extendInfo = topPictureBean.getExendInfo();
                getIntentUrl(extendInfo);
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        // Width and height are set on the window after setContentView and before show, so the
        // first display already uses this size.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DpUtil.dip2px(getActivity(), 397));
        dialog.show();
    }

    //获取入口
    private void getMenu() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "8");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_MENU
                , UrlModel.MENU_GET_MENUS, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String desc, String result) {
                isMenuGet = true;
                if (code.equals("0")) {
                    List<MenuBean> menuBeans = GsonUtils.get().toList(result, MenuBean.class);
                    if (menuBeans.size() == 0){
                        mGridView.setVisibility(View.GONE);
                    }else{
                        // A new list is made rather than clearing the old one, so a list handed to
                        // the adapter earlier is not changed in place.
                        menuBeanList = new ArrayList<>();
                        // Example: 5 entries are used as the parsed list itself, not a copy; 9 or
                        // 12 entries are cut to the first 8; exactly 8 also goes through the first
                        // branch.
                        if (menuBeans.size()<9){
                            menuBeanList = menuBeans;
                        }else{
                            for (int i = 0;i<8;i++){
                                menuBeanList.add(menuBeans.get(i));
                            }
                        }
                        mGridView.setVisibility(View.VISIBLE);
                        // The adapter is created on the first successful load only; later loads go
                        // through setData.
                        if (gridViewAdapter == null){
                            gridViewAdapter = new HomeGridViewAdapter(context,menuBeanList);
                            mGridView.setAdapter(gridViewAdapter);
                            mGridView.invalidate();
                            gridViewAdapter.notifyDataSetChanged();
                        } else {
                            gridViewAdapter.setData(menuBeanList);
                        }
                    }
                } else {
                    // A non-zero code shows the server's description, and the flag is still set so
                    // the refresh round can complete.
                    ToastUtil.showShort(context,desc);
                }
                finishRefresh();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failure only marks the request as answered; the grid keeps whatever it showed
                // before.
                isMenuGet = true;
                finishRefresh();
            }

        });
    }

    /**
     * Looks views up in rootView, so it must run after inflation in onCreateView. It ends with
     * initEvent, which needs every view found here. It carries the API 23 requirement because
     * initEvent uses View.setOnScrollChangeListener.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        mBannerView = (BannerView) findViewById(R.id.xb_photo);
        smView = (SmartRefreshLayout) findViewById(R.id.sfl_refresh);
        llCategory = (LinearLayout) findViewById(R.id.ll_category);
        // Only pull-to-refresh is enabled; the page has no load-more paging.
        smView.setEnableLoadMore(false);
        smView.setEnableRefresh(true);
        viewHeaderLine = findViewById(R.id.view_header_line);
        llImg = (LinearLayout) findViewById(R.id.ll_img);
        smView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing the flags first makes finishRefresh wait for five fresh answers instead
                // of counting leftovers from an earlier round.
                isTopGet = false;
                isMenuGet = false;
                isMsgGet = false;
                isListGet = false;
                isAdGet = false;
                showLoading();
                //轮播图
                getAdvertRotationChartTop();
                //图和连接
                getAdvertRotationChart();
                //公告
                getListByCategoryNum();
                //精品展示
                getRecommendData();
                //获取入口
                getMenu();
            }
        });
        mEtSearch = (TextView) findViewById(R.id.et_search);
        SpannableString hint = new SpannableString("请输入游戏名称");
        // 14 with dip set to true makes the hint 14 dp tall, whatever text size the view itself
        // uses; the span covers the whole hint string.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14,true);
        hint.setSpan(sizeSpan,0,hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEtSearch.setHint(hint);
        mGridView = (MyGridView) findViewById(R.id.gv_show);
        mStvNotice = (ScrollTextView) findViewById(R.id.st_notice);
        mRvImage = (RecyclerView) findViewById(R.id.rv_image);
        viewLine = findViewById(R.id.view_line);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Horizontal orientation makes the picture strip scroll sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvImage.setLayoutManager(manager);

        mTvSeeMore = (TextView) findViewById(R.id.tv_see_more);
        mLvBoutiqueList = (ListViewChangeView) findViewById(R.id.lv_boutique_list);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        mIvClassify = (ImageView) findViewById(R.id.iv_classify);

        mRlGoTop = (ShadowContainer) findViewById(R.id.rl_go_top);
        mTvMore = (TextView) findViewById(R.id.tv_more);

        initEvent();

    }

    private void judgeUrl(String content, boolean isShow) {
        Intent intent = new Intent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Prefixes are tested with startsWith in this order. None of the ddrent prefixes is a
        // prefix of another, so their order only matters relative to the isSpecialUrl and web
        // checks that follow.
        if (content.startsWith("ddrent://product")) {
            // Whatever StringUtil.getIsNghValue returns for the key productId is passed on as the
            // shopId extra.
            String productId = StringUtil.getIsNghValue(content,"productId");
            intent.setClass(context, ShopDetailActivity.class);
            intent.putExtra("shopId", productId);
            getActivity().startActivity(intent);
        } else if (content.startsWith("ddrent://game")) {
            // The cast below throws unless the host is MainActivity. Tab 1 is selected and the id
            // is posted on the default EventBus as EventMessage(1, gameId).
            String gameId = StringUtil.getIsNghValue(content,"gameId");
            ((MainActivity) getActivity()).setViewShow(1);
            EventMessage msg = new EventMessage(1, gameId);
            EventBus.getDefault().post(msg);
        } else if (content.startsWith("ddrent://welfareClub")) {
            startActivity(new Intent(context, WelfareAssociationActivity.class));
        } else if (content.startsWith("ddrent://adsense")) {
            String advertInfoId = StringUtil.getIsNghValue(content,"Id");
            // adsense and helpCenter both use the Id key and open HelpDetailActivity; they differ
            // only in the last argument, 1 or 2.
            HelpDetailActivity.getDefaultJust(context, advertInfoId, 1);
        } else if (content.startsWith("ddrent://helpCenter")) {
            String advertInfoId = StringUtil.getIsNghValue(content,"Id");
            HelpDetailActivity.getDefaultJust(context, advertInfoId, 2);
        } else if (content.startsWith("ddrent://activePacket")) {
            String pacId = StringUtil.getIsNghValue(content,"activeId");
            GetRedPacketActivity.getDefault(context, pacId);
        } else if (StringUtil.isSpecialUrl(context, content)) {
            // Handed to the system as a view intent for the parsed Uri.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(content)) {
                intent.setClass(context, CommonWebActivity.class);
                // A string not starting with http is treated as a path on UrlModel.BASE_URL, so
                // "/help/list" becomes BASE_URL + "/help/list". Links starting with https pass the
                // http check unchanged.
                intent.putExtra("url", content.startsWith("http") ? content : UrlModel.BASE_URL + content);
                intent.putExtra("isShow", isShow);
                startActivity(intent);
            }
        }
    }

    //公告滚动
    private void getNoticeData(List<CategoryNumBean> lists) {
        // Turns each notice into a map of id, title and a bracketed short date, hands the list to
        // ScrollTextView and starts its scroll. Both click callbacks open the tapped id in
        // HelpDetailActivity with last argument 1, the same call the adsense links make.
        List<Map<String, String>> listStr = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            // Takes characters 5 to 10 of createTime. For a value shaped "YYYY-MM-DD hh:mm:ss"
            // that is "MM-DD " with its trailing space, which becomes "[MM/DD ]". A createTime
            // shorter than 11 characters throws StringIndexOutOfBoundsException.
            String datePart = lists.get(i).getCreateTime().substring(5, 11);
            String formattedDate = datePart.replace("-", "/");
            String time = String.format("[%s]", formattedDate);
            Map<String, String> map = new HashMap<>();
            map.put("id", lists.get(i).getId());
            map.put("content", lists.get(i).getTitle());
            map.put("time", time);
            listStr.add(map);
        }
        mStvNotice.setList(listStr);
        mStvNotice.startScroll();
        mStvNotice.setOnClickListener(new ScrollTextView.OnClickListener() {
            @Override
            public void onTv1Click(String id) {

                HelpDetailActivity.getDefaultJust(context, id, 1);
            }

            @Override
            public void onTv2Click(String id) {
                HelpDetailActivity.getDefaultJust(context, id, 1);
            }
        });
    }

    //图片和连接
    private void getLeftRightSlide(List<TopPictureBean> series) {
        // Shows the strip and its divider only when there is at least one item. A new
        // HorizontalImageAdapter is built on every call, and a tapped item's extended info goes
        // through getIntentUrl.
        if (series.size() != 0) {
            llImg.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            mHorizontalImageAdapter = new HorizontalImageAdapter(series, getActivity());
            mRvImage.setAdapter(mHorizontalImageAdapter);
            mHorizontalImageAdapter.notifyDataSetChanged();
            mRvImage.invalidate();
            mHorizontalImageAdapter.setOnClickListener(new HorizontalImageAdapter.OnClickListener() {

                @Override
                public void onClick(TopPictureBean bean) {
                    String exendInfo = bean.getExendInfo();
                    getIntentUrl(exendInfo);
                }
            });
        } else {
            llImg.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    //公告
    private void getListByCategoryNum() {

        // Requests notices with the ZuHao token. Code 4001 fetches a new child token and calls
        // this method again, or opens LoginActivity if that token call answers with a non-zero
        // code. Code 4002 opens RealNameAuthenticationActivity, and other codes show the server
        // description. The banner, picture and recommend requests repeat the same branches.
        Map<String, String> map = new HashMap<>();
        map.put("categoryNum", "54");  //公告54
        map.put("count", "5");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_CMS,
                UrlModel.GET_LIST_BY_CATEGORY_NUM, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String desc, String result) {
                // Set before the code check, so a 4001 or 4002 answer still counts toward
                // finishRefresh; a retry after a token refresh sets the flag again when it
                // answers.
                isMsgGet = true;
                if (code.equals("0")) {
                    List<CategoryNumBean> categoryBean = GsonUtils.get().toList(result, CategoryNumBean.class);
                    if (categoryBean.size() == 0) {
                        llCategory.setVisibility(View.GONE);
                    } else {
                        llCategory.setVisibility(View.VISIBLE);
                        //公告滚动
                        getNoticeData(categoryBean);
                    }
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String desc, String result) {
                            if (code.equals("0")) {
                                getListByCategoryNum();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                // REORDER_TO_FRONT brings an existing LoginActivity instance
                                // forward instead of stacking a new one on top.
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("type", 1);
                                context.startActivity(intent);
                            }
                        }

                        // A failed token request ends silently: there is no retry and no login
                        // screen.
                        @Override
                        public void onReqFailed(String errorMsg) {
                        }
                    });
                } else if (code.equals("4002")) {
                    Intent intent = new Intent();
                    intent.setClass(context, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(context, desc);
                }
                finishRefresh();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                isMsgGet = true;
                finishRefresh();
            }
        });
    }

    /**
     * Loads the top carousel with the ZuHao token and keeps at most five items. The banner is
     * hidden when the answer is empty.
     */
    private void getAdvertRotationChartTop() {
        Map<String, String> map = new HashMap<>();
        map.put("advertType", "503");   //首页顶部轮播503
        map.put("top", "5");  //顶部广告5
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_DA,
                UrlModel.ADVERTISEMENT_QD_API_GET_TOP_ADVERT, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String desc, String result) {
                isTopGet = true;
                if (code.equals("0")) {
                    List<TopPictureBean> homePageTopBean = GsonUtils.get().toList(result, TopPictureBean.class);
                    if (homePageTopBean.size() == 0) {
                        mBannerView.setVisibility(View.GONE);
                    } else {
                        mPageResultBean = new ArrayList<>();
                        // Example: 3 items are used as the parsed list directly; 6 or more, say 8,
                        // are cut to the first 5; exactly 5 also takes the first branch.
                        if (homePageTopBean.size() < 6) {
                            mPageResultBean = homePageTopBean;
                        } else {
                            for (int i = 0; i < 5; i++) {
                                mPageResultBean.add(homePageTopBean.get(i));
                            }
                        }
                        // Replacing mPageResultBean before this matters, because mBannerAdapter
                        // reads it whenever a page is drawn or counted.
                        mBannerView.setVisibility(View.VISIBLE);
                        setupBannerView();
                    }
                } else if (code.equals("4001")) {
                    //刷新令牌后重新请求
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String desc, String result) {
                            if (code.equals("0")) {
                                getAdvertRotationChartTop();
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
                    ToastUtil.showShort(context, desc);
                }
                finishRefresh();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                isTopGet = true;
                finishRefresh();
            }
        });
    }

    /**
     * Loads the picture strip and keeps at most six of the ten requested items. An empty answer
     * hides llImg only, and viewLine keeps its previous visibility here.
     */
    private void getAdvertRotationChart() {
        Map<String, String> map = new HashMap<>();
        map.put("advertType", "504");  //图片504
        map.put("top", "10");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_DA,
                UrlModel.ADVERTISEMENT_QD_API_GET_TOP_ADVERT, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String desc, String result) {
                isAdGet = true;
                if (code.equals("0")) {
                    List<TopPictureBean> block = GsonUtils.get().toList(result, TopPictureBean.class);
                    if (block.size() == 0) {
                        llImg.setVisibility(View.GONE);
                    } else {
                        List<TopPictureBean> pictureBeans = new ArrayList<>();
                        // Example: 4 items are used as the parsed list directly, while 8 items are
                        // cut to the first 6.
                        if (block.size() < 7) {
                            pictureBeans = block;
                        } else {
                            for (int i = 0; i < 6; i++) {
                                pictureBeans.add(block.get(i));
                            }
                        }
                        llImg.setVisibility(View.VISIBLE);
                        getLeftRightSlide(pictureBeans);
                    }
                } else if (code.equals("4001")) {
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String desc, String result) {
                            if (code.equals("0")) {
                                getAdvertRotationChart();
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
                    ToastUtil.showShort(context, desc);
                }
                finishRefresh();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                isAdGet = true;
                finishRefresh();
            }
        });
    }

    /**
     * Public way to reload the five content sections with the loading indicator shown. Unlike the
     * pull-to-refresh listener it does not clear the completion flags first, and it does not
     * request the popup advert.
     */
    public void setRefresh() {
        showLoading();
        //轮播图
        getAdvertRotationChartTop();
        //图和连接
        getAdvertRotationChart();
        //公告
        getListByCategoryNum();
        //精品展示
        getRecommendData();
        //获取入口
        getMenu();
    }

    /**
     * Every content callback calls this at its end. Only the call that finds all five flags set
     * stops the refresh indicator and clears the flags. Example: if the menu, notice, banner and
     * picture requests have answered, their calls did nothing, and the recommend list's answer
     * triggers the stop.
     */
    private void finishRefresh() {
        if (isAdGet && isListGet && isMenuGet && isMsgGet && isTopGet) {
            smView.finishRefresh();
            isTopGet = false;
            isMenuGet = false;
            isMsgGet = false;
            isListGet = false;
            isAdGet = false;
        }
    }

    /**
     * When UserBean holds a token, a child token is fetched first and the list loads once that
     * call ends, whether it worked or not. Without a token the list loads at once.
     */
    private void getRecommendData() {
        if (!TextUtils.isEmpty(UserBean.getToken())) {
            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                @Override
                public void onReqSuccess(String code, String desc, String result) {
                    getRecommendDataShow();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    getRecommendDataShow();
                }
            });
        } else {
            getRecommendDataShow();
        }
    }

    /**
     * Loads the recommended shop list; the request body is a single space. This is the only
     * content request that calls dimissLoading, so a refresh's loading indicator stays up until
     * this answer arrives, even when the other four have already finished.
     */
    private void getRecommendDataShow() {
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_APP_GET_RECOMMEND_SHOP_URL, " ", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String desc, String result) {
                isListGet = true;
                dimissLoading();
                if (code.equals("0")) {
                    mResultDataBean = GsonUtils.get().toList(result, RecommendBean.class);
                    try {
                        // The adapter is created on the first successful load; later loads pass
                        // the new list to setData.
                        if (mHomeBoutiqueListAdapter == null) {
                            mHomeBoutiqueListAdapter = new HomeBoutiqueListAdapter(mResultDataBean, getActivity());
                            mLvBoutiqueList.setAdapter(mHomeBoutiqueListAdapter);
                            mHomeBoutiqueListAdapter.notifyDataSetChanged();
                            mLvBoutiqueList.invalidate();
                        } else {
                            mHomeBoutiqueListAdapter.setData(mResultDataBean);
                        }
                        // Returns the refresh layout to its top after new data is shown.
                        smView.scrollTo(0, 0);
                        // The listener is attached on every successful load; each tap opens
                        // ShopDetailActivity with the tapped shop id.
                        mHomeBoutiqueListAdapter.setOnClickListener(new HomeBoutiqueListAdapter.OnClickListener() {
                            @Override
                            public void itemClick(String shopId) {
                                Intent intent = new Intent();
                                intent.setClass(context, ShopDetailActivity.class);
                                intent.putExtra("shopId", shopId);
                                startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                } else if (code.equals("4001")) {
                    //刷新令牌后重新请求
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String code, String desc, String result) {
                            if (code.equals("0")) {
                                // The retry goes back through getRecommendData, so the child-token
                                // step runs again before the list reloads.
                                getRecommendData();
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
                    ToastUtil.showShort(context, desc);
                }
                finishRefresh();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failure shows the error text here, while the other content requests fail
                // without a message.
                dimissLoading();
                ToastUtil.showShort(context, errorMsg);
                isListGet = true;
                finishRefresh();
            }
        });
    }

    /**
     * Calls getFocus on each resume so the root view takes focus and its key listener is set
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        getFocus();
    }

    /**
     * Makes the root view focusable in touch mode and gives it focus so it receives key events.
     * When the back key is released, the go-to-top button is hidden and the event is consumed, so
     * it goes no further from this view. Key-down events and other keys return false and pass on.
     */
    private void getFocus() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        mRlGoTop.setVisibility(View.GONE);
                        return true;
                    }

                }
                return false;
            }
        });
    }

    /**
     * 设置顶部图片轮播
     */
    private void setupBannerView() {
        // Attaches the adapter and sets page changes to scroll over 1288 ms. It is only called
        // with a non-empty list. With exactly one item the dots, swiping and auto-loop are turned
        // off; with two or more they are turned on.
        mBannerViewPager = mBannerView.getBannerViewPager();

        mBannerView.setAdapter(mBannerAdapter);
        mBannerView.setScrollerDuration(1288);         //设置切换滚动时长

        if (mPageResultBean.size() == 1) {
            mBannerView.setDotShow(View.GONE);
            mBannerView.setScrollEnable(false);
            mBannerView.stopLoop();
        } else {
            mBannerView.setDotShow(View.VISIBLE);
            mBannerView.setScrollEnable(true);
            mBannerView.startLoop();
        }
    }

    /**
     * 图片轮播数据适配
     */
    private BannerAdapter mBannerAdapter = new BannerAdapter() {
        @Override
        public View getView(final int position, View view) {

            ImageView imageView;
            if (view == null) {
                imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                imageView = (ImageView) view;
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            GlideUtils.setImageWithLine(getActivity(), imageView,
                    mPageResultBean.get(position).getImgUrl(), 0, 5, R.color.translucent);
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    String extendInfo = mPageResultBean.get(position).getExendInfo();
                    getIntentUrl(extendInfo);
                }
            });
            return imageView;
        }

        @Override
        public int getCount() {
            return mPageResultBean.size();
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initEvent() {
        // At offset 0 the go-to-top button and header divider are hidden; any other vertical
        // offset shows them.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    mRlGoTop.setVisibility(View.GONE);
                    viewHeaderLine.setVisibility(View.GONE);
                } else {
                    mRlGoTop.setVisibility(View.VISIBLE);
                    viewHeaderLine.setVisibility(View.VISIBLE);
                }
            }
        });

        mEtSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent = new Intent(getActivity(), HomeGameSearchActivity.class);
                startActivity(intent);
            }
        });

        mTvSeeMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ((MainActivity) getActivity()).setViewShow(1);
                EventMessage msg = new EventMessage(1, "");
                EventBus.getDefault().post(msg);
            }
        });

        mIvClassify.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent = new Intent(getActivity(), PublicGameListActivityActivity.class);
                startActivity(intent);
            }
        });

        mRlGoTop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // FOCUS_BACKWARD scrolls the ScrollView to its top. The scroll listener then sees
                // offset 0 and hides this button.
                scrollView.fullScroll(View.FOCUS_BACKWARD);
            }
        });

        mTvMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Opens HelpActivity through its static helper with argument 1.
                HelpActivity.getDefaultJust(context, 1);
            }
        });

        //Item点击事件
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with menuBeanList because the grid adapter was given that same
                // list.
                String url = menuBeanList.get(position).getUrl();
                judgeUrl(url, true);
            }
        });
    }

    private void getIntentUrl(String extendInfo) {
        //链接地址
        String url = "";
        if (!TextUtils.isEmpty(extendInfo)) {
            try {
                JSONArray array = new JSONArray(extendInfo);
                JSONObject obj = array.optJSONObject(0);
                if (obj != null) {
                    // optString returns an empty string when Content is missing, which judgeUrl
                    // also ignores.
                    url = obj.optString("Content");  //链接地址
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        judgeUrl(url, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
