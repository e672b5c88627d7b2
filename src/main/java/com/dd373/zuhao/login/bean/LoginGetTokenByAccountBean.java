/*
 * Plain data holder for an account login reply: two token strings, a remaining-login count, lock
 * remark and lock expiry, and three further code or URL strings. Accessors only read or write
 * their own field.
 */
package com.dd373.zuhao.login.bean;

public class LoginGetTokenByAccountBean {

    private String Token;
    private String RefreshToken;
    /**
     * An int here, so an unset value reads as 0; LoginThirdBindAccountBean keeps the same name as
     * a String, so copying between them needs a conversion.
     */
    private int RemainLoginTimes;
    private String LockRemark;
    /**
     * Kept as a String, so no date parsing or format check happens in this class.
     */
    private String LockExpirationDate;
    private String ValidateRegCode;
    /**
     * Stored next to the tokens; this class does not tie it to them, so it may be null or set on
     * its own independently of whether a token is present.
     */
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
