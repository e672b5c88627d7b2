/*
 * Holds one entry of a bank card list: identity and display text, default and state flags, a
 * withdrawal rate, money and arrival-time bounds, location, binding counters and a creation time.
 * Every accessor stores or returns its field directly, so the bean enforces no ranges, orders or
 * non-null values. Any rule between fields has to be kept by the code that fills or reads the
 * bean.
 */
package com.dd373.zuhao.bean;

public class BankListBean {

    private String Id;
    private String CardNumber;
    private String Img;
    private String Name;
    /**
     * IsDefault, IsLast, Type and CardState are bare ints, and the bean gives their values no
     * meaning or range.
     */
    private int IsDefault;
    /**
     * Binary floating point cannot hold many decimal rates exactly, such as 0.1 or 0.006, so round
     * when turning a rate into a money amount.
     */
    private double WithdrawRate;
    /**
     * MinMoney and MaxMoney are independent ints: nothing checks that the minimum stays at or
     * below the maximum, or that either is non-negative.
     */
    private int MinMoney;
    private int MaxMoney;
    private int IsLast;
    private int Type;
    /**
     * The arrival bounds carry no unit, and the bean does not keep them in order either.
     */
    private int ArriveMinTime;
    private int ArriveMaxTime;
    private String Remark;
    private String Prov;
    private String City;
    /**
     * UndoBindCount and BindCount are separate counters, and the setters never derive one from the
     * other.
     */
    private int UndoBindCount;
    private int BindCount;
    /**
     * CreateTime is kept as raw text, so sorting or comparing by time needs parsing first.
     */
    private String CreateTime;
    private String BankName;
    private String BankPhone;
    private int CardState;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(int isDefault) {
        IsDefault = isDefault;
    }

    public double getWithdrawRate() {
        return WithdrawRate;
    }

    public void setWithdrawRate(double withdrawRate) {
        WithdrawRate = withdrawRate;
    }

    public int getMinMoney() {
        return MinMoney;
    }

    public void setMinMoney(int minMoney) {
        MinMoney = minMoney;
    }

    public int getMaxMoney() {
        return MaxMoney;
    }

    public void setMaxMoney(int maxMoney) {
        MaxMoney = maxMoney;
    }

    public int getIsLast() {
        return IsLast;
    }

    public void setIsLast(int isLast) {
        IsLast = isLast;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getArriveMinTime() {
        return ArriveMinTime;
    }

    public void setArriveMinTime(int arriveMinTime) {
        ArriveMinTime = arriveMinTime;
    }

    public int getArriveMaxTime() {
        return ArriveMaxTime;
    }

    public void setArriveMaxTime(int arriveMaxTime) {
        ArriveMaxTime = arriveMaxTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getProv() {
        return Prov;
    }

    public void setProv(String prov) {
        Prov = prov;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public int getUndoBindCount() {
        return UndoBindCount;
    }

    public void setUndoBindCount(int undoBindCount) {
        UndoBindCount = undoBindCount;
    }

    public int getBindCount() {
        return BindCount;
    }

    public void setBindCount(int bindCount) {
        BindCount = bindCount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankPhone() {
        return BankPhone;
    }

    public void setBankPhone(String bankPhone) {
        BankPhone = bankPhone;
    }

    public int getCardState() {
        return CardState;
    }

    public void setCardState(int cardState) {
        CardState = cardState;
    }
}
