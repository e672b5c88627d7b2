/*
 * Holds one appraisal: an int result in AppraiseReselt and a free-text memo, stored as set with no
 * range check on the int.
 */
package com.dd373.zuhao.my.bean;

public class CommentBean {

    private int AppraiseReselt;
    private String memo;

    public int getAppraiseReselt() {
        return AppraiseReselt;
    }

    public void setAppraiseReselt(int appraiseReselt) {
        AppraiseReselt = appraiseReselt;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

}
