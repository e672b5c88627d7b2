/*
 * Holds a user profile: nickname, avatar, online state, phone number, QQ number, level, a rename
 * flag, four counters and a locked value. Values are only stored and returned; nothing here
 * checks, derives or combines them.
 */
package com.dd373.zuhao.my.bean;

public class UserInfoBean {

    private String Nickname;
    private String Avatar;
    private String OnlineState;
    /**
     * The phone number and QQ are strings, so leading zeros and long digit runs are kept exactly
     * as given.
     */
    private String PhoneNum;
    private String QQ;
    private int Level;
    private boolean CanUserNameChanged;
    /**
     * The four counters are ints that default to 0, so a count never set reads as zero. The buyer
     * praise field ends in PraiserNum and the seller one in PraiseNum, and each getter follows its
     * own spelling.
     */
    private int BuyerPraiserNum;
    private int SellerPraiseNum;
    private int BuyerBuyNum;
    private int SellerSoldNum;
    /**
     * A String, unlike the boolean CanUserNameChanged, so callers compare its text instead of
     * testing it directly; it stays null when unset.
     */
    private String IsLocked;

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getOnlineState() {
        return OnlineState;
    }

    public void setOnlineState(String OnlineState) {
        this.OnlineState = OnlineState;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String PhoneNum) {
        this.PhoneNum = PhoneNum;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int Level) {
        this.Level = Level;
    }

    public boolean isCanUserNameChanged() {
        return CanUserNameChanged;
    }

    public void setCanUserNameChanged(boolean CanUserNameChanged) {
        this.CanUserNameChanged = CanUserNameChanged;
    }

    public int getBuyerPraiserNum() {
        return BuyerPraiserNum;
    }

    public void setBuyerPraiserNum(int BuyerPraiserNum) {
        this.BuyerPraiserNum = BuyerPraiserNum;
    }

    public int getSellerPraiseNum() {
        return SellerPraiseNum;
    }

    public void setSellerPraiseNum(int SellerPraiseNum) {
        this.SellerPraiseNum = SellerPraiseNum;
    }

    public int getBuyerBuyNum() {
        return BuyerBuyNum;
    }

    public void setBuyerBuyNum(int BuyerBuyNum) {
        this.BuyerBuyNum = BuyerBuyNum;
    }

    public int getSellerSoldNum() {
        return SellerSoldNum;
    }

    public void setSellerSoldNum(int SellerSoldNum) {
        this.SellerSoldNum = SellerSoldNum;
    }

    public String getIsLocked() {
        return IsLocked;
    }

    public void setIsLocked(String IsLocked) {
        this.IsLocked = IsLocked;
    }
}
