/*
 * Plain data holder for a third-party account binding reply, with the same eight field names as
 * LoginGetTokenByAccountBean but with every field a String. Accessors only read or write their own
 * field.
 */
package com.dd373.zuhao.login.bean;

public class LoginThirdBindAccountBean {

    private String Token;
    private String RefreshToken;
    /**
     * A String here, unlike the int in the other login beans, so it is null when unset and must be
     * parsed for arithmetic; Integer.parseInt throws on null or non-numeric text.
     */
    private String RemainLoginTimes;
    private String LockRemark;
    /**
     * Plain text; nothing in this class checks or parses it as a date.
     */
    private String LockExpirationDate;
    private String ValidateRegCode;
    private String AuthTwoPageCode;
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

    public String getRemainLoginTimes() {
        return RemainLoginTimes;
    }

    public void setRemainLoginTimes(String RemainLoginTimes) {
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

    public String getValidateRegCode() {
        return ValidateRegCode;
    }

    public void setValidateRegCode(String ValidateRegCode) {
        this.ValidateRegCode = ValidateRegCode;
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
}
