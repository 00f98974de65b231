/*
 * Carries an update notice made of three strings: a current version, a download path and update
 * text. It can be passed between components as an Android parcel. writeToParcel and the Parcel
 * constructor share one field order, and CREATOR wraps that constructor.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppUpdateMo implements IData {
    /**
     * currVersion : 1.2
     * downPath : http://xxxxx/xxxx.apk
     * updateInfo : 上帝的一双无形的手。
     */

    private String currVersion;
    private String downPath;
    private String updateInfo;

    public String getCurrVersion() {
        return currVersion;
    }

    public void setCurrVersion(String currVersion) {
        this.currVersion = currVersion;
    }

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in the same order: current version, download
        // path, then update text.
        dest.writeString(this.currVersion);
        dest.writeString(this.downPath);
        dest.writeString(this.updateInfo);
    }

    public AppUpdateMo() {
    }

    protected AppUpdateMo(Parcel in) {
        this.currVersion = in.readString();
        this.downPath = in.readString();
        this.updateInfo = in.readString();
    }

    /**
     * Used by the platform to unparcel; each call builds a new AppUpdateMo from the parcel's
     * current read position.
     */
    public static final Parcelable.Creator<AppUpdateMo> CREATOR = new Parcelable.Creator<AppUpdateMo>() {
        @Override
        public AppUpdateMo createFromParcel(Parcel source) {
            return new AppUpdateMo(source);
        }

        @Override
        public AppUpdateMo[] newArray(int size) {
            return new AppUpdateMo[size];
        }
    };
}
