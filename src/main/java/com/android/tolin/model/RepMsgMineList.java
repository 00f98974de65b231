/*
 * Wraps a single list of MsgCenterMo entries in a Parcelable so it can be passed between
 * components. The list is written with writeTypedList and rebuilt through MsgCenterMo.CREATOR.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RepMsgMineList implements IData {

    /**
     * Starts as an empty list, so getMsgClasses returns a usable list before any setter call. A
     * null passed to setMsgClasses is kept and comes back through the Parcel as null.
     */
    private List<MsgCenterMo> msgClasses = new ArrayList<>(0);

    public List<MsgCenterMo> getMsgClasses() {
        return msgClasses;
    }

    public void setMsgClasses(List<MsgCenterMo> msgClasses) {
        this.msgClasses = msgClasses;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.msgClasses);
    }

    public RepMsgMineList() {
    }

    protected RepMsgMineList(Parcel in) {
        this.msgClasses = in.createTypedArrayList(MsgCenterMo.CREATOR);
    }

    public static final Parcelable.Creator<RepMsgMineList> CREATOR = new Parcelable.Creator<RepMsgMineList>() {
        @Override
        public RepMsgMineList createFromParcel(Parcel source) {
            return new RepMsgMineList(source);
        }

        @Override
        public RepMsgMineList[] newArray(int size) {
            return new RepMsgMineList[size];
        }
    };
}
