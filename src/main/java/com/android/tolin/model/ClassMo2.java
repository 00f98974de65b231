/*
 * Extends ClassMo with eight more string fields, including ids, names, a student number and grade
 * data. Parceling builds on the parent. writeToParcel first lets ClassMo write name and classKey,
 * then appends the eight strings. The Parcel constructor calls super(in) and then reads the same
 * eight in the same order. Equality and hashing are inherited, so they look only at classKey and
 * name and ignore the fields added here.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassMo2 extends ClassMo {

    /**
     * classId : 3372
     * className : 15移动应用2班
     * mC : 15
     * dM : 软件工程技术系
     * gradeName : 15级
     * gradeId : 87B42F48-C1B0-4040-860B-8D07B68181B9
     */

    private String classId;
    /**
     * This is separate from the inherited name field, and nothing here keeps the two in step.
     */
    private String className;
    private String realName;
    private String stuNumber;
    private String mC;
    private String dM;
    private String gradeName;
    private String gradeId;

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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStuNumber() {
        return stuNumber;
    }

    public void setStuNumber(String stuNumber) {
        this.stuNumber = stuNumber;
    }

    public String getmC() {
        return mC;
    }

    public void setmC(String mC) {
        this.mC = mC;
    }

    public String getdM() {
        return dM;
    }

    public void setdM(String dM) {
        this.dM = dM;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's write must come first. Its two strings lead the parcel, and super(in) in
        // the constructor consumes them before the fields below are read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.classId);
        dest.writeString(this.className);
        dest.writeString(this.realName);
        dest.writeString(this.stuNumber);
        dest.writeString(this.mC);
        dest.writeString(this.dM);
        dest.writeString(this.gradeName);
        dest.writeString(this.gradeId);
    }

    public ClassMo2() {
    }

    protected ClassMo2(Parcel in) {
        // Reads name and classKey through ClassMo, which leaves the parcel positioned at classId.
        super(in);
        this.classId = in.readString();
        this.className = in.readString();
        this.realName = in.readString();
        this.stuNumber = in.readString();
        this.mC = in.readString();
        this.dM = in.readString();
        this.gradeName = in.readString();
        this.gradeId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Hides ClassMo.CREATOR, so unparceling a ClassMo2 builds a ClassMo2 and also reads the eight
     * extra strings.
     */
    public static final Parcelable.Creator<ClassMo2> CREATOR = new Parcelable.Creator<ClassMo2>() {
        @Override
        public ClassMo2 createFromParcel(Parcel source) {
            return new ClassMo2(source);
        }

        @Override
        public ClassMo2[] newArray(int size) {
            return new ClassMo2[size];
        }
    };
}
