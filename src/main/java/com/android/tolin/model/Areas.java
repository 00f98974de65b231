/*
 * Wraps a list of Area items so the whole list can be parcelled as one object. The list field is
 * marked with Gson's @Expose.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Areas implements IData {


    /**
     * Area (分中心)
     */

    @Expose
    private List<Area> area;


    public List<Area> getArea() {
        return area;
    }

    public void setArea(List<Area> area) {
        this.area = area;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a count and then each Area through its own writeToParcel. A null
        // list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.area);
    }

    public Areas() {
    }

    protected Areas(Parcel in) {
        // Rebuilding each element relies on Area supplying a CREATOR.
        this.area = in.createTypedArrayList(Area.CREATOR);
    }

    public static final Parcelable.Creator<Areas> CREATOR = new Parcelable.Creator<Areas>() {
        @Override
        public Areas createFromParcel(Parcel source) {
            return new Areas(source);
        }

        @Override
        public Areas[] newArray(int size) {
            return new Areas[size];
        }
    };
}
