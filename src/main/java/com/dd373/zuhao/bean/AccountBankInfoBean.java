/*
 * Holds one bank entry (numeric id, name and card type) through plain getters and setters that
 * store any value, null included, without checks.
 */
package com.dd373.zuhao.bean;

public class AccountBankInfoBean {

    private int BankId;
    private String BankName;
    private String CardType;

    public int getBankId() {
        return BankId;
    }

    public void setBankId(int bankId) {
        BankId = bankId;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }
}
