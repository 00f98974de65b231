/*
 * Describes one campus entry by four strings (tenantKey, tenantName, schoolName and logoUrl) and
 * is Parcelable so it can travel inside RepSchoolArea's list. writeToParcel and the Parcel
 * constructor must keep the same four-string order, because readString takes values by position. A
 * reordering would silently swap fields rather than fail, since all four are strings.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolCampus implements IData {

    /**
     * Nothing in this class enforces that the key is non-null or unique across entries.
     */
    private String tenantKey;
    private String tenantName;
    private String schoolName;
    private String logoUrl;

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field prints as tenantKey='null'
        // rather than being omitted.
        return "SchoolCampus{" +
                "tenantKey='" + tenantKey + '\'' +
                ", tenantName='" + tenantName + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tenantKey);
        dest.writeString(this.tenantName);
        dest.writeString(this.schoolName);
        dest.writeString(this.logoUrl);
    }

    public SchoolCampus() {
    }

    protected SchoolCampus(Parcel in) {
        this.tenantKey = in.readString();
        this.tenantName = in.readString();
        this.schoolName = in.readString();
        this.logoUrl = in.readString();
    }

    public static final Parcelable.Creator<SchoolCampus> CREATOR = new Parcelable.Creator<SchoolCampus>() {
        @Override
        public SchoolCampus createFromParcel(Parcel source) {
            return new SchoolCampus(source);
        }

        @Override
        public SchoolCampus[] newArray(int size) {
            return new SchoolCampus[size];
        }
    };
}
