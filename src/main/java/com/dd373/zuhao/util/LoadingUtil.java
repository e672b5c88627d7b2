package com.dd373.zuhao.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog for the whole app. Showing it again while it shows on the same screen keeps
 * the one dialog; closing it when nothing shows does nothing.
 */
public class LoadingUtil {
    private static ProgressDialog mLoadingDialog;
    private static Context mContext;

    public static void createLoadingDialog(Context context, String msg) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            if (mContext == context) {
                return;
            }
            mLoadingDialog.dismiss();
        }
        mContext = context;
        mLoadingDialog = new ProgressDialog(context);
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    public static void closeDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        mContext = null;
    }
}
