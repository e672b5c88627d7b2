/*
 * Wraps a result code and message around a nested ResultDataBean that holds a user's name, id,
 * login count, last login time and IP, and registration time and IP. ResultCode is text rather
 * than a number. ResultData stays null until it is set, so reading its fields on a new bean throws
 * NullPointerException.
 */
package com.dd373.zuhao.entity;

public class UserNameBean {

    private ResultDataBean ResultData;
    private String ResultCode;
    private String ResultMsg;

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

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public void setResultData(ResultDataBean ResultData) {
        this.ResultData = ResultData;
    }

    public static class ResultDataBean {

        private String UserName;
        /**
         * An int login count, 0 when absent; the field, getter and setter all keep the spelling
         * LoginNMmber.
         */
        private int LoginNMmber;
        /**
         * Times are raw strings here, with no parsing and no time zone.
         */
        private String LoginTime;
        private String RegeditTime;
        private String RegeditIP;
        /**
         * Declared as int, so an id above 2147483647 cannot be held.
         */
        private int UserId;
        private String LoginIP;

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public int getLoginNMmber() {
            return LoginNMmber;
        }

        public void setLoginNMmber(int LoginNMmber) {
            this.LoginNMmber = LoginNMmber;
        }

        public String getLoginTime() {
            return LoginTime;
        }

        public void setLoginTime(String LoginTime) {
            this.LoginTime = LoginTime;
        }

        public String getLoginIP() {
            return LoginIP;
        }

        public void setLoginIP(String LoginIP) {
            this.LoginIP = LoginIP;
        }

        public String getRegeditTime() {
            return RegeditTime;
        }

        public void setRegeditTime(String RegeditTime) {
            this.RegeditTime = RegeditTime;
        }

        public String getRegeditIP() {
            return RegeditIP;
        }

        public void setRegeditIP(String RegeditIP) {
            this.RegeditIP = RegeditIP;
        }
    }
}
