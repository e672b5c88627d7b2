/*
 * Holds one page of a list of red packets: paging numbers plus a list of PageResultBean rows. Each
 * row carries names, a face value, a minimum spend, a use URL, validity dates, a state and ids.
 * Each row also has an Open flag that changes only through setOpen, so it holds per-row state that
 * can change after the row is filled. Unlike BuyShopListBean, nothing here implements
 * Serializable.
 */
package com.dd373.zuhao.my.bean;

import java.util.List;

public class MyPacketListBean {

    /**
     * Paging values are stored unchecked, and PageResult may hold any number of rows regardless of
     * PageSize.
     */
    private int PageIndex;
    private int PageSize;
    private int TotalRecord;
    /**
     * The getter returns this same list, so changes made through it, such as toggling Open on a
     * row, stay visible to every holder of this page.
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

    public static class PageResultBean {

        private String Name;
        private String RedPacketName;
        /**
         * FaceValue and MinLimitMoney are doubles, and nothing here checks either against an order
         * amount. Comparisons near the limit can be off by rounding: 0.1 + 0.2 is
         * 0.30000000000000004, which is greater than 0.3.
         */
        private double FaceValue;
        private double MinLimitMoney;
        private String UseUrl;
        /**
         * Validity dates are strings that are never parsed here, so testing whether a packet is
         * still valid needs parsing first.
         */
        private String ValidityEndDate;
        private String ValidityStartDate;
        private String State;
        /**
         * Id, OrderId and RedpacketId are independent strings, and nothing here ties one to
         * another.
         */
        private String Id;
        private String OrderId;
        private String RedpacketBusinessName;
        private String RedpacketId;
        /**
         * The only field with an initializer. False matches the Java default, so a new row starts
         * false either way.
         */
        private boolean Open = false;

        /**
         * The reader uses the is prefix for this boolean, and Open changes only through setOpen.
         */
        public boolean isOpen() {
            return Open;
        }

        public void setOpen(boolean open) {
            Open = open;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getUseUrl() {
            return UseUrl;
        }

        public void setUseUrl(String UseUrl) {
            this.UseUrl = UseUrl;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public String getRedPacketName() {
            return RedPacketName;
        }

        public void setRedPacketName(String RedPacketName) {
            this.RedPacketName = RedPacketName;
        }

        public double getFaceValue() {
            return FaceValue;
        }

        public void setFaceValue(double FaceValue) {
            this.FaceValue = FaceValue;
        }

        public double getMinLimitMoney() {
            return MinLimitMoney;
        }

        public void setMinLimitMoney(double MinLimitMoney) {
            this.MinLimitMoney = MinLimitMoney;
        }

        public String getValidityStartDate() {
            return ValidityStartDate;
        }

        public void setValidityStartDate(String ValidityStartDate) {
            this.ValidityStartDate = ValidityStartDate;
        }

        public String getValidityEndDate() {
            return ValidityEndDate;
        }

        public void setValidityEndDate(String ValidityEndDate) {
            this.ValidityEndDate = ValidityEndDate;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getRedpacketBusinessName() {
            return RedpacketBusinessName;
        }

        public void setRedpacketBusinessName(String redpacketBusinessName) {
            RedpacketBusinessName = redpacketBusinessName;
        }

        public String getRedpacketId() {
            return RedpacketId;
        }

        public void setRedpacketId(String redpacketId) {
            RedpacketId = redpacketId;
        }
    }
}
