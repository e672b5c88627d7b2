/*
 * Holds one page of listing results: paging counters plus a list of PageResultBean rows, each of
 * which may carry its own list of YouhuiBean pairs. Every class is fields with getters and setters
 * only. No code here checks that the size of PageResult agrees with PageSize or TotalRecord, and
 * unset lists are null rather than empty.
 */
package com.dd373.zuhao.hall.bean;

import java.util.List;

public class HallListBean {

    /**
     * The paging counters are independent ints that all default to 0; nothing derives one from
     * another, so a caller computing whether more pages exist must do it from these values itself.
     */
    private int PageIndex;
    private int PageSize;
    private int TotalRecord;
    /**
     * Rows of the current page; null until setPageResult is called.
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
     * One listing row; most values are kept as strings, so any numeric use needs parsing by the
     * caller.
     */
    public static class PageResultBean {

        private String GamePlatform;
        /**
         * Its accessors are isHighQuality and setHighQuality, dropping the Is prefix, while
         * IsBoardingDevice keeps it in isIsBoardingDevice; renaming either pair changes the bean
         * property name derived from the accessors.
         */
        private boolean IsHighQuality;
        private String GameInfo;
        private String GameInfoLink;
        /**
         * Same accessor style as IsHighQuality: isDiscountShop and setDiscountShop.
         */
        private boolean IsDiscountShop;
        /**
         * Plain int, 0 when never set.
         */
        private int MinTime;
        private String GameType;
        /**
         * Unlike the other fields this one starts lowercase, but its accessors are still
         * getGameIcon and setGameIcon.
         */
        private String gameIcon;
        /**
         * Typed as Object, so any value can be stored and readers must check and cast it
         * themselves.
         */
        private Object fuwuInfo;
        private boolean IsBoardingDevice;
        /**
         * Kept as a String, not a number, so formatting is preserved but arithmetic needs parsing.
         */
        private String SinglePrice;
        private String SucRentTime;
        private String Title;
        private String AttrTitle;
        private String ID;
        /**
         * Stored as a double while SinglePrice is a String, so the two need different handling
         * when displayed or compared.
         */
        private double ForegiftAmonut;
        /**
         * Null until set; each entry is a YouhuiBean pair.
         */
        private List<YouhuiBean> Youhui;

        public String getGamePlatform() {
            return GamePlatform;
        }

        public void setGamePlatform(String GamePlatform) {
            this.GamePlatform = GamePlatform;
        }

        public boolean isHighQuality() {
            return IsHighQuality;
        }

        public void setHighQuality(boolean highQuality) {
            IsHighQuality = highQuality;
        }

        public String getGameInfo() {
            return GameInfo;
        }

        public void setGameInfo(String GameInfo) {
            this.GameInfo = GameInfo;
        }

        public String getGameInfoLink() {
            return GameInfoLink;
        }

        public void setGameInfoLink(String GameInfoLink) {
            this.GameInfoLink = GameInfoLink;
        }

        public boolean isDiscountShop() {
            return IsDiscountShop;
        }

        public void setDiscountShop(boolean discountShop) {
            IsDiscountShop = discountShop;
        }

        public int getMinTime() {
            return MinTime;
        }

        public void setMinTime(int MinTime) {
            this.MinTime = MinTime;
        }

        public String getGameType() {
            return GameType;
        }

        public void setGameType(String GameType) {
            this.GameType = GameType;
        }

        public String getGameIcon() {
            return gameIcon;
        }

        public void setGameIcon(String gameIcon) {
            this.gameIcon = gameIcon;
        }

        public Object getFuwuInfo() {
            return fuwuInfo;
        }

        public void setFuwuInfo(Object fuwuInfo) {
            this.fuwuInfo = fuwuInfo;
        }

        public boolean isIsBoardingDevice() {
            return IsBoardingDevice;
        }

        public void setIsBoardingDevice(boolean IsBoardingDevice) {
            this.IsBoardingDevice = IsBoardingDevice;
        }

        public String getSinglePrice() {
            return SinglePrice;
        }

        public void setSinglePrice(String SinglePrice) {
            this.SinglePrice = SinglePrice;
        }

        public String getSucRentTime() {
            return SucRentTime;
        }

        public void setSucRentTime(String SucRentTime) {
            this.SucRentTime = SucRentTime;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getAttrTitle() {
            return AttrTitle;
        }

        public void setAttrTitle(String AttrTitle) {
            this.AttrTitle = AttrTitle;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public double getForegiftAmonut() {
            return ForegiftAmonut;
        }

        public void setForegiftAmonut(double ForegiftAmonut) {
            this.ForegiftAmonut = ForegiftAmonut;
        }

        public List<YouhuiBean> getYouhui() {
            return Youhui;
        }

        public void setYouhui(List<YouhuiBean> Youhui) {
            this.Youhui = Youhui;
        }

        /**
         * Pair of ints with no code relating Rent to Give; both default to 0.
         */
        public static class YouhuiBean {

            private int Rent;
            private int Give;

            public int getRent() {
                return Rent;
            }

            public void setRent(int Rent) {
                this.Rent = Rent;
            }

            public int getGive() {
                return Give;
            }

            public void setGive(int Give) {
                this.Give = Give;
            }
        }
    }
}
