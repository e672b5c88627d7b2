/*
 * Holds a verification config: a flag for a graphic code, an int type and an app id string.
 */
package com.dd373.zuhao.login.bean;

public class LoginGetVerifyConfigBean {

    private boolean IsNeedGraphicVerifyCode;
    private int Type;
    private String TCaptchaConfigAppId;

    /**
     * Named isIsNeedGraphicVerifyCode because the field already begins with Is; as a primitive
     * boolean it reads false until set, and Type likewise reads 0.
     */
    public boolean isIsNeedGraphicVerifyCode() {
        return IsNeedGraphicVerifyCode;
    }

    public void setIsNeedGraphicVerifyCode(boolean IsNeedGraphicVerifyCode) {
        this.IsNeedGraphicVerifyCode = IsNeedGraphicVerifyCode;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getTCaptchaConfigAppId() {
        return TCaptchaConfigAppId;
    }

    public void setTCaptchaConfigAppId(String TCaptchaConfigAppId) {
        this.TCaptchaConfigAppId = TCaptchaConfigAppId;
    }
}
