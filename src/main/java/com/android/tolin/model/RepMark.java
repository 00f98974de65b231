/*
 * Carries two lists of MarkMo items, praise entries and entries to improve, as a Parcelable. Both
 * lists start empty rather than null. The Parcel constructor reads them back with MarkMo.CREATOR
 * in the order they were written, praiseList first.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RepMark implements IData {

    private List<MarkMo> praiseList = new ArrayList<>(0);
    private List<MarkMo> improvedList = new ArrayList<>(0);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.praiseList);
        dest.writeTypedList(this.improvedList);
    }

    public RepMark() {
    }

    protected RepMark(Parcel in) {
        // createTypedArrayList replaces the default empty lists. If a setter had stored null,
        // writeTypedList wrote a null marker and the field comes back null here.
        this.praiseList = in.createTypedArrayList(MarkMo.CREATOR);
        this.improvedList = in.createTypedArrayList(MarkMo.CREATOR);
    }

    public List<MarkMo> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<MarkMo> praiseList) {
        this.praiseList = praiseList;
    }

    public List<MarkMo> getImprovedList() {
        return improvedList;
    }

    public void setImprovedList(List<MarkMo> improvedList) {
        this.improvedList = improvedList;
    }

    public static final Parcelable.Creator<RepMark> CREATOR = new Parcelable.Creator<RepMark>() {
        @Override
        public RepMark createFromParcel(Parcel source) {
            return new RepMark(source);
        }

        @Override
        public RepMark[] newArray(int size) {
            return new RepMark[size];
        }
    };
}
