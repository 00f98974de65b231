/*
 * Wraps a single Provinces object so it can be passed through Parcel or serialized.
 * writeParcelable records the concrete class name, and the constructor reads it back with the
 * Provinces class loader, so both sides must stay in step.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ExpAddressMo implements IData {
    public ExpAddressMo() {
    }

    @Expose
    private Provinces provinces;

    public Provinces getProvinces() {
        return provinces;
    }

    public void setProvinces(Provinces provinces) {
        this.provinces = provinces;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.provinces, flags);
    }

    protected ExpAddressMo(Parcel in) {
        this.provinces = in.readParcelable(Provinces.class.getClassLoader());
    }

    public static final Parcelable.Creator<ExpAddressMo> CREATOR = new Parcelable.Creator<ExpAddressMo>() {
        @Override
        public ExpAddressMo createFromParcel(Parcel source) {
            return new ExpAddressMo(source);
        }

        @Override
        public ExpAddressMo[] newArray(int size) {
            return new ExpAddressMo[size];
        }
    };
}
