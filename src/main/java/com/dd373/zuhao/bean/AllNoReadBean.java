/*
 * Holds a single total, stored as a String rather than a number.
 */
package com.dd373.zuhao.bean;

public class AllNoReadBean {

    private String Total;

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }
}
