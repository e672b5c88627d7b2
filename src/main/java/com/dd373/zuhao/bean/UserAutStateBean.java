/*
 * Holds a user's certification status: real name, card number, certificate type, state text,
 * failure reason and an int IsCertificate flag, each reached through a plain getter and setter.
 */
package com.dd373.zuhao.bean;

public class UserAutStateBean {
    private String RealName;
    private int CertificateType;
    private String FailedReason;
    private String CardNo;
    private String State;
    /**
     * An int rather than a boolean, and read through getIsCertificate; it defaults to 0 when
     * unset.
     */
    private int IsCertificate;

    public int getIsCertificate() {
        return IsCertificate;
    }

    public void setIsCertificate(int isCertificate) {
        IsCertificate = isCertificate;
    }

    public int getCertificateType() {
        return CertificateType;
    }

    public void setCertificateType(int certificateType) {
        CertificateType = certificateType;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    /**
     * Declared to return Object although the field is a String and setFailedReason takes a String.
     * Callers get a String or null and must cast or call toString to use it as text.
     */
    public Object getFailedReason() {
        return FailedReason;
    }

    public void setFailedReason(String failedReason) {
        FailedReason = failedReason;
    }
}
