/*
 * Holds one mark record made of eight string values (pointer id, name, image, level, score, user
 * id, role id and a relevance value) and passes it through Parcel. Nothing is converted or
 * checked, so score and level stay text: a score of "85" is read back as the string "85".
 */
package com.android.tolin.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class MarkMo implements IData {
    public MarkMo() {

    }

    /**
     * Every field starts null and changes only through its setter or the Parcel constructor.
     */
    private String pointerId;
    private String name;
    private String img;
    private String level;
    private String score;
    private String userId;
    private String roleId;
    private String isRelevance;

    public String getPointerId() {
        return pointerId;
    }

    public void setPointerId(String pointerId) {
        this.pointerId = pointerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getIsRelevance() {
        return isRelevance;
    }

    public void setIsRelevance(String isRelevance) {
        this.isRelevance = isRelevance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These eight writes define the layout the Parcel constructor reads. Inserting a field in
        // the middle here without the same change there would move every later value into the
        // wrong field.
        dest.writeString(this.pointerId);
        dest.writeString(this.name);
        dest.writeString(this.img);
        dest.writeString(this.level);
        dest.writeString(this.score);
        dest.writeString(this.userId);
        dest.writeString(this.roleId);
        dest.writeString(this.isRelevance);
    }

    /**
     * Reads the strings back in exactly the write order; a null written for any field comes back
     * as null.
     */
    protected MarkMo(Parcel in) {
        this.pointerId = in.readString();
        this.name = in.readString();
        this.img = in.readString();
        this.level = in.readString();
        this.score = in.readString();
        this.userId = in.readString();
        this.roleId = in.readString();
        this.isRelevance = in.readString();
    }

    public static final Parcelable.Creator<MarkMo> CREATOR = new Parcelable.Creator<MarkMo>() {
        @Override
        public MarkMo createFromParcel(Parcel source) {
            return new MarkMo(source);
        }

        @Override
        public MarkMo[] newArray(int size) {
            return new MarkMo[size];
        }
    };
}
