// Stand-in for the QQ open SDK (com.tencent.tauth), written from the app's calls; no QQ service behind it.
package com.tencent.tauth;

/**
 * Why a QQ login or share failed.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
