/*
 * Wraps a list of StudentMo entries as a Parcelable. writeToParcel stores it with writeTypedList,
 * and the Parcel constructor rebuilds it through StudentMo.CREATOR.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReqStudents implements IData {

    /**
     * Starts as an empty list, so it is non-null until setStudentList stores null. A null stored
     * that way comes back null after parcelling.
     */
    private List<StudentMo> studentList = new ArrayList<>(0);

    public List<StudentMo> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentMo> studentList) {
        this.studentList = studentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.studentList);
    }

    public ReqStudents() {
    }

    protected ReqStudents(Parcel in) {
        this.studentList = in.createTypedArrayList(StudentMo.CREATOR);
    }

    public static final Parcelable.Creator<ReqStudents> CREATOR = new Parcelable.Creator<ReqStudents>() {
        @Override
        public ReqStudents createFromParcel(Parcel source) {
            return new ReqStudents(source);
        }

        @Override
        public ReqStudents[] newArray(int size) {
            return new ReqStudents[size];
        }
    };
}
