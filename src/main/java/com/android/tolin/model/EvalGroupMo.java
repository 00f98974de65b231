/*
 * Holds one evaluation group's nine string fields and passes them through a Parcel. writeToParcel
 * and EvalGroupMo(Parcel), which CREATOR calls, walk the fields in the same order, from gid down
 * to baseScore. The class has no equals or hashCode, so two instances with the same gid are still
 * different objects in lists and sets.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评价小组。Gson model of one evaluation group (gid is the group id).
 */
public class EvalGroupMo implements IData {
    private String gid;
    private String name;
    private String classId;
    private String className;
    /**
     * Score is held as text, as are num and baseScore. Any arithmetic must parse it and allow for
     * null or non-numeric values; for example, Integer.parseInt fails on "12.5" or null.
     */
    private String score;
    private String num;
    private String img;
    private String scoreType;
    private String baseScore;

    public EvalGroupMo() {
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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
        // These nine writes and the nine reads in EvalGroupMo(Parcel) must stay in the same
        // sequence. A field added to one side only would shift every later value, with no error,
        // because all of them are strings.
        dest.writeString(this.gid);
        dest.writeString(this.name);
        dest.writeString(this.classId);
        dest.writeString(this.className);
        dest.writeString(this.score);
        dest.writeString(this.num);
        dest.writeString(this.img);
        dest.writeString(this.scoreType);
        dest.writeString(this.baseScore);
    }

    /**
     * Null fields written with writeString are read back as null here.
     */
    protected EvalGroupMo(Parcel in) {
        this.gid = in.readString();
        this.name = in.readString();
        this.classId = in.readString();
        this.className = in.readString();
        this.score = in.readString();
        this.num = in.readString();
        this.img = in.readString();
        this.scoreType = in.readString();
        this.baseScore = in.readString();
    }

    public static final Parcelable.Creator<EvalGroupMo> CREATOR = new Parcelable.Creator<EvalGroupMo>() {
        @Override
        public EvalGroupMo createFromParcel(Parcel source) {
            return new EvalGroupMo(source);
        }

        @Override
        public EvalGroupMo[] newArray(int size) {
            return new EvalGroupMo[size];
        }
    };
}
