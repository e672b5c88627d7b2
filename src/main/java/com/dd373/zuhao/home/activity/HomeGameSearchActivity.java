/*
 * Search screen for choosing a game on the main page. It loads the full game list and passes it,
 * together with the live query text, to an embedded MainSearchListFragment. It also shows stored
 * recent searches or, when there are none, hot games fetched from the server. onCreate runs
 * initView, then initEvent, then starts the game-list request, and only that request's success
 * path calls initViewShow to attach the query and focus listeners, so typing reaches the fragment
 * only after the list has loaded. Choosing a history or hot label saves it as {"name","id"} under
 * UserBean.getMain(), posts an EventMessage with type 1 and the game id on the default EventBus,
 * calls AppManager.finishFindPwdActivity and finishes. While results are showing, the back key
 * closes them instead of leaving the screen.
 */
package com.dd373.zuhao.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.EventMessage;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.home.gameList.fragment.MainSearchListFragment;
import com.dd373.zuhao.rent.bean.ZuHaoGameListBean;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.JsonUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.donkingliang.labels.LabelsView;
import com.luck.picture.lib.tools.DpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeGameSearchActivity extends BaseActivity {

    private ImageView mIvBack;
    private SearchView mSvSearch;
    private TextView mTvCancel;
    private LinearLayout mLlHistoryClear;
    private LabelsView mLvHistory;
    private LabelsView mLvHot;
    private LinearLayout mLlHistory;
    private LinearLayout mLlHot;
    private MainSearchListFragment mFgSearch;
    private View mViewMask;
    private String refreshToken;
    /**
     * Full game list from the server. A successful load replaces it, and initViewShow passes it to
     * the fragment.
     */
    private List<ZuHaoGameListBean> zuHaoGameListBeans = new ArrayList<>();
    /**
     * Stored recent searches, each {"name","id"}. History label positions index into this array,
     * so it must match the order of the labels built in onCreate.
     */
    private JSONArray historyArray = new JSONArray();
    /**
     * Hot games exactly as the server returned them, with "GameName" and "GameId" fields. Hot
     * label positions index into this array.
     */
    private JSONArray hotArray = new JSONArray();
    private int current = 0;
    public JSONArray childArray = new JSONArray();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_game_search);
        // Registers this activity through AppManager.addFindPwdActivity. Each label handler later
        // calls finishFindPwdActivity before finish.
        AppManager.getAppManager().addFindPwdActivity(context);
        initView();
        initEvent();
        // Starts an asynchronous load whose success path calls initViewShow. The loader shown here
        // stays up until one of the request's callbacks dismisses it.
        getZuHaoGameList();
        historyArray = JsonUtils.getHistory(context, UserBean.getMain());
        List<ZuHaoGameListBean> gameListBeanList = new ArrayList<>();
        // With history present, only the history section shows and no hot-game request is made.
        // With none, the hot section shows and getHotGame fills it. Each history label carries the
        // stored name and id.
        if (null != historyArray && historyArray.length() > 0) {
            for (int i = 0; i < historyArray.length(); i++) {
                ZuHaoGameListBean listBean = new ZuHaoGameListBean();
                listBean.setGameName(historyArray.optJSONObject(i).optString("name"));
                listBean.setID(historyArray.optJSONObject(i).optString("id"));
                gameListBeanList.add(listBean);
            }
            mLlHistory.setVisibility(View.VISIBLE);
            mLlHot.setVisibility(View.GONE);
        } else {
            mLlHistory.setVisibility(View.GONE);
            mLlHot.setVisibility(View.VISIBLE);
            getHotGame();
        }
        mLvHistory.setLabels(gameListBeanList, new LabelsView.LabelTextProvider<ZuHaoGameListBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ZuHaoGameListBean data) {
                return data.getGameName();
            }
        });
    }


    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mSvSearch = (SearchView) findViewById(R.id.sv_search);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mLlHistoryClear = (LinearLayout) findViewById(R.id.ll_history_clear);
        mLvHistory = (LabelsView) findViewById(R.id.lv_history);
        mLlHistory = (LinearLayout) findViewById(R.id.ll_history);
        mLvHot = (LabelsView) findViewById(R.id.lv_hot);
        mLlHot = (LinearLayout) findViewById(R.id.ll_hot);
        //获取fragment的引用
        mFgSearch = (MainSearchListFragment) getSupportFragmentManager().findFragmentById(R.id.fg_search);
        mViewMask = findViewById(R.id.view_mask);
        // The results fragment starts hidden and is shown only once the query has non-blank text.
        getSupportFragmentManager().beginTransaction().hide(mFgSearch).commit();

        // Without a SearchView the rest of initView is skipped, including the click setup for the
        // history and hot labels.
        if (mSvSearch == null) {
            return;
        }
        // search_src_text, search_mag_icon and search_close_btn are inner views of the support
        // SearchView and are restyled here. The search icon gets a 2dp left margin, and the close
        // button gets a negative 6dp right margin that pulls it toward the edge.
        TextView search_text = (TextView) mSvSearch.findViewById(R.id.search_src_text);
        search_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        search_text.setTextColor(this.getResources().getColor(R.color.color_text_3));
        search_text.setHintTextColor(this.getResources().getColor(R.color.color_text_9));
        ImageView searchIcon = (ImageView) mSvSearch.findViewById(R.id.search_mag_icon);
        searchIcon.setImageResource(R.mipmap.ic_rent_search);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(DpUtil.dip2px(context, 2), 0, DpUtil.dip2px(context, 0), 0);
        searchIcon.setLayoutParams(layoutParams);
        ImageView closeIcon = (ImageView) mSvSearch.findViewById(R.id.search_close_btn);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2.setMargins(DpUtil.dip2px(context, 0), 0, -1 * DpUtil.dip2px(context, 6), 0);
        closeIcon.setLayoutParams(layoutParams2);
        searchIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Not iconified by default, so the query field shows expanded rather than collapsed to an
        // icon.
        mSvSearch.setIconifiedByDefault(false);

        mLvHistory.setSelectType(LabelsView.SelectType.NONE);
        mLvHistory.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The tapped history object already holds "name" and "id", so it is saved as it
                // stands and its id becomes the event payload.
                JSONObject jsonObject = historyArray.optJSONObject(position);
                JsonUtils.saveHistory(context, 10, UserBean.getMain(), jsonObject);
                EventMessage message = new EventMessage(1, jsonObject.optString("id"));
                EventBus.getDefault().post(message);
                AppManager.getAppManager().finishFindPwdActivity();
                UserBean.setClickPos(1);
                finish();
            }
        });
        mLvHistory.clearAllSelect();

        mLvHot.setSelectType(LabelsView.SelectType.NONE);
        mLvHot.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // A hot game is rewritten into the history shape, "GameName" as "name" and
                // "GameId" as "id", so it later shows and resolves like any history label. A
                // JSONException here is only logged, and the object is still saved without those
                // keys.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", hotArray.optJSONObject(position).optString("GameName"));
                    jsonObject.put("id", hotArray.optJSONObject(position).optString("GameId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JsonUtils.saveHistory(context, 10, UserBean.getMain(), jsonObject);
                // The event carries the GameId read straight from hotArray, not from the object
                // built above.
                EventMessage message = new EventMessage(1, hotArray.optJSONObject(position).optString("GameId"));
                EventBus.getDefault().post(message);
                AppManager.getAppManager().finishFindPwdActivity();
                UserBean.setClickPos(1);
                finish();
            }
        });
        mLvHot.clearAllSelect();
    }

    private void getZuHaoGameList() {
        showLoading();
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_GAME_GET_GAME_LIST, "", new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String msg, String result) {
                        // Only code "0" counts as success. The result string is parsed as a list
                        // of ZuHaoGameListBean, and initViewShow then binds it and dismisses the
                        // loader. Any other code shows the server message and leaves the search
                        // listeners unattached.
                        if (code.equals("0")) {
                            zuHaoGameListBeans = GsonUtils.get().toList(result, ZuHaoGameListBean.class);
                            initViewShow();
                        } else {
                            ToastUtil.showShort(context, msg);
                            dimissLoading();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // A failed request dismisses loading and shows its message, with no search
                        // listeners attached.
                        ToastUtil.showShort(context, errorMsg);
                        dimissLoading();
                    }
                });
    }


    private void getHotGame() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // Asks the server for five hot games and sends the user token along with the form
        // parameters.
        params.put("Count", "5");
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UserBean.getToken(), UrlModel.BASE_URL_ZUHAO,
                UrlModel.AJAX_APP_GET_HOT_GAME, params, new MyOkhttpGet.ReqCallBack<Object>() {
                    @Override
                    public void onReqSuccess(String code, String msg, String result) {
                        if (code.equals("0")) {
                            try {
                                // The result is parsed as a JSON array. If parsing throws, the
                                // assignment never happens, so the earlier hotArray and labels
                                // remain, the error is only logged, and the loader is still
                                // dismissed below.
                                hotArray = new JSONArray(result);
                                List<ZuHaoGameListBean> gameListBeanList = new ArrayList<>();
                                if (null != hotArray && hotArray.length() > 0) {
                                    for (int i = 0; i < hotArray.length(); i++) {
                                        ZuHaoGameListBean gameListBean = new ZuHaoGameListBean();
                                        gameListBean.setGameName(hotArray.optJSONObject(i).optString("GameName"));
                                        gameListBean.setID(hotArray.optJSONObject(i).optString("GameId"));
                                        gameListBeanList.add(gameListBean);
                                    }
                                }

                                // Labels are always rebound, even with an empty list. The hot
                                // section is shown only when at least one game came back.
                                mLvHot.setLabels(gameListBeanList, new LabelsView.LabelTextProvider<ZuHaoGameListBean>() {
                                    @Override
                                    public CharSequence getLabelText(TextView label, int position, ZuHaoGameListBean data) {
                                        return data.getGameName();
                                    }
                                });

                                if (null != hotArray && hotArray.length() > 0) {
                                    mLlHot.setVisibility(View.VISIBLE);
                                } else {
                                    mLlHot.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showShort(context, msg);
                        }
                        // Sits after both the success and error-code branches, so the loader
                        // closes whatever code the server returned.
                        dimissLoading();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        ToastUtil.showShort(context, errorMsg);
                        dimissLoading();
                    }
                });
    }

    private void initViewShow() {
        // The fragment receives the full game list here, before the listener below starts passing
        // it query text.
        mFgSearch.bindDatas(zuHaoGameListBeans);
        mSvSearch.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus hides the mask and shows the cancel text. Losing focus changes
                // nothing here; onKeyDown hides cancel again.
                if (hasFocus) {
                    mViewMask.setVisibility(View.GONE);
                    mTvCancel.setVisibility(View.VISIBLE);
                }
            }
        });
        initSearch();
        dimissLoading();
    }

    private void initSearch() {
        mSvSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling. Results follow
                // text changes only.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Non-blank text shows a hidden fragment, and blank text hides a visible one and
                // makes the SearchView non-focusable. For example, typing "a" shows the results,
                // and deleting back to "" hides them. The isHidden checks skip the transaction
                // when the state would not change.
                if (newText.trim().length() > 0) {
                    if (mFgSearch.isHidden()) {
                        mViewMask.setVisibility(View.GONE);
                        getSupportFragmentManager().beginTransaction().show(mFgSearch).commit();
                    }
                } else {
                    if (!mFgSearch.isHidden()) {
                        mViewMask.setVisibility(View.GONE);
                        mSvSearch.setFocusable(false);
                        getSupportFragmentManager().beginTransaction().hide(mFgSearch).commit();
                    }
                }
                //将输入的内容传给fragment
                mFgSearch.bindQueryText(newText);
                return false;
            }
        });
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        // 取消
        mTvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        // 清空
        mLlHistoryClear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Removes the stored main history, hides its section and fetches hot games in its
                // place, as onCreate does when no history exists.
                SharePrefrensUtils.remove(context, UserBean.getMain());
                mLlHistory.setVisibility(View.GONE);
                getHotGame();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled specially only while the results fragment is visible. With it hidden,
        // the default handling runs and the activity closes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!mFgSearch.isHidden()) {
                // setQuery(null, false) empties the field without submitting. The view is then
                // hidden and cancelled in this order: fragment hidden, mask and cancel text gone,
                // focusability turned off, and finally focus cleared.
                mSvSearch.setQuery(null, false);
                getSupportFragmentManager().beginTransaction().hide(mFgSearch).commit();
                mViewMask.setVisibility(View.GONE);
                mSvSearch.setFocusable(false);
                mTvCancel.setVisibility(View.GONE);
                mSvSearch.setFocusableInTouchMode(false);
                // 清除搜索框的焦点
                //默认情况是EditText会一直保持高亮并且获取焦点，即使其他view响应了点击，EditText
                //依然会显示高亮和拥有焦点。
                mSvSearch.clearFocus();
                //这样实现按下返回键不会返回上一个activity
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
