/*
 * Holds app version and update details as seven plain strings, with getters, setters and a
 * toString that prints every field. It also supports Android parceling. writeToParcel flattens the
 * fields in one fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order. Nothing is parsed or checked, so version numbers and dates stay as text.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements IData {
    /**
     * verKey : 1
     * version ： 3222
     * proVersion ： 5322
     * explain ：升级说明
     * apiVer ：3.1
     * updateDate ：2015-12-12
     */

    private String verKey;
    /**
     * Versions are strings, so any comparison needs parsing first; plain string order would put
     * "10" before "9".
     */
    private String version;
    private String proVersion;
    private String explain;
    private String apiVer;
    private String downloadAddr;
    private String updateDate;

    public String getVerKey() {
        return verKey;
    }

    public void setVerKey(String verKey) {
        this.verKey = verKey;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getProVersion() {
        return proVersion;
    }

    public void setProVersion(String proVersion) {
        this.proVersion = proVersion;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getApiVer() {
        return apiVer;
    }

    public void setApiVer(String apiVer) {
        this.apiVer = apiVer;
    }

    public String getDownloadAddr() {
        return downloadAddr;
    }

    public void setDownloadAddr(String downloadAddr) {
        this.downloadAddr = downloadAddr;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "verKey='" + verKey + '\'' +
                ", version='" + version + '\'' +
                ", proVersion='" + proVersion + '\'' +
                ", explain='" + explain + '\'' +
                ", apiVer='" + apiVer + '\'' +
                ", downloadAddr='" + downloadAddr + '\'' +
                ", updateDate='" + updateDate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero tells the platform the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout, and the Parcel constructor reads the
        // fields back in exactly this sequence. Adding or moving a field therefore means changing
        // both places. writeString accepts null, and the matching readString gives null back.
        dest.writeString(this.verKey);
        dest.writeString(this.version);
        dest.writeString(this.proVersion);
        dest.writeString(this.explain);
        dest.writeString(this.apiVer);
        dest.writeString(this.downloadAddr);
        dest.writeString(this.updateDate);
    }

    public AppInfo() {
    }

    /**
     * CREATOR calls this constructor. It reads the seven strings in the order writeToParcel wrote
     * them; a mismatch would put each value into the wrong field.
     */
    protected AppInfo(Parcel in) {
        this.verKey = in.readString();
        this.version = in.readString();
        this.proVersion = in.readString();
        this.explain = in.readString();
        this.apiVer = in.readString();
        this.downloadAddr = in.readString();
        this.updateDate = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild AppInfo objects. newArray returns an
     * array whose slots all start as null.
     */
    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
