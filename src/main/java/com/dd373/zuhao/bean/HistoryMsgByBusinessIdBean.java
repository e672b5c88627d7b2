/*
 * Flat record for one history message: number, group, sender mark and nickname, receiver mark,
 * type, state, creation date and two content fields. Every field is a String, including MsgNum,
 * State and CreateDate, and the accessors pass values through unchanged.
 */
package com.dd373.zuhao.bean;

public class HistoryMsgByBusinessIdBean {

    /**
     * MsgContent and Content are separate fields; setting one leaves the other as it was.
     */
    private String MsgContent;
    /**
     * Because this is a string, ordering by it compares text: "10" sorts before "9" unless parsed
     * to a number first, and parsing a non-numeric value throws NumberFormatException.
     */
    private String MsgNum;
    private String GroupId;
    private String SenderMark;
    private String SenderNickname;
    private String Type;
    private String Content;
    private String ReceiveMark;
    private String State;
    private String CreateDate;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public void setMsgContent(String msgContent) {
        MsgContent = msgContent;
    }

    public String getMsgNum() {
        return MsgNum;
    }

    public void setMsgNum(String msgNum) {
        MsgNum = msgNum;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getSenderMark() {
        return SenderMark;
    }

    public void setSenderMark(String senderMark) {
        SenderMark = senderMark;
    }

    public String getSenderNickname() {
        return SenderNickname;
    }

    public void setSenderNickname(String senderNickname) {
        SenderNickname = senderNickname;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getReceiveMark() {
        return ReceiveMark;
    }

    public void setReceiveMark(String receiveMark) {
        ReceiveMark = receiveMark;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
}
