/*
 * Holds the type and path Strings of a pushed message and moves them across a Parcel, type first
 * and then path.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送的消息对象
 */
public class PushMo implements IData {
    // 未读消息类型
    public static final int PUSH_MESSAGE = 0x00000002;
    // 活动通知类型
    public static final int PUSH_NOTIFIFY = 0x00000001;
    // H5
    public static final String H5_TYPE="h5";
    // app
    public static final String APP_TYPE="app";
    /**
     * Has the same type as H5_TYPE and APP_TYPE. The int constants 1 and 2 are not stored in any
     * field of this class.
     */
    private String type;
    private String path;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        // Both fields are quoted, so a null path prints as 'null'.
        return "PushMo{" +
                "type='" + type + '\'' +
                ", path='" + path + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: type, then path. writeString allows null
        // values.
        dest.writeString(this.type);
        dest.writeString(this.path);
    }

    public PushMo() {
    }

    protected PushMo(Parcel in) {
        this.type = in.readString();
        this.path = in.readString();
    }

    /**
     * Android uses this to rebuild a PushMo from a Parcel.
     */
    public static final Parcelable.Creator<PushMo> CREATOR = new Parcelable.Creator<PushMo>() {
        @Override
        public PushMo createFromParcel(Parcel source) {
            return new PushMo(source);
        }

        @Override
        public PushMo[] newArray(int size) {
            return new PushMo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
