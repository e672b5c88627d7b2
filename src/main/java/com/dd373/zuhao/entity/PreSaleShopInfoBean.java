/*
 * Collects the display values for one shop conversation: icon, title, shop number, group id, type
 * and state, last sender nickname, message text, time text, user type and an unread count. All of
 * them are plain strings except the count. Every setter stores its argument without checks.
 */
package com.dd373.zuhao.entity;

public class PreSaleShopInfoBean {
    /**
     * The icon and time fields are lowercase while the other fields are capitalized; any mapping
     * keyed on field names would use these exact spellings.
     */
    private String icon;
    private String MessageContent;
    private String time;
    private String UserType;
    private String GroupId;
    private String GroupType;
    private String State;
    private String Title;
    private String ShopNo;
    private String SendNickname;
    /**
     * Set explicitly to 0, the same as the int default, so a new bean shows no unread messages
     * until setUnReadNum is called. Negative values are not rejected.
     */
    private int unReadNum = 0;

    public String getSendNickname() {
        return SendNickname;
    }

    public void setSendNickname(String sendNickname) {
        SendNickname = sendNickname;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getGroupType() {
        return GroupType;
    }

    public void setGroupType(String groupType) {
        GroupType = groupType;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getShopNo() {
        return ShopNo;
    }

    public void setShopNo(String shopNo) {
        ShopNo = shopNo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getMessageContent() {
        return MessageContent;
    }

    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
