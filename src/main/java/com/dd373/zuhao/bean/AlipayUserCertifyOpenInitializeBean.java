/*
 * Holds a result as three strings (code, message and data), each behind a plain getter and setter.
 * Nothing parses or checks them, so callers must read the code as text.
 */
package com.dd373.zuhao.bean;

public class AlipayUserCertifyOpenInitializeBean {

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
