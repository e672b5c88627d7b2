/*
 * Listener contract for a download's start, progress as max and current, completion, cancel and
 * error.
 */
package com.dd373.zuhao.update;

import java.io.File;

public interface OnDownloadListener {

    void start();
    void downloading(int max, int progress);
    void done(File apk);
    void cancel();
    void error(Exception e);

}
