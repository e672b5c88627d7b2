/*
 * Holds one page of activity entries. The paging numbers PageIndex, PageSize and TotalRecord sit
 * on the outer object, and the entries sit in PageResult as nested PageResultBean objects. Every
 * member is a plain field with a getter and a setter, with no checks, defaults or derived values.
 * So an unset int reads 0, an unset reference reads null, and nothing ties the paging numbers to
 * the list size. Callers fill the object through the setters and read it through the getters in
 * any order.
 */
package com.dd373.zuhao.bean;

import java.util.List;

public class FuLiActivityShowListBean {

    /**
     * Nothing here says whether the first page is 0 or 1; the value is passed through as set.
     */
    private int PageIndex;
    private int PageSize;
    /**
     * This is the total across all pages, not the size of PageResult. A caller that needs a page
     * count must derive it, rounding up: 45 records at PageSize 10 gives 5 pages, and a PageSize
     * of 0 must be kept out of that division.
     */
    private int TotalRecord;
    /**
     * Null until setPageResult is called; the getter hands back this same list object, so changes
     * made through it show here.
     */
    private List<PageResultBean> PageResult;

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getTotalRecord() {
        return TotalRecord;
    }

    public void setTotalRecord(int TotalRecord) {
        this.TotalRecord = TotalRecord;
    }

    public List<PageResultBean> getPageResult() {
        return PageResult;
    }

    public void setPageResult(List<PageResultBean> PageResult) {
        this.PageResult = PageResult;
    }

    /**
     * One activity entry. Its simple name is shared with the nested class in FuLiCodeShowListBean,
     * so code using both must name each one through its outer class.
     */
    public static class PageResultBean {

        private int Type;
        private int JoinCount;
        private String ID;
        private String FuLiCategoryID;
        private String ActivityName;
        private String PrizeName;
        private String ShowImgUrl;
        private int WinCount;
        /**
         * BeginTime, EndTime and LuckyTime are kept as text; no parsing or ordering check happens
         * here.
         */
        private String BeginTime;
        private String EndTime;
        private String LuckyTime;
        /**
         * State and StateText are set separately, and nothing keeps them in step.
         */
        private int State;
        private String RuleRemark;
        private String CategoryName;
        private String StateText;
        private int CanJoinCount;
        /**
         * Defaults to false when never set; it is read through isIsSetPassword, which prefixes the
         * full field name with is.
         */
        private boolean IsSetPassword;
        private int Sort;
        /**
         * These four Object fields accept any value, so readers must check the runtime type before
         * casting and must allow for null when a field is unset.
         */
        private Object InviteUrl_PC;
        private Object InviteUrl_WAP;
        private Object FuLiCustomerSerivce_PC;
        private Object FuLiCustomerSerivce_WAP;

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getJoinCount() {
            return JoinCount;
        }

        public void setJoinCount(int JoinCount) {
            this.JoinCount = JoinCount;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getFuLiCategoryID() {
            return FuLiCategoryID;
        }

        public void setFuLiCategoryID(String FuLiCategoryID) {
            this.FuLiCategoryID = FuLiCategoryID;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }

        public String getPrizeName() {
            return PrizeName;
        }

        public void setPrizeName(String PrizeName) {
            this.PrizeName = PrizeName;
        }

        public String getShowImgUrl() {
            return ShowImgUrl;
        }

        public void setShowImgUrl(String ShowImgUrl) {
            this.ShowImgUrl = ShowImgUrl;
        }

        public int getWinCount() {
            return WinCount;
        }

        public void setWinCount(int WinCount) {
            this.WinCount = WinCount;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String BeginTime) {
            this.BeginTime = BeginTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getLuckyTime() {
            return LuckyTime;
        }

        public void setLuckyTime(String LuckyTime) {
            this.LuckyTime = LuckyTime;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getRuleRemark() {
            return RuleRemark;
        }

        public void setRuleRemark(String RuleRemark) {
            this.RuleRemark = RuleRemark;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String CategoryName) {
            this.CategoryName = CategoryName;
        }

        public String getStateText() {
            return StateText;
        }

        public void setStateText(String StateText) {
            this.StateText = StateText;
        }

        public int getCanJoinCount() {
            return CanJoinCount;
        }

        public void setCanJoinCount(int CanJoinCount) {
            this.CanJoinCount = CanJoinCount;
        }

        public boolean isIsSetPassword() {
            return IsSetPassword;
        }

        public void setIsSetPassword(boolean IsSetPassword) {
            this.IsSetPassword = IsSetPassword;
        }

        public int getSort() {
            return Sort;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }

        public Object getInviteUrl_PC() {
            return InviteUrl_PC;
        }

        public void setInviteUrl_PC(Object InviteUrl_PC) {
            this.InviteUrl_PC = InviteUrl_PC;
        }

        public Object getInviteUrl_WAP() {
            return InviteUrl_WAP;
        }

        public void setInviteUrl_WAP(Object InviteUrl_WAP) {
            this.InviteUrl_WAP = InviteUrl_WAP;
        }

        public Object getFuLiCustomerSerivce_PC() {
            return FuLiCustomerSerivce_PC;
        }

        public void setFuLiCustomerSerivce_PC(Object FuLiCustomerSerivce_PC) {
            this.FuLiCustomerSerivce_PC = FuLiCustomerSerivce_PC;
        }

        public Object getFuLiCustomerSerivce_WAP() {
            return FuLiCustomerSerivce_WAP;
        }

        public void setFuLiCustomerSerivce_WAP(Object FuLiCustomerSerivce_WAP) {
            this.FuLiCustomerSerivce_WAP = FuLiCustomerSerivce_WAP;
        }
    }
}
