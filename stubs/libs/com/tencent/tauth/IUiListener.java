// Stand-in for the QQ open SDK (com.tencent.tauth), written from the app's calls; no QQ service behind it.
package com.tencent.tauth;

/**
 * Answer of a QQ login or share.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
