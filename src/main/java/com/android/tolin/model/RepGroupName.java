/*
 * Carries one Boolean exist flag and moves it across a Parcel.
 */
package com.android.tolin.model;

import android.os.Parcel;

/**
 * 校验重名对象
 *
 */
public class RepGroupName implements IData {
  /**
   * A Boolean, not a boolean, so it has three states: true, false, and null when unset.
   */
  private Boolean exist;

  public Boolean getExist() {
    return exist;
  }

  public void setExist(Boolean exist) {
    this.exist = exist;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // writeValue stores a type tag, so null survives the round trip. readValue returns it as null
    // and the cast keeps it null.
    dest.writeValue(this.exist);
  }

  public RepGroupName() {
  }

  protected RepGroupName(Parcel in) {
    this.exist = (Boolean) in.readValue(Boolean.class.getClassLoader());
  }

  public static final Creator<RepGroupName> CREATOR = new Creator<RepGroupName>() {
    @Override public RepGroupName createFromParcel(Parcel source) {
      return new RepGroupName(source);
    }

    @Override public RepGroupName[] newArray(int size) {
      return new RepGroupName[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }
}
