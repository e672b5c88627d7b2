/*
 * Shows one welfare activity's participation codes in a RecyclerView, fetched from
 * UrlModel.BASE_URL_ZUHAO page by page and appended to one adapter. onCreate reads the activity id
 * and state text from the arguments. onCreateView builds the list and asks for page 1. loadMore
 * then either requests the next page with a spinning icon or shows the end-of-list footer. allNum
 * counts the rows loaded so far and, compared with the server's total, sets isLoadMore.
 * refreshFragment resets the counters and the adapter and starts over.
 */
package com.dd373.zuhao.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.WelfareAssociationDetailActivity;
import com.dd373.zuhao.adapter.homeAdapter.FuLiJoinRecordAdapter;
import com.dd373.zuhao.bean.FuLiCodeShowListBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 参与记录碎片: every member's welfare codes of one activity, 20 a page; the host asks for the
 * next page when its scroll view reaches the bottom.
 */
@SuppressLint("ValidFragment")
public class JoinRecordFragment extends BaseFragment {
    private RecyclerView mRvJoinRecord;
    private TextView mTvTitle;
    private RelativeLayout mRlEmty;
    private RelativeLayout mRlBottom;
    private TextView mTvAllBotom;
    private ImageView mIvImg;
    private RotateAnimation animation;
    private FuLiJoinRecordAdapter listAdapter;
    /**
     * Empty defaults; onCreate overwrites them from the arguments.
     */
    private String fuLiActivityID = "";
    private String stateText = "";
    /**
     * Running total of rows received over all loaded pages; still 0 after a reply means page 1
     * came back empty.
     */
    private int allNum;
    private int PageSize = 20;
    /**
     * 1-based; onPageFailed rolls it back when a later page fails, so the next loadMore asks for
     * the same page again.
     */
    private int PageIndex = 1;
    /**
     * Stays false until a reply shows the server holds more rows than allNum; while false,
     * loadMore only shows the footer.
     */
    private boolean isLoadMore = false;

    /**
     * A no-argument constructor lets the system recreate the fragment; the values then come back
     * through the saved arguments.
     */
    public JoinRecordFragment() {
    }

