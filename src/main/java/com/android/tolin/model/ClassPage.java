/*
 * Extends Page with an int show flag and a ClassMo holding class details. When parcelling, both
 * are written after whatever Page writes. The type bound requires the page content to be a PageMo
 * of some IData type.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @说明: 分页包含班级信息
 */
public class ClassPage<T extends PageMo<? extends IData>> extends Page<T> {
    private int isShow;
    private ClassMo classInfo;

    public ClassMo getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassMo classInfo) {
        this.classInfo = classInfo;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Parent data goes first. These two values follow, and the Parcel constructor reads them
        // after super(in) in the same order.
        dest.writeInt(this.isShow);
        // writeParcelable records the object's class name, so a ClassMo2 stored here comes back as
        // a ClassMo2. A null classInfo comes back as null.
        dest.writeParcelable(this.classInfo, flags);
    }

    public ClassPage() {
    }

    protected ClassPage(Parcel in) {
        super(in);
        this.isShow = in.readInt();
        // ClassMo's class loader resolves whichever class name was written.
        this.classInfo = in.readParcelable(ClassMo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared with the raw ClassPage type, so pages it builds carry no type argument and callers
     * receive an unchecked ClassPage.
     */
    public static final Parcelable.Creator<ClassPage> CREATOR = new Parcelable.Creator<ClassPage>() {
        @Override
        public ClassPage createFromParcel(Parcel source) {
            return new ClassPage(source);
        }

        @Override
        public ClassPage[] newArray(int size) {
            return new ClassPage[size];
        }
    };
}
