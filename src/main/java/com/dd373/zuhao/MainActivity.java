/*
 * Keeps one fragment per content tab inside fl_content and switches between them by show and hide,
 * so each fragment keeps its state. Fragments are first looked up by tag, so that after recreation
 * the ones the FragmentManager restored are reused rather than duplicated. Tab changes come from
 * taps, from UserBean.clickPos on resume, and from EventBus messages: type 1 jumps to the hall
 * with a payload, and type 100 makes the mine tab exit. Window focus changes are passed on to any
 * tab fragment that implements FragmentOnFocusListenable.
 */
package com.dd373.zuhao;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dd373.zuhao.Interface.FragmentOnFocusListenable;
import com.dd373.zuhao.bean.EventMessage;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.fragment.HallsPageFragment;
import com.dd373.zuhao.fragment.HomePageFragment;
import com.dd373.zuhao.fragment.MinePageFragment;
import com.dd373.zuhao.rent.activity.RentHistoryActivity;
import com.dd373.zuhao.util.NoDoubleClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen with the bottom tabs 0 home, 1 hall, 2 publish and 3 mine. The three tab fragments
 * stay added and are switched by show and hide; publish opens the publish flow instead.
 */
public class MainActivity extends BaseActivity {
    private HallsPageFragment hallsPageFragment;
    private MinePageFragment minePageFragment;
    private Fragment[] fragments;
    private TextView[] tabs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The tags tab0, tab1 and tab3 match the "tab" + i tags used when adding below.
        Fragment home = getSupportFragmentManager().findFragmentByTag("tab0");
        Fragment halls = getSupportFragmentManager().findFragmentByTag("tab1");
        Fragment mine = getSupportFragmentManager().findFragmentByTag("tab3");
        hallsPageFragment = halls instanceof HallsPageFragment ? (HallsPageFragment) halls : new HallsPageFragment();
        minePageFragment = mine instanceof MinePageFragment ? (MinePageFragment) mine : new MinePageFragment();
        // Index 2 stays null because publish has no fragment; the loops skip nulls, and the order
        // must match tabs.
        fragments = new Fragment[]{home instanceof HomePageFragment ? home : new HomePageFragment(),
                hallsPageFragment, null, minePageFragment};
        tabs = new TextView[]{findViewById(R.id.tv_home), findViewById(R.id.tv_hall),
                findViewById(R.id.tv_publish), findViewById(R.id.tv_mine)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // The index is copied into a final local so each listener keeps its own tab number.
            final int index = i;
            tabs[i].setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    setViewShow(index);
                }
            });
            // Only new fragments are added; restored ones are already attached, and adding a
            // fragment twice throws.
            if (fragments[i] != null && !fragments[i].isAdded()) {
                transaction.add(R.id.fl_content, fragments[i], "tab" + i);
            }
        }
        // Queued before the show/hide transaction in setViewShow, so that transaction acts on
        // fragments already added.
        transaction.commit();
        setViewShow(0);
        EventBus.getDefault().register(this);
    }

    /**
     * Shows tab 0, 1 or 3; 2 opens RentHistoryActivity, the start of publishing an account.
     */
    public void setViewShow(int index) {
        // Returns before the selection loop, so the previously highlighted tab stays highlighted.
        if (index == 2) {
            startActivity(new Intent(context, RentHistoryActivity.class));
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                if (i == index) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.hide(fragments[i]);
                }
            }
            // This runs for every index, including the null slot, so the publish tab is always set
            // unselected here.
            tabs[i].setSelected(i == index);
        }
        // Events may arrive while this screen is stopped.
        transaction.commitAllowingStateLoss();
    }

    /**
     * A screen that closed to go back to a tab left its number in UserBean.clickPos.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // -1 means no pending tab; the value is reset after use so later resumes do not switch
        // again.
        if (UserBean.getClickPos() != -1) {
            setViewShow(UserBean.getClickPos());
            UserBean.setClickPos(-1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage message) {
        if (message.getType() == 1) {
            // The hall is shown before it is given the message text.
            setViewShow(1);
            hallsPageFragment.setUpData(message.getMessage());
        } else if (message.getType() == 100) {
            minePageFragment.exit();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        for (Fragment fragment : fragments) {
            // instanceof is false for the null publish slot, so no separate null check is needed.
            if (fragment instanceof FragmentOnFocusListenable) {
                ((FragmentOnFocusListenable) fragment).onWindowFocusChanged(hasFocus);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration lasts until onDestroy, so events can arrive while the screen is stopped;
        // this is why setViewShow uses commitAllowingStateLoss.
        EventBus.getDefault().unregister(this);
    }
}