    /**
     * As MyWelfareCodeFragment: the values go into the arguments, which onCreate reads.
     */
    @SuppressLint("ValidFragment")
    public JoinRecordFragment(String fuLiActivityID, String stateText) {
        setArguments(MyWelfareCodeFragment.arguments(fuLiActivityID, stateText));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set before creation, as the two-argument constructor does.
        fuLiActivityID = getArguments().getString("fuLiActivityID");
        stateText = getArguments().getString("stateText");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_welfare_code, container, false);
        initView(rootView);
        // The adapter must exist before the request is sent, because the reply appends to
        // listAdapter.
        shipei();
        getFuLiCodeShowList();
        return rootView;
    }

    /**
     * Called by the host when its scroll view reaches the bottom. While isLoadMore is true, each
     * call starts the spinner and requests the next page. Otherwise, once any rows exist, it only
     * shows the footer that says all rows are loaded.
     */
    public void loadMore() {
        if (isLoadMore) {
            mIvImg.setVisibility(View.VISIBLE);
            mIvImg.setAnimation(animation);
            animation.start();
            PageIndex++;
            getFuLiCodeShowList();
        } else if (allNum != 0) {
            mRlBottom.setVisibility(View.VISIBLE);
            mIvImg.clearAnimation();
            mIvImg.setVisibility(View.GONE);
            mTvAllBotom.setVisibility(View.VISIBLE);
        }
    }

    private void getFuLiCodeShowList() {
        Map<String, String> map = new HashMap<>();
        map.put("FuLiActivityID", fuLiActivityID);
        map.put("PageSize", PageSize + "");
        map.put("PageIndex", PageIndex + "");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_ZUHAO, UrlModel.Ajax_FuLi_Get_FuLi_Code_Show_List, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                // Code "0" means success; any other code is handled the same way as a failed
                // request.
                if (code.equals("0")) {
                    FuLiCodeShowListBean bean = GsonUtils.get().toObject(data, FuLiCodeShowListBean.class);
                    // Adding before the check means allNum is still 0 only when no page so far has
                    // returned any row.
                    allNum += bean.getPageResult().size();
                    if (allNum == 0) {
                        mRlEmty.setVisibility(View.VISIBLE);
                        mRvJoinRecord.setVisibility(View.GONE);
                        mRlBottom.setVisibility(View.GONE);
                        // The empty text depends on the state: the not-yet-started state gets a
                        // "starting soon" hint, and every other state gets an invitation to join.
                        mTvTitle.setText(stateText.equals("即将开始") ? "即将开始，敬请期待" : "快来参与吧~");
                    } else {
                        // Only pages after the first notify the host, which must be a
                        // WelfareAssociationDetailActivity for the cast to hold.
                        if (PageIndex > 1) {
                            ((WelfareAssociationDetailActivity) getActivity()).setScrollCount();
                        }
                        mRlBottom.setVisibility(View.VISIBLE);
                        mIvImg.clearAnimation();
                        mIvImg.setVisibility(View.GONE);
                        // With a total of 45 and pages of 20, allNum becomes 20, 40 and then 45,
                        // so isLoadMore is true, true and then false, and the footer appears.
                        isLoadMore = bean.getTotalRecord() > allNum;
                        mTvAllBotom.setVisibility(isLoadMore ? View.GONE : View.VISIBLE);
                        mRlEmty.setVisibility(View.GONE);
                        mRvJoinRecord.setVisibility(View.VISIBLE);
                    }
                    // Appended even when the page is empty, so the adapter holds every row loaded
                    // since the last shipei.
                    listAdapter.addData(bean.getPageResult());
                } else {
                    onPageFailed(message);
                }
            }

            @Override
            public void onReqFailed(String message) {
                onPageFailed(message);
            }
        });
    }

    private void onPageFailed(String message) {
        ToastUtil.showShort(context, message);
        // Page 1 is never rolled back below 1; isLoadMore is left unchanged, so loadMore retries
        // the page that failed.
        if (PageIndex > 1) {
            PageIndex--;
        }
        mIvImg.clearAnimation();
        mIvImg.setVisibility(View.GONE);
    }

    /**
     * Starts an empty list; pages are appended to it.
     */
    private void shipei() {
        mRvJoinRecord.setLayoutManager(new LinearLayoutManager(context));
        // Each call replaces the old adapter with an empty one, which is how refreshFragment drops
        // the rows it had.
        listAdapter = new FuLiJoinRecordAdapter(context, new ArrayList<FuLiCodeShowListBean.PageResultBean>());
        mRvJoinRecord.setAdapter(listAdapter);
    }

    private void initView(View rootView) {
        mRvJoinRecord = rootView.findViewById(R.id.rv_welfare_code);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mRlEmty = rootView.findViewById(R.id.rl_emty);
        mRlBottom = rootView.findViewById(R.id.rl_bottom);
        mTvAllBotom = rootView.findViewById(R.id.tv_all_botom);
        mIvImg = rootView.findViewById(R.id.iv_img);
        animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setFillAfter(true);
        // Turns the load-more icon about its centre once a second until clearAnimation; -1 is
        // Animation.INFINITE.
        animation.setRepeatCount(-1);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
    }

    /**
     * 刷新: reloads page 1, e.g. after the user joined.
     */
    public void refreshFragment(String fuLiActivityID, String stateText) {
        this.fuLiActivityID = fuLiActivityID;
        this.stateText = stateText;
        // Resets the counters before the adapter is rebuilt and page 1 is requested; that page's
        // reply sets isLoadMore again.
        allNum = 0;
        PageIndex = 1;
        shipei();
        getFuLiCodeShowList();
    }
}
