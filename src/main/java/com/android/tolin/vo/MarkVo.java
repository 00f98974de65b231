/*
 * Parcelable pair of a MarkMo and a boolean flag. It is written as the nested parcelable and then
 * one byte, and read back in that order by the protected constructor that CREATOR calls.
 */
package com.android.tolin.vo;

import android.os.Parcel;

import com.android.tolin.model.IData;
import com.android.tolin.model.MarkMo;

public class MarkVo implements IData {
    private MarkMo markMo;
    private boolean markType;

    public MarkMo getMarkMo() {
        return markMo;
    }

    public void setMarkMo(MarkMo markMo) {
        this.markMo = markMo;
    }

    public boolean isMarkType() {
        return markType;
    }

    public void setMarkType(boolean markType) {
        this.markType = markType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its data, so a null markMo is
        // written and reads back as null.
        dest.writeParcelable(this.markMo, flags);
        dest.writeByte(this.markType ? (byte) 1 : (byte) 0);
    }

    public MarkVo() {
    }

    protected MarkVo(Parcel in) {
        // MarkMo's class loader resolves the class name written above.
        this.markMo = in.readParcelable(MarkMo.class.getClassLoader());
        // Any nonzero byte reads as true, matching the 1 or 0 written for the flag.
        this.markType = in.readByte() != 0;
    }

    public static final Creator<MarkVo> CREATOR = new Creator<MarkVo>() {
        @Override
        public MarkVo createFromParcel(Parcel source) {
            return new MarkVo(source);
        }

        @Override
        public MarkVo[] newArray(int size) {
            return new MarkVo[size];
        }
    };
}
