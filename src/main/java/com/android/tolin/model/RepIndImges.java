/*
 * Wraps a list of IndImageMo records and moves it across a Parcel as a typed list.
 */
package com.android.tolin.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class RepIndImges implements IData {
  /**
   * Empty by default, so getImgList on a fresh object is not null. setImgList may store null.
   */
  private List<IndImageMo> imgList = new ArrayList<IndImageMo>(0);

  public List<IndImageMo> getImgList() {
    return imgList;
  }

  public void setImgList(List<IndImageMo> imgList) {
    this.imgList = imgList;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.imgList);
  }

  public RepIndImges() {
  }

  protected RepIndImges(Parcel in) {
    // Items are rebuilt by IndImageMo.CREATOR. A null list is read back as null.
    this.imgList = in.createTypedArrayList(IndImageMo.CREATOR);
  }

  public static final Creator<RepIndImges> CREATOR = new Creator<RepIndImges>() {
    @Override public RepIndImges createFromParcel(Parcel source) {
      return new RepIndImges(source);
    }

    @Override public RepIndImges[] newArray(int size) {
      return new RepIndImges[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }
}
