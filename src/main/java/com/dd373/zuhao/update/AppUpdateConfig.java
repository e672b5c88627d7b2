/*
 * Holds app-wide settings for the update prompt: download address, version name, explanation text,
 * a forced flag, dialog image and colours, and two listeners. One shared instance is created by
 * getInstance(Context) and returned by getInstance(), which throws until the first has run.
 * UpdateDialog reads these values when it is built, so they must be set before the dialog is
 * created. Every setter returns the instance, so calls can be chained.
 */
package com.dd373.zuhao.update;

import android.content.Context;

public class AppUpdateConfig {

    private OnButtonClickListener onClickListener;
    private OnDownloadListener onDownloadListener;
    /**
     * False unless set; UpdateDialog copies this flag when it is built.
     */
    private boolean forcedUpgrade = false;
    /**
     * -1 (no image) and 0 (no colour, as -1 is opaque white) mean not set. UpdateDialog then keeps
     * the layout's own image or colour.
     */
    private int dialogImage = -1;
    private int dialogButtonColor = 0;
    private int dialogButtonTextColor = 0;

    /**
     * These default to empty strings rather than null, so readers get text even when a value was
     * never set.
     */
    private String appDownloadUrl = "";
    private String apkVersionName = "";
    private String appExplain="";

    public AppUpdateConfig setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        return this;
    }

    public OnDownloadListener getOnDownloadListener() {
        return onDownloadListener;
    }

    public String getAppExplain() {
        return appExplain;
    }

    public AppUpdateConfig setAppExplain(String appExplain) {
        this.appExplain = appExplain;
        return this;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public AppUpdateConfig setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
        return this;
    }

    /**
     * Created lazily, once, and kept in a static field for the life of the process.
     */
    private static AppUpdateConfig manager = null;

    /**
     * Throws until getInstance(Context) has run, so the context-taking form must be called first.
     */
    public static AppUpdateConfig getInstance(){
        if(manager==null){
            throw new RuntimeException("请先调用 getInstance(Context context) !");
        }
        return manager;
    }

    private static Context context;

    /**
     * Every call replaces the stored static context, even when the instance already exists. The
     * lock with a second null check keeps two threads from each creating an instance.
     */
    public static AppUpdateConfig getInstance(Context context){
        AppUpdateConfig.context=context;
        if(manager==null){
            synchronized (AppUpdateConfig.class){
                if(manager == null){
                    manager = new AppUpdateConfig();
                }
            }
        }
        return manager;
    }

    public String getApkVersionName() {
        return apkVersionName;
    }

    public AppUpdateConfig setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    public AppUpdateConfig setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public int getDialogImage() {
        return dialogImage;
    }

    public AppUpdateConfig setDialogImage(int dialogImage) {
        this.dialogImage = dialogImage;
        return this;
    }

    public int getDialogButtonColor() {
        return dialogButtonColor;
    }

    public AppUpdateConfig setDialogButtonColor(int dialogButtonColor) {
        this.dialogButtonColor = dialogButtonColor;
        return this;
    }

    public int getDialogButtonTextColor() {
        return dialogButtonTextColor;
    }

    public AppUpdateConfig setDialogButtonTextColor(int dialogButtonTextColor) {
        this.dialogButtonTextColor = dialogButtonTextColor;
        return this;
    }

    public AppUpdateConfig setButtonClickListener(OnButtonClickListener onClickListener){
        this.onClickListener = onClickListener;
        return this;
    }

    public OnButtonClickListener getOnButtonClickListener(){
        return onClickListener;
    }

}
