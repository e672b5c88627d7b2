/*
 * Shows a full-screen dimmed popup whose choices sit in a MyGridView, filled by a grid adapter
 * from a JSONArray, with changeable title, extra-title, confirm and cancel labels. The constructor
 * inflates and sizes the window and makes cancel and the ll_other area close it. setData fills the
 * grid and arms the confirm button. Confirm passes the adapter's getPosList result to OnClick and
 * then closes the popup.
 */
package com.dd373.zuhao.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd373.zuhao.R;
import com.dd373.zuhao.view.adapter.popSelectionGvAdapter;

import org.json.JSONArray;

public class PopSelectionWindow extends PopupWindow {
    private View view;
    private Context mContext;
    private MyGridView gridView;
    private TextView tvSure;
    private TextView tvCancel;
    private TextView tvMore;
    public static int mSelectNum = -1;
    private JSONArray array = new JSONArray();
    private popSelectionGvAdapter adapter;
    private OnClick onClick;
    private TextView tvTitle;
    private int type;

    public PopSelectionWindow(Context context) {
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_popup_select, null);
        gridView = (MyGridView) view.findViewById(R.id.gv_list);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_other);
        // Width and height both match the parent, so the dimmed background covers the whole
        // screen.
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x80000000);
        setBackgroundDrawable(dw);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // ADJUST_RESIZE makes the popup shrink instead of being covered when the soft keyboard
        // opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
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
        // type is stored, but unlike in the list popup it is not passed to the grid adapter.
        this.type = type;
       this.onClick=onClick;
        // The grid adapter is created once; repeat calls only hand it the new array through
        // adapter.setData.
        if (adapter == null) {
            adapter = new popSelectionGvAdapter(mContext, data);
            gridView.setAdapter(adapter);
            gridView.invalidate();
            adapter.notifyDataSetChanged();
        } else {
            adapter.setData(data);
        }

        // This listener is set again on every setData call and replaces the previous one. It uses
        // this call's onClick argument, not the field that setOnClick sets.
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
