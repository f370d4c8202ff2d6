// Stand-in for the QQ open SDK's com.tencent.tauth.UiError (QQ sign-in and sharing are not available here).
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
