/*
 * Holds one student's seven string fields and passes them through a Parcel. equals and hashCode
 * depend on studentId alone, so lists and sets treat two instances with the same id as one
 * student. writeToParcel and StudentMo(Parcel), which CREATOR calls, share one field order.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学生。Gson model of one student; equal when the student ids match.
 */
public class StudentMo implements IData {
    /**
     * The only field used for identity. Changing it on an object already stored in a HashSet or
     * HashMap leaves that object under its old hash, so lookups miss it.
     */
    private String studentId;
    private String realName;
    private String photo;
    private String score;
    private String classId;
    private String className;
    private String groupName;

    public StudentMo() {
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Two students are the same when their ids match; selection lists rely on this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is used rather than instanceof, so an instance of a subclass is never equal
        // to a plain StudentMo, even when the ids match.
        if (o == null || getClass() != o.getClass()) return false;
        StudentMo that = (StudentMo) o;
        // Only ids are compared. Two objects with id "7" and scores "90" and "80" are equal, so
        // adding the newer one to a set that already holds the older one keeps the older object.
        // Two objects whose ids are both null are also equal.
        return studentId != null ? studentId.equals(that.studentId) : that.studentId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and every null id hashes to 0.
        return studentId != null ? studentId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These seven writes must stay in the same order as the reads in StudentMo(Parcel). All
        // seven fields are strings, so a mismatch goes unnoticed.
        dest.writeString(this.studentId);
        dest.writeString(this.realName);
        dest.writeString(this.photo);
        dest.writeString(this.score);
        dest.writeString(this.classId);
        dest.writeString(this.className);
        dest.writeString(this.groupName);
    }

    protected StudentMo(Parcel in) {
        this.studentId = in.readString();
        this.realName = in.readString();
        this.photo = in.readString();
        this.score = in.readString();
        this.classId = in.readString();
        this.className = in.readString();
        this.groupName = in.readString();
    }

    public static final Parcelable.Creator<StudentMo> CREATOR = new Parcelable.Creator<StudentMo>() {
        @Override
        public StudentMo createFromParcel(Parcel source) {
            return new StudentMo(source);
        }

        @Override
        public StudentMo[] newArray(int size) {
            return new StudentMo[size];
        }
    };
}
