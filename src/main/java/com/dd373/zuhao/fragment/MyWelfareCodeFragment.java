/*
 * Shows the welfare codes of one activity as a five-column grid that loads twenty codes per page.
 * Loading starts with a trade-info request. Only an answer with code "0" leads to a fetch of the
 * code list; any other code shows a login prompt, whose button opens LoginActivity for a result.
 * Each received page is appended to the adapter. allNum and the server's total record count decide
 * whether loadMore fetches another page or shows the end-of-list text. refreshFragment resets the
 * paging state and starts again for a new activity ID. The host activity must implement
 * onCallBackListener, and it must be a WelfareAssociationDetailActivity when a page after the
 * first arrives with codes.
 */
package com.dd373.zuhao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.activity.WelfareAssociationDetailActivity;
import com.dd373.zuhao.adapter.homeAdapter.FuLiCodeListAdapter;
import com.dd373.zuhao.bean.FuLiCodeShowListBean;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 福利码碎片
 */
@SuppressLint("ValidFragment")
public class MyWelfareCodeFragment extends BaseFragment {
    private RecyclerView mRvWelfareCode;
    private TextView mTvTitle;
    private RelativeLayout mRlEmty;
    private String fuLiActivityID = "";
    private FuLiCodeListAdapter listAdapter;
    /**
     * True after a trade-info answer with code "0", and false after an answer with any other code.
     */
    private boolean state = false;
    private LinearLayout mLlUnLogin;
    private TextView mTvGoToLogin;
    /**
     * Running count of the codes received across all pages since the last refresh. It is compared
     * with the server's total to decide whether more pages remain, and zero means the empty view
     * is shown.
     */
    private int allNum;
    private int PageSize = 20;
    /**
     * Page number sent with the next list request, starting at 1. loadMore raises it before a
     * fetch, and onPageFailed lowers it again so the failed page is requested once more.
     */
    private int PageIndex = 1;
    private String stateText = "";
    private RelativeLayout mRlBottom;
    private TextView mTvAllBotom;
    private ImageView mIvImg;
    private RotateAnimation animation;
    /**
     * True while the server reports more records than allNum; loadMore fetches only while this is
     * set.
     */
    private boolean isLoadMore = false;

    /**
     * Points first at the list the adapter was built on, then at each newly received page, which
     * is handed to listAdapter.add.
     */
    private List<FuLiCodeShowListBean.PageResultBean> pageResult = new ArrayList<>();

    public MyWelfareCodeFragment() {
    }

    /**
     * The activity ID and state text go into the fragment's arguments, which onCreate reads, so a
     * fragment that the system makes again gets them back.
     */
    @SuppressLint("ValidFragment")
    public MyWelfareCodeFragment(String fuLiActivityID,String stateText) {
        setArguments(arguments(fuLiActivityID, stateText));
    }

    /**
     * The arguments of this list and of JoinRecordFragment: the activity ID and state text.
     */
    static Bundle arguments(String fuLiActivityID, String stateText) {
        Bundle arguments = new Bundle();
        arguments.putString("fuLiActivityID", fuLiActivityID);
        arguments.putString("stateText", stateText);
        return arguments;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fuLiActivityID = getArguments().getString("fuLiActivityID");
        stateText = getArguments().getString("stateText");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_welfare_code, container, false);
        initView(rootView);
        // The adapter has to exist before getTradeInfo runs, because the list callback adds pages
        // to listAdapter.
        shipei();
        getTradeInfo();

        mTvGoToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                // REORDER_TO_FRONT brings an existing LoginActivity forward instead of stacking a
                // new one. Request code 200 is what onActivityResult checks before it reloads
                // after login.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 200);
            }
        });
        return rootView;
    }

    public void loadMore() {
        // While more pages are pending, the loading image spins until the next page arrives or a
        // failure stops it. Otherwise the end-of-list text is shown, but only when at least one
        // code was loaded, so an empty list keeps its empty view.
        if (isLoadMore) {
            mIvImg.setAnimation(animation);
            animation.start();
            PageIndex++;
            getFuLiCodeShowList();
        } else {
            if (allNum != 0) {
                mRlBottom.setVisibility(View.VISIBLE);
                //取消动画
                mIvImg.clearAnimation();
                mIvImg.setVisibility(View.GONE);
                mTvAllBotom.setVisibility(View.VISIBLE);
            }
        }
    }

    public void getTradeInfo() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("Cate", "5");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_SHOP_GET_ZUHAO_TRADE_INFO, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                // Code "0" counts as logged in: the login prompt is hidden and the first page of
                // codes is requested. Any other code shows the prompt and loads no codes. The host
                // callback runs in both cases, but not when the request itself fails.
                if (code.equals("0")) {
                    state = true;
                    mLlUnLogin.setVisibility(View.GONE);
                    getFuLiCodeShowList();
                } else {
                    state = false;
                    mLlUnLogin.setVisibility(View.VISIBLE);
                }
                onCallBackListener.onCallBack();
                dimissLoading();
            }

            @Override
            public void onReqFailed(String message) {
                dimissLoading();
            }
        });

    }

    private void getFuLiCodeShowList() {
        Map<String, String> map = new HashMap<>();
        map.put("FuLiActivityID", fuLiActivityID);
        map.put("PageSize", PageSize + "");
        map.put("PageIndex", PageIndex + "");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_FULI_GET_FULI_CODE_MEMBER_SHOW_LIST, map, new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                if (code.equals("0")) {
                    FuLiCodeShowListBean bean = GsonUtils.get().toObject(data, FuLiCodeShowListBean.class);
                    pageResult = bean.getPageResult();
                    // Worked example with PageSize 20 and a total of 45: the pages bring 20, 20
                    // and 5 codes, so allNum becomes 20, 40 and 45. Loading stops only after the
                    // third page, when the total no longer exceeds allNum.
                    allNum += pageResult.size();
                    int totalRecord = bean.getTotalRecord();
                    if (allNum == 0) {
                        mRlEmty.setVisibility(View.VISIBLE);
                        mRvWelfareCode.setVisibility(View.GONE);
                        mRlBottom.setVisibility(View.GONE);
                        // An empty result picks its message from the activity's state text; a
                        // state outside these three leaves the title unchanged.
                        if (stateText.equals("即将开始")) {
                            mTvTitle.setText("即将开始，敬请期待");
                        } else if (stateText.equals("进行中")) {
                            mTvTitle.setText("快来参与吧~");
                        } else if (stateText.equals("已结束")) {
                            mTvTitle.setText("快来参与吧~");
                        }
                    } else {
                        // Later pages tell the host activity to update its scrolling, and this
                        // cast needs the host to be a WelfareAssociationDetailActivity.
                        if (PageIndex > 1) {
                            ((WelfareAssociationDetailActivity) getActivity()).setScrollCount();
                        }
                        mRlBottom.setVisibility(View.VISIBLE);
                        //取消动画
                        mIvImg.clearAnimation();
                        mIvImg.setVisibility(View.GONE);
                        if (totalRecord > allNum) {
                            mTvAllBotom.setVisibility(View.GONE);
                            isLoadMore = true;
                        } else {
                            isLoadMore = false;
                            mTvAllBotom.setVisibility(View.VISIBLE);
                        }

                        mRlEmty.setVisibility(View.GONE);
                        mRvWelfareCode.setVisibility(View.VISIBLE);
                    }
                    // This also runs for empty pages, so the adapter is given every successful
                    // page, even one with no items.
                    listAdapter.add(pageResult);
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
        // Stepping back only above page 1 keeps PageIndex at 1 or more. A failed later page is
        // requested again by the next loadMore, while a failed first page stays page 1.
        if (PageIndex > 1) {
            PageIndex--;
        }
        mIvImg.clearAnimation();
        mIvImg.setVisibility(View.GONE);
    }

    private void shipei() {
        // Each call makes a new adapter over the current pageResult, which is how refreshFragment
        // drops the old rows.
        mRvWelfareCode.setLayoutManager(new GridLayoutManager(context, 5));
        listAdapter = new FuLiCodeListAdapter(context, pageResult);
        mRvWelfareCode.setAdapter(listAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initView(View rootView) {
        mTvGoToLogin = rootView.findViewById(R.id.tv_go_to_login);
        mLlUnLogin = rootView.findViewById(R.id.ll_un_login);
        mRvWelfareCode = rootView.findViewById(R.id.rv_welfare_code);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mRlEmty = rootView.findViewById(R.id.rl_emty);
        mRlBottom = rootView.findViewById(R.id.rl_bottom);
        mTvAllBotom = rootView.findViewById(R.id.tv_all_botom);
        mIvImg = rootView.findViewById(R.id.iv_img);

        // Spins the loading image a full turn about its own centre every second, repeating until
        // clearAnimation is called.
        animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setFillAfter(true);// 停在动画最后一帧
        animation.setRepeatCount(-1);// -1表示设置动画循环播放
        animation.setDuration(1000);// 设置动画的执行时间
        animation.setInterpolator(new LinearInterpolator());// 匀速变化
    }

    /**
     * 刷新
     *
     * @param fuLiActivityID
     * @param stateText
     */
    public void refreshFragment(String fuLiActivityID, String stateText) {
        this.fuLiActivityID = fuLiActivityID;
        this.stateText = stateText;
        // The paging state returns to page 1 with no codes counted before the new adapter is built
        // and the trade-info check runs again.
        pageResult.clear();
        allNum = 0;
        PageIndex = 1;
        shipei();
        getTradeInfo();
    }

    public onCallBackListener onCallBackListener;

    public interface onCallBackListener {
        void onCallBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the login request (200) comes back with result code 100; any other
        // result leaves the screen as it was.
        boolean login = requestCode == 200;
        boolean pay = resultCode == 100;
        if (login & pay) {
            getTradeInfo();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // onCallBackListener; getTradeInfo calls this listener after every answered request.
        onCallBackListener = (onCallBackListener) activity;
    }
}
