/*
 * Carries one activity record for a game: an identifier, two counts, an order number, an enabled
 * flag and two timestamps, each with a plain getter and setter.
 */
package com.dd373.zuhao.rent.bean;

public class GameGetActivityBean {

    private String ID;
    private String GameId;
    /**
     * BuyCount and AddCount are strings, so arithmetic on them needs a parse first, and a null or
     * non-numeric value fails at that parse, not here.
     */
    private String BuyCount;
    private String AddCount;
    private int OrderNo;
    private boolean Enabled;
    /**
     * Both timestamps stay raw strings; nothing here parses or orders them, so comparing two of
     * them needs a parse by the caller.
     */
    private String CreateTime;
    private String EditTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGameId() {
        return GameId;
    }

    public void setGameId(String GameId) {
        this.GameId = GameId;
    }

    public String getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(String BuyCount) {
        this.BuyCount = BuyCount;
    }

    public String getAddCount() {
        return AddCount;
    }

    public void setAddCount(String AddCount) {
        this.AddCount = AddCount;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(int OrderNo) {
        this.OrderNo = OrderNo;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setEnabled(boolean Enabled) {
        this.Enabled = Enabled;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getEditTime() {
        return EditTime;
    }

    public void setEditTime(String EditTime) {
        this.EditTime = EditTime;
    }
}
