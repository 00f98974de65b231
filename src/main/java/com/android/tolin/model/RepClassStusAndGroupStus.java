/*
 * Carries two StudentMo lists, classStudents and groupStudents, and moves them across a Parcel as
 * typed lists, classStudents first.
 */
package com.android.tolin.model;

import android.os.Parcel;

import java.util.List;

public class RepClassStusAndGroupStus implements IData {
  /**
   * Both lists start as null, not as empty lists. writeTypedList sends a null list as -1, and it
   * reads back as null.
   */
  private List<StudentMo> classStudents;
  private List<StudentMo> groupStudents;

  public List<StudentMo> getClassStudents() {
    return classStudents;
  }

  public void setClassStudents(List<StudentMo> classStudents) {
    this.classStudents = classStudents;
  }

  public List<StudentMo> getGroupStudents() {
    return groupStudents;
  }

  public void setGroupStudents(List<StudentMo> groupStudents) {
    this.groupStudents = groupStudents;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.classStudents);
    dest.writeTypedList(this.groupStudents);
  }

  public RepClassStusAndGroupStus() {
  }

  protected RepClassStusAndGroupStus(Parcel in) {
    // Both lists use the same CREATOR, so only the order tells them apart. Swapping these two
    // reads would swap the lists without any error.
    this.classStudents = in.createTypedArrayList(StudentMo.CREATOR);
    this.groupStudents = in.createTypedArrayList(StudentMo.CREATOR);
  }

  public static final Creator<RepClassStusAndGroupStus> CREATOR =
      new Creator<RepClassStusAndGroupStus>() {
        @Override public RepClassStusAndGroupStus createFromParcel(Parcel source) {
          return new RepClassStusAndGroupStus(source);
        }

        @Override public RepClassStusAndGroupStus[] newArray(int size) {
          return new RepClassStusAndGroupStus[size];
        }
      };

  @Override public int describeContents() {
    return 0;
  }
}
