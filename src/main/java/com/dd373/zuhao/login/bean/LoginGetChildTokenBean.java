/*
 * Carries a single child token string; the setter stores whatever it receives, null included.
 */
package com.dd373.zuhao.login.bean;

public class LoginGetChildTokenBean {

    private String ChildToken;

    public String getChildToken() {
        return ChildToken;
    }

    public void setChildToken(String ChildToken) {
        this.ChildToken = ChildToken;
    }
}
