/*
 * Pairs a group id with an int message count, which reads 0 when it was never set.
 */
package com.dd373.zuhao.entity;

public class GuoupIdUnReadNumberBean {

    private String GroupId;
    private int MsgCount;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public int getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(int msgCount) {
        MsgCount = msgCount;
    }
}
