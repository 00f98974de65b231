/*
 * Parcelable pair of a title and a tag of any type. Only a tag that is itself Parcelable survives
 * parceling; any other tag is dropped and reads back as null. The constructor reads in write
 * order: flag byte, optional tag, then title.
 */
package com.android.tolin.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tolin.model.IData;

public class CityVo implements IData {
    private String title;
    private Object tag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // marks whether a parcelable tag follows
        dest.writeByte(tag instanceof Parcelable ? (byte) 1 : (byte) 0);
        if (tag instanceof Parcelable) {
            dest.writeParcelable((Parcelable) tag, flags);
        }
        dest.writeString(this.title);
    }

    public CityVo() {
    }

    protected CityVo(Parcel in) {
        if (in.readByte() != 0) {
            // Resolved with this class's class loader, so the tag's class must be reachable
            // through it.
            this.tag = in.readParcelable(CityVo.class.getClassLoader());
        }
        // Read last because the title is written after the optional tag; reading it earlier would
        // misread the tag bytes.
        this.title = in.readString();
    }

    public static final Creator<CityVo> CREATOR = new Creator<CityVo>() {
        @Override
        public CityVo createFromParcel(Parcel source) {
            return new CityVo(source);
        }

        @Override
        public CityVo[] newArray(int size) {
            return new CityVo[size];
        }
    };
}
