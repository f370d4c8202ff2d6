/*
 * Wraps a failed server answer as an unchecked exception that carries an ExceptionReason, the
 * numeric error code and the server's cause text, readable through the public fields or the
 * getters.
 */
package com.ralrinor.faceshadow.networklib.network.exception;

/**
 * 功能：http请求错误类
 */

public class ServerResponseException extends RuntimeException {

    public ExceptionReason mReason;
    public int mErrorCode;
    public String mCauseString;

    public ServerResponseException(ExceptionReason reason, int errorCode, String causeString) {
        // The message joins the error code and cause text, and the chained cause is a fixed
        // Throwable, so stack traces never show an underlying exception here.
        super("请求有误，错误码：" + errorCode + "，原因：" + causeString, new Throwable("request error"));
        mReason = reason;
        mErrorCode = errorCode;
        mCauseString = causeString;
    }

    public String getCauseString() {
        return mCauseString;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public ExceptionReason getReason() {
        return mReason;
    }

}
