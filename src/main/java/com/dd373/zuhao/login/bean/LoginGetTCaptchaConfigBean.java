/*
 * Holds one app id string, which the setter stores and the getter returns unchanged.
 */
package com.dd373.zuhao.login.bean;

public class LoginGetTCaptchaConfigBean {

    private String TCaptchaConfigAppId;

    public String getTCaptchaConfigAppId() {
        return TCaptchaConfigAppId;
    }

    public void setTCaptchaConfigAppId(String TCaptchaConfigAppId) {
        this.TCaptchaConfigAppId = TCaptchaConfigAppId;
    }
}
