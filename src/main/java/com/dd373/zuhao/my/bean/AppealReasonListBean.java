/*
 * Holds one key and one value as strings; each setter stores what it is given, including null,
 * without any check.
 */
package com.dd373.zuhao.my.bean;

public class AppealReasonListBean {
    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
