/*
 * Holds a result code, a message and a boolean outcome. The outcome is a primitive that defaults
 * to false, so an unset value reads the same as a false result.
 */
package com.dd373.zuhao.my.bean;

public class UpOrDownBean {
    /**
     * ResultCode : 200
     * ResultMsg : 操作成功！
     * ResultData : true
     */

    private String ResultCode;
    private String ResultMsg;
    private boolean ResultData;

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

    public boolean isResultData() {
        return ResultData;
    }

    public void setResultData(boolean ResultData) {
        this.ResultData = ResultData;
    }
}
