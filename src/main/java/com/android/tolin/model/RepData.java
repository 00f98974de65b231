/*
 * Has no fields. writeToParcel writes nothing and the Parcel constructor reads nothing, so it
 * takes zero bytes in a Parcel.
 */
package com.android.tolin.model;

import android.os.Parcel;

/**
 * 空的实体
 *
 */
public class RepData implements IData {

  public RepData() {
  }

  protected RepData(Parcel in) {
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {

  }

  /**
   * Still needed so Android can rebuild the type from a Parcel.
   */
  public static final Creator<RepData> CREATOR = new Creator<RepData>() {
    @Override public RepData createFromParcel(Parcel source) {
      return new RepData(source);
    }

    @Override public RepData[] newArray(int size) {
      return new RepData[size];
    }
  };
}
