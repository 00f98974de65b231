/*
 * Wraps one string, fileAddrs, as a Parcelable. The framework rebuilds it through CREATOR, which
 * calls the Parcel constructor to read that single string back.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RepUploadFile implements IData {

    /**
     * A single String written and read with writeString and readString, so null round-trips.
     * Nothing here splits or checks the text.
     */
    private String fileAddrs;

    public String getFileAddrs() {
        return fileAddrs;
    }

    public void setFileAddrs(String fileAddrs) {
        this.fileAddrs = fileAddrs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileAddrs);
    }

    public RepUploadFile() {
    }

    protected RepUploadFile(Parcel in) {
        this.fileAddrs = in.readString();
    }

    public static final Parcelable.Creator<RepUploadFile> CREATOR = new Parcelable.Creator<RepUploadFile>() {
        @Override
        public RepUploadFile createFromParcel(Parcel source) {
            return new RepUploadFile(source);
        }

        @Override
        public RepUploadFile[] newArray(int size) {
            return new RepUploadFile[size];
        }
    };
}
