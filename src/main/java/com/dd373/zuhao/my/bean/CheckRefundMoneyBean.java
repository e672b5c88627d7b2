/*
 * Holds a Reason text and a list of refund records. Each record has a type, an amount, a state and
 * a time, all stored as set, with no checks and no totals.
 */
package com.dd373.zuhao.my.bean;

import java.util.List;

public class CheckRefundMoneyBean {

    private String Reason;
    /**
     * Null until set. Summing RefundMoney across the records is left to callers, and as doubles
     * the sum can carry rounding error; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private List<RefundRecordsBean> RefundRecords;

    public String getReason() {
        return Reason;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public List<RefundRecordsBean> getRefundRecords() {
        return RefundRecords;
    }

    public void setRefundRecords(List<RefundRecordsBean> RefundRecords) {
        this.RefundRecords = RefundRecords;
    }

    public static class RefundRecordsBean {

        private String RefundType;
        private double RefundMoney;
        /**
         * State and RefundTime are strings that need equals for comparison and are never parsed
         * here.
         */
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
