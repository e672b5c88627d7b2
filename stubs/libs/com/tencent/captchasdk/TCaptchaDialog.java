// Stand-in for the Tencent captcha SDK (com.tencent.captchasdk), written from the app's calls; no captcha service behind it.
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;
import java.util.UUID;

/**
 * A captcha dialog with a verify button and a close button. Verify answers "ret" 0 with a new
 * ticket and random string; close or back answers "ret" 2 (closed by the user).
 */
public class TCaptchaDialog extends Dialog {

    private final TCaptchaVerifyListener mListener;

    /**
     * appId and extraJson are ignored in this stub, whereas the SDK's dialog uses the app id to
     * load Tencent's captcha and checks the user's answer before handing out a ticket.
     */
    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String extraJson) {
        super(context);
        mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText("安全验证");
        layout.addView(title);
        Button verify = new Button(context);
        verify.setText("点击完成验证");
        layout.addView(verify);
        Button close = new Button(context);
        close.setText("关闭");
        layout.addView(close);
        setContentView(layout);

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                answer(0, UUID.randomUUID().toString(), Integer.toHexString(new Random().nextInt(0x10000)));
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                answer(2, null, null);
            }
        });
    }

    private void answer(int ret, String ticket, String randstr) {
        JSONObject result = new JSONObject();
        try {
            result.put("ret", ret);
            result.put("ticket", ticket);
            result.put("randstr", randstr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mListener.onVerifyCallback(result);
    }
}
