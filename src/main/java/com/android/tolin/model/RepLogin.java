/*
 * Holds a login result (a User, a token string and a nullable Integer) and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the fields
 * in one fixed order: user, then token, then selectSch. The order matters because a Parcel is read
 * back by position. CREATOR is what the framework calls to rebuild instances.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tolin.sqlite.domain.User;

public class RepLogin implements IData {

    private User user;
    private String token;
    private Integer selectSch;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getSelectSch() {
        return selectSch;
    }

    public void setSelectSch(Integer selectSch) {
        this.selectSch = selectSch;
    }

    @Override
    public String toString() {
        return "RepLogin{" +
                "user=" + user +
                ", token='" + token + '\'' +
                ", selectSch=" + selectSch +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the object's class name before its contents, so the reader needs
        // a class loader that can find User. A null user round-trips as null.
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.token);
        // writeValue tags the value with its type, which is what lets a null Integer be stored and
        // read back as null.
        dest.writeValue(this.selectSch);
    }

    public RepLogin() {
    }

    protected RepLogin(Parcel in) {
        this.user = in.readParcelable(User.class.getClassLoader());
        this.token = in.readString();
        this.selectSch = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<RepLogin> CREATOR = new Parcelable.Creator<RepLogin>() {
        @Override
        public RepLogin createFromParcel(Parcel source) {
            return new RepLogin(source);
        }

        @Override
        public RepLogin[] newArray(int size) {
            return new RepLogin[size];
        }
    };
}
