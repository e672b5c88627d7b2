/*
 * Plain data holder for a third-party registration reply: token, refresh token, refresh-token
 * expiry and a target URL, all Strings.
 */
package com.dd373.zuhao.login.bean;

public class LoginThirdRegAccountBean {

    private String Token;
    private String RefreshToken;
    /**
     * A String, so the expiry is not parsed or compared here; callers that need a date must
     * convert it themselves.
     */
    private String RefreshTokenExpireDate;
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

    public String getRefreshTokenExpireDate() {
        return RefreshTokenExpireDate;
    }

    public void setRefreshTokenExpireDate(String RefreshTokenExpireDate) {
        this.RefreshTokenExpireDate = RefreshTokenExpireDate;
    }

    public String getToUrl() {
        return ToUrl;
    }

    public void setToUrl(String ToUrl) {
        this.ToUrl = ToUrl;
    }
}
