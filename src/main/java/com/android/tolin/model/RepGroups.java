/*
 * Carries a list of EvalGroupMo records plus a scoreType String and moves them across a Parcel,
 * list first.
 */
package com.android.tolin.model;

import android.os.Parcel;

import java.util.List;

/**
 * 公群组集合对象
 *
 */
public class RepGroups implements IData {
  /**
   * Null until set, not an empty list.
   */
  private List<EvalGroupMo> group;
  /**
   * A plain String; nothing here limits its values.
   */
  private String scoreType;

  public List<EvalGroupMo> getGroup() {
    return group;
  }

  public void setGroup(List<EvalGroupMo> group) {
    this.group = group;
  }

  public String getScoreType() {
    return scoreType;
  }

  public void setScoreType(String scoreType) {
    this.scoreType = scoreType;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.group);
    dest.writeString(this.scoreType);
  }

  public RepGroups() {
  }

  protected RepGroups(Parcel in) {
    // Reads in write order, the list and then scoreType. A null list comes back as null through
    // the -1 count.
    this.group = in.createTypedArrayList(EvalGroupMo.CREATOR);
    this.scoreType = in.readString();
  }

  public static final Creator<RepGroups> CREATOR = new Creator<RepGroups>() {
    @Override public RepGroups createFromParcel(Parcel source) {
      return new RepGroups(source);
    }

    @Override public RepGroups[] newArray(int size) {
      return new RepGroups[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }
}
