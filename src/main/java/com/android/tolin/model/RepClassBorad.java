/*
 * Carries a list of ClassBoardMo items plus one ClassCircleMo detail. Both move across a Parcel,
 * the list first and then the detail.
 */
package com.android.tolin.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级留言板对象
 *
 */
public class RepClassBorad implements IData {
  /**
   * Empty by default, so getMsgList on a fresh object is not null.
   */
  private List<ClassBoardMo> msgList = new ArrayList<ClassBoardMo>(0);
  private ClassCircleMo detail;

  public List<ClassBoardMo> getMsgList() {
    return msgList;
  }

  public void setMsgList(List<ClassBoardMo> msgList) {
    this.msgList = msgList;
  }

  public ClassCircleMo getDetail() {
    return detail;
  }

  public void setDetail(ClassCircleMo detail) {
    this.detail = detail;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.msgList);
    // writeParcelable stores the class name of the detail. A null detail is written as a null
    // marker and reads back as null.
    dest.writeParcelable(this.detail, flags);
  }

  public RepClassBorad() {
  }

  protected RepClassBorad(Parcel in) {
    // The list is read before the detail to match the write order. Reversing the two would misread
    // the Parcel.
    this.msgList = in.createTypedArrayList(ClassBoardMo.CREATOR);
    this.detail = in.readParcelable(ClassCircleMo.class.getClassLoader());
  }

  public static final Creator<RepClassBorad> CREATOR = new Creator<RepClassBorad>() {
    @Override public RepClassBorad createFromParcel(Parcel source) {
      return new RepClassBorad(source);
    }

    @Override public RepClassBorad[] newArray(int size) {
      return new RepClassBorad[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }
}
