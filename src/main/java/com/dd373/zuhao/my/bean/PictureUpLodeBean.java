/*
 * Holds the two-level status response of a picture upload. StatusCode and StatusMsg sit outside;
 * ResultCode and ResultMsg sit in StatusDataBean, along with a single ResultDataBean holding the
 * file id, file URL, an IsAuthorize flag and an AuthorizeFileUrl. A reader reaches the file data
 * through getStatusData().getResultData(), and either step returns null if that level was never
 * set.
 */
package com.dd373.zuhao.my.bean;

public class PictureUpLodeBean {

    /**
     * Codes are strings, so checks on them need equals, not ==.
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
         * Here the payload is one object, unlike the list in ChangePeopleBean and the string in
         * CurrentTimeBean.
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

            private String FileId;
            private String FileUrl;
            /**
             * IsAuthorize starts false, so an unset payload reads as false. Nothing here links
             * this flag to whether AuthorizeFileUrl is filled.
             */
            private boolean IsAuthorize;
            private String AuthorizeFileUrl;

            public String getFileId() {
                return FileId;
            }

            public void setFileId(String FileId) {
                this.FileId = FileId;
            }

            public String getFileUrl() {
                return FileUrl;
            }

            public void setFileUrl(String FileUrl) {
                this.FileUrl = FileUrl;
            }

            /**
             * The reader is isIsAuthorize(), which keeps the is prefix before the field name.
             */
            public boolean isIsAuthorize() {
                return IsAuthorize;
            }

            public void setIsAuthorize(boolean IsAuthorize) {
                this.IsAuthorize = IsAuthorize;
            }

            public String getAuthorizeFileUrl() {
                return AuthorizeFileUrl;
            }

            public void setAuthorizeFileUrl(String AuthorizeFileUrl) {
                this.AuthorizeFileUrl = AuthorizeFileUrl;
            }
        }
    }
}
