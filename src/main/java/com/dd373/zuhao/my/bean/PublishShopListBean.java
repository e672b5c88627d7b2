/*
 * One page of the seller's published listings. TotalRecord and PageResult are separate fields, and
 * nothing here ties the count to the list's size. Each row pairs the text shown for it (game icon,
 * game info, role name, fail reason) with a nested ShopBean describing the listing itself. Apart
 * from one setter on State, all values are read-only after parsing.
 */
package com.dd373.zuhao.my.bean;

import java.util.List;

/**
 * One page of the seller's published listings (AjaxSeller/GetShopListNew).
 */
public class PublishShopListBean {

    private int TotalRecord;
    private List<PageResultBean> PageResult;

    public int getTotalRecord() {
        return TotalRecord;
    }

    public List<PageResultBean> getPageResult() {
        return PageResult;
    }

    public static class PageResultBean {

        private ShopBean Shop;
        private String GameIcon;
        private String GameInfo;
        private String RoleName;
        private String FailReason;

        public ShopBean getShop() {
            return Shop;
        }

        public String getGameIcon() {
            return GameIcon;
        }

        public String getGameInfo() {
            return GameInfo;
        }

        public String getRoleName() {
            return RoleName;
        }

        public String getFailReason() {
            return FailReason;
        }

        public static class ShopBean {

            private String ID;
            private String Title;
            private String GameId;
            /**
             * Both prices are doubles, so amounts can pick up binary rounding; format them before
             * display.
             */
            private double SinglePrice;
            private double ForegiftAmonut;
            /**
             * State is an int code; setState is the only setter in this file, so it is the one
             * field app code can change after parsing, for example to show a new state without
             * fetching the page again.
             */
            private int State;
            private int LoginType;

            public String getID() {
                return ID;
            }

            public String getTitle() {
                return Title;
            }

            public String getGameId() {
                return GameId;
            }

            public double getSinglePrice() {
                return SinglePrice;
            }

            public double getForegiftAmonut() {
                return ForegiftAmonut;
            }

            public int getState() {
                return State;
            }

            public void setState(int State) {
                this.State = State;
            }

            public int getLoginType() {
                return LoginType;
            }
        }
    }
}
