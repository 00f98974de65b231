/*
 * Wraps a list of StudentMo records and moves it across a Parcel as a typed list.
 */
package com.android.tolin.model;

import android.os.Parcel;

import java.util.List;

/**
 * 公群组学生
 *
 */
public class RepGroupStudents implements IData {
  /**
   * Null until set. writeTypedList sends a null list as count -1.
   */
  private List<StudentMo> students;

  public List<StudentMo> getStudents() {
    return students;
  }

  public void setStudents(List<StudentMo> students) {
    this.students = students;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.students);
  }

  public RepGroupStudents() {
  }

  protected RepGroupStudents(Parcel in) {
    // Each item is rebuilt by StudentMo.CREATOR, and a count of -1 gives back null.
    this.students = in.createTypedArrayList(StudentMo.CREATOR);
  }

  public static final Creator<RepGroupStudents> CREATOR = new Creator<RepGroupStudents>() {
    @Override public RepGroupStudents createFromParcel(Parcel source) {
      return new RepGroupStudents(source);
    }

    @Override public RepGroupStudents[] newArray(int size) {
      return new RepGroupStudents[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }
}
