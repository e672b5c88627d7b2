/*
 * Lets the user pick a search term for the hall screen and returns it to the launching activity as
 * a result. Past terms are read with JsonUtils.getHistory under the UserBean.getHall() key and
 * shown as tappable labels. Typing a term and pressing search, or tapping a label, passes that
 * term to JsonUtils.saveHistory and finishes with RESULT_OK and the term in the "data" extra.
 * initView looks up every view and wires back, cancel, clear-text and clear-history, so it must
 * run before the history is bound.
 */
package com.dd373.zuhao.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.rent.bean.ZuHaoGameListBean;
import com.dd373.zuhao.util.JsonUtils;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.SharePrefrensUtils;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HallSearchActivity extends BaseActivity {

    private ImageView mIvBack;
    private EditText etSearch;
    private ImageView ivClear;
    private TextView mTvCancel;
    private LinearLayout llHistoryClear;
    private LabelsView mLvHistory;
    private LinearLayout mLlHistory;
    /**
     * Stored history entries, each an object with a "name" field. Label positions index straight
     * into this array, so it must keep the order of the labels built from it in onCreate.
     */
    private JSONArray historyArray = new JSONArray();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_search);
        initView();
        historyArray = JsonUtils.getHistory(context, UserBean.getHall());
        List<ZuHaoGameListBean> gameListBeanList = new ArrayList<>();
        // Each history object becomes one label showing its "name". With no entries the whole
        // history section is hidden, and an empty list is still bound to the label view.
        if (null != historyArray && historyArray.length() > 0) {
            for (int i = 0; i < historyArray.length(); i++) {
                ZuHaoGameListBean listBean = new ZuHaoGameListBean();
                listBean.setGameName(historyArray.optJSONObject(i).optString("name"));
                gameListBeanList.add(listBean);
            }
            mLlHistory.setVisibility(View.VISIBLE);
        } else {
            mLlHistory.setVisibility(View.GONE);
        }
        mLvHistory.setLabels(gameListBeanList, new LabelsView.LabelTextProvider<ZuHaoGameListBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ZuHaoGameListBean data) {
                return data.getGameName();
            }
        });
        // NONE stops labels from toggling a selected state, so a tap acts only as a click.
        mLvHistory.setSelectType(LabelsView.SelectType.NONE);
        mLvHistory.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Label i was built from entry i of historyArray, so the tapped label's own stored
                // object is reused here. It goes back through saveHistory with the argument 10
                // before its name is returned.
                JSONObject jsonObject = historyArray.optJSONObject(position);
                JsonUtils.saveHistory(context, 10, UserBean.getHall(), jsonObject);
                Intent intent = new Intent();
                // The caller reads the chosen term from the "data" extra. Back and cancel finish
                // without setting a result.
                intent.putExtra("data", jsonObject.optString("name"));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mLvHistory.clearAllSelect();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has text; an empty field hides it.
                if (s.toString().length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboards report search through actionId and may pass a null event, while a
                // hardware Enter arrives as an event with KEYCODE_ENTER. Both paths are accepted,
                // and the null check keeps the second test from throwing on keyboard actions.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The trimmed text is stored as {"name": term}, the same shape that onCreate
                    // reads back for the labels.
                    String searchString = etSearch.getText().toString().trim();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("name", searchString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JsonUtils.saveHistory(context, 10, UserBean.getHall(), jsonObject);
                    Intent intent = new Intent();
                    intent.putExtra("data", searchString);
                    setResult(RESULT_OK, intent);
                    finish();
                    // Returning true consumes the action. Any other editor action returns false
                    // and keeps its default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        etSearch = (EditText) findViewById(R.id.et_search);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        llHistoryClear = (LinearLayout) findViewById(R.id.ll_history_clear);
        mLvHistory = (LabelsView) findViewById(R.id.lv_history);
        mLlHistory = (LinearLayout) findViewById(R.id.ll_history);
        mIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        mTvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        ivClear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                etSearch.setText("");
            }
        });
        llHistoryClear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Removes the preference entry under the same hall key that onCreate read the
                // history from, then hides the history section.
                SharePrefrensUtils.remove(context, UserBean.getHall());
                mLlHistory.setVisibility(View.GONE);
            }
        });
    }
}
