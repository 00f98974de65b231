/*
 * Wraps a list of ClassMo records and moves it across a Parcel as a typed list.
 */
package com.android.tolin.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级对象集合
 *
 */
public class RepClass implements IData {
  /**
   * Empty by default. setClasses can replace it with null, which writeTypedList sends as count -1
   * and the Parcel constructor reads back as null.
   */
  private List<ClassMo> classes = new ArrayList<ClassMo>(0);

  public List<ClassMo> getClasses() {
    return classes;
  }

  public void setClasses(List<ClassMo> classes) {
    this.classes = classes;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.classes);
  }

  public RepClass() {
  }

  protected RepClass(Parcel in) {
    // Each item is rebuilt by ClassMo.CREATOR.
    this.classes = in.createTypedArrayList(ClassMo.CREATOR);
  }

  public static final Creator<RepClass> CREATOR = new Creator<RepClass>() {
    @Override public RepClass createFromParcel(Parcel source) {
      return new RepClass(source);
    }

    @Override public RepClass[] newArray(int size) {
      return new RepClass[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }
}
