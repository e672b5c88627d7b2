/*
 * Mirrors a message envelope with two string fields H and M and a list of ABean records, each
 * carrying one message's app, dialog, sender, receiver, content and status values. The layout
 * matches SendMessageDTO field for field, except that SerialNumber here is typed Object rather
 * than String. The two nested classes are separate types that are both named ABean, so converting
 * between them means copying each field by hand.
 */
package com.dd373.zuhao.my.bean;

import java.util.List;

public class ReceiverMsgBean {

    private String H;
    private String M;
    private List<ABean> A;

    public String getH() {
        return H;
    }

    public void setH(String H) {
        this.H = H;
    }

    public String getM() {
        return M;
    }

    public void setM(String M) {
        this.M = M;
    }

    /**
     * Returns the stored list reference directly, so later changes are shared with the caller; it
     * returns null when nothing was set.
     */
    public List<ABean> getA() {
        return A;
    }

    public void setA(List<ABean> A) {
        this.A = A;
    }

    /**
     * Each int code field here (AppType, DialogType, ContentType, SenderType, ReadState and
     * ServiceType) reads 0 when never set, so 0 cannot be told apart from an absent value.
     */
    public static class ABean {

        private String AppId;
        /**
         * AppId is a string while AppType is an int; the two are set independently and nothing
         * checks that they agree.
         */
        private int AppType;
        private String DialogId;
        private int DialogType;
        private int ContentType;
        private String Content;
        private String AdditionContent;
        private String SenderId;
        private int SenderType;
        private String SenderName;
        private String ReceiveId;
        private int ReadState;
        private String CreateTime;
        /**
         * Typed Object, so it accepts whatever value is assigned. A reader must test its runtime
         * type before casting, and comparing it with the String SerialNumber of SendMessageDTO
         * needs a conversion first.
         */
        private Object SerialNumber;
        private int ServiceType;

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String AppId) {
            this.AppId = AppId;
        }

        public int getAppType() {
            return AppType;
        }

        public void setAppType(int AppType) {
            this.AppType = AppType;
        }

        public String getDialogId() {
            return DialogId;
        }

        public void setDialogId(String DialogId) {
            this.DialogId = DialogId;
        }

        public int getDialogType() {
            return DialogType;
        }

        public void setDialogType(int DialogType) {
            this.DialogType = DialogType;
        }

        public int getContentType() {
            return ContentType;
        }

        public void setContentType(int ContentType) {
            this.ContentType = ContentType;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getAdditionContent() {
            return AdditionContent;
        }

        public void setAdditionContent(String AdditionContent) {
            this.AdditionContent = AdditionContent;
        }

        public String getSenderId() {
            return SenderId;
        }

        public void setSenderId(String SenderId) {
            this.SenderId = SenderId;
        }

        public int getSenderType() {
            return SenderType;
        }

        public void setSenderType(int SenderType) {
            this.SenderType = SenderType;
        }

        public String getSenderName() {
            return SenderName;
        }

        public void setSenderName(String SenderName) {
            this.SenderName = SenderName;
        }

        public String getReceiveId() {
            return ReceiveId;
        }

        public void setReceiveId(String ReceiveId) {
            this.ReceiveId = ReceiveId;
        }

        public int getReadState() {
            return ReadState;
        }

        public void setReadState(int ReadState) {
            this.ReadState = ReadState;
        }

        /**
         * CreateTime is kept as a string; no parsing or time-zone handling happens in this class.
         */
        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public Object getSerialNumber() {
            return SerialNumber;
        }

        public void setSerialNumber(Object SerialNumber) {
            this.SerialNumber = SerialNumber;
        }

        public int getServiceType() {
            return ServiceType;
        }

        public void setServiceType(int ServiceType) {
            this.ServiceType = ServiceType;
        }
    }
}
