/*
 * Holds one page of a list of purchase orders together with a page-level money total, as plain
 * mutable fields behind getter and setter pairs with no logic of their own. The outer object
 * carries the paging numbers, an ExtendInfoBean with TotalMoney, and a list of PageResultBean
 * rows, one per order. Every class in the graph implements Serializable, so the whole result can
 * be written with Java serialization. No method computes, validates or orders anything, so
 * whatever fills the object decides every value, and fields left unfilled keep the Java defaults
 * of 0, 0.0, false or null.
 */
package com.dd373.zuhao.my.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and bytes written with the earlier shape then fail to
 * deserialize with InvalidClassException.
 */
public class BuyShopListBean implements Serializable {

    /**
     * Paging numbers are stored as given. Nothing here checks that PageIndex lies within
     * TotalRecord divided by PageSize, or that PageResult holds at most PageSize rows.
     */
    private int PageIndex;
    private int PageSize;
    private int TotalRecord;
    /**
     * Null until set, so callers need a null check before getExtendInfo().getTotalMoney(), or a
     * NullPointerException follows.
     */
    private ExtendInfoBean ExtendInfo;
    /**
     * The declared type List is not itself Serializable. Serializing this object therefore also
     * needs the list instance passed to setPageResult to be serializable, as ArrayList is;
     * otherwise writeObject throws NotSerializableException.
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

    public ExtendInfoBean getExtendInfo() {
        return ExtendInfo;
    }

    public void setExtendInfo(ExtendInfoBean ExtendInfo) {
        this.ExtendInfo = ExtendInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes this object.
     */
    public List<PageResultBean> getPageResult() {
        return PageResult;
    }

    public void setPageResult(List<PageResultBean> PageResult) {
        this.PageResult = PageResult;
    }

    /**
     * Holds aggregate data for the page, kept apart from the rows. It must be Serializable because
     * it is a field of the serializable outer class.
     */
    public static class ExtendInfoBean implements Serializable {

        /**
         * Not computed from the rows here; it holds whatever total was set, and reads 0.0 until
         * then.
         */
        private double TotalMoney;

        public double getTotalMoney() {
            return TotalMoney;
        }

        public void setTotalMoney(double TotalMoney) {
            this.TotalMoney = TotalMoney;
        }
    }

    /**
     * One order row. Every field is independent, and no method derives one amount from another or
     * checks that they agree.
     */
    public static class PageResultBean implements Serializable {

        private String ID;
        private String Title;
        private int ZuType;
        /**
         * Identifiers mix types: ID and ShopID are strings while SellerId and BuyerId are ints, so
         * the string ones must be compared with equals rather than ==.
         */
        private String ShopID;
        private int SellerId;
        private int BuyerId;
        private int Count;
        private int ActAddCount;
        private String Act;
        /**
         * Money amounts are binary doubles, so sums do not land exactly: 0.1 + 0.2 yields
         * 0.30000000000000004. Equality checks between any two summed amounts here need rounding
         * first.
         */
        private double Price;
        private double OtherPrice;
        private double RefundMoney;
        private double TotalPrice;
        private double ActualPayMoney;
        private String GamePlatform;
        private String GameInfo;
        private String GameType;
        /**
         * State is text, so tests on it need equals rather than ==.
         */
        private String State;
        /**
         * Times are kept as text exactly as set and are never parsed here. Ordering or arithmetic
         * on them needs parsing first, because comparing the strings directly only sorts by
         * characters.
         */
        private String CreateTime;
        private String ProcessTime;
        private String EndTime;
        private String GameGuid;
        private String GameIconUrl;
        private String AppealState;
        private String CancelReason;
        /**
         * TimeLeft is a plain int with no unit fixed by this class. Because 0 is also the value of
         * a row that never had it set, 0 alone cannot tell the two cases apart.
         */
        private int TimeLeft;
        private String LeaseTimeLong;
        private double FirstLeaseDiscountPrice;
        private double FirstLeasePrice;
        /**
         * Discount is text, unlike the double price fields, so it must be parsed before any
         * arithmetic with them.
         */
        private String Discount;
        private boolean IsShowAppealMark;
        private double UseRedPacketMoney;
        private double SumPublishPrice;

