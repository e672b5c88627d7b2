package com.dd373.zuhao.bean;

/**
 * One verification way from VerifyWay/UserCenter/Get: Way 1 phone code, 8 e-mail code, 2 pay
 * password; Remark is the masked phone or e-mail. IsSelect is the dialog's selection flag.
 */
public class UserCenterGetBean {

    private boolean IsSelect = false;
    private int Way;
    private String Remark;

    public boolean isSelect() {
        return IsSelect;
    }

    public void setSelect(boolean select) {
        IsSelect = select;
    }

    public int getWay() {
        return Way;
    }

    public void setWay(int Way) {
        this.Way = Way;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
