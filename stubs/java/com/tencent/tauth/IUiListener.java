// Stand-in for com.tencent.tauth.IUiListener (QQ open SDK, not served by any registry).
package com.tencent.tauth;

/**
 * Result of a QQ call.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    void onWarning(int code);
}
