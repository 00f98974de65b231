/*
 * Holds a classify name and a list of PointerLabelMo entries, and moves them between components
 * through Parcel. writeToParcel and the protected Parcel constructor must handle the same fields
 * in the same order, because a Parcel is read back by position. CREATOR is the entry point Android
 * uses to rebuild an instance.
 */
package com.android.tolin.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class EvalPointerMo implements IData {

    public EvalPointerMo() {
    }

    private String classifyName;
    /**
     * Starts as an empty list, but the Parcel constructor replaces it with whatever
     * createTypedArrayList returns, which is null if a null list was written.
     */
    private List<PointerLabelMo> pointerTypeList = new ArrayList<>(0);

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public List<PointerLabelMo> getPointerTypeList() {
        return pointerTypeList;
    }

    public void setPointerTypeList(List<PointerLabelMo> pointerTypeList) {
        this.pointerTypeList = pointerTypeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classifyName);
        dest.writeTypedList(this.pointerTypeList);
    }

    protected EvalPointerMo(Parcel in) {
        this.classifyName = in.readString();
        this.pointerTypeList = in.createTypedArrayList(PointerLabelMo.CREATOR);
    }

    public static final Parcelable.Creator<EvalPointerMo> CREATOR = new Parcelable.Creator<EvalPointerMo>() {
        @Override
        public EvalPointerMo createFromParcel(Parcel source) {
            return new EvalPointerMo(source);
        }

        @Override
        public EvalPointerMo[] newArray(int size) {
            return new EvalPointerMo[size];
        }
    };
}
