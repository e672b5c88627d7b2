/*
 * Shows a help list for one category and opens an entry's detail screen when it is tapped. Other
 * screens start it through getDefaultJust with a titleType. onCreate reads that value, sets the
 * header from it and requests the entries whose category number StringUtil derives from the same
 * value. On a code of "0" the JSON result becomes a list that initData shows, or it shows the
 * empty layout instead. Tapping a row passes that row's id and the same titleType to
 * HelpDetailActivity.
 */
package com.dd373.zuhao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.home.adapter.HelpAdapter;
import com.dd373.zuhao.home.bean.HelpCmsContentBean;
import com.dd373.zuhao.my.view.MenuLayout;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.StringUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮助中心
 */
public class HelpActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView ivMore;
    private View viewHeaderLine;
    private ListView lvData;
    private SmartRefreshLayout rlData;
    private LinearLayout llEmpty;
    private MenuLayout menuLayout;
    private HelpAdapter adapter;
    private ImageView ivBack;
    /**
     * Category selector set by the launcher, and 0 when the extra is absent; it picks both the
     * header title and the category number and is passed on unchanged to the detail screen.
     */
    private int titleType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        AppManager.getAppManager().addFindPwdActivity(context);
        titleType = getIntent().getIntExtra("titleType", 0);
        // Views must be bound first, because the next line writes the title and the request
        // callback later writes into the list and empty views.
        initView();
        tvTitle.setText(StringUtil.getTitle(titleType));
        getData(StringUtil.getCategoryNum(titleType));
    }

    private void getData(String categoryNum){
        Map<String,String> map = new HashMap<>();
        map.put("categoryNum",categoryNum);
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithForm(context, UrlModel.BASE_URL_CMS, UrlModel.GET_ALL_LIST_BY_CATEGORY_NUM, map, new MyOkhttpGet.ReqCallBack<Object>() {
            // Only a code of "0" counts as success; any other code, and every failure, leaves the
            // views exactly as the layout set them.
            @Override
            public void onReqSuccess(String code, String msg, String result) {
                if(code.equals("0")){
                    List<HelpCmsContentBean> list = GsonUtils.get().toList(result,HelpCmsContentBean.class);
                    initData(list);
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {
            }
        });
    }

    /**
     * A null or empty list shows the empty layout, hides the refresh container and returns before
     * any adapter or click handling is set up.
     */
    public void initData(final List<HelpCmsContentBean> bean) {
        if(bean==null||bean.size()==0){
            llEmpty.setVisibility(View.VISIBLE);
            rlData.setVisibility(View.GONE);
            return;
        }else{
            llEmpty.setVisibility(View.GONE);
            rlData.setVisibility(View.VISIBLE);
        }
        // The adapter is built once on the first non-empty list; later calls give the new list to
        // setData instead of replacing the adapter.
        if (adapter == null) {
            adapter = new HelpAdapter(context,bean);
            lvData.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            lvData.invalidate();
        }else{
            adapter.setData(bean);
        }
        // Registered again on every call so the handler captures the list just shown; position
        // indexes that list, so tapping row 2 opens bean.get(2).getId().
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HelpDetailActivity.getDefaultJust(context,bean.get(position).getId(),titleType);
            }
        });
    }

    /**
     * Entry point for other screens; the titleType stored here is what onCreate reads back, so the
     * extra key must stay "titleType".
     */
    public static void getDefaultJust(Context context, int titleType) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("titleType", titleType);
        context.startActivity(intent);
    }


    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivMore = findViewById(R.id.iv_more);
        viewHeaderLine = findViewById(R.id.view_header_line);
        lvData = findViewById(R.id.lv_data);
        rlData = findViewById(R.id.rl_data);
        llEmpty = findViewById(R.id.ll_empty);
        menuLayout = findViewById(R.id.menu_layout);

        // The more button is hidden until here; it toggles the shared MenuLayout, while back only
        // closes this screen.
        ivMore.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                HelpActivity.this.finish();
            }
        });
        ivMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                menuLayout.showLinelayout();
            }
        });
    }
}
