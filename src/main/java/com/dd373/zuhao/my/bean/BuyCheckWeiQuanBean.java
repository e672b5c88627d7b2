/*
 * Flat, mutable record of strings, ints and one double, with paired getters and setters and no
 * other logic; setters store values unchecked, and unset fields read as null, 0 or 0.0.
 */
package com.dd373.zuhao.my.bean;

/***
 * 购买订单查看维权详情
 */
public class BuyCheckWeiQuanBean {

    private String ID;
    private String OrderId;
    private String Reason;
    private String ReasonRemark;
    /**
     * A single string field; nothing here splits, parses or validates it.
     */
    private String Images;
    /**
     * An int here, while OrderState below is a String, so comparing the two needs an explicit
     * conversion.
     */
    private int State;
    private String CreateTime;
    /**
     * A double, so arithmetic on it follows binary floating point; for example 0.1 + 0.2 gives
     * 0.30000000000000004, not 0.3.
     */
    private double RefundAmount;
    private String DealDes;
    private String OrderState;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public String getReasonRemark() {
        return ReasonRemark;
    }

    public void setReasonRemark(String ReasonRemark) {
        this.ReasonRemark = ReasonRemark;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String Images) {
        this.Images = Images;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public double getRefundAmount() {
        return RefundAmount;
    }

    public void setRefundAmount(double RefundAmount) {
        this.RefundAmount = RefundAmount;
    }

    public String getDealDes() {
        return DealDes;
    }

    public void setDealDes(String DealDes) {
        this.DealDes = DealDes;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String OrderState) {
        this.OrderState = OrderState;
    }
}
