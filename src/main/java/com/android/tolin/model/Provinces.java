/*
 * Wraps the Gson-read list of Province records and moves it across a Parcel as a typed list.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Provinces implements IData {
    @Expose
    private List<Province> province;

    public List<Province> getProvince() {
        return province;
    }

    public void setProvince(List<Province> province) {
        this.province = province;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the count and then each Province without class names. A null list
        // is written as count -1.
        dest.writeTypedList(this.province);
    }

    public Provinces() {
    }

    protected Provinces(Parcel in) {
        // Rebuilds each item with Province.CREATOR. A count of -1 gives back null, so a null list
        // stays null.
        this.province = in.createTypedArrayList(Province.CREATOR);
    }

    public static final Parcelable.Creator<Provinces> CREATOR = new Parcelable.Creator<Provinces>() {
        @Override
        public Provinces createFromParcel(Parcel source) {
            return new Provinces(source);
        }

        @Override
        public Provinces[] newArray(int size) {
            return new Provinces[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
