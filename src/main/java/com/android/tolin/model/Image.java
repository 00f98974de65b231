/*
 * Wraps a single url string so it can be passed through a Parcel. CREATOR builds the instance with
 * Image(Parcel), which reads the one string that writeToParcel wrote.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image address of a store item.
 */
public class Image implements IData {
    private String url;

    public Image() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null url is written as a null string and read back as null.
        dest.writeString(this.url);
    }

    protected Image(Parcel in) {
        this.url = in.readString();
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
