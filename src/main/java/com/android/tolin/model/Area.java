/*
 * Holds one area's three string fields and carries them through a Parcel. writeToParcel writes
 * them in a fixed order, and the Parcel constructor, which CREATOR calls, reads them back in that
 * same order.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Area (区县), one entry of Areas; same JSON names as Province.
 */
public class Area implements IData {
    private String ssqename;
    private String ssqid;
    private String ssqname;

    public Area() {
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
        // The write order must match the read order in Area(Parcel). All three fields are strings,
        // so swapping two lines here fails silently: each value lands in the wrong field.
        dest.writeString(this.ssqename);
        dest.writeString(this.ssqid);
        dest.writeString(this.ssqname);
    }

    /**
     * A string written as null is read back as null, so unset fields stay null after a round trip.
     */
    protected Area(Parcel in) {
        this.ssqename = in.readString();
        this.ssqid = in.readString();
        this.ssqname = in.readString();
    }

    public static final Parcelable.Creator<Area> CREATOR = new Parcelable.Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel source) {
            return new Area(source);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };
}
