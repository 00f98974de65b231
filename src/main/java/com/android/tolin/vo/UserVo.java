/*
 * Holds the signed-in user's record, the current school and the user level, and passes all three
 * across Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package com.android.tolin.vo;

import android.os.Parcel;
import android.os.Parcelable;
import com.android.tolin.model.IData;
import com.android.tolin.model.UserLevel;
import com.android.tolin.sqlite.domain.School1;
import com.android.tolin.sqlite.domain.User;

/**
 * The signed-in user with the current school and, once loaded from ac/user/detail, the user level.
 */
public class UserVo implements IData {
    private User user;
    private School1 school1;
    private UserLevel userLevel;

    public UserVo() {
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public School1 getSchool1() {
        return school1;
    }

    public void setSchool1(School1 school1) {
        this.school1 = school1;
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
        // The three fields are written in a fixed order that the Parcel constructor reads back in
        // the same order. Reordering either side would hand one type's bytes to another type's
        // creator.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.school1, flags);
        dest.writeParcelable(this.userLevel, flags);
    }

    protected UserVo(Parcel in) {
        // Each read uses the class loader of its own type so that the framework can load the class
        // named in the parcel and find its CREATOR.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.school1 = in.readParcelable(School1.class.getClassLoader());
        this.userLevel = in.readParcelable(UserLevel.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserVo> CREATOR = new Parcelable.Creator<UserVo>() {
        @Override
        public UserVo createFromParcel(Parcel source) {
            return new UserVo(source);
        }

        @Override
        public UserVo[] newArray(int size) {
            return new UserVo[size];
        }
    };
}
