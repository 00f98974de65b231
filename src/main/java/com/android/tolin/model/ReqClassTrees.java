/*
 * Wraps a list of GradeMo entries as a Parcelable. The list is written with writeTypedList and
 * rebuilt through GradeMo.CREATOR when the framework calls CREATOR.createFromParcel.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReqClassTrees implements IData {

    /**
     * Starts empty, so getGradeList returns null only if null is set explicitly; that null then
     * survives a Parcel round trip.
     */
    private List<GradeMo> gradeList = new ArrayList<>(0);

    public List<GradeMo> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeMo> gradeList) {
        this.gradeList = gradeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.gradeList);
    }

    public ReqClassTrees() {
    }

    protected ReqClassTrees(Parcel in) {
        this.gradeList = in.createTypedArrayList(GradeMo.CREATOR);
    }

    public static final Parcelable.Creator<ReqClassTrees> CREATOR = new Parcelable.Creator<ReqClassTrees>() {
        @Override
        public ReqClassTrees createFromParcel(Parcel source) {
            return new ReqClassTrees(source);
        }

        @Override
        public ReqClassTrees[] newArray(int size) {
            return new ReqClassTrees[size];
        }
    };
}
