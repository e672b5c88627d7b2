/*
 * Shows a renter's saved history list above a grid of game types, and routes taps to publishing or
 * searching screens. onCreate reads the user id, wires the views, loads history from shared
 * preferences through initEvent, then fetches game types over HTTP. On success the parsed list
 * replaces bean, and message 1 on the handler sizes the grid with initMenu and attaches its
 * adapter. initEvent runs again on every onResume, so the history reflects entries saved by other
 * screens. The static hisActivity lets another screen finish this one, and onDestroy clears both
 * it and the handler.
 */
package com.dd373.zuhao.rent.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.rent.adapter.RentHistoryGridAdapter;
import com.dd373.zuhao.rent.adapter.RentHistoryListAdapter;
import com.dd373.zuhao.rent.bean.GameTypeBean;
import com.dd373.zuhao.util.DensityUtil;
import com.dd373.zuhao.util.JsonUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RentHistoryActivity extends BaseActivity{
    private RentHistoryListAdapter lvAdapter;
    private RentHistoryGridAdapter gvAdapter;
    private LinearLayout mLlClearHistory;
    private ListView mLvHistory;
    private LinearLayout mLlHistory;
    private GridView mGvMenu;
    private LinearLayout mRlHistory;
    private ImageView mIvCancel;
    private String userId;
    private JSONArray array = new JSONArray();
    private LinearLayout mLlMenu;
    /**
     * Set to the live instance in onCreate so RentPublishSuccessActivity can finish it; onDestroy
     * resets it only while it still points at this instance, so a newer instance's reference is
     * kept.
     */
    public static Activity hisActivity;
    /**
     * Receives message 1 once game types are parsed; the null checks drop messages that arrive
     * after onDestroy has nulled the handler or before the grid view exists.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (handler == null) {
                return;
            }
            if (mGvMenu == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    initMenu();
                    gvAdapter = new RentHistoryGridAdapter(context,bean);
                    mGvMenu.setAdapter(gvAdapter);
                    gvAdapter.notifyDataSetInvalidated();
                    mGvMenu.invalidate();
                    // Tapping a cell opens RentSearchActivity with that game type's ID under "id";
                    // position indexes bean, the same list given to the adapter.
                    mGvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent it = new Intent();
                            it.setClass(RentHistoryActivity.this.context, RentSearchActivity.class);
                            it.putExtra("id", bean.get(position).getID());
                            startActivity(it);
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Game types from the last successful request; the list is replaced wholesale by the parsed
     * result rather than filled in place, so the handler builds a new grid adapter each time.
     */
    private List<GameTypeBean> bean = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_history);
        hisActivity=this;
        userId = (String) SharePrefrensUtils.get(RentHistoryActivity.this.context, "userId", "");
        initView();
        initEvent();
        showLoading();
        getGameType();
    }

    /**
     * With fewer than five types they share one row; five to eight use four columns with a 48 dp
     * bottom margin, and nine or more use four columns with 39 dp. The side margin is half the
     * even gap left beside the 70 dp cells. For example, with a width of 1080 px, 70 dp as 210 px
     * and three types: (1080 - 630) / 4 / 2 = 56 px per side. With no types the divisor is 1 and
     * the column count is 0.
     */
    public void initMenu() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (bean.size() < 5) {
            int i = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 70.0F) * (bean.size())) / (bean.size() + 1) / 2;
            params.setMargins(i, 0, i, DensityUtil.dip2px(context, 94.0F));
            mGvMenu.setNumColumns(bean.size());
        } else if (bean.size() > 4 && bean.size() < 9) {
            int i = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 70.0F) * 4) / 5 / 2;
            params.setMargins(i, 0, i, DensityUtil.dip2px(context, 48.0F));
            mGvMenu.setNumColumns(4);
        } else {
            int i = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 70.0F) * 4) / 5 / 2;
            params.setMargins(i, 0, i, DensityUtil.dip2px(context, 39.0F));
            mGvMenu.setNumColumns(4);
        }
        mGvMenu.setLayoutParams(params);
    }

    private void initView() {
        mLlClearHistory = findViewById(R.id.ll_clear_history);
        mLvHistory = findViewById(R.id.lv_history);
        mGvMenu = findViewById(R.id.gv_menu);
        mIvCancel = findViewById(R.id.iv_cancel);
        mRlHistory = findViewById(R.id.rl_history);
        mLlHistory = findViewById(R.id.ll_history);
        mLlMenu = findViewById(R.id.ll_menu);
        // Clearing removes the stored history under the rent key and swaps in an empty array. The
        // list is made INVISIBLE, which keeps its space, whereas an empty load in initEvent uses
        // GONE.
        mLlClearHistory.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SharePrefrensUtils.remove(context, UserBean.getRent());
                array=new JSONArray();
                mLlHistory.setVisibility(View.INVISIBLE);
            }
        });
        mIvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Result code 1000 is reported to the caller before closing.
                RentHistoryActivity.this.setResult(1000);
                finish();
            }
        });

    }

    /**
     * Reloads history from preferences. The list adapter is created once; later calls only pass
     * the new array through setData. The click listener is reassigned on every call that finds
     * history.
     */
    private void initEvent() {
        array= JsonUtils.getHistory(context, UserBean.getRent());
        if (array==null||array.length()==0) {
            mLlHistory.setVisibility(View.GONE);
        } else {
            mLlHistory.setVisibility(View.VISIBLE);
            if (lvAdapter == null) {
                lvAdapter = new RentHistoryListAdapter(context, array);
                mLvHistory.setAdapter(lvAdapter);
                lvAdapter.notifyDataSetInvalidated();
                mLvHistory.invalidate();
            } else {
                lvAdapter.setData(array);
            }
            lvAdapter.setOnclickListener(new RentHistoryListAdapter.OnclickListener() {
                @Override
                public void onClick(int position, JSONObject jsonObject) {
                    // The tapped entry is saved again under the rent key, passing 5.
                    // RentPublishActivity then opens with its name and both ids, flagged with
                    // isHistory.
                    JsonUtils.saveHistory(context,5, UserBean.getRent(),jsonObject);
                    Intent intent = new Intent();
                    intent.setClass(context,RentPublishActivity.class);
                    intent.putExtra("name", jsonObject.optString("name"));
                    intent.putExtra("gameOtherId", jsonObject.optString("gameOtherId"));
                    intent.putExtra("gameId", jsonObject.optString("gameId"));
                    intent.putExtra("isHistory",true);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initEvent();
    }

    // 获得游戏类型
    private void getGameType() {
        MyOkhttpGet.getInstance(context);
        // Loading is dismissed on both success and failure. A state code other than "0" shows the
        // server message and leaves bean unchanged.
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_GAME_GET_GAME_TYPES, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String sstateCode, String msg, String result) {
                dimissLoading();
                if (sstateCode.equals("0")) {
                    bean = GsonUtils.get().toList(result, GameTypeBean.class);
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    ToastUtil.showShort(context, msg);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                dimissLoading();
                ToastUtil.showShort(context, errorMsg);
            }
        });
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hisActivity == this) {
            hisActivity = null;
        }
        if (handler != null) {
            // Dropping pending messages and nulling the handler means a late network callback
            // skips sendEmptyMessage, since onReqSuccess checks the handler for null first.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
