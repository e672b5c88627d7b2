/*
 * Holds one login response as plain mutable fields: a flag and two identifiers about an extra code
 * step, an account number, and a nested LoginTokenInfoBean with three token strings. Nothing
 * validates or links the fields. Each getter returns what its setter last stored, and unset values
 * stay null or false.
 */
package com.dd373.zuhao.my.bean;

public class PvpLoginInfoBean {

    private boolean IsNeedCode;
    private String CodeAppId;
    private String CheckVerifyCodePostId;
    private LoginTokenInfoBean LoginTokenInfo;
    private String AccountNo;

    /**
     * The field is named IsNeedCode, so the JavaBeans getter becomes isIsNeedCode and
     * introspection reports the property as isNeedCode.
     */
    public boolean isIsNeedCode() {
        return IsNeedCode;
    }

    public void setIsNeedCode(boolean IsNeedCode) {
        this.IsNeedCode = IsNeedCode;
    }

    public String getCodeAppId() {
        return CodeAppId;
    }

    public void setCodeAppId(String CodeAppId) {
        this.CodeAppId = CodeAppId;
    }

    public String getCheckVerifyCodePostId() {
        return CheckVerifyCodePostId;
    }

    public void setCheckVerifyCodePostId(String CheckVerifyCodePostId) {
        this.CheckVerifyCodePostId = CheckVerifyCodePostId;
    }

    public LoginTokenInfoBean getLoginTokenInfo() {
        return LoginTokenInfo;
    }

    public void setLoginTokenInfo(LoginTokenInfoBean LoginTokenInfo) {
        this.LoginTokenInfo = LoginTokenInfo;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String AccountNo) {
        this.AccountNo = AccountNo;
    }

    /**
     * Carries the same three token fields as PvpLoginTokenBean, which also holds AccountNo; here
     * AccountNo sits on the outer bean instead.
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
