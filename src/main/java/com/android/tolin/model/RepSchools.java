/*
 * Wraps a list of School1 records as a Parcelable. The list is written with writeTypedList and
 * rebuilt element by element through School1.CREATOR.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tolin.sqlite.domain.School1;

import java.util.ArrayList;
import java.util.List;

public class RepSchools implements IData {

    private List<School1> schoolServers = new ArrayList<>(0);

    public List<School1> getSchoolServers() {
        return schoolServers;
    }

    public void setSchoolServers(List<School1> schoolServers) {
        this.schoolServers = schoolServers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.schoolServers);
    }

    public RepSchools() {
    }

    protected RepSchools(Parcel in) {
        // Elements come back as whatever School1.CREATOR builds, so reading relies on School1's
        // own write and read agreeing. A null list written earlier yields null here instead of the
        // default empty list.
        this.schoolServers = in.createTypedArrayList(School1.CREATOR);
    }

    public static final Parcelable.Creator<RepSchools> CREATOR = new Parcelable.Creator<RepSchools>() {
        @Override
        public RepSchools createFromParcel(Parcel source) {
            return new RepSchools(source);
        }

        @Override
        public RepSchools[] newArray(int size) {
            return new RepSchools[size];
        }
    };
}
