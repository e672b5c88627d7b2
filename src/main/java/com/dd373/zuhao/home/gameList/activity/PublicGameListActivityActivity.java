/*
 * Shows a game picker screen that loads its data in two chained requests. First the full game list
 * is fetched, then the game types. Only after both succeed does it build one tab per type, plus a
 * leading all-games tab, with one GameListFragment per tab. Tabs in the indicator and fragments in
 * mFragments share positions with gameBean, so tapping tab i selects indicator position i and
 * shows fragment i. Any failure shows the server message and hides the loading view, and no tabs
 * are built.
 */
package com.dd373.zuhao.home.gameList.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dd373.zuhao.BaseActivity;
import com.dd373.zuhao.R;
import com.dd373.zuhao.constant.UrlModel;
import com.dd373.zuhao.home.activity.HomeGameSearchActivity;
import com.dd373.zuhao.home.gameList.adapter.ExamplePagerAdapter;
import com.dd373.zuhao.home.gameList.fragment.GameListFragment;
import com.dd373.zuhao.home.view.titles.SimplePagerTitleView;
import com.dd373.zuhao.rent.bean.GameTypeBean;
import com.dd373.zuhao.rent.bean.ZuHaoGameListBean;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.NoDoubleClickListener;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.beanUtil.GsonUtils;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class PublicGameListActivityActivity extends BaseActivity {

    private ImageView ivBack;
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private List<GameTypeBean> gameBean = new ArrayList<>();
    private ExamplePagerAdapter mExamplePagerAdapter;
    private RelativeLayout mRlSearch;

    private List<ZuHaoGameListBean> zuHaoGameListBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_game_list_activity);
        // On recreation the fragment manager brings back old fragments in the container. They are
        // removed because mFragments is rebuilt from scratch, so only the new fragments should
        // occupy the container.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> restored = fm.getFragments();
            if (restored != null && !restored.isEmpty()) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : restored) {
                    if (f != null && f.getId() == R.id.fragment_container) {
                        ft.remove(f);
                    }
                }
                // Allowing state loss lets the commit go through even if it runs after the state
                // has been saved.
                ft.commitAllowingStateLoss();
            }
        }
        // Registers this screen with the AppManager, which is the same manager both fragments call
        // finishFindPwdActivity on once a game is picked.
        AppManager.getAppManager().addFindPwdActivity(context);
        initView();
        // The loading view shown here is hidden in every final branch of the two chained requests:
        // failure or non-zero code in either one, or success of the type request.
        showLoading();
        getZuHaoGameList();
    }

    private void initView() {
        mRlSearch = findViewById(R.id.rl_search);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                PublicGameListActivityActivity.this.finish();
            }
        });
        mRlSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent it = new Intent(context, HomeGameSearchActivity.class);
                startActivity(it);
            }
        });

    }

    /*获取游戏类型*/
    private void getGameType() {
        MyOkhttpGet.getInstance(context);
        // Only reached after the game list request succeeded, so zuHaoGameListBeans is already
        // filled when getFragment filters it for each tab.
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_GAME_GET_GAME_TYPES, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                // A code of "0" is treated as success; any other code shows the server message and
                // stops here.
                if (code.equals("0")) {
                    gameBean = GsonUtils.get().toList(data, GameTypeBean.class);
                    // A synthetic first type with an empty ID is inserted. getFragment treats an
                    // empty ID as "all games", so tab 0 gets the whole list; for example, 3 server
                    // types give 4 tabs.
                    GameTypeBean bean = new GameTypeBean();
                    bean.setID("");
                    bean.setName("全部游戏");
                    gameBean.add(0, bean);
                    mExamplePagerAdapter = new ExamplePagerAdapter(gameBean);
                    // The order matters: the indicator and fragments both read gameBean, and
                    // switchPages(0) needs mFragments to be filled first.
                    initMagicIndicator();
                    initFragments();
                    switchPages(0);
                    dimissLoading();
                } else {
                    ToastUtil.showShort(context, message);
                    dimissLoading();
                }
            }

            @Override
            public void onReqFailed(String message) {
                ToastUtil.showShort(context, message);
                dimissLoading();
            }
        });
    }

    private void getZuHaoGameList() {
        MyOkhttpGet.getInstance(context);
        MyOkhttpGet.requestGetByAsynWithString(context, UrlModel.BASE_URL_ZUHAO, UrlModel.AJAX_GAME_GET_GAME_LIST, "", new MyOkhttpGet.ReqCallBack<Object>() {
            @Override
            public void onReqSuccess(String code, String message, String data) {
                if (code.equals("0")) {
                    // The list is stored before getGameType is called, because the type callback
                    // builds the per-tab lists from it.
                    zuHaoGameListBeans = GsonUtils.get().toList(data, ZuHaoGameListBean.class);
                    getGameType();
                } else {
                    ToastUtil.showShort(context, message);
                    dimissLoading();
                }
            }

            @Override
            public void onReqFailed(String message) {
                // A failed list request hides the loading view and shows its message; no tabs are
                // ever built.
                ToastUtil.showShort(context, message);
                dimissLoading();
            }
        });
    }

    /**
     * Hides every added fragment except the target, then shows the target or adds it on its first
     * selection, so fragments are added lazily. Example: with tab 0 showing, tapping tab 2 hides
     * 0, skips 1 because it is not added, and adds 2.
     */
    private void switchPages(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0, j = mFragments.size(); i < j; i++) {
            if (i == index) {
                continue;
            }
            Fragment pagerFragment = mFragments.get(i);
            if (pagerFragment.isAdded()) {
                ft.hide(pagerFragment);
            }
        }

        Fragment fragment = mFragments.get(index);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fragment_container, fragment);
        }
        ft.commitAllowingStateLoss();
    }


    private void initFragments() {
        // One fragment per gameBean entry, including the all-games entry, so fragment i lines up
        // with tab i.
        for (int i = 0; i < gameBean.size(); i++) {
            GameListFragment gameListFragment = new GameListFragment();
            Bundle bundle = new Bundle();
            // Stored under "extra_text", the key GameListFragment reads in onViewCreated.
            bundle.putSerializable("extra_text", (Serializable) getFragment(gameBean.get(i).getID()));
            gameListFragment.setArguments(bundle);
            mFragments.add(gameListFragment);
        }
    }

    /**
     * Returns the games whose getGameType equals gameId. An empty gameId returns the whole stored
     * list object itself rather than a filtered list. A null or empty source list gives a new
     * empty list.
     */
    private List<ZuHaoGameListBean> getFragment(String gameId) {
        List<ZuHaoGameListBean> newList = new ArrayList<>();
        if (zuHaoGameListBeans != null && zuHaoGameListBeans.size() > 0) {
            if (TextUtils.isEmpty(gameId)) {
                //全部游戏
                newList = zuHaoGameListBeans;
            } else {
                for (int i = 0; i < zuHaoGameListBeans.size(); i++) {
                    if (zuHaoGameListBeans.get(i).getGameType().equals(gameId)) {
                        newList.add(zuHaoGameListBeans.get(i));
                    }
                }
            }
        }
        return newList;
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator2);
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.color_common_plate));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows gameBean, which at this point already includes the all-games
                // entry.
                return gameBean == null ? 0 : gameBean.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(gameBean.get(index).getName());
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no ViewPager here, so the container helper is told about the
                        // selection to move the indicator, and the fragment is switched by hand.
                        mFragmentContainerHelper.handlePageSelected(index);
                        switchPages(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the line use the fixed 20dp width set on the next line.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setXOffset(UIUtil.dip2px(context, 3));
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#ff5b01"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Attaching the indicator lets handlePageSelected in the tab click handler update it.
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);

    }
}
