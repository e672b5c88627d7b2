/*
 * Holds a reason string and a list of RefundRecordsBean entries, each with a type, an amount, a
 * state and a time.
 */
package com.dd373.zuhao.my.bean;

import java.util.List;

public class ReBackMoneyBean {

    private String Reason;
    private List<RefundRecordsBean> RefundRecords;

    public String getReason() {
        return Reason;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this bean; it is null until setRefundRecords is called.
     */
    public List<RefundRecordsBean> getRefundRecords() {
        return RefundRecords;
    }

    public void setRefundRecords(List<RefundRecordsBean> RefundRecords) {
        this.RefundRecords = RefundRecords;
    }

    /**
     * RefundMoney is a double defaulting to 0.0, while type, state and time stay as raw strings
     * with no parsing here.
     */
    public static class RefundRecordsBean {

        private String RefundType;
        private double RefundMoney;
        private String State;
        private String RefundTime;

        public String getRefundType() {
            return RefundType;
        }

        public void setRefundType(String RefundType) {
            this.RefundType = RefundType;
        }

        public double getRefundMoney() {
            return RefundMoney;
        }

        public void setRefundMoney(double RefundMoney) {
            this.RefundMoney = RefundMoney;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getRefundTime() {
            return RefundTime;
        }

        public void setRefundTime(String RefundTime) {
            this.RefundTime = RefundTime;
        }
    }
}
