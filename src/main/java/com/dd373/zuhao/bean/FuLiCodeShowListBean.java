/*
 * Holds one page of code entries in the same shape as the activity page wrapper: paging numbers on
 * the outer object and a PageResult list of nested entries. Each entry carries an ID, the
 * FuLiActivityID it belongs to, the Code, an IsWin flag and the holder's UserName and Avatar. All
 * members are unchecked fields with getters and setters; unset ints read 0 and unset references
 * read null.
 */
package com.dd373.zuhao.bean;

import java.util.List;

public class FuLiCodeShowListBean {

    private int PageIndex;
    private int PageSize;
    /**
     * Counts records over all pages; it is not checked against the size of PageResult.
     */
    private int TotalRecord;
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
     * This class is distinct from FuLiActivityShowListBean.PageResultBean despite the same simple
     * name.
     */
    public static class PageResultBean {

        private String ID;
        private String FuLiActivityID;
        private String Code;
        /**
         * Read through isIsWin; defaults to false.
         */
        private boolean IsWin;
        private String UserName;
        private String Avatar;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getFuLiActivityID() {
            return FuLiActivityID;
        }

        public void setFuLiActivityID(String FuLiActivityID) {
            this.FuLiActivityID = FuLiActivityID;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public boolean isIsWin() {
            return IsWin;
        }

        public void setIsWin(boolean IsWin) {
            this.IsWin = IsWin;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }
    }
}
