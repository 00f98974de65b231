/*
 * Holds a score rule's id, name and remark strings, and copies them through a Parcel.
 * writeToParcel writes them in the order rid, name, remark, and ScoreRuleMo(Parcel), which CREATOR
 * calls, reads them in that same order.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小组计分规则。A group score rule: id, name and an HTML remark.
 */
public class ScoreRuleMo implements IData {
    private String rid;
    private String name;
    private String remark;

    public ScoreRuleMo() {
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with ScoreRuleMo(Parcel). A change on one side only would place
        // the remark text in name, or the reverse, without any error.
        dest.writeString(this.rid);
        dest.writeString(this.name);
        dest.writeString(this.remark);
    }

    protected ScoreRuleMo(Parcel in) {
        this.rid = in.readString();
        this.name = in.readString();
        this.remark = in.readString();
    }

    public static final Parcelable.Creator<ScoreRuleMo> CREATOR = new Parcelable.Creator<ScoreRuleMo>() {
        @Override
        public ScoreRuleMo createFromParcel(Parcel source) {
            return new ScoreRuleMo(source);
        }

        @Override
        public ScoreRuleMo[] newArray(int size) {
            return new ScoreRuleMo[size];
        }
    };
}
