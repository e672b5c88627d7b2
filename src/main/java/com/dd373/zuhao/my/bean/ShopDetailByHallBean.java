/*
 * Holds one listing's detail view: title, description, images, game and region strings, deposit
 * and discount amounts, state flags, and login and rent-time settings. Nested classes hold the
 * attribute lists, price tiers and offer entries. The outer class and every nested class implement
 * Serializable, so the whole object graph can go through Java serialization when its list and
 * Object values are serializable too. Accessors only read and write fields; no value is derived or
 * checked here, and flags such as IsClose and CanBuy are independent of each other.
 */
package com.dd373.zuhao.my.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape and any field change
 * makes earlier serialized bytes unreadable.
 */
public class ShopDetailByHallBean implements Serializable {

    private boolean IsCertification;
    private String GameType;
    private String Title;
    /**
     * Field spellings such as ForegiftAmonut, CannotMsg_state, attrs, attrsHref and locHref are
     * used as they stand, and their accessors follow the same spellings, so a rename must cover
     * both.
     */
    private double ForegiftAmonut;
    private String Detail;
    private String ShopImg;
    private String GameIcon;
    private boolean IsClose;
    private boolean CanBuy;
    private String CannotMsg_state;
    /**
     * Typed Object, so serializing this bean throws NotSerializableException unless the value
     * stored here is Serializable or null.
     */
    private Object TitleMemo;
    /**
     * GameQufu and HutongQufu are two separate strings; neither is derived from the other.
     */
    private String GameQufu;
    private String HutongQufu;
    private String FormGuid;
    private int LoginType;
    private String SucRentTime;
    private int MinRentTime;
    private String ShopId;
    private int MinTime;
    /**
     * ShowPics, attrs, PriceList and Youhui are stored and returned as the given list references
     * and are null until set.
     */
    private List<String> ShowPics;
    private List<AttrsBean> attrs;
    private List<PriceListBean> PriceList;
    private List<YouhuiBean> Youhui;
    private AttrsHrefBean attrsHref;
    private LocHrefBean locHref;
    private String GamePlatform;
    private boolean IsDiscountShop;
    /**
     * Discount is a double kept apart from the IsDiscountShop flag; nothing here sets one from the
     * other.
     */
    private double Discount;
    private String GameInfo;
    private boolean IsHighQuality;


    /**
     * Named isHighQuality rather than isIsHighQuality, so JavaBeans introspection reports this
     * property as highQuality; isDiscountShop and setDiscountShop follow the same pattern.
     */
    public boolean isHighQuality() {
        return IsHighQuality;
    }

    public void setHighQuality(boolean highQuality) {
        IsHighQuality = highQuality;
    }

    public String getGameInfo() {
        return GameInfo;
    }

    public void setGameInfo(String gameInfo) {
        GameInfo = gameInfo;
    }

    public String getGamePlatform() {
        return GamePlatform;
    }

    public void setGamePlatform(String gamePlatform) {
        GamePlatform = gamePlatform;
    }

    public boolean isDiscountShop() {
        return IsDiscountShop;
    }

