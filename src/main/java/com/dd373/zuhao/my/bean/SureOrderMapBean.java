/*
 * Holds an address string and a nested set of fifteen named string values. These cover prices,
 * identifiers, several URLs, a send time, and a signature with its type. Every value, including
 * prices and the time, is kept as a String, so nothing here parses, formats or validates them.
 * Callers must convert text such as a price before doing arithmetic. The outer object only ties
 * the address to the nested set, which starts as null and must be set before its values can be
 * read.
 */
package com.dd373.zuhao.my.bean;

public class SureOrderMapBean {

    private String PayAddress;
    /**
     * Null until setKeyValues is called. getKeyValues returns the stored instance, so values
     * changed through its setters show through this object as well.
     */
    private KeyValuesBean KeyValues;

    public String getPayAddress() {
        return PayAddress;
    }

    public void setPayAddress(String PayAddress) {
        this.PayAddress = PayAddress;
    }

    public KeyValuesBean getKeyValues() {
        return KeyValues;
    }

    public void setKeyValues(KeyValuesBean KeyValues) {
        this.KeyValues = KeyValues;
    }

    /**
     * Static nested class, so it can be created and filled without an enclosing SureOrderMapBean.
     */
    public static class KeyValuesBean {

        private String Describe;
        /**
         * The four price fields are text, and comparing them as strings orders "10" before "9".
         * Parse them to numbers before any sum or comparison.
         */
        private String DsPrice;
        private String DyqPrice;
        private String GameInfo;
        private String GhPrice;
        private String NotifyUrl;
        private String OrderId;
        private String PartnerId;
        private String QInfoUrl;
        private String ReturnUrl;
        private String SendTime;
        private String ShopPrice;
        /**
         * Sign is stored as given alongside SignType; this class neither computes nor checks it,
         * so changing other values after setting it leaves Sign unchanged.
         */
        private String Sign;
        private String SignType;
        private String UserId;

        public String getDescribe() {
            return Describe;
        }

        public void setDescribe(String Describe) {
            this.Describe = Describe;
        }

        public String getDsPrice() {
            return DsPrice;
        }

        public void setDsPrice(String DsPrice) {
            this.DsPrice = DsPrice;
        }

        public String getDyqPrice() {
            return DyqPrice;
        }

        public void setDyqPrice(String DyqPrice) {
            this.DyqPrice = DyqPrice;
        }

        public String getGameInfo() {
            return GameInfo;
        }

        public void setGameInfo(String GameInfo) {
            this.GameInfo = GameInfo;
        }

        public String getGhPrice() {
            return GhPrice;
        }

        public void setGhPrice(String GhPrice) {
            this.GhPrice = GhPrice;
        }

        public String getNotifyUrl() {
            return NotifyUrl;
        }

        public void setNotifyUrl(String NotifyUrl) {
            this.NotifyUrl = NotifyUrl;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public String getPartnerId() {
            return PartnerId;
        }

        public void setPartnerId(String PartnerId) {
            this.PartnerId = PartnerId;
        }

        public String getQInfoUrl() {
            return QInfoUrl;
        }

        public void setQInfoUrl(String QInfoUrl) {
            this.QInfoUrl = QInfoUrl;
        }

        public String getReturnUrl() {
            return ReturnUrl;
        }

        public void setReturnUrl(String ReturnUrl) {
            this.ReturnUrl = ReturnUrl;
        }

        public String getSendTime() {
            return SendTime;
        }

        public void setSendTime(String SendTime) {
            this.SendTime = SendTime;
        }

        public String getShopPrice() {
            return ShopPrice;
        }

        public void setShopPrice(String ShopPrice) {
            this.ShopPrice = ShopPrice;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String Sign) {
            this.Sign = Sign;
        }

        public String getSignType() {
            return SignType;
        }

        public void setSignType(String SignType) {
            this.SignType = SignType;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }
    }
}
