/*
 * Wraps one UserExpreAddressMo and moves it across a Parcel as a single nested Parcelable.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户收货地址的返回信息
 */
public class RepExpressAddress implements IData {
    private UserExpreAddressMo userAddr;

    public UserExpreAddressMo getUserAddr() {
        return userAddr;
    }

    public void setUserAddr(UserExpreAddressMo userAddr) {
        this.userAddr = userAddr;
    }

    @Override
    public String toString() {
        // The address is printed by its own toString.
        return "RepExpressAddress{" +
                "userAddr=" + userAddr +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the data, so the reader can build the right
        // type. Null is written as a marker.
        dest.writeParcelable(this.userAddr, flags);
    }

    public RepExpressAddress() {
    }

    protected RepExpressAddress(Parcel in) {
        // The UserExpreAddressMo loader lets readParcelable find the stored class. A null marker
        // gives back null.
        this.userAddr = in.readParcelable(UserExpreAddressMo.class.getClassLoader());
    }

    public static final Parcelable.Creator<RepExpressAddress> CREATOR = new Parcelable.Creator<RepExpressAddress>() {
        @Override
        public RepExpressAddress createFromParcel(Parcel source) {
            return new RepExpressAddress(source);
        }

        @Override
        public RepExpressAddress[] newArray(int size) {
            return new RepExpressAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
