/*
 * Holds a user name, a login time and a login IP as plain strings, each null until set and never
 * parsed or validated here.
 */
package com.dd373.zuhao.my.bean;

public class InfoForUserside {
    private String UserName;
    private String LoginTime;
    private String LoginIP;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(String loginTime) {
        LoginTime = loginTime;
    }

    public String getLoginIP() {
        return LoginIP;
    }

    public void setLoginIP(String loginIP) {
        LoginIP = loginIP;
    }
}
