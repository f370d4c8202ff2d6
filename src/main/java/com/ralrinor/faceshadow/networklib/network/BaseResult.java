/*
 * Holds the status part of a server reply. DecodeResponseBodyConverter first parses each non-empty
 * reply into this class, so it can check success and the error code before it parses the full
 * typed body.
 */
package com.ralrinor.faceshadow.networklib.network;

public class BaseResult {
    /**
     * errMsg : error
     * succeed : 状态
     * errCode : 响应码
     */

    public String errMsg;
    public String succeed;
    public int errCode;

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }


    /**
     * Only the exact string "true" counts as success; null, "TRUE" or "1" all count as failure.
     */
    public boolean isSuccess() {
        return "true".equals(succeed);
    }
}
