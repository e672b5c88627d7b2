/*
 * Holds the shared code used to match permission request results.
 */
package com.dd373.zuhao.update;

public final class  Constant {

    /**
     * 申请权限时使用的请求码
     */
    public static final int PERMISSION_REQUEST_CODE = 1997;

}
