/*
 * Wraps one string code with a getter and setter that store and return it unchanged.
 */
package com.dd373.zuhao.login.bean;

public class LoginFindPwdTestCodeBean {

    private String FindPwdVerfyCode;

    public String getFindPwdVerfyCode() {
        return FindPwdVerfyCode;
    }

    public void setFindPwdVerfyCode(String FindPwdVerfyCode) {
        this.FindPwdVerfyCode = FindPwdVerfyCode;
    }
}
