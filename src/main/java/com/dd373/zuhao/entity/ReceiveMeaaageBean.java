/*
 * Wraps one incoming batch: the H and M strings plus a list of ABean entries. Each entry carries a
 * message's group, sender mark, check sign and nickname, receiver mark, content, creation date,
 * number, state and a repeat flag. Values arrive and leave unchanged, and nothing removes
 * duplicates, so entries that share a MsgNum or have IsRepetitionSend set to true stay in the list
 * as given.
 */
package com.dd373.zuhao.entity;

import java.util.List;

public class ReceiveMeaaageBean {
    private String H;
    private String M;
    /**
     * The getter returns this same list object, so edits made by one caller are seen by every
     * other holder of the bean.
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
         * The accessors are named isRepetitionSend and setRepetitionSend, so JavaBeans
         * introspection names the property repetitionSend, not IsRepetitionSend as the field is
         * named.
         */
        private boolean IsRepetitionSend;
        private int MsgNum;
        private String GroupId;
        private String SenderCheckSign;
        private String SenderMark;
        private String SendNickname;
        private String ReceiveMark;
        private String Content;
        private String CreateDate;
        /**
         * An int here, while HistoryMsgByBusinessIdBean keeps State and MsgNum as strings; convert
         * before comparing the two.
         */
        private int State;

        public boolean isRepetitionSend() {
            return IsRepetitionSend;
        }

        public void setRepetitionSend(boolean repetitionSend) {
            IsRepetitionSend = repetitionSend;
        }

        public int getMsgNum() {
            return MsgNum;
        }

        public void setMsgNum(int msgNum) {
            MsgNum = msgNum;
        }

        public String getGroupId() {
            return GroupId;
        }

        public void setGroupId(String groupId) {
            GroupId = groupId;
        }

        public String getSenderCheckSign() {
            return SenderCheckSign;
        }

        public void setSenderCheckSign(String senderCheckSign) {
            SenderCheckSign = senderCheckSign;
        }

        public String getSenderMark() {
            return SenderMark;
        }

        public void setSenderMark(String senderMark) {
            SenderMark = senderMark;
        }

        public String getSendNickname() {
            return SendNickname;
        }

        public void setSendNickname(String sendNickname) {
            SendNickname = sendNickname;
        }

        public String getReceiveMark() {
            return ReceiveMark;
        }

        public void setReceiveMark(String receiveMark) {
            ReceiveMark = receiveMark;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public int getState() {
            return State;
        }

        public void setState(int state) {
            State = state;
        }
    }
}
