/*
 * Shows a full-screen dimmed popup with a vertical RecyclerView list built from a JSONArray, plus
 * title, extra-title, confirm and cancel labels the caller can change. The constructor inflates
 * the layout and wires handlers that only close the popup. setData must then run to fill the list
 * and arm the confirm button. On confirm, the adapter's getPosList result goes to the OnClick
 * callback and the popup closes; cancel or a tap on the ll_other area just closes it.
 */
package com.dd373.zuhao.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.view.adapter.popSelectionAdapter;

import org.json.JSONArray;

public class PopMoreSelectionWindow extends PopupWindow {
    private View view;
    private Context mContext;
    private final RecyclerView recyclerView;
    private TextView tvSure;
    private TextView tvCancel;
    private TextView tvMore;
    public static int mSelectNum = -1;
    private JSONArray array = new JSONArray();
    private popSelectionAdapter adapter;
    private OnClick onClick;
    private TextView tvTitle;
    private int type;

    /**
     * The type argument is stored here, but it only reaches the adapter through setData, which
     * overwrites it.
     */
    public PopMoreSelectionWindow(Context context, int type) {
        this.type = type;
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_popup_select_more, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_other);
        //初始化布局管理器
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        //设置布局管理器
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Half-transparent black (alpha 0x80) fills the match-parent window and dims the screen
        // behind the content.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        setBackgroundDrawable(dw);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Tapping the ll_other area closes the popup without any callback, the same as cancel.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setTitle(String str) {
        tvTitle.setText(str);
    }
    public void setMoreTitle(String str) {
        tvMore.setText(str);
    }
    public void setTvSure(String str) {
        tvSure.setText(str);
    }
    public void setTvCancel(String str) {
        tvCancel.setText(str);
    }

    public void setData(JSONArray data,int type,OnClick onClick) {
        this.type = type;
       this.onClick=onClick;
        // The first call builds the adapter and attaches it. Later calls reuse that adapter and
        // pass the new data and type through adapter.setData, so the RecyclerView keeps a single
        // adapter.
        if (adapter == null) {
            adapter = new popSelectionAdapter(mContext, data,type);
            recyclerView.setAdapter(adapter);
            recyclerView.invalidate();
            adapter.notifyDataSetChanged();
        } else {
            adapter.setData(data,type);
        }

        // The listener captures this call's onClick argument, so a later setOnClick does not
        // change what the confirm button reports. Until setData runs, the confirm button has no
        // listener at all.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClick != null) {
                    onClick.sureOnClick(adapter.getPosList());
                }
                dismiss();
            }
        });

    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void sureOnClick(JSONArray arry);
    }
}
