/*
 * Holds one pairing of an int way code with a binding id string, stored and returned unchanged
 * with no validation.
 */
package com.dd373.zuhao.login.bean;

public class LoginAuthWayBean {

    private int Way;
    private String BindingId;

    public int getWay() {
        return Way;
    }

    public void setWay(int Way) {
        this.Way = Way;
    }

    public String getBindingId() {
        return BindingId;
    }

    public void setBindingId(String BindingId) {
        this.BindingId = BindingId;
    }
}
