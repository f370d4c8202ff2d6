/*
 * A generic reply holder with a typed data payload, parsed by Gson from the same JSON the
 * converter has already checked through BaseResult. Unlike BaseResult, errCode here is a String,
 * so Gson reads a numeric code as text; for example, 403 becomes "403".
 */
package com.ralrinor.faceshadow.networklib.network;

public class HttpResult<T> {

    public String errCode;
    public String succeed;
    public String errMsg;

    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String msg) {
        this.errMsg = msg;
    }

    @Override
    public String toString() {
        return "HttpResult{" +
                "errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", succeed='" + succeed + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Same rule as BaseResult: only the exact string "true" counts as success.
     */
    public boolean isSuccess() {
        return "true".equals(succeed);
    }
}
