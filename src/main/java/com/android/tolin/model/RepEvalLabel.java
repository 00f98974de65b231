/*
 * Wraps a list of EvalLabelMo records and moves it across a Parcel as a typed list.
 */
package com.android.tolin.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * 评语库
 *
 */
public class RepEvalLabel implements IData {
  /**
   * Empty by default, so getCommentList on a fresh object is not null. setCommentList may still
   * store null.
   */
  private List<EvalLabelMo> commentList = new ArrayList<EvalLabelMo>(0);

  public List<EvalLabelMo> getCommentList() {
    return commentList;
  }

  public void setCommentList(List<EvalLabelMo> commentList) {
    this.commentList = commentList;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.commentList);
  }

  public RepEvalLabel() {
  }

  protected RepEvalLabel(Parcel in) {
    // Each item is rebuilt by EvalLabelMo.CREATOR. A list written as null comes back as null.
    this.commentList = in.createTypedArrayList(EvalLabelMo.CREATOR);
  }

  public static final Creator<RepEvalLabel> CREATOR = new Creator<RepEvalLabel>() {
    @Override public RepEvalLabel createFromParcel(Parcel source) {
      return new RepEvalLabel(source);
    }

    @Override public RepEvalLabel[] newArray(int size) {
      return new RepEvalLabel[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }
}
