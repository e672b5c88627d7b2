/*
 * Receives callbacks from the WeChat SDK: onCreate hands the activity's intent to the api object
 * in DuDuApplication, which calls back onReq or onResp. A successful type 1 response is read as a
 * login authorization, and its code is posted on the EventBus for subscribers before the activity
 * finishes. initWeiXin is a static helper that builds and registers that api object.
 */
package com.dd373.zuhao.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.dd373.zuhao.DuDuApplication;
import com.dd373.zuhao.bean.EventWeChatMessage;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dispatches the incoming intent to this handler's onReq or onResp.
        DuDuApplication.api.handleIntent(getIntent(), this);
    }

    /**
     * 初始化对象
     */
    public static IWXAPI initWeiXin(Context activity, String app_id) {
        // An empty app_id only shows a toast; creation and registration still go ahead with it.
        if (TextUtils.isEmpty(app_id)) {
            Toast.makeText(activity.getApplicationContext(), "app_id 不能为空", Toast.LENGTH_SHORT).show();
        }
        //true 校验签名
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, app_id, true);
        iwxapi.registerApp(app_id);
        return iwxapi;
    }

    /**
     * 处理微信发出的向第三方应用请求app message
     */
    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
        }
    }

    /**
     * 数据返回
     *
     * @param resp
     */
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A successful response with a type other than 1 or 2 does not finish the
                // activity.
                if (resp.getType() == 1) {
                    //获取code回调
                    String code = ((SendAuth.Resp) resp).code;
                    // The leading 1 tags the event, which carries the auth code to subscribers.
                    EventWeChatMessage message = new EventWeChatMessage(1, code);
                    EventBus.getDefault().post(message);
                    finish();
                } else if (resp.getType() == 2) {
                    finish();
                }
                break;
            // Denied, cancelled and other error codes all close the activity without posting an
            // event, so subscribers receive nothing for them.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
