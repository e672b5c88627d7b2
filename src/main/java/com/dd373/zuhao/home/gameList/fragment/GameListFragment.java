/*
 * Shows one tab's games as an alphabetically indexed list. The game list comes from the
 * "extra_text" argument, read in onViewCreated. An empty list shows the empty view; otherwise an
 * indexable adapter is built, with a "热门" header for hot games when any exist. Tapping a game
 * posts EventMessage(1, id), calls finishFindPwdActivity, sets the click position to 1 and
 * finishes the host activity.
 */
package com.dd373.zuhao.home.gameList.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.EventMessage;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.rent.adapter.RentGameListAdapter;
import com.dd373.zuhao.rent.bean.ZuHaoGameListBean;
import com.dd373.zuhao.util.AppManager;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

import org.greenrobot.eventbus.EventBus;

public class GameListFragment extends Fragment {

    private View rootView;
    private IndexableLayout mIlBar;
    private FrameLayout mProgressBar;
    private SimpleHeaderAdapter mHotCityAdapter;
    private List<ZuHaoGameListBean> beans = new ArrayList<>();
    private LinearLayout llEmpty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game_list_layout, container, false);
        initView();
        initEvent();
        return rootView;
    }

    private void initView() {
        mIlBar = (IndexableLayout) rootView.findViewById(R.id.il_bar);
        mProgressBar = (FrameLayout) rootView.findViewById(R.id.progress);
        llEmpty = rootView.findViewById(R.id.ll_empty);
    }

    private void initEvent() {
        // A grid layout with a span of 1 lays the items out as a single column.
        mIlBar.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        //初始化汉字转拼音库
        Pinyin.init(Pinyin.newConfig()
                .with(CnCityDict.getInstance(getActivity())));
        mIlBar.setCompareMode(0);
    }

    private void setData(List<ZuHaoGameListBean> searchList) {
        final RentGameListAdapter adapter = new RentGameListAdapter(getActivity());
        mIlBar.setAdapter(adapter);
        mIlBar.setOverlayStyle_Center();
        //新增数据源
        adapter.setDatas(searchList, new IndexableAdapter.IndexCallback<ZuHaoGameListBean>() {
            @Override
            public void onFinished(List<EntityWrapper<ZuHaoGameListBean>> mOldDatas) {
                //数据内部已经自动排序、建立索引
                mProgressBar.setVisibility(View.GONE);
            }
        });

        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ZuHaoGameListBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, ZuHaoGameListBean entity) {
                // This is the same result path as a tap in the search list: post the chosen game's
                // ID with type 1, then close this screen.
                EventMessage eventMessage = new EventMessage(1, entity.getID());
                EventBus.getDefault().post(eventMessage);
                AppManager.getAppManager().finishFindPwdActivity();
                UserBean.setClickPos(1);
                getActivity().finish();
            }
        });

        // Collects the hot entries. The header, indexed as "热", is added only when at least one
        // entry is hot, so a tab with no hot games has no header.
        List<ZuHaoGameListBean> superList = new ArrayList<>();
        for (int i = 0; i < searchList.size(); i++) {
            if (searchList.get(i).isIsHot()) {
                superList.add(searchList.get(i));
            }
        }
        if (superList.size() > 0) {
            mHotCityAdapter = new SimpleHeaderAdapter<>(adapter, "热", "热门", superList);
            mIlBar.addHeaderAdapter(mHotCityAdapter);
        }

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle lastBundle = getArguments();
        // Reads the list the activity put under "extra_text"; this fragment's data comes only from
        // its arguments.
        beans = (List<ZuHaoGameListBean>) lastBundle.getSerializable("extra_text");

        if (beans.size() > 0) {
            llEmpty.setVisibility(View.GONE);
            setData(beans);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

}
