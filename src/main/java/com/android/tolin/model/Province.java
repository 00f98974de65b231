/*
 * A record read by Gson, holding a nested Cities value and the three String fields ssqename, ssqid
 * and ssqname. It moves across a Parcel in the order cities, ssqename, ssqid, ssqname.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Province implements IData {
    @Expose
    private Cities cities;
    @Expose
    private String ssqename;
    @Expose
    private String ssqid;
    @Expose
    private String ssqname;

    public Cities getCities() {
        return cities;
    }

    public void setCities(Cities cities) {
        this.cities = cities;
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
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the Cities class name before its data. A null cities is written
        // as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.cities, flags);
        dest.writeString(this.ssqename);
        dest.writeString(this.ssqid);
        dest.writeString(this.ssqname);
    }

    public Province() {
    }

    protected Province(Parcel in) {
        // Must be read first to match the write order. The Cities loader lets readParcelable find
        // the stored class.
        this.cities = in.readParcelable(Cities.class.getClassLoader());
        this.ssqename = in.readString();
        this.ssqid = in.readString();
        this.ssqname = in.readString();
    }

    public static final Parcelable.Creator<Province> CREATOR = new Parcelable.Creator<Province>() {
        @Override
        public Province createFromParcel(Parcel source) {
            return new Province(source);
        }

        @Override
        public Province[] newArray(int size) {
            return new Province[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
