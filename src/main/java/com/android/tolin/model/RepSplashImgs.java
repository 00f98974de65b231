/*
 * Wraps a single string, imageAddr, as a Parcelable. writeToParcel and the Parcel constructor each
 * handle just that one string, and describeContents reports 0 because no file descriptors are
 * included.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RepSplashImgs implements IData {

    /**
     * Null is allowed, since writeString and readString carry null through the Parcel unchanged.
     */
    private String imageAddr;

    public String getImageAddr() {
        return imageAddr;
    }

    public void setImageAddr(String imageAddr) {
        this.imageAddr = imageAddr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageAddr);
    }

    public RepSplashImgs() {
    }

    protected RepSplashImgs(Parcel in) {
        this.imageAddr = in.readString();
    }

    public static final Parcelable.Creator<RepSplashImgs> CREATOR = new Parcelable.Creator<RepSplashImgs>() {
        @Override
        public RepSplashImgs createFromParcel(Parcel source) {
            return new RepSplashImgs(source);
        }

        @Override
        public RepSplashImgs[] newArray(int size) {
            return new RepSplashImgs[size];
        }
    };
}
