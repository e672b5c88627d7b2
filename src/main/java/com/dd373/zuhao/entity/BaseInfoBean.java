/*
 * Holds one user's profile values as plain fields, each read and written only through its matching
 * getter and setter, with no checks or conversion. Counts and level are int and start at 0, and
 * text fields start at null, so an unset count cannot be told apart from a real zero.
 */
package com.dd373.zuhao.entity;

public class BaseInfoBean {

    /**
     * Typed Object rather than String, so it can hold any value; callers must check its type
     * before casting or calling String methods on it.
     */
    private Object Nickname;
    private String PhoneNum;
    private String QQ;
    private String Avatar;
    /**
     * A plain int, so nothing in this class fixes which numeric states it may take.
     */
    private int OnlineState;
    private int BuyerPraiserNum;
    private int SellerPraiseNum;
    private int BuyerBuyNum;
    private int SellerSoldNum;
    private int Level;
    private int GrowthValue;

    /**
     * Returns the stored reference unchanged, or null if setNickname was never called.
     */
    public Object getNickname() {
        return Nickname;
    }

    public void setNickname(Object nickname) {
        Nickname = nickname;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        PhoneNum = phoneNum;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getOnlineState() {
        return OnlineState;
    }

    public void setOnlineState(int onlineState) {
        OnlineState = onlineState;
    }

    public int getBuyerPraiserNum() {
        return BuyerPraiserNum;
    }

    public void setBuyerPraiserNum(int buyerPraiserNum) {
        BuyerPraiserNum = buyerPraiserNum;
    }

    public int getSellerPraiseNum() {
        return SellerPraiseNum;
    }

    public void setSellerPraiseNum(int sellerPraiseNum) {
        SellerPraiseNum = sellerPraiseNum;
    }

    public int getBuyerBuyNum() {
        return BuyerBuyNum;
    }

    public void setBuyerBuyNum(int buyerBuyNum) {
        BuyerBuyNum = buyerBuyNum;
    }

    public int getSellerSoldNum() {
        return SellerSoldNum;
    }

    public void setSellerSoldNum(int sellerSoldNum) {
        SellerSoldNum = sellerSoldNum;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public int getGrowthValue() {
        return GrowthValue;
    }

    public void setGrowthValue(int growthValue) {
        GrowthValue = growthValue;
    }
}
