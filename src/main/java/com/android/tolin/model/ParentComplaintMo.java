/*
 * Carries one complaint record of eight String fields and moves it across a Parcel in a fixed
 * field order. writeToParcel writes the fields in declaration order and the Parcel constructor
 * reads them back in that same order, so a new field has to go at the same position in both. The
 * four *_STATUS constants are Strings, matching the String status field, so comparisons need
 * equals rather than ==.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * :TODO<家长投诉>
 */
public class ParentComplaintMo implements IData {
    /**
     * The codes are kept as text, so "1" and "01" count as different values.
     */
    public static final String DELETE_STATUS="-1";
    public static final String AGREE_STATUS="1";
    public static final String WAIT_CONFIRM_STATUS="2";
    public static final String UN_AGREE_STATUS="3";
    private String complaintKey;
    private String userKey;//被投诉家长账号
    private String userName;//被投诉家长名称
    private String note;
    /**
     * Not checked here, so any string or null can be set, including values outside the four
     * constants.
     */
    private String status;
    private String reason;//投诉原因
    private String date;//创建日期时间
    private String unbindUsers;//解绑人的账号组,多个用,分隔

    @Override
    public String toString() {
        // Each field is wrapped in quotes, so a null field prints as 'null'.
        return "ParentComplaintMo{" +
                "complaintKey='" + complaintKey + '\'' +
                ", userKey='" + userKey + '\'' +
                ", userName='" + userName + '\'' +
                ", note='" + note + '\'' +
                ", status='" + status + '\'' +
                ", reason='" + reason + '\'' +
                ", date='" + date + '\'' +
                ", unbindUsers='" + unbindUsers + '\'' +
                '}';
    }

    public String getComplaintKey() {
        return complaintKey;
    }

    public void setComplaintKey(String complaintKey) {
        this.complaintKey = complaintKey;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUnbindUsers() {
        return unbindUsers;
    }

    public void setUnbindUsers(String unbindUsers) {
        this.unbindUsers = unbindUsers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so any field may be null. This order is the order in which the
        // Parcel constructor reads.
        dest.writeString(this.complaintKey);
        dest.writeString(this.userKey);
        dest.writeString(this.userName);
        dest.writeString(this.note);
        dest.writeString(this.status);
        dest.writeString(this.reason);
        dest.writeString(this.date);
        dest.writeString(this.unbindUsers);
    }

    public ParentComplaintMo() {
    }

    /**
     * Reads the eight strings in the order writeToParcel wrote them. All fields are Strings, so
     * swapping two lines would silently move values between fields with no type check to catch it.
     */
    protected ParentComplaintMo(Parcel in) {
        this.complaintKey = in.readString();
        this.userKey = in.readString();
        this.userName = in.readString();
        this.note = in.readString();
        this.status = in.readString();
        this.reason = in.readString();
        this.date = in.readString();
        this.unbindUsers = in.readString();
    }

    /**
     * Android uses this to rebuild the object from a Parcel and to allocate arrays of it.
     */
    public static final Parcelable.Creator<ParentComplaintMo> CREATOR = new Parcelable.Creator<ParentComplaintMo>() {
        @Override
        public ParentComplaintMo createFromParcel(Parcel source) {
            return new ParentComplaintMo(source);
        }

        @Override
        public ParentComplaintMo[] newArray(int size) {
            return new ParentComplaintMo[size];
        }
    };
}
