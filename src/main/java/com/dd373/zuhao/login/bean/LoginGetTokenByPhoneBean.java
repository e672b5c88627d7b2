/*
 * Plain data holder for a phone login reply, shaped like LoginGetTokenByAccountBean but with
 * EncryptCode where that class has ValidateRegCode. Each accessor reads or writes only its own
 * field.
 */
package com.dd373.zuhao.login.bean;

public class LoginGetTokenByPhoneBean {

    private String Token;
    private String RefreshToken;
    /**
     * Primitive int, so it reads as 0 until set and can never be null.
     */
    private int RemainLoginTimes;
    private String LockRemark;
    /**
     * A String, not a date type; any parsing is left to the code that reads it.
     */
    private String LockExpirationDate;
    private String AuthTwoPageCode;
    private String EncryptCode;
    private String ToUrl;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getRefreshToken() {
        return RefreshToken;
    }

    public void setRefreshToken(String RefreshToken) {
        this.RefreshToken = RefreshToken;
    }

    public int getRemainLoginTimes() {
        return RemainLoginTimes;
    }

    public void setRemainLoginTimes(int RemainLoginTimes) {
        this.RemainLoginTimes = RemainLoginTimes;
    }

    public String getLockRemark() {
        return LockRemark;
    }

    public void setLockRemark(String LockRemark) {
        this.LockRemark = LockRemark;
    }

    public String getLockExpirationDate() {
        return LockExpirationDate;
    }

    public void setLockExpirationDate(String LockExpirationDate) {
        this.LockExpirationDate = LockExpirationDate;
    }

    public String getAuthTwoPageCode() {
        return AuthTwoPageCode;
    }

    public void setAuthTwoPageCode(String AuthTwoPageCode) {
        this.AuthTwoPageCode = AuthTwoPageCode;
    }

    public String getToUrl() {
        return ToUrl;
    }

    public void setToUrl(String ToUrl) {
        this.ToUrl = ToUrl;
    }

    public String getEncryptCode() {
        return EncryptCode;
    }

    /**
     * The parameter is lowercase encryptCode, so the bare assignment needs no this qualifier; Java
     * names are case-sensitive and the two names are distinct.
     */
    public void setEncryptCode(String encryptCode) {
        EncryptCode = encryptCode;
    }
}
