/*
 * Holds the details of one activity entry. These are names, an image link, category and sort key,
 * counts of winners, joiners and allowed joins, and begin, end and LuckyTime values as text. It
 * also holds a numeric state with its own display text, rules, a password flag, and PC and WAP
 * variants of service and invite links. Accessors store and return fields directly with no checks.
 */
package com.dd373.zuhao.bean;

public class FuLiActivityDetailBean {

    private String ID;
    private String FuLiCategoryID;
    private String ActivityName;
    private String PrizeName;
    private String ShowImgUrl;
    /**
     * Sort is a plain int, and the bean does not order anything by it.
     */
    private int Sort;
    private String CategoryName;
    /**
     * WinCount, JoinCount and CanJoinCount are unrelated as far as the bean goes. None is capped
     * by another, so a caller comparing them must handle any combination.
     */
    private int WinCount;
    private int JoinCount;
    /**
     * BeginTime, EndTime and LuckyTime stay as unparsed strings, and nothing checks that the begin
     * comes before the end.
     */
    private String BeginTime;
    private String EndTime;
    private String LuckyTime;
    /**
     * State and StateText are set separately, so they agree only if whoever fills the bean sets
     * both.
     */
    private int State;
    private String StateText;
    private String RuleRemark;
    /**
     * IsSetPassword is reached by two accessor pairs, isSetPassword/setSetPassword and
     * isIsSetPassword/setIsSetPassword. Both touch this one field, so a write through either is
     * seen by both getters.
     */
    private boolean IsSetPassword;
    private int CanJoinCount;
    /**
     * Each link comes in a _PC and a _WAP form held in separate fields, and setting one form
     * leaves the other unchanged.
     */
    private String FuLiCustomerSerivce_PC;
    private String FuLiCustomerSerivce_WAP;
    private String InviteShortUrl_PC;
    private String InviteShortUrl_WAP;
    /**
     * Type is a bare int, and the bean does not interpret its values.
     */
    private int Type;
    private String InviteUrl_PC;
    private String InviteUrl_WAP;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getJoinCount() {
        return JoinCount;
    }

    public void setJoinCount(int joinCount) {
        JoinCount = joinCount;
    }

    /**
     * Shares the IsSetPassword field with isIsSetPassword below, so the two always return the same
     * value.
     */
    public boolean isSetPassword() {
        return IsSetPassword;
    }

    public void setSetPassword(boolean setPassword) {
        IsSetPassword = setPassword;
    }

    public String getInviteShortUrl_PC() {
        return InviteShortUrl_PC;
    }

    public void setInviteShortUrl_PC(String inviteShortUrl_PC) {
        InviteShortUrl_PC = inviteShortUrl_PC;
    }

    public String getInviteShortUrl_WAP() {
        return InviteShortUrl_WAP;
    }

    public void setInviteShortUrl_WAP(String inviteShortUrl_WAP) {
        InviteShortUrl_WAP = inviteShortUrl_WAP;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getFuLiCategoryID() {
        return FuLiCategoryID;
    }

    public void setFuLiCategoryID(String fuLiCategoryID) {
        FuLiCategoryID = fuLiCategoryID;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getPrizeName() {
        return PrizeName;
    }

    public void setPrizeName(String prizeName) {
        PrizeName = prizeName;
    }

    public String getShowImgUrl() {
        return ShowImgUrl;
    }

    public void setShowImgUrl(String showImgUrl) {
        ShowImgUrl = showImgUrl;
    }

    public int getWinCount() {
        return WinCount;
    }

    public void setWinCount(int winCount) {
        WinCount = winCount;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getLuckyTime() {
        return LuckyTime;
    }

    public void setLuckyTime(String luckyTime) {
        LuckyTime = luckyTime;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getRuleRemark() {
        return RuleRemark;
    }

    public void setRuleRemark(String ruleRemark) {
        RuleRemark = ruleRemark;
    }

    /**
     * Reads the same field as isSetPassword above, and setIsSetPassword and setSetPassword are
     * interchangeable.
     */
    public boolean isIsSetPassword() {
        return IsSetPassword;
    }

    public void setIsSetPassword(boolean isSetPassword) {
        IsSetPassword = isSetPassword;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getStateText() {
        return StateText;
    }

    public void setStateText(String stateText) {
        StateText = stateText;
    }

    public int getCanJoinCount() {
        return CanJoinCount;
    }

    public void setCanJoinCount(int canJoinCount) {
        CanJoinCount = canJoinCount;
    }

    public String getFuLiCustomerSerivce_PC() {
        return FuLiCustomerSerivce_PC;
    }

    public void setFuLiCustomerSerivce_PC(String fuLiCustomerSerivce_PC) {
        FuLiCustomerSerivce_PC = fuLiCustomerSerivce_PC;
    }

    public String getFuLiCustomerSerivce_WAP() {
        return FuLiCustomerSerivce_WAP;
    }

    public void setFuLiCustomerSerivce_WAP(String fuLiCustomerSerivce_WAP) {
        FuLiCustomerSerivce_WAP = fuLiCustomerSerivce_WAP;
    }

    public String getInviteUrl_PC() {
        return InviteUrl_PC;
    }

    public void setInviteUrl_PC(String inviteUrl_PC) {
        InviteUrl_PC = inviteUrl_PC;
    }

    public String getInviteUrl_WAP() {
        return InviteUrl_WAP;
    }

    public void setInviteUrl_WAP(String inviteUrl_WAP) {
        InviteUrl_WAP = inviteUrl_WAP;
    }
}
