/*
 * Carries a list of SchoolCampus entries and a lastTenantKey string as a Parcelable, writing the
 * list first and then the key. The Parcel constructor mirrors that order and rebuilds each entry
 * with SchoolCampus.CREATOR.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RepSchoolArea implements IData {

    private List<SchoolCampus> tenants = new ArrayList<>(0);
    /**
     * Nothing here checks that this value equals the tenantKey of any entry in tenants.
     */
    private String lastTenantKey;

    public List<SchoolCampus> getTenants() {
        return tenants;
    }

    public void setTenants(List<SchoolCampus> tenants) {
        this.tenants = tenants;
    }

    public String getLastTenantKey() {
        return lastTenantKey;
    }

    public void setLastTenantKey(String lastTenantKey) {
        this.lastTenantKey = lastTenantKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.tenants);
        dest.writeString(this.lastTenantKey);
    }

    public RepSchoolArea() {
    }

    protected RepSchoolArea(Parcel in) {
        // Replaces the default empty list. Each element is decoded by SchoolCampus's Parcel
        // constructor, which reads four strings in sequence.
        this.tenants = in.createTypedArrayList(SchoolCampus.CREATOR);
        this.lastTenantKey = in.readString();
    }

    public static final Parcelable.Creator<RepSchoolArea> CREATOR = new Parcelable.Creator<RepSchoolArea>() {
        @Override
        public RepSchoolArea createFromParcel(Parcel source) {
            return new RepSchoolArea(source);
        }

        @Override
        public RepSchoolArea[] newArray(int size) {
            return new RepSchoolArea[size];
        }
    };
}
