/*
 * Describes both sides of a chat group. A SendBean and a ReceiveBean hold each party's mark, type,
 * state and nickname as text, alongside the current role, group id, group type, group state and a
 * can-chat flag. The outer numbers are ints while the nested state and type are strings, so the
 * two levels cannot be compared directly. Nothing in this class uses the role to pick a side.
 */
package com.dd373.zuhao.entity;

public class SendAndReceiveBean {

    /**
     * Null until setSend runs, so calling getSend().getUserMark() on a new bean throws
     * NullPointerException.
     */
    private SendBean Send;
    private ReceiveBean Receive;
    private int CurrentRole;
    private String GroupId;
    /**
     * An int here, while ChatGroupInfosBean and PreSaleShopInfoBean keep the group type as a
     * string.
     */
    private int GroupType;
    private int State;

    /**
     * Because the accessor is named isCanChatting, JavaBeans introspection calls the property
     * canChatting even though the field is named isCanChatting. Defaults to false.
     */
    private boolean isCanChatting;

    public boolean isCanChatting() {
        return isCanChatting;
    }

    public void setCanChatting(boolean canChatting) {
        isCanChatting = canChatting;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public int getGroupType() {
        return GroupType;
    }

    public void setGroupType(int groupType) {
        GroupType = groupType;
    }

    public int getCurrentRole() {
        return CurrentRole;
    }

    public void setCurrentRole(int currentRole) {
        CurrentRole = currentRole;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public SendBean getSend() {
        return Send;
    }

    public void setSend(SendBean send) {
        Send = send;
    }

    public ReceiveBean getReceive() {
        return Receive;
    }

    public void setReceive(ReceiveBean receive) {
        Receive = receive;
    }

    /**
     * SendBean and ReceiveBean have identical fields but are distinct types, so one cannot be
     * passed where the other is expected without copying each value.
     */
    public static class SendBean {

        private String UserMark;
        private String UserType;
        private String State;
        private String UserNickname;

        public String getUserMark() {
            return UserMark;
        }

        public void setUserMark(String userMark) {
            UserMark = userMark;
        }

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String userType) {
            UserType = userType;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getUserNickname() {
            return UserNickname;
        }

        public void setUserNickname(String userNickname) {
            UserNickname = userNickname;
        }
    }

    public static class ReceiveBean {

        private String UserMark;
        private String UserType;
        private String State;
        private String UserNickname;

        public String getUserMark() {
            return UserMark;
        }

        public void setUserMark(String userMark) {
            UserMark = userMark;
        }

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String userType) {
            UserType = userType;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getUserNickname() {
            return UserNickname;
        }

        public void setUserNickname(String userNickname) {
            UserNickname = userNickname;
        }
    }
}
