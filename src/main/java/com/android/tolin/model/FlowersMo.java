/*
 * Carries one user's flower and bouquet totals together with photo, user id and real name, and
 * copies them through Parcel. All five values are strings, unlike the int counts in
 * FlowerRankingMo, so callers parse the counts themselves.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FlowersMo implements IData {
    public FlowersMo() {
    }

    private String bouquet;//// 花篮数
    private String flower;//// 鲜花数
    private String photo;//// 头像
    private String uId;//// 用户id
    private String realName;//// 用户真实姓名

    public String getBouquet() {
        return bouquet;
    }

    public void setBouquet(String bouquet) {
        this.bouquet = bouquet;
    }

    public String getFlower() {
        return flower;
    }

    public void setFlower(String flower) {
        this.flower = flower;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order bouquet, flower, photo, uId, realName is the order the Parcel
        // constructor reads back. A new field must be appended at the same spot on both sides.
        dest.writeString(this.bouquet);
        dest.writeString(this.flower);
        dest.writeString(this.photo);
        dest.writeString(this.uId);
        dest.writeString(this.realName);
    }

    /**
     * Each readString returns null for a value that was written as null, so unset fields stay null
     * after the round trip.
     */
    protected FlowersMo(Parcel in) {
        this.bouquet = in.readString();
        this.flower = in.readString();
        this.photo = in.readString();
        this.uId = in.readString();
        this.realName = in.readString();
    }

    public static final Parcelable.Creator<FlowersMo> CREATOR = new Parcelable.Creator<FlowersMo>() {
        @Override
        public FlowersMo createFromParcel(Parcel source) {
            return new FlowersMo(source);
        }

        @Override
        public FlowersMo[] newArray(int size) {
            return new FlowersMo[size];
        }
    };


}
