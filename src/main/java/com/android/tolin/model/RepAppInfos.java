/*
 * Wraps a list of AppInfo records and moves it across a Parcel as a typed list.
 */
package com.android.tolin.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本信息的列表对象
 *
 */
public class RepAppInfos implements IData {
    /**
     * Empty by default, so getVersions on a fresh object is not null. setVersions can still store
     * null.
     */
    private List<AppInfo> versions = new ArrayList<AppInfo>(0);

    public RepAppInfos() {
    }

    protected RepAppInfos(Parcel in) {
        // Rebuilds each item with AppInfo.CREATOR. A list written as null comes back as null, not
        // as an empty list.
        this.versions = in.createTypedArrayList(AppInfo.CREATOR);
    }

    public List<AppInfo> getVersions() {
        return versions;
    }

    public void setVersions(List<AppInfo> versions) {
        this.versions = versions;
    }

    @Override
    public String toString() {
        // Each AppInfo is printed by its own toString.
        return "RepAppInfos{" +
                "versions=" + versions +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.versions);
    }

    public static final Creator<RepAppInfos> CREATOR = new Creator<RepAppInfos>() {
        @Override
        public RepAppInfos createFromParcel(Parcel in) {
            return new RepAppInfos(in);
        }

        @Override
        public RepAppInfos[] newArray(int size) {
            return new RepAppInfos[size];
        }
    };
}
