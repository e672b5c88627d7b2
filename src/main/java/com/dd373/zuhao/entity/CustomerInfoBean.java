/*
 * Pairs a user mark with a picture path; both are strings, stored and returned unchanged, and null
 * until set.
 */
package com.dd373.zuhao.entity;

public class CustomerInfoBean {

    private String UserMark;
    private String PicPath;

    public String getUserMark() {
        return UserMark;
    }

    public void setUserMark(String userMark) {
        UserMark = userMark;
    }

    public String getPicPath() {
        return PicPath;
    }

    public void setPicPath(String picPath) {
        PicPath = picPath;
    }
}
