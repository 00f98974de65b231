/*
 * Wraps one Role object as a Parcelable. writeToParcel stores it with writeParcelable, and the
 * Parcel constructor reads it back using Role's class loader, so both sides handle the same single
 * field.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tolin.sqlite.domain.Role;

public class RepRole implements IData {

    private Role role;

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    @Override
    public String toString() {
        return "RepRole{" +
                "role=" + role +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.role, flags);
    }

    public RepRole() {
    }

    protected RepRole(Parcel in) {
        // The class loader is needed because writeParcelable recorded Role's class name, which the
        // reader must resolve. A null role written earlier reads back as null.
        this.role = in.readParcelable(Role.class.getClassLoader());
    }

    public static final Parcelable.Creator<RepRole> CREATOR = new Parcelable.Creator<RepRole>() {
        @Override
        public RepRole createFromParcel(Parcel source) {
            return new RepRole(source);
        }

        @Override
        public RepRole[] newArray(int size) {
            return new RepRole[size];
        }
    };
}
