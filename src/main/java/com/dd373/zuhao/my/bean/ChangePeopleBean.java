/*
 * Holds a two-level status response whose payload is a list of entries, each with an Id, a
 * BusinessName, and creation and edit times. The outer StatusCode and StatusMsg wrap a
 * StatusDataBean, whose ResultCode and ResultMsg wrap the ResultData list. A reader therefore
 * walks getStatusData() and then getResultData(), checking each for null. None of these classes
 * implements Serializable, unlike BuyShopListBean.
 */
package com.dd373.zuhao.my.bean;

import java.util.List;

public class ChangePeopleBean {

    /**
     * Codes are strings, so checks on them need equals. No value is checked or constrained here.
     */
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
         * The getter returns the same list instance that was set, and null until then. An empty
         * list and a null list are different cases for callers.
         */
        private List<ResultDataBean> ResultData;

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

        public List<ResultDataBean> getResultData() {
            return ResultData;
        }

        public void setResultData(List<ResultDataBean> ResultData) {
            this.ResultData = ResultData;
        }

        public static class ResultDataBean {

            private String Id;
            private String BusinessName;
            /**
             * Times are plain strings, never parsed here.
             */
            private String CreateTime;
            private String EditTime;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getBusinessName() {
                return BusinessName;
            }

            public void setBusinessName(String BusinessName) {
                this.BusinessName = BusinessName;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getEditTime() {
                return EditTime;
            }

            public void setEditTime(String EditTime) {
                this.EditTime = EditTime;
            }
        }
    }
}
