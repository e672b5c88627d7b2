/*
 * Shows the user's red packets as a paged, pull-to-refresh list filtered by one of four state
 * tabs. Each load runs as a chain: getDataTime fetches the server time, getMyRedPacket fetches one
 * page for the current redPacketState and pageIndex, and a second request fetches each packet's
 * conditions, which are merged into the page items before display. getData builds a fresh adapter
 * for a first page, while load-more pages go to the existing adapter through refresh. The fields
 * pageIndex, isMore, redPacketState and isLoadSuccess are shared by the listeners and callbacks
 * and decide which page is requested, how results are shown and whether a tab tap is accepted. A
 * 4001 code triggers a token refresh and a retry, and a 4002 code opens real-name authentication.
 */
package com.dd373.zuhao.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.auth.activity.RealNameAuthenticationActivity;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.login.LoginActivity;
import com.dd373.zuhao.my.adapter.MyRedPacketAdapter;
import com.dd373.zuhao.my.bean.MyPacketListBean;
import com.dd373.zuhao.my.bean.RedPacketRulesBean;
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.DateUtil;
import com.dd373.zuhao.util.LoadingUtil;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttp;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.dd373.zuhao.util.okUtil.TokenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的红包
 */

public class MyRedPacketActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvNavigationSearchMenu;
    private TextView mTvAllPacket;
    private View mViewAllPacket;
    private RelativeLayout mRlAllPacket;
    private TextView mTvCanUsePacket;
    private View mViewCanUsePacket;
    private RelativeLayout mRlCanUsePacket;
    private TextView mTvUsed;
    private View mViewUsed;
    private RelativeLayout mRlUsed;
    private TextView mTvExpired;
    private View mViewExpired;
    private RelativeLayout mRlExpired;
    private RecyclerView mRvList;
    private SmartRefreshLayout mSmart;
    private MyRedPacketAdapter myPacketAdapter;
    /**
     * 1-based page number sent as PageIndex. Refresh, tab changes and a successful delete reset it
     * to 1; load-more raises it, and onListLoadFailed lowers it again after a failed load-more.
     */
    private int pageIndex = 1;
    /**
     * Expected page length. It is not sent to the server; it is only compared with the size of the
     * latest page to decide whether load-more stays enabled, so 20 items keeps it on and 15 turns
     * it off.
     */
    private int pageSize = 20;
    /**
     * Holds only the most recently fetched page, because each list response replaces it rather
     * than appending to it. The load-more guard and the conditions merge both work on this single
     * page.
     */
    private List<MyPacketListBean.PageResultBean> pageResult = new ArrayList<>();
    private int totalRecord;
    /**
     * Server time produced by stringToLong in getDataTime and handed to each new adapter. If
     * parsing fails it keeps its previous value, which is 0 before the first successful parse.
     */
    private long currentLongTime;
    /**
     * State filter sent to the list request. The tab handlers set "0" for all, "1" for can-use,
     * "2" for used and "3" for expired, and the initial "0" matches the All tab highlighted in
     * onCreate.
     */
    private String redPacketState = "0";
    /**
     * True while a load-more request is in flight. It makes the result go to
     * myPacketAdapter.refresh instead of a new adapter, and lets onListLoadFailed roll back
     * pageIndex.
     */
    private boolean isMore;
    private MenuLayout mMenuLayout;
    private int allNumber;
    /**
     * Gate for the tab taps. It starts false, so taps are ignored until the first load settles,
     * and each accepted tap sets it false again until the next load ends through success, an empty
     * page or onListLoadFailed.
     */
    private boolean isLoadSuccess = false;
    private int currentItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_packet);
        initView();
        // Registers this activity with AppManager before any request starts.
        AppManager.getAppManager().addFindPwdActivity(context);
        LoadingUtil.createLoadingDialog(context, "");
        // Highlights the All tab so the UI matches the initial redPacketState of "0".
        setTextStyle(1, 0, 0, 0);
        mTvTitle.setText("我的红包");
        pageSize = 20;
        pageIndex = 1;
        // Starts the first load chain. The server time must be fetched before the list so the
        // adapter receives a current currentLongTime.
        getDataTime();
        mSmart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageResult holds only the last page, so a page shorter than pageSize means the
                // list has ended. For example, a last page of 12 items disables load-more instead
                // of requesting page 2.
                if (pageResult == null || pageResult.size() < pageSize){
                    mSmart.setEnableLoadMore(false);
                } else {
                    // A full page of 20 items moves to the next page, for example from 1 to 2.
                    // isMore then makes the result go to the existing adapter, and a failed
                    // request undoes this increment in onListLoadFailed.
                    pageIndex = pageIndex + 1;
                    isMore = true;
                    getDataTime();
                }
            }
        });
        mSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 with isMore false, so getData later
                // replaces the adapter.
                pageIndex = 1;
                isMore = false;
                getDataTime();
                // Clears any no-more-data or disabled load-more state left by an earlier short
                // page, so paging can start again on the refreshed list.
                mSmart.setNoMoreData(false);
                mSmart.setEnableLoadMore(true);
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIvNavigationSearchMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMenuLayout.showLinelayout();
            }
        });

        mRlAllPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a load is pending, which prevents overlapping requests
                // from mixing pages of different states.
                if (isLoadSuccess){
                    // Each tab handler does the same reset: load-more is re-enabled, the page goes
                    // back to 1, isMore is cleared, the state code changes, the load chain starts,
                    // the tab style is updated, and the gate closes until this load settles.
                    allNumber = 0;
                    mSmart.setEnableLoadMore(true);
                    redPacketState = "0";
                    pageIndex = 1;
                    isMore = false;
                    getDataTime();
                    setTextStyle(1, 0, 0 ,0);
                    isLoadSuccess = false;
                }
            }
        });
        mRlCanUsePacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoadSuccess){
                    allNumber = 0;
                    mSmart.setEnableLoadMore(true);
                    redPacketState = "1";
                    pageIndex = 1;
                    isMore = false;
                    getDataTime();
                    setTextStyle(0, 1, 0 ,0);
                    isLoadSuccess = false;
                }
            }
        });
        mRlUsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoadSuccess){
                    allNumber = 0;
                    mSmart.setEnableLoadMore(true);
                    redPacketState = "2";
                    pageIndex = 1;
                    isMore = false;
                    getDataTime();
                    setTextStyle(0, 0, 1 ,0);
                    isLoadSuccess = false;
                }
            }
        });
        mRlExpired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoadSuccess){
                    allNumber = 0;
                    mSmart.setEnableLoadMore(true);
                    redPacketState = "3";
                    pageIndex = 1;
                    isMore = false;
                    getDataTime();
                    setTextStyle(0, 0, 0 ,1);
                    isLoadSuccess = false;
                }
            }
        });

    }

    /**
     * First step of every list load. The server time arrives in code_str as a string parsed with
     * the pattern yyyy-MM-dd HH:mm:ss, and the list request runs only after this call succeeds.
     */
    private void getDataTime(){
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_APP_GETDATETIME, "", new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String result, String code_drpt, String code_str) {
                        try {
                            // A parse failure is only printed, so the list still loads with the
                            // previous currentLongTime.
                            currentLongTime = stringToLong(code_str,"yyyy-MM-dd HH:mm:ss");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        getMyRedPacket();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        LoadingUtil.closeDialog();
                        mSmart.finishRefresh();
                        // A failed time request ends the chain here. onListLoadFailed reopens the
                        // tab gate and ends any pending load-more.
                        onListLoadFailed();
                    }
                });
    }

    /**
     * Converts a formatted time string to a long through DateUtil. It returns 0 when DateUtil
     * yields no date, and a ParseException is passed to the caller.
     */
    public static long stringToLong(String strTime, String formatType) throws ParseException {
        Date date = DateUtil.stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            long currentTime = DateUtil.dateToLong(date);
            return currentTime;
        }
    }


    /**
     * Each argument flags one tab: 1 selects it and any other value leaves it plain. All four tabs
     * are first reset to color_text_6 at 14sp, not bold, with the indicator hidden, and the
     * flagged tab is then set to color_text_3 at 16sp, bold, with its indicator visible. For
     * example, (0, 1, 0, 0) highlights the can-use tab.
     */
    private void setTextStyle(int all,int canUse,int used,int expired){
        mTvAllPacket.setTextColor(getResources().getColor(R.color.color_text_6));
        mTvAllPacket.getPaint().setFakeBoldText(false);
        mTvAllPacket.setTextSize(14);

        mTvCanUsePacket.setTextColor(getResources().getColor(R.color.color_text_6));
        mTvCanUsePacket.getPaint().setFakeBoldText(false);
        mTvCanUsePacket.setTextSize(14);

        mTvUsed.setTextColor(getResources().getColor(R.color.color_text_6));
        mTvUsed.getPaint().setFakeBoldText(false);
        mTvUsed.setTextSize(14);


        mTvExpired.setTextColor(getResources().getColor(R.color.color_text_6));
        mTvExpired.getPaint().setFakeBoldText(false);
        mTvExpired.setTextSize(14);

        mViewAllPacket.setVisibility(View.GONE);
        mViewCanUsePacket.setVisibility(View.GONE);
        mViewUsed.setVisibility(View.GONE);
        mViewExpired.setVisibility(View.GONE);


        if (all == 1){
            mTvAllPacket.setTextColor(getResources().getColor(R.color.color_text_3));
            mTvAllPacket.getPaint().setFakeBoldText(true);
            mTvAllPacket.setTextSize(16);
            mViewAllPacket.setVisibility(View.VISIBLE);

        }

        if (canUse == 1){
            mTvCanUsePacket.setTextColor(getResources().getColor(R.color.color_text_3));
            mTvCanUsePacket.getPaint().setFakeBoldText(true);
            mTvCanUsePacket.setTextSize(16);
            mViewCanUsePacket.setVisibility(View.VISIBLE);
        }

        if (used == 1){
            mTvUsed.setTextColor(getResources().getColor(R.color.color_text_3));
            mTvUsed.getPaint().setFakeBoldText(true);
            mTvUsed.setTextSize(16);
            mViewUsed.setVisibility(View.VISIBLE);

        }

        if (expired == 1){
            mTvExpired.setTextColor(getResources().getColor(R.color.color_text_3));
            mTvExpired.getPaint().setFakeBoldText(true);
            mTvExpired.setTextSize(16);
            mViewExpired.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Second step of the chain. It requests one page filtered by redPacketState and pageIndex, and
     * on a non-empty page sends the page's ids to the conditions endpoint before anything is
     * displayed.
     */
    private void getMyRedPacket() {
        Map<String, String> params = new HashMap<>();
        // The date and keyword filters are sent empty, so this request filters only by State and
        // RedPacketBusiness.
        params.put("StarDate", "");
        params.put("EndDate", "");
        params.put("State", redPacketState);
        params.put("RedPacketBusiness", "2");
        params.put("Keyword", "");
        params.put("PageIndex", pageIndex+"");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getHbToken(),UrlModel.BASE_URL_HB,
                UrlModel.MEMBERS_REDPACKET_LIST, params, new MyOkhttpGet.ReqCallBack<Object>() {

                    @Override
                    public void onReqSuccess(String result, String code_drpt, String code_str) {
                        // result carries the status code and code_str carries the JSON body of the
                        // page.
                        if (result.equals("0")){
                            mSmart.finishRefresh();
                            MyPacketListBean myPacketListBean = GsonUtils.get().toObject(code_str,MyPacketListBean.class);
                            // Replaces pageResult with just this page, which the load-more guard
                            // and the merge below depend on.
                            pageResult = myPacketListBean.getPageResult();
                            totalRecord = myPacketListBean.getTotalRecord();
                            // Ids are collected in page order. The conditions response is read
                            // back by the same index i, so the i-th rule entry is applied to the
                            // i-th packet.
                            JSONArray jsonArray = new JSONArray();

                            if (pageResult.size() > 0){
                                for (int i = 0;i<pageResult.size();i++){
                                    jsonArray.put(pageResult.get(i).getId());
                                }

                                MyOkhttp.Okhttp(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO+ UrlModel.AJAX_RED_PACKET_GET_USER_RED_ENVELOPE_CONDITION , jsonArray , new MyOkhttp.CallBack() {
                                    @Override
                                    public void onRequestComplete(String result, String code, String msgStr) {
                                        // The gate opens as soon as the conditions response
                                        // arrives, whatever its code.
                                        isLoadSuccess = true;
                                        if (code.equals("0")) {
                                            List<RedPacketRulesBean> redPacketRulesBean = GsonUtils.get().toList(result, RedPacketRulesBean.class);
                                            for (int i = 0;i<pageResult.size();i++){
                                                pageResult.get(i).setRedpacketId(redPacketRulesBean.get(i).getRedPacketId());
                                                List<String> conditions = redPacketRulesBean.get(i).getConditions();
                                                String conditionName = "";
                                                // Joins the conditions with commas and no trailing
                                                // comma. For example, ["A","B","C"] becomes "A,B,C",
                                                // and an empty list leaves the name as "".
                                                for (int j = 0; j < conditions.size();j++){
                                                    if (j == (conditions.size()  - 1)){
                                                        conditionName = conditionName + conditions.get(j);
                                                    } else {
                                                        conditionName = conditionName +conditions.get(j) + ",";
                                                    }
                                                }
                                                pageResult.get(i).setName(conditionName);
                                            }

                                            // A short page marks the end of the list, for example
                                            // 7 items when pageSize is 20.
                                            if (pageResult.size() < pageSize){
                                                mSmart.setEnableLoadMore(false);
                                            }

                                            // A first page, refresh or tab change builds a new
                                            // adapter through getData, replacing the previous
                                            // state's list. A load-more page goes to the existing
                                            // adapter's refresh method.
                                            if (!isMore){
                                                mSmart.finishRefresh(true);
                                                getData();
                                            } else {
                                                mSmart.finishLoadMore(true);
                                                myPacketAdapter.refresh(pageResult);
                                            }
                                            dimissLoading();
                                        } else if (code.equals("4001")) {
                                            // A 4001 code refreshes the token, and on success
                                            // reruns the whole chain from getDataTime with the
                                            // same pageIndex and state. Any other result opens the
                                            // login screen with the type extra set to 1.
                                            TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                                                @Override
                                                public void onReqSuccess(String result, String code_drpt, String code_str) {
                                                    if (result.equals("0")){
                                                        getDataTime();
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
                                            dimissLoading();
                                            Intent intent = new Intent();
                                            intent.setClass(context, RealNameAuthenticationActivity.class);
                                            startActivity(intent);
                                        } else {
                                            dimissLoading();
                                            ToastUtil.showShort(context, msgStr);
                                        }
                                    }
                                });
                            } else {
                                // Empty page. The tab gate reopens, and on page 1 getData installs
                                // an adapter over the empty list so items from the previous state
                                // or refresh are cleared.
                                isLoadSuccess = true;
                                if (pageIndex == 1){
                                    getData();
                                }
                                // Ends a pending load-more as unsuccessful, which covers the case
                                // where the next page came back empty.
                                mSmart.finishLoadMore(false);
                                dimissLoading();
                            }
                        } else if (result.equals("4001")) {
                            // A 4001 code on the list request refreshes the token and then
                            // restarts from getDataTime. A failed refresh closes the dialog,
                            // reopens the gate and shows the error.
                            TokenUtil.getChildToken(context, 5, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String result, String code_drpt, String code_str) {
                                    if (result.equals("0")) {
                                        getDataTime();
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
                                    LoadingUtil.closeDialog();
                                    mSmart.finishRefresh();
                                    onListLoadFailed();
                                    ToastUtil.showShort(context, errorMsg);
                                }
                            });
                        } else if (result.equals("4002")) {
                            // A 4002 code closes the dialog, runs the failure cleanup and then
                            // opens the authentication screen.
                            LoadingUtil.closeDialog();
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            onListLoadFailed();
                            startActivity(intent);
                        } else {
                            // Any other code shows the server's description from code_drpt and
                            // ends the refresh.
                            ToastUtil.showShort(context, code_drpt);
                            LoadingUtil.closeDialog();
                            mSmart.finishRefresh();
                            onListLoadFailed();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        LoadingUtil.closeDialog();
                        mSmart.finishRefresh();
                        onListLoadFailed();
                    }
                });
    }

    /**
     * Shared cleanup for failed loads. It reopens the tab gate, undoes the load-more increment
     * (for example, a failed request for page 3 sets pageIndex back to 2 so the next pull asks for
     * page 3 again) and ends the pending load-more as unsuccessful.
     */
    private void onListLoadFailed() {
        isLoadSuccess = true;
        if (isMore && pageIndex > 1) {
            pageIndex = pageIndex - 1;
        }
        mSmart.finishLoadMore(false);
    }

    /**
     * Creates a new adapter with the current page, totalRecord and the server time, then attaches
     * it with a new layout manager. The button callback routes by label text: 已使用 (used) opens the
     * order that used the packet, and 已过期 (expired) deletes the packet. Other labels do nothing.
     */
    private void getData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        myPacketAdapter = new MyRedPacketAdapter(context, pageResult, totalRecord, currentLongTime);
        myPacketAdapter.setOnButtonClickListener(new MyRedPacketAdapter.onItemListener() {
            @Override
            public void clickButton(String button, String id) {
                if (button.equals("已使用")){
                    getOrderIdbyRedPacketId(id);
                } else if (button.equals("已过期")){
                    deleteRedPacket(id);
                }

            }

        });
        mRvList.setLayoutManager(linearLayoutManager);
        mRvList.setAdapter(myPacketAdapter);
    }

    /**
     * Deletes a packet by id through the list service's delete endpoint. It counts as done only
     * when the status is "0" and the body is the text true, and then reloads the list from page 1
     * as a fresh adapter.
     */
    private void deleteRedPacket(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getHbToken(),UrlModel.BASE_URL_HB,
                UrlModel.MEMBERS_REDPACKET_DELETE, params, new MyOkhttpGet.ReqCallBack<Object>() {

                    @Override
                    public void onReqSuccess(String result, String code_drpt, String code_str) {
                        if (result.equals("0")){
                            if (code_str.equals("true")){
                                ToastUtil.showShort(context, "删除成功");
                                mSmart.setEnableLoadMore(true);
                                isMore = false;
                                pageIndex = 1;
                                // Restarts the full chain, so the deleted packet disappears and
                                // the server time is fetched again.
                                getDataTime();
                            }
                        } else if (result.equals("4001")) {
                            // A 4001 code refreshes the token and retries the delete with the same
                            // id. Otherwise it opens the login screen.
                            TokenUtil.getChildToken(context, 5, new MyOkhttpGet.ReqCallBack() {
                                @Override
                                public void onReqSuccess(String result, String code_drpt, String code_str) {
                                    if (result.equals("0")) {
                                        deleteRedPacket(id);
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
                        } else if (result.equals("4002")) {
                            // A 4002 code opens real-name authentication without retrying the
                            // delete.
                            Intent intent = new Intent();
                            intent.setClass(context, RealNameAuthenticationActivity.class);
                            startActivity(intent);
                        } else {
                            dimissLoading();
                            ToastUtil.showShort(context, code_drpt);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        ToastUtil.showShort(context, errorMsg);
                        LoadingUtil.closeDialog();
                    }
                });
    }

    /**
     * Looks up the order that used a red packet by sending a JSON body with RedPacketId to the
     * rental service, then opens the order details as a purchase.
     */
    private void getOrderIdbyRedPacketId(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("RedPacketId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkhttp.Okhttp(context, UserBean.getZuHaoToken(), UrlModel.BASE_URL_ZUHAO + UrlModel.AJAX_SHOP_GET_MY_USE_RED_PACKET_ORDER, jsonObject, new MyOkhttp.CallBack() {
            @Override
            public void onRequestComplete(String result, String code, String msgStr) {
                if (code.equals("0")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString returns an empty string when OrderId is absent, and
                        // OrderDetailActivity is started with that value anyway.
                        String orderId = jsonObject.optString("OrderId");
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("type", "buy");
                        startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code.equals("4001")) {
                    // A 4001 code refreshes the token and retries the lookup with the same id. Any
                    // other non-zero code hides the loading state and shows msgStr.
                    TokenUtil.getChildToken(context, 1, new MyOkhttpGet.ReqCallBack() {
                        @Override
                        public void onReqSuccess(String result, String code_drpt, String code_str) {
                            if (result.equals("0")){
                                getOrderIdbyRedPacketId(id);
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
                } else {
                    dimissLoading();
                    ToastUtil.showShort(context, msgStr);
                }
            }
        });
    }

    /**
     * Static entry point that starts this screen from any Context.
     */
    public static void getDefault(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyRedPacketActivity.class);
        context.startActivity(intent);
    }

    /**
     * Binds every view field. onCreate calls it first because the listener setup and setTextStyle
     * dereference these fields right away.
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvNavigationSearchMenu = (ImageView) findViewById(R.id.iv_navigation_search_menu);
        mTvAllPacket = (TextView) findViewById(R.id.tv_all_packet);
        mViewAllPacket = (View) findViewById(R.id.view_all_packet);
        mRlAllPacket = (RelativeLayout) findViewById(R.id.rl_all_packet);
        mTvCanUsePacket = (TextView) findViewById(R.id.tv_can_use_packet);
        mViewCanUsePacket = (View) findViewById(R.id.view_can_use_packet);
        mRlCanUsePacket = (RelativeLayout) findViewById(R.id.rl_can_use_packet);
        mTvUsed = (TextView) findViewById(R.id.tv_used);
        mViewUsed = (View) findViewById(R.id.view_used);
        mRlUsed = (RelativeLayout) findViewById(R.id.rl_used);
        mTvExpired = (TextView) findViewById(R.id.tv_expired);
        mViewExpired = findViewById(R.id.view_expired);
        mRlExpired = (RelativeLayout) findViewById(R.id.rl_expired);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mSmart = (SmartRefreshLayout) findViewById(R.id.smart);
        mMenuLayout = (MenuLayout) findViewById(R.id.menu_layout);
     }
}
