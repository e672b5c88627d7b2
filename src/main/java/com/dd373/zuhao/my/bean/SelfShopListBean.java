/*
 * Holds one page of order-like records: the page index and size, a total record count, an
 * ExtendInfoBean with a single TotalMoney amount, and a list of PageResultBean entries. The outer
 * class and both nested classes implement Serializable, so a whole page can pass through Java
 * serialization in one piece. Nothing here computes or checks the counts; they are stored exactly
 * as set.
 */
package com.dd373.zuhao.my.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class structure, so adding,
 * removing or retyping a field makes bytes written by the earlier shape fail to deserialize.
 */
public class SelfShopListBean implements Serializable {

    private int PageIndex;
    private int PageSize;
    /**
     * TotalRecord is independent of the list's size: TotalRecord 45 with PageSize 20 can sit
     * beside a PageResult of any length, since nothing here compares them.
     */
    private int TotalRecord;
    private ExtendInfoBean ExtendInfo;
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

    public ExtendInfoBean getExtendInfo() {
        return ExtendInfo;
    }

    public void setExtendInfo(ExtendInfoBean ExtendInfo) {
        this.ExtendInfo = ExtendInfo;
    }

    /**
     * Returns the stored list itself, so callers that append items change this page. For
     * serialization, the list's runtime class must also be Serializable, as ArrayList is.
     */
    public List<PageResultBean> getPageResult() {
        return PageResult;
    }

    public void setPageResult(List<PageResultBean> PageResult) {
        this.PageResult = PageResult;
    }

    /**
     * Serializable as well, because serializing the outer bean also writes this non-transient
     * field and would otherwise fail with NotSerializableException.
     */
    public static class ExtendInfoBean implements Serializable {

        private double TotalMoney;

        public double getTotalMoney() {
            return TotalMoney;
        }

        public void setTotalMoney(double TotalMoney) {
            this.TotalMoney = TotalMoney;
        }
    }

    /**
     * Price, OtherPrice and RefundMoney are doubles defaulting to 0.0. BuyerId, SellerId, Count,
     * ActAddCount, ZuType and TimeLeft are ints defaulting to 0. Every time value is kept as an
     * unparsed string.
     */
    public static class PageResultBean implements Serializable {

        private String ID;
        private int BuyerId;
        private String Title;
        private int ZuType;
        private int Count;
        private int ActAddCount;
        /**
         * Typed Object, so serializing the outer bean succeeds only if the value placed here at
         * run time is itself Serializable or null; the same holds for AppealState.
         */
        private Object Act;
        private String GameIconUrl;
        private String ProcessTime;
        private int SellerId;
        private String State;
        /**
         * GameGuid, GameIconUrl and GameInfoLink are plain strings; no format or URL check is
         * made.
         */
        private String GameGuid;
        private String GameInfoLink;
        private double Price;
        private double OtherPrice;
        private String CreateTime;
        private Object AppealState;
        private String CancelReason;
        private String EndTime;
        /**
         * ShopID is a String while BuyerId and SellerId are ints, so comparing identifiers across
         * these fields needs a conversion.
         */
        private String ShopID;
        private double RefundMoney;
        /**
         * TimeLeft is an int kept exactly as set; no countdown happens in this class, so it stays
         * at its stored value until set again.
         */
        private int TimeLeft;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public int getBuyerId() {
            return BuyerId;
        }

        public void setBuyerId(int BuyerId) {
            this.BuyerId = BuyerId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getZuType() {
            return ZuType;
        }

        public void setZuType(int ZuType) {
            this.ZuType = ZuType;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public int getActAddCount() {
            return ActAddCount;
        }

        public void setActAddCount(int ActAddCount) {
            this.ActAddCount = ActAddCount;
        }

        public Object getAct() {
            return Act;
        }

        public void setAct(Object Act) {
            this.Act = Act;
        }

        public String getGameIconUrl() {
            return GameIconUrl;
        }

        public void setGameIconUrl(String GameIconUrl) {
            this.GameIconUrl = GameIconUrl;
        }

        public String getProcessTime() {
            return ProcessTime;
        }

        public void setProcessTime(String ProcessTime) {
            this.ProcessTime = ProcessTime;
        }

        public int getSellerId() {
            return SellerId;
        }

        public void setSellerId(int SellerId) {
            this.SellerId = SellerId;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getGameGuid() {
            return GameGuid;
        }

        public void setGameGuid(String GameGuid) {
            this.GameGuid = GameGuid;
        }

        public String getGameInfoLink() {
            return GameInfoLink;
        }

        public void setGameInfoLink(String GameInfoLink) {
            this.GameInfoLink = GameInfoLink;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public double getOtherPrice() {
            return OtherPrice;
        }

        public void setOtherPrice(double OtherPrice) {
            this.OtherPrice = OtherPrice;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public Object getAppealState() {
            return AppealState;
        }

        public void setAppealState(Object AppealState) {
            this.AppealState = AppealState;
        }

        public String getCancelReason() {
            return CancelReason;
        }

        public void setCancelReason(String CancelReason) {
            this.CancelReason = CancelReason;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getShopID() {
            return ShopID;
        }

        public void setShopID(String ShopID) {
            this.ShopID = ShopID;
        }

        public double getRefundMoney() {
            return RefundMoney;
        }

        public void setRefundMoney(double RefundMoney) {
            this.RefundMoney = RefundMoney;
        }

        public int getTimeLeft() {
            return TimeLeft;
        }

        public void setTimeLeft(int TimeLeft) {
            this.TimeLeft = TimeLeft;
        }
    }
}
