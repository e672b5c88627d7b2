/*
 * Flat holder for OpenId, AccessToken, PayToken and AccountNo, the same-named values that
 * PvpLoginInfoBean splits between its nested LoginTokenInfoBean and its own AccountNo; every field
 * is a String that stays null until set.
 */
package com.dd373.zuhao.my.bean;

public class PvpLoginTokenBean {

    private String OpenId;
    private String AccessToken;
    private String PayToken;
    private String AccountNo;

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String OpenId) {
        this.OpenId = OpenId;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }

    public String getPayToken() {
        return PayToken;
    }

    public void setPayToken(String PayToken) {
        this.PayToken = PayToken;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String AccountNo) {
        this.AccountNo = AccountNo;
    }
}
