// Stand-in for the Tencent captcha SDK (com.tencent.captchasdk), written from the app's calls; no captcha service behind it.
package com.tencent.captchasdk;

import org.json.JSONObject;

/**
 * Gets the captcha result: "ret" 0 with "ticket" and "randstr" when passed, another "ret" when
 * the dialog was closed.
 */
public interface TCaptchaVerifyListener {
    void onVerifyCallback(JSONObject result);
}
