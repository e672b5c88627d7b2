/*
 * Describes a group by its id, type, state text and a list of members. Each member is a nested
 * MembersBean that records its mark, nickname, state, type and a boolean flag. All values are
 * stored and returned as given, and nothing here validates members or ties them to the group id.
 */
package com.dd373.zuhao.entity;

import java.util.List;

public class ChatGroupInfosBean {

    private String GroupId;
    private String GroupType;
    private String State;
    /**
     * Null until setMembers runs; the getter hands back the same list object, so changes made
     * through it show up in this bean.
     */
    private List<MembersBean> Members;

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

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public List<MembersBean> getMembers() {
        return Members;
    }

    public void setMembers(List<MembersBean> members) {
        Members = members;
    }

    public static class MembersBean {

        private String UserMark;
        private String UserNickname;
        private String State;
        private String UserType;
        /**
         * Defaults to false. Because the field is named IsUser, the accessor is isIsUser, so
         * JavaBeans introspection sees a property called isUser rather than user.
         */
        private boolean IsUser;

        public String getUserMark() {
            return UserMark;
        }

        public void setUserMark(String userMark) {
            UserMark = userMark;
        }

        public String getUserNickname() {
            return UserNickname;
        }

        public void setUserNickname(String userNickname) {
            UserNickname = userNickname;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String userType) {
            UserType = userType;
        }

        public boolean isIsUser() {
            return IsUser;
        }

        public void setIsUser(boolean isUser) {
            IsUser = isUser;
        }
    }
}
