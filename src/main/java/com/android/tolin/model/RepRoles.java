/*
 * Bundles a list of Role objects with a key string as a Parcelable. The Parcel layout is the role
 * list followed by lastRoleKey. The Parcel constructor must read them in that same order, since
 * values are taken by position and swapping the reads would misparse the data.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tolin.sqlite.domain.Role;

import java.util.ArrayList;
import java.util.List;

public class RepRoles implements IData {

    /**
     * Defaults to an empty list, so callers can iterate without a null check until a setter or a
     * Parcel read replaces it.
     */
    private List<Role> roles = new ArrayList<>(0);
    private String lastRoleKey;

    public List<Role> getRoles() {
        return roles;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public String getLastRoleKey() {
        return lastRoleKey;
    }

    public void setLastRoleKey(String lastRoleKey) {
        this.lastRoleKey = lastRoleKey;
    }

    @Override
    public String toString() {
        return "RepRoles{" +
                "roles=" + roles +
                ", lastRoleKey='" + lastRoleKey + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.roles);
        dest.writeString(this.lastRoleKey);
    }

    public RepRoles() {
    }

    protected RepRoles(Parcel in) {
        // Elements are rebuilt with Role.CREATOR, so each entry must have been written by Role's
        // own writeToParcel.
        this.roles = in.createTypedArrayList(Role.CREATOR);
        this.lastRoleKey = in.readString();
    }

    public static final Parcelable.Creator<RepRoles> CREATOR = new Parcelable.Creator<RepRoles>() {
        @Override
        public RepRoles createFromParcel(Parcel source) {
            return new RepRoles(source);
        }

        @Override
        public RepRoles[] newArray(int size) {
            return new RepRoles[size];
        }
    };
}
