/*
 * Plain serializable data holder for a login reply with eleven fields: token strings, lock
 * details, a way code with its binding id, and profile strings. Each getter and setter only reads
 * or writes its own field, with no checks or conversion.
 */
package com.dd373.zuhao.login.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance travel through Java serialization, for example in an
 * Intent extra; every field here is a String or an int, and a new field must also be serializable
 * or writing the object fails.
 */
public class LoginAuthorizeRedirectBean implements Serializable {

    private String Token;
    private String RefreshToken;
    private String ToUrl;
    private String ValidateRegCode;
    private String LockRemark;
    private String LockExpirationDate;
    /**
     * Way is a primitive int, so an instance whose setter was never called reports 0 rather than
     * null.
     */
    private int Way;
    /**
     * Spelled with a capital ID, so the accessors are getBindingID and setBindingID, unlike
     * getBindingId in the other beans of this package.
     */
    private String BindingID;
    private String UnionID;
    private String NickName;
    private String HeadImgUrl;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getRefreshToken() {
        return RefreshToken;
    }

    public void setRefreshToken(String RefreshToken) {
        this.RefreshToken = RefreshToken;
    }

    public String getToUrl() {
        return ToUrl;
    }

    public void setToUrl(String ToUrl) {
        this.ToUrl = ToUrl;
    }

    public String getValidateRegCode() {
        return ValidateRegCode;
    }

    public void setValidateRegCode(String ValidateRegCode) {
        this.ValidateRegCode = ValidateRegCode;
    }

    public String getLockRemark() {
        return LockRemark;
    }

    public void setLockRemark(String LockRemark) {
        this.LockRemark = LockRemark;
    }

    public String getLockExpirationDate() {
        return LockExpirationDate;
    }

    public void setLockExpirationDate(String LockExpirationDate) {
        this.LockExpirationDate = LockExpirationDate;
    }

    public int getWay() {
        return Way;
    }

    public void setWay(int Way) {
        this.Way = Way;
    }

    public String getBindingID() {
        return BindingID;
    }

    public void setBindingID(String BindingID) {
        this.BindingID = BindingID;
    }

    public String getUnionID() {
        return UnionID;
    }

    public void setUnionID(String UnionID) {
        this.UnionID = UnionID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String HeadImgUrl) {
        this.HeadImgUrl = HeadImgUrl;
    }
}
