/*
 * Holds one game type entry with an identifier, a name, a hot flag, an order number and an icon
 * path. It is Serializable, so instances can go wherever Java serialization is required.
 */
package com.dd373.zuhao.rent.bean;

import java.io.Serializable;

public class GameTypeBean implements Serializable {

    private String ID;
    private String Name;
    private boolean IsHot;
    private int OrderNo;
    private String WapIcon;

    public String getWapIcon() {
        return WapIcon;
    }

    public void setWapIcon(String wapIcon) {
        WapIcon = wapIcon;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * The getter keeps the field's Is prefix, which gives isIsHot.
     */
    public boolean isIsHot() {
        return IsHot;
    }

    public void setIsHot(boolean IsHot) {
        this.IsHot = IsHot;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(int OrderNo) {
        this.OrderNo = OrderNo;
    }
}
