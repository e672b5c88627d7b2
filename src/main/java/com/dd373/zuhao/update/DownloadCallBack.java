/*
 * Callback contract for a download's start, progress, error and finished file.
 */
package com.dd373.zuhao.update;

import java.io.File;

public interface DownloadCallBack {
     void onCompleted(File file);

     void onProgress(int progress);

     void onError(String msg);

     void onStart();
}
