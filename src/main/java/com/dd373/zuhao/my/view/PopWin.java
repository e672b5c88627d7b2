/*
 * Builds a full-screen popup over a dark backdrop, with the appeal reasons listed by
 * WeiquanCourseAdapter, and reports the result through OnClick. The constructor wires the whole
 * view. setOnClick has to come before the user taps, because with no listener every button only
 * dismisses.
 */
package com.dd373.zuhao.my.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.my.adapter.WeiquanCourseAdapter;
import com.dd373.zuhao.my.bean.AppealReasonListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 维权原因 single-choice popup. The flags are shared with the caller and WeiquanCourseAdapter;
 * cancel reports the position flagged when the popup opened (-1 for none), so the caller can
 * restore it. The listener, position and type arguments are not read.
 */
public class PopWin extends PopupWindow {
    private View view;
    private final RecyclerView recyclerView;
    private TextView tvSure;
    private TextView tvCancel;
    private TextView tvTitle;
    private WeiquanCourseAdapter adapter;
    private OnClick onClick;
    /**
     * The first index flagged true at construction, or -1 when none is; cancel reports this value
     * back.
     */
    private int mOldPos;

    public PopWin(Activity context, View.OnClickListener itemsOnClick, int position, List<AppealReasonListBean> list, ArrayList<Boolean> booleans, int type) {
        view = LayoutInflater.from(context).inflate(R.layout.view_popupwindow, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.apple_course);
        // Read before the adapter receives the flags, so row taps made later in the popup do not
        // move it. For example, flags [false, true, false] give 1.
        mOldPos = booleans.indexOf(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WeiquanCourseAdapter(context, list, booleans);
        recyclerView.setAdapter(adapter);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The window is MATCH_PARENT both ways, so this backdrop covers the whole screen around
        // the list.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.cancelOnClick(mOldPos);
                }
                // Each path runs the callback first and then dismisses, whether or not a listener
                // is set.
                dismiss();
            }
        };
        tvCancel.setOnClickListener(cancel);
        // ll_other shares the cancel action, so a tap there also reports the position flagged when
        // the popup opened.
        view.findViewById(R.id.ll_other).setOnClickListener(cancel);
        // With no row chosen, confirming keeps the earlier choice, as cancel does.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    if (adapter.getPos() != -1) {
                        onClick.sureOnClick(adapter.getPos());
                    } else {
                        onClick.cancelOnClick(mOldPos);
                    }
                }
                dismiss();
            }
        });
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void cancelOnClick(int pos);

        /**
         * Receives adapter.getPos(); the sure button only calls it when that value is not -1.
         */
        void sureOnClick(int pos);
    }
}
