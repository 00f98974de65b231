/*
 * Holds one post record. It has twelve string fields: a key, text content, a sender key, a time,
 * several counters, a class id, a further key, an author name and a photo. It also has a list of
 * image paths that Gson fills from the JSON key classRingPhoto. In Android parceling,
 * writeToParcel writes the twelve strings and then the image list, and the Parcel constructor,
 * called by CREATOR, reads them back in that order. The counters are text, so arithmetic on them
 * needs parsing.
 */
package com.android.tolin.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明: 班级圈Mo
 */

@SuppressLint("ParcelCreator")
public class ClassCircleMo implements IData {

    private String classRingKey;
    private String content;
    private String sendUserFk;
    private String time;
    /**
     * To change a counter stored as a string, such as this one, parse it, adjust the number and
     * format it back.
     */
    private String readNum;
    private String leavewordNum;
    private String classId;
    private String tfk;
    private String bouquetNum;
    private String flowerNum;
    private String realName;
    private String photo;
    /**
     * Maps the JSON key classRingPhoto onto imgs; without this annotation Gson would look for a
     * key named imgs. The field starts as an empty list.
     */
    @SerializedName(value = "classRingPhoto")
    private List<String> imgs = new ArrayList<>(0);

    /**
     * This constructor runs the field initializer, so imgs begins as an empty list. When Gson
     * builds the object through this constructor, JSON without the image key leaves that empty
     * list in place.
     */
    public ClassCircleMo() {
    }

    protected ClassCircleMo(Parcel in) {
        this.classRingKey = in.readString();
        this.content = in.readString();
        this.sendUserFk = in.readString();
        this.time = in.readString();
        this.readNum = in.readString();
        this.leavewordNum = in.readString();
        this.classId = in.readString();
        this.tfk = in.readString();
        this.bouquetNum = in.readString();
        this.flowerNum = in.readString();
        this.realName = in.readString();
        this.photo = in.readString();
        // createStringArrayList returns null when a null list was written. So after unparceling,
        // imgs can be null even though the field initializer never makes it null.
        this.imgs = in.createStringArrayList();
    }

    /**
     * The platform reads this field to rebuild ClassCircleMo objects. newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<ClassCircleMo> CREATOR = new Parcelable.Creator<ClassCircleMo>() {
        @Override
        public ClassCircleMo createFromParcel(Parcel source) {
            return new ClassCircleMo(source);
        }

        @Override
        public ClassCircleMo[] newArray(int size) {
            return new ClassCircleMo[size];
        }
    };

    public String getClassRingKey() {
        return classRingKey;
    }

    public void setClassRingKey(String classRingKey) {
        this.classRingKey = classRingKey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendUserFk() {
        return sendUserFk;
    }

    public void setSendUserFk(String sendUserFk) {
        this.sendUserFk = sendUserFk;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getLeavewordNum() {
        return leavewordNum;
    }

    public void setLeavewordNum(String leavewordNum) {
        this.leavewordNum = leavewordNum;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTfk() {
        return tfk;
    }

    public void setTfk(String tfk) {
        this.tfk = tfk;
    }

    public String getBouquetNum() {
        return bouquetNum;
    }

    public void setBouquetNum(String bouquetNum) {
        this.bouquetNum = bouquetNum;
    }

    public String getFlowerNum() {
        return flowerNum;
    }

    public void setFlowerNum(String flowerNum) {
        this.flowerNum = flowerNum;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    @Override
    public String toString() {
        // imgs is printed with the list's own toString, giving for example imgs=[a.jpg, b.jpg].
        return "ClassCircleMo{" +
                "classRingKey='" + classRingKey + '\'' +
                ", content='" + content + '\'' +
                ", sendUserFk='" + sendUserFk + '\'' +
                ", time='" + time + '\'' +
                ", readNum='" + readNum + '\'' +
                ", leavewordNum='" + leavewordNum + '\'' +
                ", classId='" + classId + '\'' +
                ", tfk='" + tfk + '\'' +
                ", bouquetNum='" + bouquetNum + '\'' +
                ", flowerNum='" + flowerNum + '\'' +
                ", realName='" + realName + '\'' +
                ", photo='" + photo + '\'' +
                ", imgs=" + imgs +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The twelve strings go first, in declaration order, and the Parcel constructor must read
        // them in the same sequence.
        dest.writeString(this.classRingKey);
        dest.writeString(this.content);
        dest.writeString(this.sendUserFk);
        dest.writeString(this.time);
        dest.writeString(this.readNum);
        dest.writeString(this.leavewordNum);
        dest.writeString(this.classId);
        dest.writeString(this.tfk);
        dest.writeString(this.bouquetNum);
        dest.writeString(this.flowerNum);
        dest.writeString(this.realName);
        dest.writeString(this.photo);
        // writeStringList writes a count followed by each string; it must stay last to match the
        // constructor.
        dest.writeStringList(this.imgs);
    }
}
