/*
 * Shows a paged, filterable list of welfare activities with a scrolling prize ticker above it. On
 * create it requests the ticker feed and the category list in parallel. A successful category
 * response builds two horizontal category strips, prepends a "全部" entry with an empty ID, and
 * triggers the first page of activities. Paging is shared state: PageIndex, allNum and totalRecord
 * decide whether reaching the scroll view's bottom loads another page. Pull-to-refresh and
 * category taps reset that state and the scroll view's count before reloading page one, and a
 * failed later page rolls PageIndex back.
 */
package com.dd373.zuhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.adapter.homeAdapter.FuLiActivityAdapter;
import com.dd373.zuhao.adapter.homeAdapter.FuLiCategoryAdapter;
import com.dd373.zuhao.adapter.homeAdapter.FuLiCategoryTopAdapter;
import com.dd373.zuhao.bean.FuLiActivityShowListBean;
import com.dd373.zuhao.bean.FuLiCategorySelectBean;
import com.dd373.zuhao.bean.FuLiReportListBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.LoadingUtil;
import com.dd373.zuhao.util.ObservableScrollView;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.view.ScrollActivityTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 福利联盟
 */
public class WelfareAssociationActivity extends BaseActivity {
    private ImageView mIvBlackBack, mIvImg, mIvWhiteBack;
    private RelativeLayout mRlTitle, mRlBottom;
    private ScrollActivityTextView mLlFlow;
    private RecyclerView mRvSelectTitle, mRvContentList, mRvTitleTop;
    private ObservableScrollView mSvContentView;
    private SmartRefreshLayout mSmart;
    private LinearLayout mLlFixedView, mRlGoTop, llEmpty;
    private TextView mTvAllBotom;
    /**
     * Spinner for the footer icon, built in initView; it starts when a bottom reach requests
     * another page and is cancelled when that page arrives or everything is loaded.
     */
    private RotateAnimation animation;
    private boolean isCloseAnimation;
    /**
     * allNum is the running count of items loaded for the current category across pages;
     * totalRecord is the total from the latest list response; comparing them decides between "load
     * more" and "all loaded".
     */
    private int allNum, totalRecord;
    private FuLiActivityAdapter listAdapter;
    /**
     * One-based page number; it is incremented before a load-more request and decremented again if
     * that request fails, so the same page is retried on the next bottom reach.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Category filter sent with every list request; the prepended "全部" entry has ID "", so
     * choosing it sends the same value as the initial state.
     */
    private String FuLiCategoryID = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_association);
        // Views must be bound before the listeners below and the async callbacks touch them.
        initView();
        AppManager.getAppManager().addFindPwdActivity(context);
        getFuLiCategorySelect();
        getFuLiReportList();
        // The refresh layout's own load-more is off because paging is driven by the scroll view's
        // bottom callback instead.
        mSmart.setEnableLoadMore(false);
        mSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据
                PageIndex = 1;
                // allNum and the scroll view's bottom count must be reset together with PageIndex.
                // Otherwise counts from the earlier list would carry over and paging would stop.
                allNum = 0;
                mSvContentView.setCalCount(0);
                getFuLiActivityShowList();
            }
        });
        // With nested scrolling off, the grid scrolls as part of the outer ObservableScrollView,
        // whose callbacks drive the title bar, sticky strip and paging.
        mRvContentList.setNestedScrollingEnabled(false);
        mSvContentView.setOnObservableScrollViewScrollChanged(new ObservableScrollView.OnObservableScrollViewScrollChanged() {
            @Override
            public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
                // Any offset below the very top shows the compact title bar and the go-top button.
                if (t > 0) {
                    mRlTitle.setVisibility(View.VISIBLE);
                    mRlGoTop.setVisibility(View.VISIBLE);
                } else {
                    mRlGoTop.setVisibility(View.GONE);
                    mRlTitle.setVisibility(View.GONE);
                }
                // At 384 px the in-content category strip is swapped for the fixed strip; the top
                // strip's click handler scrolls to this same offset so the fixed strip stays
                // shown.
                if (t >= 384) {
                    mRvSelectTitle.setVisibility(View.GONE);
                    mLlFixedView.setVisibility(View.VISIBLE);
                } else {
                    mRvSelectTitle.setVisibility(View.VISIBLE);
                    mLlFixedView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollChangedTop() {
                mRlTitle.setVisibility(View.GONE);
            }

            @Override
            public void onScrollChangedBottom() {
                // Example: totalRecord 45 and page 1 gives allNum 20, so a bottom reach loads page
                // 2 (allNum 40), the next loads page 3 (allNum 45), and after that the equal
                // branch shows the all-loaded text. When allNum exceeds totalRecord, neither
                // branch runs.
                if (totalRecord > allNum) {
                    mRlBottom.setVisibility(View.VISIBLE);
                    mIvImg.setVisibility(View.VISIBLE);
                    mTvAllBotom.setVisibility(View.GONE);
                    animation.start();//从底部滑到底之后加载更多
                    PageIndex = PageIndex + 1;
                    LoadingUtil.createLoadingDialog(context, "");
                    getFuLiActivityShowList();
                } else if (totalRecord == allNum) {
                    mRlBottom.setVisibility(View.VISIBLE);
                    animation.cancel();
                    mIvImg.setVisibility(View.GONE);
                    mTvAllBotom.setVisibility(View.VISIBLE);
                    isCloseAnimation = true;
                }
            }
        });
        mRlGoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strip visibility is reset here as well as in the scroll callback, returning
                // the layout to its offset-0 state.
                mSvContentView.scrollTo(0, 0);
                mRlGoTop.setVisibility(View.GONE);
                mRvSelectTitle.setVisibility(View.VISIBLE);
                mLlFixedView.setVisibility(View.GONE);
            }
        });
        mIvWhiteBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIvBlackBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 福利动态消息接口
     */
    private void getFuLiReportList() {
        // getInstance is called before each request, and its return value is not used.
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_ZUHAO, UrlModel.Ajax_FuLi_Get_FuLi_Report_List, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                // Only code "0" is handled; any other code or a failed request leaves the ticker
                // as laid out.
                if (code.equals("0")) {
                    List<FuLiReportListBean> mList = GsonUtils.get().toList(data, FuLiReportListBean.class);
                    if (mList.size() == 0) {
                        // INVISIBLE keeps the ticker's space in the layout, unlike GONE.
                        mLlFlow.setVisibility(View.INVISIBLE);
                    } else {
                        // Each report becomes a map keyed UserName, PrizeName and ActivityNo, the
                        // form passed to the ticker's setList before scrolling starts.
                        List<Map<String, String>> list = new ArrayList<>();
                        for (int i = 0; i < mList.size(); i++) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("UserName", mList.get(i).getUserName());
                            map.put("PrizeName", mList.get(i).getPrizeName());
                            map.put("ActivityNo", mList.get(i).getActivityNo());
                            list.add(map);
                        }
                        mLlFlow.setList(list);
                        mLlFlow.startScroll();
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }


    /**
     * 福利活动分类选择列表接口
     */
    private void getFuLiCategorySelect() {
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_FULI_GET_FULI_CATEGORY_SELECT, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                // Nothing below runs unless the category request succeeds with code "0", and the
                // first activity page is requested only from inside this branch, so a failed
                // category call leaves the list unloaded.
                if (code.equals("0")) {
                    final List<FuLiCategorySelectBean> beanList = GsonUtils.get().toList(data, FuLiCategorySelectBean.class);
                    FuLiCategorySelectBean beans = new FuLiCategorySelectBean();
                    beans.setCategoryName("全部");
                    beans.setID("");
                    beans.setSelect(true);
                    // Inserting at index 0 makes position 0 the preselected "全部" entry and shifts
                    // every server category by one position.
                    beanList.add(0, beans);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(WelfareAssociationActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mRvSelectTitle.setLayoutManager(linearLayoutManager);//设置为水平排列


                    LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(WelfareAssociationActivity.this);
                    linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mRvTitleTop.setLayoutManager(linearLayoutManagers);//设置为水平排列
                    // Both strips are built from the same beanList, one for the in-content strip
                    // and one for the fixed strip, so their positions line up.
                    final FuLiCategoryAdapter topAdapter = new FuLiCategoryAdapter(WelfareAssociationActivity.this, beanList);
                    final FuLiCategoryTopAdapter topAdapters = new FuLiCategoryTopAdapter(WelfareAssociationActivity.this, beanList);
                    topAdapter.setOnItemClickListener(new FuLiCategoryAdapter.onItemListener() {
                        @Override
                        public void onItemClick(int position, String ID) throws InterruptedException {
                            // A tap resets paging the same way pull-to-refresh does, then shows
                            // the loading dialog and requests page one of the new category.
                            FuLiCategoryID = ID;
                            PageIndex = 1;
                            allNum = 0;
                            mSvContentView.setCalCount(0);
                            LoadingUtil.createLoadingDialog(context, "");
                            getFuLiActivityShowList();
                            // Only the tapped position keeps its select flag; both adapters are
                            // then notified so the two strips show the same selection.
                            List<FuLiCategorySelectBean> data = topAdapter.getData();
                            for (int i = 0; i < data.size(); i++) {
                                if (position == i) {
                                    data.get(i).setSelect(true);
                                } else {
                                    data.get(i).setSelect(false);
                                }
                            }
                            topAdapter.notifyDataSetChanged();
                            topAdapters.notifyDataSetChanged();
                        }
                    });
                    topAdapters.setOnItemClickListener(new FuLiCategoryTopAdapter.onItemListener() {
                        @Override
                        public void onItemClick(int position, String ID) throws InterruptedException {
                            FuLiCategoryID = ID;
                            PageIndex = 1;
                            allNum = 0;
                            // Scrolling to the 384 px threshold keeps the fixed strip visible
                            // while the list reloads from page one.
                            mSvContentView.scrollTo(0, 384);
                            mSvContentView.setCalCount(0);
                            LoadingUtil.createLoadingDialog(context, "");
                            getFuLiActivityShowList();
                            List<FuLiCategorySelectBean> data = topAdapters.getData();
                            for (int i = 0; i < data.size(); i++) {
                                if (position == i) {
                                    data.get(i).setSelect(true);
                                } else {
                                    data.get(i).setSelect(false);
                                }
                            }
                            topAdapter.notifyDataSetChanged();
                            topAdapters.notifyDataSetChanged();
                        }
                    });
                    mRvSelectTitle.setAdapter(topAdapter);
                    mRvTitleTop.setAdapter(topAdapters);
                    // This is the first activity-list load for the screen.
                    LoadingUtil.createLoadingDialog(context, "");
                    getFuLiActivityShowList();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * 福利活动列表接口
     */
    private void getFuLiActivityShowList() {
        Map<String, String> map = new HashMap<>();
        // The form carries the current category, page size and page number; NowVersion is a fixed
        // value sent with every list request.
        map.put("FuLiCategoryID", FuLiCategoryID);
        map.put("NowVersion", "v2");
        map.put("PageSize", PageSize + "");
        map.put("PageIndex", PageIndex + "");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_FULI_GET_FULI_ACTIVITY_SHOW_LIST, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String msg, String data) {
                // The loading dialog and pull-to-refresh indicator are closed on every response,
                // whatever its code, so neither stays on screen.
                dimissLoading();
                mSmart.finishRefresh();
                if (code.equals("0")) {
                    FuLiActivityShowListBean bean = GsonUtils.get().toObject(data, FuLiActivityShowListBean.class);
                    totalRecord = bean.getTotalRecord();
                    // An empty result shows the empty view and returns before allNum is updated
                    // and before the footer is set.
                    if (totalRecord == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        mRvContentList.setVisibility(View.GONE);
                        mRlBottom.setVisibility(View.GONE);
                        return;
                    }
                    mRvContentList.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                    final List<FuLiActivityShowListBean.PageResultBean> mList = bean.getPageResult();
                    // The page size returned is added to allNum, so allNum reaches totalRecord on
                    // the last page.
                    allNum = allNum + mList.size();
                    // Later pages go to the existing adapter through setData, and the scroll
                    // view's count is reset so the next bottom reach can trigger another page.
                    if (PageIndex > 1) {
                        animation.cancel();
                        listAdapter.setData(mList);
                        mSvContentView.setCalCount(0);
                    } else {
                        // Page one always builds a new two-column grid and adapter, dropping
                        // whatever the previous category or refresh had shown.
                        mRvContentList.setLayoutManager(new GridLayoutManager(WelfareAssociationActivity.this, 2));//设置布局管理器
                        listAdapter = new FuLiActivityAdapter(WelfareAssociationActivity.this, mList);
                        listAdapter.setOnItemClickListener(new FuLiActivityAdapter.onItemListener() {
                            @Override
                            public void onItemClick(int position, String ID) throws InterruptedException {
                                // Tapping an activity opens the detail screen with the activity ID
                                // as the "id" extra.
                                Intent intent = new Intent(WelfareAssociationActivity.this, WelfareAssociationDetailActivity.class);
                                intent.putExtra("id", ID);
                                startActivity(intent);
                            }

                            @Override
                            public void onItemClicks(int position, String ActivityType, String MemberID) throws InterruptedException {

                            }
                        });
                        mRvContentList.setAdapter(listAdapter);
                    }
                    // The footer shows the spinner icon while more records remain and the
                    // all-loaded text once allNum equals totalRecord.
                    if (totalRecord > allNum) {
                        mRlBottom.setVisibility(View.VISIBLE);
                        mIvImg.setVisibility(View.VISIBLE);
                        mTvAllBotom.setVisibility(View.GONE);
                    } else if (totalRecord == allNum) {
                        mRlBottom.setVisibility(View.VISIBLE);
                        mIvImg.setVisibility(View.GONE);
                        mTvAllBotom.setVisibility(View.VISIBLE);
                    }
                } else if (PageIndex > 1) {
                    PageIndex = PageIndex - 1;
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
                mSmart.finishRefresh();
                // A network failure rolls back a load-more increment the same way, so the next
                // bottom reach requests the same page again.
                if (PageIndex > 1) {
                    PageIndex = PageIndex - 1;
                }
            }
        });
    }

    /**
     * Binds every view, sets the back buttons to close the screen, and builds the footer spinner;
     * all footer parts start hidden until the first list response sets them.
     */
    private void initView() {
        mIvBlackBack = findViewById(R.id.iv_black_back);
        mIvImg = findViewById(R.id.iv_img);
        mRlTitle = findViewById(R.id.rl_title);
        mIvWhiteBack = findViewById(R.id.iv_white_back);
        mLlFlow = findViewById(R.id.ll_flow);
        mRvSelectTitle = findViewById(R.id.rv_select_title);
        mRvContentList = findViewById(R.id.rv_content_list);
        mRvTitleTop = findViewById(R.id.rv_title_top);
        mSvContentView = findViewById(R.id.sv_contentView);
        mLlFixedView = findViewById(R.id.ll_fixedView);
        mSmart = findViewById(R.id.smart);
        mIvBlackBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIvWhiteBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRlGoTop = findViewById(R.id.ll_go_top);
        mTvAllBotom = findViewById(R.id.tv_all_botom);
        llEmpty = findViewById(R.id.ll_empty);
        mRlBottom = findViewById(R.id.rl_bottom);
        animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//设置动画的旋转中心
        animation.setFillAfter(true);//不回到起始位置
        animation.setRepeatCount(Animation.INFINITE);//无限循环
        animation.setDuration(1000);//设置动画持续周期
        animation.setInterpolator(new LinearInterpolator());//不停顿
        // Attaching the animation to the icon lets the scroll and response callbacks control the
        // spinner with just start and cancel.
        mIvImg.setAnimation(animation);
        // The footer stays hidden until the first list response decides between the spinner and
        // the all-loaded text.
        mRlBottom.setVisibility(View.GONE);
        mTvAllBotom.setVisibility(View.GONE);
        mIvImg.setVisibility(View.GONE);
    }
}
