/*
 * Holds a two-level status response whose payload ResultData is a single string, not a list or
 * object as in the other status classes here. This class never parses the string into a time.
 */
package com.dd373.zuhao.my.bean;

public class CurrentTimeBean {

    /**
     * The setters assign to the capitalized fields without this., since the parameters are
     * lowercase. All fields start null.
     */
    private String StatusCode;
    private String StatusMsg;
    private StatusDataBean StatusData;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getStatusMsg() {
        return StatusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        StatusMsg = statusMsg;
    }

    public StatusDataBean getStatusData() {
        return StatusData;
    }

    public void setStatusData(StatusDataBean statusData) {
        StatusData = statusData;
    }

    public static class StatusDataBean {

        private String ResultCode;
        private String ResultMsg;
        private String ResultData;

        public String getResultCode() {
            return ResultCode;
        }

        public void setResultCode(String resultCode) {
            ResultCode = resultCode;
        }

        public String getResultMsg() {
            return ResultMsg;
        }

        public void setResultMsg(String resultMsg) {
            ResultMsg = resultMsg;
        }

        public String getResultData() {
            return ResultData;
        }

        public void setResultData(String resultData) {
            ResultData = resultData;
        }
    }
}
