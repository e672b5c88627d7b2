/*
 * Shows a dimmed single-choice popup with a vertical RecyclerView list built from a JSONArray and
 * a changeable title. The constructor sizes the window to the activity's height and makes cancel
 * and the ll_other area close it without a callback. setData then fills the list and replaces both
 * button handlers. Confirm reports the adapter's chosen position through sureOnClick, or calls
 * cancelClick when getPos returns -1. Cancel calls cancelClick. Both close the popup afterwards.
 */
package com.dd373.zuhao.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.view.adapter.popWindowAdapter;
import com.luck.picture.lib.tools.DpUtil;

import org.json.JSONArray;

public class PopWindow extends PopupWindow {
    private View view;
    private Context mContext;
    private final RecyclerView recyclerView;
    private TextView tvSure;
    private TextView tvCancel;
    public static int mSelectNum = -1;
    private JSONArray array = new JSONArray();
    private popWindowAdapter adapter;
    private OnClick onClick;
    private TextView tvTitle;

    /**
     * The context must be an Activity, because the height comes from DpUtil.getWindowHeight
     * through a cast; any other Context fails with a ClassCastException.
     */
    public PopWindow(Context context) {
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_popupwindow, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_other);
        //初始化布局管理器
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        //设置布局管理器
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DpUtil.getWindowHeight((Activity) context));
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x80000000);
        setBackgroundDrawable(dw);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // This cancel handler only closes the popup; setData replaces it with one that also calls
        // cancelClick.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Tapping the ll_other area closes the popup without notifying OnClick, even after setData
        // has run.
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

    public void setData(JSONArray data,OnClick onClick) {
       this.onClick=onClick;
        // Only the first call creates and attaches the adapter; later calls pass the new data to
        // it.
        if (adapter == null) {
            adapter = new popWindowAdapter(mContext, data);
            recyclerView.setAdapter(adapter);
            recyclerView.invalidate();
            adapter.notifyDataSetChanged();
        } else {
            adapter.setData(data);
        }

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A getPos of -1 means no row is chosen, so confirm falls back to the cancel
                // callback. A pos of 2, for example, is reported as sureOnClick(2).
                if (adapter.getPos() != -1) {
                    if (onClick != null) {
                        onClick.sureOnClick(adapter.getPos());
                    }
                } else {
                    if (onClick != null) {
                        onClick.cancelClick();
                    }
                }
                dismiss();
            }
        });
        // Because this replaces the constructor's listener, cancel notifies the callback only
        // after setData has run.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClick != null) {
                    onClick.cancelClick();
                }
                dismiss();
            }
        });


    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void sureOnClick(int position);

        void cancelClick();
    }
}
