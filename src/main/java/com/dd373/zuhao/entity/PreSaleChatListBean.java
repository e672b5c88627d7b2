/*
 * Wraps a list of chat summaries under the H and M strings. Each ABean entry describes one group:
 * its id, type, business id and code, last content, sender nickname, two date strings, content and
 * two counts. Nothing here sorts, filters or merges entries, and the list is returned as the same
 * object it was set with.
 */
package com.dd373.zuhao.entity;

import java.util.List;

public class PreSaleChatListBean {

    private String H;
    private String M;
    /**
     * Null until setA runs, so code that iterates it must handle null as well as an empty list.
     */
    private List<ABean> A;

    public String getH() {
        return H;
    }

    public void setH(String h) {
        H = h;
    }

    public String getM() {
        return M;
    }

    public void setM(String m) {
        M = m;
    }

    public List<ABean> getA() {
        return A;
    }

    public void setA(List<ABean> a) {
        A = a;
    }

    public static class ABean {
        /**
         * Declared apart from the other fields but handled the same way: an int that starts at 0
         * when absent.
         */
        private int MsgNum;

        public int getMsgNum() {
            return MsgNum;
        }

        public void setMsgNum(int msgNum) {
            MsgNum = msgNum;
        }

        private String GroupId;
        private String GroupType;
        private String BusinessId;
        private String BusinessCode;
        /**
         * LastContent and Content are independent strings; this class never copies one into the
         * other, so an entry may carry either or both.
         */
        private String LastContent;
        private String SendNickname;
        /**
         * CreateDate and ChangeTime are raw strings with no parsing, so sorting by them compares
         * text rather than moments in time.
         */
        private String CreateDate;
        private String ChangeTime;
        private String Content;
        /**
         * An int count kept separately from MsgNum; neither is derived from the other here.
         */
        private int UnreadMsgCount;

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public String getSendNickname() {
            return SendNickname;
        }

        public void setSendNickname(String sendNickname) {
            SendNickname = sendNickname;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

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

        public String getLastContent() {
            return LastContent;
        }

        public void setLastContent(String lastContent) {
            LastContent = lastContent;
        }

        public String getChangeTime() {
            return ChangeTime;
        }

        public void setChangeTime(String changeTime) {
            ChangeTime = changeTime;
        }

        public int getUnreadMsgCount() {
            return UnreadMsgCount;
        }

        public void setUnreadMsgCount(int unreadMsgCount) {
            UnreadMsgCount = unreadMsgCount;
        }

        public String getBusinessId() {
            return BusinessId;
        }

        public void setBusinessId(String businessId) {
            BusinessId = businessId;
        }

        public String getBusinessCode() {
            return BusinessCode;
        }

        public void setBusinessCode(String businessCode) {
            BusinessCode = businessCode;
        }
    }
}
