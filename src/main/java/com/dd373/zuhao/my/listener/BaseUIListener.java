/*
 * Reports the outcome of a QQ share as a short toast for success, failure or cancel. The UiError
 * details and the completion object are ignored.
 */
package com.dd373.zuhao.my.listener;

import android.content.Context;

import com.dd373.zuhao.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Answer of a QQ share, shown as a toast.
 */
public class BaseUIListener implements IUiListener {
    /**
     * Every toast uses this context, so it must still be valid when the share answers.
     */
    private Context context;

    public BaseUIListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Object o) {
        ToastUtil.showShort(context, "分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtil.showShort(context, "分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtil.showShort(context, "分享取消");
    }
}
