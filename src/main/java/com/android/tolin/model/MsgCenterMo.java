/*
 * Describes one message-center group: its key, display name, logo url and the newest MessageMo in
 * that group. The nested message travels inside the same Parcel. writeParcelable stores its class
 * name and contents after the three strings, and the Parcel constructor reads the strings and then
 * unpacks the message with MessageMo's class loader.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息中心model
 */
public class MsgCenterMo implements IData {

    private String classKey;//分组类别的id
    private String className;//分组类别名称
    private String logoUrl;//图标url
    private MessageMo lastestMsg;//最新的一条消息

    public MsgCenterMo() {
    }

    public String getClassKey() {
        return classKey;
    }

    public void setClassKey(String classKey) {
        this.classKey = classKey;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public MessageMo getLastestMsg() {
        return lastestMsg;
    }

    public void setLastestMsg(MessageMo lastestMsg) {
        this.lastestMsg = lastestMsg;
    }

    @Override
    public String toString() {
        // Includes the nested message through MessageMo.toString, which shows its key, title,
        // content, time, type, status and paramStr but not its flag.
        return "MsgCenterMo{" +
                "classKey='" + classKey + '\'' +
                ", className='" + className + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", lastestMsg=" + lastestMsg +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classKey);
        dest.writeString(this.className);
        dest.writeString(this.logoUrl);
        // A null message is written as a null marker and comes back null, so a group with no
        // message keeps lastestMsg unset after transfer.
        dest.writeParcelable(this.lastestMsg, flags);
    }

    protected MsgCenterMo(Parcel in) {
        this.classKey = in.readString();
        this.className = in.readString();
        this.logoUrl = in.readString();
        this.lastestMsg = in.readParcelable(MessageMo.class.getClassLoader());
    }

    public static final Parcelable.Creator<MsgCenterMo> CREATOR = new Parcelable.Creator<MsgCenterMo>() {
        @Override
        public MsgCenterMo createFromParcel(Parcel source) {
            return new MsgCenterMo(source);
        }

        @Override
        public MsgCenterMo[] newArray(int size) {
            return new MsgCenterMo[size];
        }
    };
}
