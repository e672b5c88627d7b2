/*
 * Holds a three-level reply. The outer level has a status code and message, the middle level a
 * result code and message. The innermost payload has an IsBlack flag, a customer ID and name, and
 * a dialog ID. Each level is a separate object that starts as null, so reaching DialogId means
 * calling getStatusData() and then getResultData(), checking each result for null. Codes are kept
 * as strings and the flag as a primitive boolean.
 */
package com.dd373.zuhao.my.bean;

public class UserFirstVisitBean {

    private String StatusCode;
    private String StatusMsg;
    private StatusDataBean StatusData;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getStatusMsg() {
        return StatusMsg;
    }

    public void setStatusMsg(String StatusMsg) {
        this.StatusMsg = StatusMsg;
    }

    public StatusDataBean getStatusData() {
        return StatusData;
    }

    public void setStatusData(StatusDataBean StatusData) {
        this.StatusData = StatusData;
    }

    public static class StatusDataBean {

        private String ResultCode;
        private String ResultMsg;
        /**
         * Null until set; nothing here creates it, so a reply carrying only codes has no payload
         * object.
         */
        private ResultDataBean ResultData;

        public String getResultCode() {
            return ResultCode;
        }

        public void setResultCode(String ResultCode) {
            this.ResultCode = ResultCode;
        }

        public String getResultMsg() {
            return ResultMsg;
        }

        public void setResultMsg(String ResultMsg) {
            this.ResultMsg = ResultMsg;
        }

        public ResultDataBean getResultData() {
            return ResultData;
        }

        public void setResultData(ResultDataBean ResultData) {
            this.ResultData = ResultData;
        }

        public static class ResultDataBean {

            /**
             * Primitive boolean, so a missing value reads as false; its getter is isIsBlack.
             */
            private boolean IsBlack;
            private String CustomerId;
            private String CustomerName;
            /**
             * The three identifier fields are strings and stay null when not set.
             */
            private String DialogId;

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
    }
}
