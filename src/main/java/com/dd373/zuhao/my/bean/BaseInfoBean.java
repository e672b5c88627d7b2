/*
 * Flat, mutable record of strings, ints and a single Object field, with one getter and one setter
 * per field and no other logic. Setters overwrite the field without validation, so any mix of
 * values, nulls included, can be stored, and nothing keeps the fields consistent with each other.
 * Until set, text fields read as null and int fields as 0, so an unset int cannot be told apart
 * from an explicit 0.
 */
package com.dd373.zuhao.my.bean;

/***
 * 获取聊天信息
 */
public class BaseInfoBean {

    private String AppId;
    /**
     * AppType here and the other int fields below have no range check, so any int, negative ones
     * included, is stored as given.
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
    /**
     * Typed as Object, unlike the string ids beside it, so it keeps whatever was assigned; callers
     * must test with instanceof before casting, or a ClassCastException follows.
     */
    private Object ReceiveId;
    private int ReadState;
    /**
     * Kept as an unparsed string; nothing here checks its format or turns it into a date.
     */
    private String CreateTime;
    private String SerialNumber;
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

    public Object getReceiveId() {
        return ReceiveId;
    }

    public void setReceiveId(Object ReceiveId) {
        this.ReceiveId = ReceiveId;
    }

    public int getReadState() {
        return ReadState;
    }

    public void setReadState(int ReadState) {
        this.ReadState = ReadState;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String SerialNumber) {
        this.SerialNumber = SerialNumber;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int ServiceType) {
        this.ServiceType = ServiceType;
    }
}
