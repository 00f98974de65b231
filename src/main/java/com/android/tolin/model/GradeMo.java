/*
 * Groups a grade name with its list of ClassMo2 classes for Parcel transfer. The list is written
 * with writeTypedList and rebuilt with ClassMo2.CREATOR, so elements are written without class
 * names and are all read back as ClassMo2.
 */
package com.android.tolin.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class GradeMo implements IData {

    public GradeMo() {

    }

    private String gradeName;
    /**
     * Begins empty so a fresh instance can be filled without a null check; a parcel built from a
     * null list gives back null here instead.
     */
    private List<ClassMo2> classList = new ArrayList<>(0);

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public List<ClassMo2> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassMo2> classList) {
        this.classList = classList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gradeName);
        dest.writeTypedList(this.classList);
    }

    protected GradeMo(Parcel in) {
        this.gradeName = in.readString();
        this.classList = in.createTypedArrayList(ClassMo2.CREATOR);
    }

    public static final Parcelable.Creator<GradeMo> CREATOR = new Parcelable.Creator<GradeMo>() {
        @Override
        public GradeMo createFromParcel(Parcel source) {
            return new GradeMo(source);
        }

        @Override
        public GradeMo[] newArray(int size) {
            return new GradeMo[size];
        }
    };

}
