/*
 * Holds an indicator category's id, its name and its editability flag, and moves all three through
 * a Parcel. writeToParcel and PointerLabelMo(Parcel), which CREATOR calls, both use the order
 * typeId, name, editability.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 指标分类。An indicator category; editability "1" means the user may edit it.
 */
public class PointerLabelMo implements IData {
    private String typeId;
    private String name;
    /**
     * Editability is a string, not a boolean, so a check must compare text. For example,
     * "1".equals(editability) is false for null and for "true".
     */
    private String editability;

    public PointerLabelMo() {
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEditability() {
        return editability;
    }

    public void setEditability(String editability) {
        this.editability = editability;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the constructor below. All three fields are strings, so a
        // mismatch passes silently.
        dest.writeString(this.typeId);
        dest.writeString(this.name);
        dest.writeString(this.editability);
    }

    protected PointerLabelMo(Parcel in) {
        this.typeId = in.readString();
        this.name = in.readString();
        this.editability = in.readString();
    }

    public static final Parcelable.Creator<PointerLabelMo> CREATOR = new Parcelable.Creator<PointerLabelMo>() {
        @Override
        public PointerLabelMo createFromParcel(Parcel source) {
            return new PointerLabelMo(source);
        }

        @Override
        public PointerLabelMo[] newArray(int size) {
            return new PointerLabelMo[size];
        }
    };
}
