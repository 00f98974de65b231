/*
 * Holds one city's three strings and its nested Areas object, and moves them through a Parcel.
 * writeToParcel writes the Areas object first and the strings after it; City(Parcel), which
 * CREATOR calls, must read them in that same order.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * City (市), one entry of Cities, holding its Areas; same JSON names as Province.
 */
public class City implements IData {
    private Areas areas;
    private String ssqename;
    private String ssqid;
    private String ssqname;

    public City() {
    }

    public Areas getAreas() {
        return areas;
    }

    public void setAreas(Areas areas) {
        this.areas = areas;
    }

    public String getSsqename() {
        return ssqename;
    }

    public void setSsqename(String ssqename) {
        this.ssqename = ssqename;
    }

    public String getSsqid() {
        return ssqid;
    }

    public void setSsqid(String ssqid) {
        this.ssqid = ssqid;
    }

    public String getSsqname() {
        return ssqname;
    }

    public void setSsqname(String ssqname) {
        this.ssqname = ssqname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name ahead of its data, so a null areas can
        // be written and is read back as null.
        dest.writeParcelable(this.areas, flags);
        dest.writeString(this.ssqename);
        dest.writeString(this.ssqid);
        dest.writeString(this.ssqname);
    }

    protected City(Parcel in) {
        // The class loader of Areas resolves the class name that writeParcelable recorded. Reading
        // the strings before this call would shift every field by one.
        this.areas = in.readParcelable(Areas.class.getClassLoader());
        this.ssqename = in.readString();
        this.ssqid = in.readString();
        this.ssqname = in.readString();
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
