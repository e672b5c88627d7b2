/*
 * Holds one stored chat message: its group, sender mark and nickname, receiver mark, content
 * fields, state, creation date, number, type and image. Every value is kept as a string with no
 * parsing. Because MsgNum and State are strings here but ints in ReceiveMeaaageBean, comparing
 * history entries with those messages needs a conversion on one side.
 */
package com.dd373.zuhao.entity;

public class HistoryMsgByBusinessIdBean {

    private String GroupId;
    private String SenderMark;
    private String SenderNickname;
    /**
     * Content and MsgContent are separate fields with separate setters; setting one leaves the
     * other untouched.
     */
    private String Content;
    private String ReceiveMark;
    private String State;
    /**
     * Kept as raw text with no date format enforced, so ordering by this field compares
     * characters, not times.
     */
    private String CreateDate;
    private String MsgContent;
    private String MsgNum;
    private String Type;
    private String Image;

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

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
