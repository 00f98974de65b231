/*
 * Holds a list of ScoreRuleMo rules together with two strings, scoreType and baseScore. They are
 * parcelled in that order: list, scoreType, baseScore. The Parcel constructor reads the same three
 * values in the same sequence.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RepRuleList implements IData {

    /**
     * Unlike the list fields in the sibling classes, this one has no default and is null until
     * set. writeTypedList accepts null and createTypedArrayList then returns null, so null
     * survives a round trip.
     */
    private List<ScoreRuleMo> ruleList;
    private String scoreType;
    /**
     * Stored and parcelled as a String; no numeric check or conversion happens in this class.
     */
    private String baseScore;

    public List<ScoreRuleMo> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<ScoreRuleMo> ruleList) {
        this.ruleList = ruleList;
    }

    public String getScoreType() {
        return scoreType;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public String getBaseScore() {
        return baseScore;
    }

    public void setBaseScore(String baseScore) {
        this.baseScore = baseScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.ruleList);
        dest.writeString(this.scoreType);
        dest.writeString(this.baseScore);
    }

    public RepRuleList() {
    }

    protected RepRuleList(Parcel in) {
        this.ruleList = in.createTypedArrayList(ScoreRuleMo.CREATOR);
        this.scoreType = in.readString();
        this.baseScore = in.readString();
    }

    public static final Parcelable.Creator<RepRuleList> CREATOR = new Parcelable.Creator<RepRuleList>() {
        @Override
        public RepRuleList createFromParcel(Parcel source) {
            return new RepRuleList(source);
        }

        @Override
        public RepRuleList[] newArray(int size) {
            return new RepRuleList[size];
        }
    };
}
