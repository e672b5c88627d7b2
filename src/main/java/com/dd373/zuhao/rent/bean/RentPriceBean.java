/*
 * Holds a price-range record for a game and a lease type: minimum and maximum prices, an
 * identifier and a creation time, all set and read with plain accessors.
 */
package com.dd373.zuhao.rent.bean;

public class RentPriceBean {

    private String ID;
    private String GameId;
    private int LeaseType;
    /**
     * MinPrice and MaxPrice are strings, so a range check must parse them first, and a null or
     * non-numeric value makes that parse fail. Nothing here checks that MinPrice is at most
     * MaxPrice.
     */
    private String MinPrice;
    private String MaxPrice;
    private String CreateTime;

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

    public int getLeaseType() {
        return LeaseType;
    }

    public void setLeaseType(int LeaseType) {
        this.LeaseType = LeaseType;
    }

    public String getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(String MinPrice) {
        this.MinPrice = MinPrice;
    }

    public String getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(String MaxPrice) {
        this.MaxPrice = MaxPrice;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
