package com.dd373.zuhao.my.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dd373.zuhao.R;
import com.dd373.zuhao.bean.UserBean;
import com.dd373.zuhao.util.AppManager;
import com.dd373.zuhao.util.NoDoubleClickListener;

/**
 * The navigation drop-down of the inner screens ("more" at the top right): an overlay, hidden until
 * showLinelayout(), with a list of the main tabs at its top right. An entry closes the screens
 * that AppManager holds and this one, and leaves the tab in UserBean.setClickPos for the main
 * screen to show. A tap beside the list closes it.
 */
public class MenuLayout extends FrameLayout {

    public MenuLayout(Context context) {
        this(context, null);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.menu_layout_drop_down, this);
        setBackgroundColor(0x33000000);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
            }
        });
        findViewById(R.id.tv_menu_home).setOnClickListener(new TabClickListener(0));
        findViewById(R.id.tv_menu_hall).setOnClickListener(new TabClickListener(1));
        findViewById(R.id.tv_menu_mine).setOnClickListener(new TabClickListener(3));
    }

    /**
     * Opens the list, or closes it when it is open.
     */
    public void showLinelayout() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    private class TabClickListener extends NoDoubleClickListener {
        private int tab;

        TabClickListener(int tab) {
            this.tab = tab;
        }

        @Override
        protected void onNoDoubleClick(View v) {
            setVisibility(GONE);
            AppManager.getAppManager().finishFindPwdActivity();
            UserBean.setClickPos(tab);
            ((Activity) getContext()).finish();
        }
    }
}
