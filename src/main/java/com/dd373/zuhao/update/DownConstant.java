/*
 * Fixes the APK download target as a file at the external storage root.
 */
package com.dd373.zuhao.update;

import android.os.Environment;

public class DownConstant {
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath()+"/zuhao.apk";
}
