/*
 * Holds a find-password way code string plus a list of WaysBean entries, each pairing an int way
 * code with a binding id.
 */
package com.dd373.zuhao.login.bean;

import java.util.List;

public class LoginGetFindPwdWayBean {

    private String FindPwdWayCode;
    private List<WaysBean> Ways;

    public String getFindPwdWayCode() {
        return FindPwdWayCode;
    }

    public void setFindPwdWayCode(String FindPwdWayCode) {
        this.FindPwdWayCode = FindPwdWayCode;
    }

    /**
     * Returns the stored list itself rather than a copy, and null until setWays is called, so
     * callers must check before iterating.
     */
    public List<WaysBean> getWays() {
        return Ways;
    }

    public void setWays(List<WaysBean> Ways) {
        this.Ways = Ways;
    }

    /**
     * Static nested, so instances need no outer object; its two fields match LoginAuthWayBean
     * field for field.
     */
    public static class WaysBean {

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
}
