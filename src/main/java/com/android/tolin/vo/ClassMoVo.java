/*
 * Parcelable holder for a count and a list of ClassMo items. The int is written first and the
 * typed list second, and the parcel constructor reads them back in that same order.
 */
package com.android.tolin.vo;

import android.os.Parcel;

import com.android.tolin.model.ClassMo;
import com.android.tolin.model.IData;

import java.util.ArrayList;
import java.util.List;

public class ClassMoVo implements IData {

    /**
     * Starts empty rather than null, but setClassMos can replace it with null, which
     * writeTypedList records and createTypedArrayList reads back as null.
     */
    private List<ClassMo> classMos = new ArrayList<>(0);
    private int num;

    public ClassMoVo() {
    }

    protected ClassMoVo(Parcel in) {
        // Reads must mirror writeToParcel exactly; swapping these two would treat the list's
        // length data as the count.
        this.num = in.readInt();
        this.classMos = in.createTypedArrayList(ClassMo.CREATOR);
    }

    public static final Creator<ClassMoVo> CREATOR = new Creator<ClassMoVo>() {
        @Override
        public ClassMoVo createFromParcel(Parcel source) {
            return new ClassMoVo(source);
        }

        @Override
        public ClassMoVo[] newArray(int size) {
            return new ClassMoVo[size];
        }
    };


    public List<ClassMo> getClassMos() {
        return classMos;
    }

    public void setClassMos(List<ClassMo> classMos) {
        this.classMos = classMos;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
        dest.writeTypedList(this.classMos);
    }
}
