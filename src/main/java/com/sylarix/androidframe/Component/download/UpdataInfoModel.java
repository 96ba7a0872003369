/*
 * Holds the version update fields, which are filled by reflection by name, so field names must
 * match the server's keys; there are only getters.
 */
package com.sylarix.androidframe.Component.download;

/**
 * 版本更新信息（GetStoreVersionInfo 的 Result，Gson 解析）
 */
public class UpdataInfoModel {

    /** 有新版本 */
    private boolean updateFlag;
    /** 强制更新 */
    private boolean forceUpdate;
    private String updateUrl;
    /**
     * Kept as text, exactly as the server sends it.
     */
    private String versionCode;
    private String description;
    /** 需卸载本应用、改装新包 */
    private boolean unInstall;
    private String newPackageName;

    public boolean getUpdateFlag() {
        return updateFlag;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public boolean isUnInstall() {
        return unInstall;
    }

    public String getNewPackageName() {
        return newPackageName;
    }
}
