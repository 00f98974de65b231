/*
 * Identifies a class by key and name. Equality compares both fields with case ignored, the hash is
 * built through HashCodeUtils, and the object supports Android parceling. writeToParcel puts name
 * before classKey, and the Parcel constructor reads them in that order. ClassMo2 extends this
 * class and appends its fields after these two, so this order also fixes the start of the
 * subclass's parcel layout.
 */
package com.android.tolin.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.android.tolin.frame.utils.HashCodeUtils;

/**
 * @说明:  班级Mo
 */

@SuppressLint("ParcelCreator")
public  class ClassMo implements IData {
    private String classKey;       //班级key
    private String name;           //班级名字


    public String getClassKey() {
        return classKey;
    }

    public void setClassKey(String classKey) {
        this.classKey = classKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        try {
            // The same-instance check comes before any field is touched, so an object equals
            // itself even when its fields are null.
            if (obj == this) {
                return true;
            }
            // instanceof accepts subclasses, so a ClassMo and a ClassMo2 with matching key and
            // name compare equal. A null obj fails this check.
            if (!(obj instanceof ClassMo)) {
                return false;
            }
            // A null classKey or name on this object throws, which the catch turns into false when
            // obj is a different object.
            return this.classKey.equalsIgnoreCase(((ClassMo) obj).getClassKey()) && this.name.equalsIgnoreCase(((ClassMo) obj).getName());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Passes 17 and classKey to HashCodeUtils, then combines name into that result the same
        // way.
        return HashCodeUtils.hashCode(HashCodeUtils.hashCode(17, classKey), name);
    }

    public ClassMo() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name is written before classKey; the Parcel constructor and ClassMo2 both depend on this
        // order.
        dest.writeString(this.name);
        dest.writeString(this.classKey);
    }

    protected ClassMo(Parcel in) {
        this.name = in.readString();
        this.classKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this field to rebuild ClassMo objects from a parcel.
     */
    public static final Parcelable.Creator<ClassMo> CREATOR = new Parcelable.Creator<ClassMo>() {
        @Override
        public ClassMo createFromParcel(Parcel source) {
            return new ClassMo(source);
        }

        @Override
        public ClassMo[] newArray(int size) {
            return new ClassMo[size];
        }
    };
}
