package com.dd373.zuhao.hall.bean;

/**
 * 大厅选择游戏/区服列表项
 * Name, Identify and isSelect come from HallSelectBean; its ID and GameNameSpell (both "" by
 * default) serve as Id and NameSpell here.
 */
public class HallGameSelectBean extends HallSelectBean {

    private boolean isAll;
    private int levelType;
    private String parentId;
    private boolean isLast = false;

    public String getId() {
        return getID();
    }

    public void setId(String id) {
        setID(id);
    }

    public String getNameSpell() {
        return getGameNameSpell();
    }

    public void setNameSpell(String nameSpell) {
        setGameNameSpell(nameSpell);
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public int getLevelType() {
        return levelType;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isLast() {
        return isLast;
    }
}
