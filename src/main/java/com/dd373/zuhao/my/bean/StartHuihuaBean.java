/*
 * Holds a two-level status reply: an outer code and message, plus a nested block with its own
 * result code, message and payload. Values are only stored and returned, with no checks or
 * conversion. Codes stay strings such as "200" and must be compared as text.
 */
package com.dd373.zuhao.my.bean;

public class StartHuihuaBean {
    /**
     * StatusCode : 200
     * StatusMsg : 操作成功！
     * StatusData : {"ResultCode":"200","ResultMsg":"操作成功！","ResultData":""}
     */

    private String StatusCode;
    private String StatusMsg;
    /**
     * Null until set, and nothing here creates it, so callers must check it before reading
     * ResultCode.
     */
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
        /**
         * ResultCode : 200
         * ResultMsg : 操作成功！
         * ResultData :
         */

        private String ResultCode;
        private String ResultMsg;
        /**
         * Typed as Object, so it can hold any value; the sample shows an empty string, so check
         * the runtime type before casting.
         */
        private Object ResultData;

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

        public Object getResultData() {
            return ResultData;
        }

        public void setResultData(Object ResultData) {
            this.ResultData = ResultData;
        }
    }
}
