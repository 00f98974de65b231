/*
 * Plain school record passed between components as a Parcelable; AppRunCfg links to one through
 * its schServerKey. The record holds an id, name, server key, server IP, logo URL and a letter.
 * writeToParcel writes the six strings as schName, schServerKey, serverIp, logoUrl, letter,
 * schoolId, and the Parcel constructor reads them in that same order. The order in which the
 * fields are declared plays no part in this. toString prints every field except schoolId.
 */
package com.android.tolin.sqlite.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tolin.sqlite.base.IDo;

public class School1 implements IDo {

    private static final long serialVersionUID = 3897240607705639480L;

    private String schoolId;

    private String schName;

    private String schServerKey;

    private String serverIp;

    private String logoUrl;

    private String letter;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchName() {
        return schName;
    }

    public void setSchName(String schName) {
        this.schName = schName;
    }

    public String getSchServerKey() {
        return schServerKey;
    }

    public void setSchServerKey(String schServerKey) {
        this.schServerKey = schServerKey;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    @Override
    public String toString() {
        return "School1{" +
                "schName='" + schName + '\'' +
                ", schServerKey='" + schServerKey + '\'' +
                ", serverIp='" + serverIp + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", letter='" + letter + '\'' +
                '}';
    }

    public School1() {
    }

    /**
     * The argument order differs from the field order: callers pass name, server key, IP, logo and
     * letter, then schoolId last.
     */
    public School1(String schName, String schServerKey, String serverIp, String logoUrl, String letter, String schoolId) {
        this.schName = schName;
        this.schServerKey = schServerKey;
        this.serverIp = serverIp;
        this.logoUrl = logoUrl;
        this.letter = letter;
        this.schoolId = schoolId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.schName);
        dest.writeString(this.schServerKey);
        dest.writeString(this.serverIp);
        dest.writeString(this.logoUrl);
        dest.writeString(this.letter);
        // schoolId goes last here and is read last in the Parcel constructor. A new field must
        // take the same position in both methods.
        dest.writeString(this.schoolId);
    }

    protected School1(Parcel in) {
        this.schName = in.readString();
        this.schServerKey = in.readString();
        this.serverIp = in.readString();
        this.logoUrl = in.readString();
        this.letter = in.readString();
        this.schoolId = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate School1 instances from a Parcel.
     */
    public static final Parcelable.Creator<School1> CREATOR = new Parcelable.Creator<School1>() {
        @Override
        public School1 createFromParcel(Parcel source) {
            return new School1(source);
        }

        @Override
        public School1[] newArray(int size) {
            return new School1[size];
        }
    };
}
