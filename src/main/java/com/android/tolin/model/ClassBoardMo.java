/*
 * Holds one message record as ten strings: two keys, the message text and time, two user ids, and
 * display details for the people involved. Besides getters, setters and a toString covering every
 * field, it supports Android parceling. writeToParcel and the Parcel constructor share one fixed
 * order of the ten fields, and CREATOR rebuilds instances from a parcel. No field is parsed or
 * checked, so ids, times and the type code all stay as text.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassBoardMo implements IData {
    /**
     * classRingMsgKey : 5C75D2B5-4DDA-4FF5-9F33-09B791E177CC
     * classRingFk : 2FC6EBDB-7BAC-4785-B48B-8886AA1792DB
     * messageContent : 脑子有问题吧？
     * messageTime : 2015-12-15 08:59:01
     * leaveMsgUserId : 9
     * beLeaveMsgUserId : 0
     * buname : null
     * lusertype : 0
     * luname : 管理员账号
     * lphoto : group1/M00/00/0B/wKgBPVZj-biANmZ7AAAAADdfAhM3365.jpg
     */

    private String classRingMsgKey;
    private String classRingFk;
    private String messageContent;
    private String messageTime;
    /**
     * User ids are text, so matching one against a numeric id needs a string comparison or a
     * parse.
     */
    private String leaveMsgUserId;
    private String beLeaveMsgUserId;
    /**
     * The sample record above shows this field as null. A null value survives parceling, and
     * toString prints it as buname='null'.
     */
    private String buname;
    /**
     * This type code is a string, so any check against a code must compare text.
     */
    private String lusertype;
    private String luname;
    /**
     * The sample value is a path with no scheme or host.
     */
    private String lphoto;

    public String getClassRingMsgKey() {
        return classRingMsgKey;
    }

    public void setClassRingMsgKey(String classRingMsgKey) {
        this.classRingMsgKey = classRingMsgKey;
    }

    public String getClassRingFk() {
        return classRingFk;
    }

    public void setClassRingFk(String classRingFk) {
        this.classRingFk = classRingFk;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getLeaveMsgUserId() {
        return leaveMsgUserId;
    }

    public void setLeaveMsgUserId(String leaveMsgUserId) {
        this.leaveMsgUserId = leaveMsgUserId;
    }

    public String getBeLeaveMsgUserId() {
        return beLeaveMsgUserId;
    }

    public void setBeLeaveMsgUserId(String beLeaveMsgUserId) {
        this.beLeaveMsgUserId = beLeaveMsgUserId;
    }

    public String getBuname() {
        return buname;
    }

    public void setBuname(String buname) {
        this.buname = buname;
    }

    public String getLusertype() {
        return lusertype;
    }

    public void setLusertype(String lusertype) {
        this.lusertype = lusertype;
    }

    public String getLuname() {
        return luname;
    }

    public void setLuname(String luname) {
        this.luname = luname;
    }

    public String getLphoto() {
        return lphoto;
    }

    public void setLphoto(String lphoto) {
        this.lphoto = lphoto;
    }

    @Override
    public String toString() {
        // Builds a single-line dump of all ten fields, each wrapped in single quotes.
        return "ClassBoardMo{" +
                "classRingMsgKey='" + classRingMsgKey + '\'' +
                ", classRingFk='" + classRingFk + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", messageTime='" + messageTime + '\'' +
                ", leaveMsgUserId='" + leaveMsgUserId + '\'' +
                ", beLeaveMsgUserId='" + beLeaveMsgUserId + '\'' +
                ", buname='" + buname + '\'' +
                ", lusertype='" + lusertype + '\'' +
                ", luname='" + luname + '\'' +
                ", lphoto='" + lphoto + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten strings are written in declaration order, and the Parcel constructor must read the
        // same ten in the same order, or every later field shifts. For example, if the buname
        // write were dropped, the reader would load lusertype's value into buname and luname's
        // value into lusertype.
        dest.writeString(this.classRingMsgKey);
        dest.writeString(this.classRingFk);
        dest.writeString(this.messageContent);
        dest.writeString(this.messageTime);
        dest.writeString(this.leaveMsgUserId);
        dest.writeString(this.beLeaveMsgUserId);
        dest.writeString(this.buname);
        dest.writeString(this.lusertype);
        dest.writeString(this.luname);
        dest.writeString(this.lphoto);
    }

    public ClassBoardMo() {
    }

    /**
     * Mirrors writeToParcel exactly; each readString takes the next string in the parcel.
     */
    protected ClassBoardMo(Parcel in) {
        this.classRingMsgKey = in.readString();
        this.classRingFk = in.readString();
        this.messageContent = in.readString();
        this.messageTime = in.readString();
        this.leaveMsgUserId = in.readString();
        this.beLeaveMsgUserId = in.readString();
        this.buname = in.readString();
        this.lusertype = in.readString();
        this.luname = in.readString();
        this.lphoto = in.readString();
    }

    /**
     * The platform looks up this field to turn a parcel back into a ClassBoardMo.
     */
    public static final Parcelable.Creator<ClassBoardMo> CREATOR = new Parcelable.Creator<ClassBoardMo>() {
        @Override
        public ClassBoardMo createFromParcel(Parcel source) {
            return new ClassBoardMo(source);
        }

        @Override
        public ClassBoardMo[] newArray(int size) {
            return new ClassBoardMo[size];
        }
    };
}