    public void setDiscountShop(boolean discountShop) {
        IsDiscountShop = discountShop;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    /**
     * isClose and setClose reach the same IsClose field as isIsClose and setIsClose further down.
     * Introspection lists two properties, close and isClose, both backed by one value.
     */
    public boolean isClose() {
        return IsClose;
    }

    public void setClose(boolean close) {
        IsClose = close;
    }

    /**
     * Like the IsClose pair, this getter and isIsCertification both read IsCertification, and
     * either setter overwrites it for both.
     */
    public boolean isCertification() {
        return IsCertification;
    }

    public void setCertification(boolean certification) {
        IsCertification = certification;
    }

    public String getGameType() {
        return GameType;
    }

    public void setGameType(String gameType) {
        GameType = gameType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public double getForegiftAmonut() {
        return ForegiftAmonut;
    }

    public void setForegiftAmonut(double foregiftAmonut) {
        ForegiftAmonut = foregiftAmonut;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public String getShopImg() {
        return ShopImg;
    }

    public void setShopImg(String shopImg) {
        ShopImg = shopImg;
    }

    public String getGameIcon() {
        return GameIcon;
    }

    public void setGameIcon(String gameIcon) {
        GameIcon = gameIcon;
    }

    public boolean isIsClose() {
        return IsClose;
    }

    public void setIsClose(boolean IsClose) {
        this.IsClose = IsClose;
    }

    public boolean isCanBuy() {
        return CanBuy;
    }

    public void setCanBuy(boolean CanBuy) {
        this.CanBuy = CanBuy;
    }

    public String getCannotMsg_state() {
        return CannotMsg_state;
    }

    public void setCannotMsg_state(String CannotMsg_state) {
        this.CannotMsg_state = CannotMsg_state;
    }

    public Object getTitleMemo() {
        return TitleMemo;
    }

    public void setTitleMemo(Object TitleMemo) {
        this.TitleMemo = TitleMemo;
    }

    public String getGameQufu() {
        return GameQufu;
    }

    public void setGameQufu(String GameQufu) {
        this.GameQufu = GameQufu;
    }

    public String getHutongQufu() {
        return HutongQufu;
    }

    public void setHutongQufu(String HutongQufu) {
        this.HutongQufu = HutongQufu;
    }

    public String getFormGuid() {
        return FormGuid;
    }

    public void setFormGuid(String FormGuid) {
        this.FormGuid = FormGuid;
    }

    public boolean isIsCertification() {
        return IsCertification;
    }

    public void setIsCertification(boolean IsCertification) {
        this.IsCertification = IsCertification;
    }

    public LocHrefBean getLocHref() {
        return locHref;
    }

    public void setLocHref(LocHrefBean locHref) {
        this.locHref = locHref;
    }

    public AttrsHrefBean getAttrsHref() {
        return attrsHref;
    }

    public void setAttrsHref(AttrsHrefBean attrsHref) {
        this.attrsHref = attrsHref;
    }

    /**
     * LoginType, MinRentTime and MinTime are ints defaulting to 0, while SucRentTime is a string;
     * none is parsed or compared in this class.
     */
    public int getLoginType() {
        return LoginType;
    }

    public void setLoginType(int LoginType) {
        this.LoginType = LoginType;
    }

    public String getSucRentTime() {
        return SucRentTime;
    }

    public void setSucRentTime(String SucRentTime) {
        this.SucRentTime = SucRentTime;
    }

    public int getMinRentTime() {
        return MinRentTime;
    }

    public void setMinRentTime(int MinRentTime) {
        this.MinRentTime = MinRentTime;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String ShopId) {
        this.ShopId = ShopId;
    }

    public int getMinTime() {
        return MinTime;
    }

    public void setMinTime(int MinTime) {
        this.MinTime = MinTime;
    }

    public List<String> getShowPics() {
        return ShowPics;
    }

    public void setShowPics(List<String> ShowPics) {
        this.ShowPics = ShowPics;
    }

    public List<AttrsBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<AttrsBean> attrs) {
        this.attrs = attrs;
    }

    public List<PriceListBean> getPriceList() {
        return PriceList;
    }

    public void setPriceList(List<PriceListBean> PriceList) {
        this.PriceList = PriceList;
    }

    public List<YouhuiBean> getYouhui() {
        return Youhui;
    }

    public void setYouhui(List<YouhuiBean> Youhui) {
        this.Youhui = Youhui;
    }

    /**
     * Declares no fields, so an instance carries no data and only whether the reference is null
     * can be observed; LocHrefBean below is the same.
     */
    public static class AttrsHrefBean implements Serializable{
    }
    public static class LocHrefBean implements Serializable{
    }
    /**
     * Fields come in two groups, Key and Value followed by Id, ImageUrl and MultipleValues. All
     * five are independent; Id reads 0 and the others read null until set.
     */
    public static class AttrsBean implements Serializable{

        private String Key;
        private String Value;

        public String getKey() {
            return Key;
        }

        public void setKey(String Key) {
            this.Key = Key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        private int Id;
        private String ImageUrl;
        private List<String> MultipleValues;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public List<String> getMultipleValues() {
            return MultipleValues;
        }

        public void setMultipleValues(List<String> multipleValues) {
            MultipleValues = multipleValues;
        }
    }

    public static class PriceListBean implements Serializable{

        private int LeaseType;
        private String LeaseTypeName;
        private String LeaseTypeTimeSlot;
        private double Price;
        private boolean BaoZAndBaoY;
        private double DiscountPrice;

        /**
         * BaoZAndBaoY is a boolean whose getter is isBaoZAndBaoY; it is stored with no tie to the
         * price fields.
         */
        public boolean isBaoZAndBaoY() {
            return BaoZAndBaoY;
        }

        public void setBaoZAndBaoY(boolean baoZAndBaoY) {
            BaoZAndBaoY = baoZAndBaoY;
        }

        /**
         * DiscountPrice and Price are separate doubles defaulting to 0.0; nothing here derives one
         * from the other or from the outer Discount.
         */
        public double getDiscountPrice() {
            return DiscountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            DiscountPrice = discountPrice;
        }

        public int getLeaseType() {
            return LeaseType;
        }

        public void setLeaseType(int LeaseType) {
            this.LeaseType = LeaseType;
        }

        public String getLeaseTypeName() {
            return LeaseTypeName;
        }

        public void setLeaseTypeName(String LeaseTypeName) {
            this.LeaseTypeName = LeaseTypeName;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        /**
         * LeaseTypeTimeSlot and LeaseTypeName are kept as strings beside the int LeaseType; no
         * lookup links the code to either text.
         */
        public String getLeaseTypeTimeSlot() {
            return LeaseTypeTimeSlot;
        }

        public void setLeaseTypeTimeSlot(String leaseTypeTimeSlot) {
            LeaseTypeTimeSlot = leaseTypeTimeSlot;
        }

    }

    /**
     * Rent and Give are ints that read 0 when unset; nothing here validates their range or their
     * relation to each other.
     */
    public static class YouhuiBean implements Serializable{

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
