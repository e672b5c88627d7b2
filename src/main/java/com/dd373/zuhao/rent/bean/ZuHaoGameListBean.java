/*
 * Represents one game entry and plugs into an indexed list through IndexableEntity. The index key
 * is GameNameInitials: getFieldIndexBy returns it and setFieldIndexBy overwrites it, so any write
 * through the interface also changes getGameNameInitials. The pinyin written by
 * setFieldPinyinIndexBy is stored and returned unchanged by getPinyin. This differs from
 * GameOtherListBean.GameOtherBean, which recomputes pinyin from its name.
 */
package com.dd373.zuhao.rent.bean;

import java.io.Serializable;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 可出租的游戏列表
 */
public class ZuHaoGameListBean implements IndexableEntity, Serializable{

    /**
     * Starts as the empty string, so getPinyin returns non-null before setPinyin or
     * setFieldPinyinIndexBy writes it.
     */
    private String pinyin = "";

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    private String ID;
    private String GameType;
    private String GameName;
    private boolean IsHot;
    private int OrderID;
    private String GameIcon;
    private boolean IsAll;
    /**
     * Also serves as the index key, so if it is null, getFieldIndexBy returns null too.
     */
    private String GameNameInitials;
    private String GameNameSpell;
    private String Identify;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGameType() {
        return GameType;
    }

    public void setGameType(String GameType) {
        this.GameType = GameType;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    /**
     * These getters keep the doubled Is prefix, which gives isIsHot and isIsAll.
     */
    public boolean isIsHot() {
        return IsHot;
    }

    public void setIsHot(boolean IsHot) {
        this.IsHot = IsHot;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int OrderID) {
        this.OrderID = OrderID;
    }

    public String getGameIcon() {
        return GameIcon;
    }

    public void setGameIcon(String GameIcon) {
        this.GameIcon = GameIcon;
    }

    public boolean isIsAll() {
        return IsAll;
    }

    public void setIsAll(boolean IsAll) {
        this.IsAll = IsAll;
    }

    public String getGameNameInitials() {
        return GameNameInitials;
    }

    public void setGameNameInitials(String GameNameInitials) {
        this.GameNameInitials = GameNameInitials;
    }

    public String getGameNameSpell() {
        return GameNameSpell;
    }

    public void setGameNameSpell(String GameNameSpell) {
        this.GameNameSpell = GameNameSpell;
    }

    public String getIdentify() {
        return Identify;
    }

    public void setIdentify(String Identify) {
        this.Identify = Identify;
    }

    @Override
    public String getFieldIndexBy() {
        return GameNameInitials;
    }

    @Override
    public void setFieldIndexBy(String s) {
        this.GameNameInitials = s;
    }

    @Override
    public void setFieldPinyinIndexBy(String s) {
        this.pinyin = s;
    }
}
