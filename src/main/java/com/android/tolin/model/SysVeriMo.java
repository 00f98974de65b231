/*
 * Carries one verification notice: the student and class, the parent who raised it with their key,
 * name and phone, a photo, a date, a pass status with its display text, and a message. Plain
 * getters and setters fill and read the fields. writeToParcel and the Parcel constructor copy all
 * eleven string fields in one fixed order, and CREATOR uses that constructor so the object can
 * travel between Android components inside a Parcel. toString lists every field for logging.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统通知Model 之 入离校通知
 */
public class SysVeriMo implements IData {
    /**
     * These are the three values passStatus is meant to hold. They are strings because passStatus
     * is a String, so comparisons must use equals, since == on strings checks identity.
     */
    public final static String WAITSTATUS = "1";//等待通过
    public final static String ACCEPTSTATUS = "2";//同意
    public final static String REJECTSTATUS = "3";//拒绝
    private String verifyKey;
    private String stuName;
    private String parentUserKey;
    private String parentName;
    private String parentPhone;
    private String photo;
    private String className;
    private String date;
    /**
     * Stored as given: nothing here checks it against WAITSTATUS, ACCEPTSTATUS or REJECTSTATUS, so
     * any string or null can be set.
     */
    private String passStatus;//1 待同意  2 同意  3 拒绝
    /**
     * Display text kept apart from passStatus; the setters do not keep the two in step.
     */
    private String statusText;
    private String message;

    public String getVerifyKey() {
        return verifyKey;
    }

    public void setVerifyKey(String verifyKey) {
        this.verifyKey = verifyKey;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getParentUserKey() {
        return parentUserKey;
    }

    public void setParentUserKey(String parentUserKey) {
        this.parentUserKey = parentUserKey;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentPhone() {
        return parentPhone;
    }

    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPassStatus() {
        return passStatus;
    }

    public void setPassStatus(String passStatus) {
        this.passStatus = passStatus;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "SysVeriMo{" +
                "verifyKey='" + verifyKey + '\'' +
                ", stuName='" + stuName + '\'' +
                ", parentUserKey='" + parentUserKey + '\'' +
                ", parentName='" + parentName + '\'' +
                ", parentPhone='" + parentPhone + '\'' +
                ", photo='" + photo + '\'' +
                ", className='" + className + '\'' +
                ", date='" + date + '\'' +
                ", passStatus='" + passStatus + '\'' +
                ", statusText='" + statusText + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, field for field. A
        // Parcel carries no field names, so swapping two lines would put, for example, the parent
        // name into stuName. writeString accepts null, and the matching readString returns null.
        dest.writeString(this.verifyKey);
        dest.writeString(this.stuName);
        dest.writeString(this.parentUserKey);
        dest.writeString(this.parentName);
        dest.writeString(this.parentPhone);
        dest.writeString(this.photo);
        dest.writeString(this.className);
        dest.writeString(this.date);
        dest.writeString(this.passStatus);
        dest.writeString(this.statusText);
        dest.writeString(this.message);
    }

    public SysVeriMo() {
    }

    /**
     * Reads the eleven strings back in the same order writeToParcel wrote them; CREATOR calls it.
     */
    protected SysVeriMo(Parcel in) {
        this.verifyKey = in.readString();
        this.stuName = in.readString();
        this.parentUserKey = in.readString();
        this.parentName = in.readString();
        this.parentPhone = in.readString();
        this.photo = in.readString();
        this.className = in.readString();
        this.date = in.readString();
        this.passStatus = in.readString();
        this.statusText = in.readString();
        this.message = in.readString();
    }

    /**
     * The Android Parcelable framework finds this public static field by name to rebuild objects;
     * newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<SysVeriMo> CREATOR = new Parcelable.Creator<SysVeriMo>() {
        @Override
        public SysVeriMo createFromParcel(Parcel source) {
            return new SysVeriMo(source);
        }

        @Override
        public SysVeriMo[] newArray(int size) {
            return new SysVeriMo[size];
        }
    };
}
