/*
 * Wraps a list of ABean entries under the H and M strings. Each entry names a group, sender mark
 * and check sign, receiver mark, business id and an int state. Entries are stored as given, and
 * nothing here changes any state value; the class only carries what was set.
 */
package com.dd373.zuhao.entity;

import java.util.List;

public class ReceiveMsgReadBean {

    private String H;
    private String M;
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

        private String GroupId;
        private String SenderCheckSign;
        private String SenderMark;
        private String ReceiveMark;
        /**
         * Starts at 0 when absent, so a missing state reads the same as an explicit 0.
         */
        private int State;
        /**
         * Null unless setBusinessId runs. Unlike ReceiveMeaaageBean entries, these entries carry a
         * business id but no content.
         */
        private String BusinessId;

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

        public String getReceiveMark() {
            return ReceiveMark;
        }

        public void setReceiveMark(String receiveMark) {
            ReceiveMark = receiveMark;
        }

        public int getState() {
            return State;
        }

        public void setState(int state) {
            State = state;
        }

        public String getBusinessId() {
            return BusinessId;
        }

        public void setBusinessId(String businessId) {
            BusinessId = businessId;
        }
    }
}
