/*
 * Flat record for one report entry: who (UserName, Avatar), which activity (FuLiActivityID,
 * ActivityNo), what prize, when (CreateTime as text) and a Sort number. The getters and setters
 * copy values in and out without checks.
 */
package com.dd373.zuhao.bean;

public class FuLiReportListBean {

    private String ActivityNo;
    private String Avatar;
    /**
     * Kept as a string; any date handling is left to the reader.
     */
    private String CreateTime;
    private String FuLiActivityID;
    private String PrizeName;
    /**
     * Defaults to 0 when unset; nothing in this class sorts by it.
     */
    private int Sort;
    private String UserName;

    public String getFuLiActivityID() {
        return FuLiActivityID;
    }

    public void setFuLiActivityID(String fuLiActivityID) {
        FuLiActivityID = fuLiActivityID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getPrizeName() {
        return PrizeName;
    }

    public void setPrizeName(String prizeName) {
        PrizeName = prizeName;
    }

    public String getActivityNo() {
        return ActivityNo;
    }

    public void setActivityNo(String activityNo) {
        ActivityNo = activityNo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }
}
