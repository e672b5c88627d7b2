/*
 * Builds a drop-down menu of text items and shows it as soon as it is constructed. The constructor
 * fixes the window at 300 by 400 pixels and makes it focusable and dismissable by outside touches.
 * It then inflates popu_menu and calls initData, which binds the given strings to a vertical
 * RecyclerView through ButtonListAdapter. A tapped item is matched by its exact text, and only two
 * labels lead to a toast.
 */
package com.dd373.zuhao.my.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.adapter.ButtonListAdapter;
import com.dd373.zuhao.util.ToastUtil;

import java.util.ArrayList;

public class MyPopup extends PopupWindow {

    private Context context;
    private View view;
    private RecyclerView rvList ;
    private ArrayList<String> arrayList;

    private void initData() {
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        ButtonListAdapter mOrderQueryList = new ButtonListAdapter(context,arrayList);
        mOrderQueryList.setOnItemClickListener(new ButtonListAdapter.onItemListener() {
            @Override
            public void onItemClick(int position,String itemStr) throws InterruptedException {
                // Items whose text matches neither label are ignored.
                if (itemStr.equals("删除订单")){
                    ToastUtil.showShort(context,"删除订单");
                }else if (itemStr.equals("联系客服")){
                    ToastUtil.showShort(context,"联系客服");
                }
            }
        });
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        rvList.setLayoutManager(layoutManager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setAdapter(mOrderQueryList);
    }

    //重写PopupWindow，使其成为我要的PopupWindow
    public MyPopup(Context context, View parent, ArrayList<String> arrayList) {
        super(context);
        // Both fields must be set before initData runs, because the adapter is built from them.
        this.context = context;
        this.arrayList = arrayList;
        //设置宽
        this.setWidth(300);
        //设置高
        this.setHeight(400);
        //设置可聚焦
        this.setFocusable(true);
        //设置可触摸
        this.setTouchable(true);
        //设置外部是否可触摸
        this.setOutsideTouchable(true);
        //设置PopupWindow背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置视图
        this.view = LayoutInflater.from(context).inflate(R.layout.popu_menu, null);
        // The content view is inflated and set before initData, because initData looks up rv_list
        // inside it.
        this.setContentView(view);
        //初始化列表
        initData();

        //显示在控件下方
        this.showAsDropDown(parent, 0, 0);
    }
}
