/*
 * Selectable list item that HallSelectListAdapter displays and whose isSelect flag it flips when a
 * row is tapped. ID and GameNameSpell start as empty strings, while Identify and Name start null.
 */
package com.dd373.zuhao.hall.bean;

import java.io.Serializable;

public class HallSelectBean  implements Serializable {

    private String ID="";
    private String Identify;
    private String Name;
    /**
     * Read by the adapter to choose the highlighted or plain row style.
     */
    private boolean isSelect=false;

    private String GameNameSpell="";
    public String getGameNameSpell() {
        return GameNameSpell;
    }

    public void setGameNameSpell(String gameNameSpell) {
        GameNameSpell = gameNameSpell;
    }


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIdentify() {
        return Identify;
    }

    public void setIdentify(String Identify) {
        this.Identify = Identify;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
