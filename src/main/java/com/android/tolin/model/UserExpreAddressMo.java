/*
 * Holds one delivery address: its key, the receiver, a phone field and the full address text.
 * Getters and setters store values as given. writeToParcel and the Parcel constructor move the
 * four strings through a Parcel in the same order, and CREATOR builds instances from it.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class UserExpreAddressMo implements IData{
    private String addrKey;//地址key
    private String receiveUser;//收货人
    /**
     * Several numbers may share this one string; nothing here splits or checks them, so callers
     * must do that.
     */
    private String phone;//电话(可以为多个，隔开)
    private String detailAddr;//地址

    public String getAddrKey() {
        return addrKey;
    }

    public void setAddrKey(String addrKey) {
        this.addrKey = addrKey;
    }

    public String getReceiveUser() {
        return receiveUser;
    }

    public void setReceiveUser(String receiveUser) {
        this.receiveUser = receiveUser;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    @Override
    public String toString() {
        return "UserExpreAddressMo{" +
                "addrKey='" + addrKey + '\'' +
                ", receiveUser='" + receiveUser + '\'' +
                ", phone='" + phone + '\'' +
                ", detailAddr='" + detailAddr + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order addrKey, receiveUser, phone, detailAddr must stay identical to the reads in
        // the Parcel constructor. A new field must be added at the same position in both.
        dest.writeString(this.addrKey);
        dest.writeString(this.receiveUser);
        dest.writeString(this.phone);
        dest.writeString(this.detailAddr);
    }

    public UserExpreAddressMo() {
    }

    protected UserExpreAddressMo(Parcel in) {
        this.addrKey = in.readString();
        this.receiveUser = in.readString();
        this.phone = in.readString();
        this.detailAddr = in.readString();
    }

    public static final Parcelable.Creator<UserExpreAddressMo> CREATOR = new Parcelable.Creator<UserExpreAddressMo>() {
        @Override
        public UserExpreAddressMo createFromParcel(Parcel source) {
            return new UserExpreAddressMo(source);
        }

        @Override
        public UserExpreAddressMo[] newArray(int size) {
            return new UserExpreAddressMo[size];
        }
    };
}
