/*
 * Holds a RedPacketId and a list of condition strings, with getters and setters only; Conditions
 * stays null until set.
 */
package com.dd373.zuhao.bean;

import java.util.List;

public class GetPacketEnableBean {

    private String RedPacketId;
    private List<String> Conditions;

    public String getRedPacketId() {
        return RedPacketId;
    }

    public void setRedPacketId(String RedPacketId) {
        this.RedPacketId = RedPacketId;
    }

    public List<String> getConditions() {
        return Conditions;
    }

    public void setConditions(List<String> Conditions) {
        this.Conditions = Conditions;
    }
}
