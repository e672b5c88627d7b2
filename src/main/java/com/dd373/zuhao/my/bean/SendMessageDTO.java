/*
 * Builds an outgoing message envelope in the same shape as ReceiverMsgBean: string fields H and M
 * and a list of ABean records carrying app, dialog, sender, receiver, content and status values.
 * The only type difference is SerialNumber, which is a String here and an Object there. The
 * classes share no supertype, so a received record becomes one of these only by copying its fields
 * one by one.
 */
package com.dd373.zuhao.my.bean;

import java.util.List;

public class SendMessageDTO {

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
     * Hands back the stored list, not a copy, and setA keeps the caller's list as passed, so the
     * bean and the caller share one list.
     */
    public List<ABean> getA() {
        return A;
    }

    public void setA(List<ABean> A) {
        this.A = A;
    }

    /**
     * Declares the same fifteen fields as ReceiverMsgBean.ABean in a different order; field order
     * does not affect the getters or setters.
     */
    public static class ABean {

        /**
         * A String, so a value copied from ReceiverMsgBean's Object-typed SerialNumber must be
         * converted first. For example, String.valueOf turns a null there into the four-letter
         * text "null".
         */
        private String SerialNumber;
        /**
         * Every int field (ReadState, AppType, ContentType, DialogType, SenderType and
         * ServiceType) starts at 0, so a bean built without setting them carries 0 for each.
         */
        private int ReadState;
        private String AdditionContent;
        private String AppId;
        private int AppType;
        private String Content;
        private int ContentType;
        /**
         * CreateTime is a plain string; this class sets no timestamp itself, so it stays null
         * unless the caller fills it.
         */
        private String CreateTime;
        private String DialogId;
        private int DialogType;
        private String ReceiveId;
        private String SenderId;
        private String SenderName;
        private int SenderType;
        private int ServiceType;

        public String getSerialNumber() {
            return SerialNumber;
        }

        public void setSerialNumber(String SerialNumber) {
            this.SerialNumber = SerialNumber;
        }

        public int getReadState() {
            return ReadState;
        }

        public void setReadState(int ReadState) {
            this.ReadState = ReadState;
        }

        public String getAdditionContent() {
            return AdditionContent;
        }

        public void setAdditionContent(String AdditionContent) {
            this.AdditionContent = AdditionContent;
        }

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

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getContentType() {
            return ContentType;
        }

        public void setContentType(int ContentType) {
            this.ContentType = ContentType;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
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

        public String getReceiveId() {
            return ReceiveId;
        }

        public void setReceiveId(String ReceiveId) {
            this.ReceiveId = ReceiveId;
        }

        public String getSenderId() {
            return SenderId;
        }

        public void setSenderId(String SenderId) {
            this.SenderId = SenderId;
        }

        public String getSenderName() {
            return SenderName;
        }

        public void setSenderName(String SenderName) {
            this.SenderName = SenderName;
        }

        public int getSenderType() {
            return SenderType;
        }

        public void setSenderType(int SenderType) {
            this.SenderType = SenderType;
        }

        public int getServiceType() {
            return ServiceType;
        }

        public void setServiceType(int ServiceType) {
            this.ServiceType = ServiceType;
        }
    }
}
