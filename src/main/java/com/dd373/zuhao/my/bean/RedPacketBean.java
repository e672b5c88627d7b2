/*
 * Holds one red packet entry: a string ID, a display name, an amount as a double, and an Isselect
 * flag that is false until set.
 */
package com.dd373.zuhao.my.bean;

public class RedPacketBean {

    private boolean Isselect;
    private String ID;
    private double RedPackerMoney;
    private String Name;

    /**
     * Because the field is named Isselect, its getter is isIsselect.
     */
    public boolean isIsselect() {
        return Isselect;
    }

    public void setIsselect(boolean Isselect) {
        this.Isselect = Isselect;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public double getRedPackerMoney() {
        return RedPackerMoney;
    }

    public void setRedPackerMoney(double RedPackerMoney) {
        this.RedPackerMoney = RedPackerMoney;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
