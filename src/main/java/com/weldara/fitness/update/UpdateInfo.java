/*
 * Carries the fields read from the update response, all as strings except the force flag;
 * UpdateHelper parses versionCode itself and shows updateTips and versionName together.
 */
package com.weldara.fitness.update;

/**
 * 版本更新信息
 */
public class UpdateInfo {

    private String apkUrl;
    private String appName;
    /**
     * Text rather than a number, so the reader handles parse failures; UpdateHelper treats them as
     * 0.
     */
    private String versionCode;
    private String versionName;
    private String changeLog;
    private String updateTips;
    /**
     * False when never set, so a check without hints stays silent unless this is true.
     */
    private boolean forceUpgrade;

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getUpdateTips() {
        return updateTips;
    }

    public void setUpdateTips(String updateTips) {
        this.updateTips = updateTips;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }
}
