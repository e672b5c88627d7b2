/*
 * Holds an account, a password, a login order reference and a login code, with a flag and a nested
 * group of three token strings. The flag and the nested object are separate fields, and nothing
 * here keeps them consistent. IsHaveToken can be true while LoginTokenInfo is still null, so check
 * the object itself before reading from it. Every value, the password included, is stored as given
 * without checks or conversion.
 */
package com.dd373.zuhao.my.bean;

public class UserAccountAndPwdAndLoginBean {

    private String Account;
    private String Password;
    private String LoginOrderId;
    private String GameLoginCode;
    /**
     * False when never set; its getter is named isIsHaveToken, so callers use that exact name.
     */
    private boolean IsHaveToken;
    private LoginTokenInfoBean LoginTokenInfo;

    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getLoginOrderId() {
        return LoginOrderId;
    }

    public void setLoginOrderId(String LoginOrderId) {
        this.LoginOrderId = LoginOrderId;
    }

    public String getGameLoginCode() {
        return GameLoginCode;
    }

    public void setGameLoginCode(String GameLoginCode) {
        this.GameLoginCode = GameLoginCode;
    }

    public boolean isIsHaveToken() {
        return IsHaveToken;
    }

    public void setIsHaveToken(boolean IsHaveToken) {
        this.IsHaveToken = IsHaveToken;
    }

    public LoginTokenInfoBean getLoginTokenInfo() {
        return LoginTokenInfo;
    }

    public void setLoginTokenInfo(LoginTokenInfoBean LoginTokenInfo) {
        this.LoginTokenInfo = LoginTokenInfo;
    }

    /**
     * Static nested class holding three token strings, each null until its setter is called.
     */
    public static class LoginTokenInfoBean {

        private String OpenId;
        private String AccessToken;
        private String PayToken;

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
    }
}