        public String getGamePlatform() {
            return GamePlatform;
        }

        public void setGamePlatform(String GamePlatform) {
            this.GamePlatform = GamePlatform;
        }

        public String getGameInfo() {
            return GameInfo;
        }

        public void setGameInfo(String GameInfo) {
            this.GameInfo = GameInfo;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getShopID() {
            return ShopID;
        }

        public void setShopID(String ShopID) {
            this.ShopID = ShopID;
        }

        public int getSellerId() {
            return SellerId;
        }

        public void setSellerId(int SellerId) {
            this.SellerId = SellerId;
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

        public String getAct() {
            return Act;
        }

        public void setAct(String Act) {
            this.Act = Act;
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

        public double getRefundMoney() {
            return RefundMoney;
        }

        public void setRefundMoney(double RefundMoney) {
            this.RefundMoney = RefundMoney;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getProcessTime() {
            return ProcessTime;
        }

        public void setProcessTime(String ProcessTime) {
            this.ProcessTime = ProcessTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getGameGuid() {
            return GameGuid;
        }

        public void setGameGuid(String GameGuid) {
            this.GameGuid = GameGuid;
        }

        public String getGameIconUrl() {
            return GameIconUrl;
        }

        public void setGameIconUrl(String GameIconUrl) {
            this.GameIconUrl = GameIconUrl;
        }

        public String getAppealState() {
            return AppealState;
        }

        public void setAppealState(String AppealState) {
            this.AppealState = AppealState;
        }

        public String getCancelReason() {
            return CancelReason;
        }

        public void setCancelReason(String CancelReason) {
            this.CancelReason = CancelReason;
        }

        public int getTimeLeft() {
            return TimeLeft;
        }

        public void setTimeLeft(int TimeLeft) {
            this.TimeLeft = TimeLeft;
        }

        public String getGameType() {
            return GameType;
        }

        public void setGameType(String GameType) {
            this.GameType = GameType;
        }

        public String getLeaseTimeLong() {
            return LeaseTimeLong;
        }

        public void setLeaseTimeLong(String LeaseTimeLong) {
            this.LeaseTimeLong = LeaseTimeLong;
        }

        public double getActualPayMoney() {
            return ActualPayMoney;
        }

        public void setActualPayMoney(double ActualPayMoney) {
            this.ActualPayMoney = ActualPayMoney;
        }

        public double getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(double TotalPrice) {
            this.TotalPrice = TotalPrice;
        }

        public double getFirstLeaseDiscountPrice() {
            return FirstLeaseDiscountPrice;
        }

        public void setFirstLeaseDiscountPrice(double FirstLeaseDiscountPrice) {
            this.FirstLeaseDiscountPrice = FirstLeaseDiscountPrice;
        }

        public double getFirstLeasePrice() {
            return FirstLeasePrice;
        }

        public void setFirstLeasePrice(double FirstLeasePrice) {
            this.FirstLeasePrice = FirstLeasePrice;
        }

        public String getDiscount() {
            return Discount;
        }

        public void setDiscount(String Discount) {
            this.Discount = Discount;
        }

        public double getUseRedPacketMoney() {
            return UseRedPacketMoney;
        }

        public void setUseRedPacketMoney(double UseRedPacketMoney) {
            this.UseRedPacketMoney = UseRedPacketMoney;
        }

        /**
         * The reader is IsShowAppealMark(), with a capital I, while the writer is
         * setShowAppealMark(). The pair does not follow the get/is prefixes used by the other
         * properties, so code that finds accessors by those prefixes will not see this reader.
         */
        public boolean IsShowAppealMark() {
            return IsShowAppealMark;
        }

        public void setShowAppealMark(boolean showAppealMark) {
            IsShowAppealMark = showAppealMark;
        }

        public double getSumPublishPrice() {
            return SumPublishPrice;
        }

        public void setSumPublishPrice(double SumPublishPrice) {
            this.SumPublishPrice = SumPublishPrice;
        }
    }
}
