/*
 * Pairs a red packet ID with a list of condition strings; the list is stored and returned as the
 * same reference and is null until set.
 */
package com.dd373.zuhao.my.bean;

import java.util.List;

public class RedPacketRulesBean {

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
