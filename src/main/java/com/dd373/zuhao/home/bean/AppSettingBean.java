/*
 * Read-only record of the newest app version: its name and number, release notes, download address
 * and a force-update flag. With no setters, app code cannot change these fields once they are
 * filled.
 */
package com.dd373.zuhao.home.bean;

/**
 * App settings of ConfigManage/GetAppSeting: the newest version and where to download it.
 */
public class AppSettingBean {

    private boolean AppForceUpdate;
    private String AppDownloadUrl;
    private String AppExplain;
    private int AppVersionCode;
    private String AppVersion;

    public boolean isAppForceUpdate() {
        return AppForceUpdate;
    }

    public String getAppDownloadUrl() {
        return AppDownloadUrl;
    }

    public String getAppExplain() {
        return AppExplain;
    }

    public int getAppVersionCode() {
        return AppVersionCode;
    }

    public String getAppVersion() {
        return AppVersion;
    }
}
