/*
 * Describes one user tier with a key, a name, a short name and an inclusive points range.
 * nextLevel links it to the following tier, so tiers can form a chain. Parcelling writes the five
 * strings and then the nested next tier, which writeParcelable writes recursively and
 * readParcelable reads back.
 */
package com.android.tolin.model;

import android.os.Parcel;

/**
 * 用户分层Model
 */
public class UserLevel implements IData {
    private String levelKey;//分层key
    private String levelName;//分层名称
    private String shortName;//缩写
    /**
     * The bounds are strings, and both ends count as inside the tier. With startPoint 100 and
     * endpoint 199, a score of 199 still belongs here. Callers must parse the values to compare
     * them.
     */
    private String startPoint;//拥有当前层级积分开端 ，包括这个数
    private String endpoint;//拥有当前层级积分结束 ，包括这个数
    private UserLevel nextLevel;//下一层级

    public String getLevelKey() {
        return levelKey;
    }

    public void setLevelKey(String levelKey) {
        this.levelKey = levelKey;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public UserLevel getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(UserLevel nextLevel) {
        this.nextLevel = nextLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.levelKey);
        dest.writeString(this.levelName);
        dest.writeString(this.shortName);
        dest.writeString(this.startPoint);
        dest.writeString(this.endpoint);
        // Writes the whole remaining chain: each level writes its successor, which writes its own,
        // so a chain of three levels nests three deep. A null nextLevel writes a null marker and
        // ends the chain, so the chain must not loop back to an earlier level.
        dest.writeParcelable(this.nextLevel, flags);
    }

    public UserLevel() {
    }

    protected UserLevel(Parcel in) {
        this.levelKey = in.readString();
        this.levelName = in.readString();
        this.shortName = in.readString();
        this.startPoint = in.readString();
        this.endpoint = in.readString();
        // readParcelable needs a class loader that can find UserLevel. UserLevel's own loader is
        // passed so the framework loader is not used to look up an app class.
        this.nextLevel = in.readParcelable(UserLevel.class.getClassLoader());
    }

    public static final Creator<UserLevel> CREATOR = new Creator<UserLevel>() {
        @Override
        public UserLevel createFromParcel(Parcel source) {
            return new UserLevel(source);
        }

        @Override
        public UserLevel[] newArray(int size) {
            return new UserLevel[size];
        }
    };
}
