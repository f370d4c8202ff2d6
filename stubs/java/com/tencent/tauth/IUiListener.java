// Stand-in for the QQ open SDK's com.tencent.tauth.IUiListener (QQ sign-in and sharing are not available here).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
