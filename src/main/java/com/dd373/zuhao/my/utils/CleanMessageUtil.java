/*
 * Measures and empties the app's internal and external cache folders. The size is summed
 * recursively in bytes and shown in megabytes; clearing deletes everything inside both folders but
 * keeps the folders themselves.
 */
package com.dd373.zuhao.my.utils;

import android.content.Context;

import java.io.File;

/**
 * Size and removal of the app's cache folders (internal and external).
 */
public class CleanMessageUtil {

    /**
     * e.g. "1.25M".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // For example, 1,310,720 bytes / 1024 / 1024 = 1.25, which MathUtil.saveTwoNum keeps to
        // two places, giving "1.25M".
        return MathUtil.saveTwoNum(size / 1024.0 / 1024.0, 2) + "M";
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.isDirectory()) {
            // A plain file counts its own length; a null folder, such as an absent external cache,
            // counts 0.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Empties the folder, keeping the folder itself.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            deleteDir(child);
            // Children are emptied first, so each subfolder is empty by the time delete is called
            // on it.
            child.delete();
        }
    }
}
