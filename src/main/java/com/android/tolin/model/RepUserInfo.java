/*
 * Pairs a User with a UserLevel and passes both as a Parcelable. Each is stored with
 * writeParcelable, user first. The Parcel constructor reads them back in that order, using each
 * type's own class loader.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tolin.sqlite.domain.User;

public class RepUserInfo implements IData {

    private User user;
    private UserLevel userLevel;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public UserLevel getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(UserLevel userLevel) {
        this.userLevel = userLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.userLevel, flags);
    }

    public RepUserInfo() {
    }

    protected RepUserInfo(Parcel in) {
        this.user = in.readParcelable(User.class.getClassLoader());
        // Reading order must match writeToParcel: user was written first, so reading userLevel
        // first would hand User's data to the wrong type.
        this.userLevel = in.readParcelable(UserLevel.class.getClassLoader());
    }

    public static final Parcelable.Creator<RepUserInfo> CREATOR = new Parcelable.Creator<RepUserInfo>() {
        @Override
        public RepUserInfo createFromParcel(Parcel source) {
            return new RepUserInfo(source);
        }

        @Override
        public RepUserInfo[] newArray(int size) {
            return new RepUserInfo[size];
        }
    };
}
