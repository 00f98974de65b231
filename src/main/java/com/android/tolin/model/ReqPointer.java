/*
 * Wraps a list of EvalPointerMo entries as a Parcelable, writing it with writeTypedList and
 * rebuilding it through EvalPointerMo.CREATOR.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReqPointer implements IData {

    /**
     * Starts empty, so callers get a list without a null check unless setPointerList stores null.
     */
    private List<EvalPointerMo> pointerList = new ArrayList<>(0);

    public List<EvalPointerMo> getPointerList() {
        return pointerList;
    }

    public void setPointerList(List<EvalPointerMo> pointerList) {
        this.pointerList = pointerList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.pointerList);
    }

    public ReqPointer() {
    }

    protected ReqPointer(Parcel in) {
        // The default empty list is discarded here and replaced by the list decoded from the
        // Parcel, or by null if null was written.
        this.pointerList = in.createTypedArrayList(EvalPointerMo.CREATOR);
    }

    public static final Parcelable.Creator<ReqPointer> CREATOR = new Parcelable.Creator<ReqPointer>() {
        @Override
        public ReqPointer createFromParcel(Parcel source) {
            return new ReqPointer(source);
        }

        @Override
        public ReqPointer[] newArray(int size) {
            return new ReqPointer[size];
        }
    };
}
