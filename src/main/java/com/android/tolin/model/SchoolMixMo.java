/*
 * Extends School1 with one nullable Integer, isMix, and parcels it after whatever School1 writes.
 * The Parcel constructor calls super(in) first so School1 consumes its own part before isMix is
 * read; both sides must keep this order.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tolin.sqlite.domain.School1;

public class SchoolMixMo extends School1 implements IData {

    private Integer isMix;

    public Integer getIsMix() {
        return isMix;
    }

    public void setIsMix(Integer isMix) {
        this.isMix = isMix;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue tags the type, letting a null isMix be stored and read back as null.
        dest.writeValue(this.isMix);
    }

    public SchoolMixMo() {
    }

    protected SchoolMixMo(Parcel in) {
        super(in);
        this.isMix = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SchoolMixMo> CREATOR = new Parcelable.Creator<SchoolMixMo>() {
        @Override
        public SchoolMixMo createFromParcel(Parcel source) {
            return new SchoolMixMo(source);
        }

        @Override
        public SchoolMixMo[] newArray(int size) {
            return new SchoolMixMo[size];
        }
    };

}
