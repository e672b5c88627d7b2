/*
 * Holds one customer's visit record: an IsBlack flag plus customer id, dialog id and customer name
 * strings, all stored as set.
 */
package com.dd373.zuhao.my.bean;

public class MainUserFirstVisitBean {

    private boolean IsBlack;
    private String CustomerId;
    private String DialogId;
    private String CustomerName;

    /**
     * The reader is isIsBlack(), which keeps the is prefix in front of the field name. IsBlack
     * starts false, so an unset record reads the same as one explicitly set to false.
     */
    public boolean isIsBlack() {
        return IsBlack;
    }

    public void setIsBlack(boolean IsBlack) {
        this.IsBlack = IsBlack;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getDialogId() {
        return DialogId;
    }

    public void setDialogId(String DialogId) {
        this.DialogId = DialogId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }
}
