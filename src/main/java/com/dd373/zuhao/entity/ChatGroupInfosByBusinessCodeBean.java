/*
 * Carries a group id, a group type and an int state. The state is numeric here, while
 * ChatGroupInfosBean keeps its state as text, so values from the two must be converted before they
 * are compared.
 */
package com.dd373.zuhao.entity;

public class ChatGroupInfosByBusinessCodeBean {

    private String GroupId;
    private String GroupType;
    private int State;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGroupType() {
        return GroupType;
    }

    public void setGroupType(String groupType) {
        GroupType = groupType;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }
}
