/*
 * Wraps a list of City items for Gson mapping and parceling. It uses the generic writeList and
 * readList pair instead of the typed list calls.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Cities implements IData {


    @Expose
    private List<City> city;

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its type, so reading the list back needs a class loader
        // that can find City.
        dest.writeList(this.city);
    }

    public Cities() {
    }

    protected Cities(Parcel in) {
        // readList fills an existing list rather than making one, so an empty ArrayList is created
        // first. City's class loader lets the reader resolve the tagged entries.
        this.city = new ArrayList<City>();
        in.readList(this.city, City.class.getClassLoader());
    }

    public static final Parcelable.Creator<Cities> CREATOR = new Parcelable.Creator<Cities>() {
        @Override
        public Cities createFromParcel(Parcel source) {
            return new Cities(source);
        }

        @Override
        public Cities[] newArray(int size) {
            return new Cities[size];
        }
    };
}
