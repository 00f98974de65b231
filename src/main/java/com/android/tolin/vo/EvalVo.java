/*
 * Parcelable carrier of eight fields: three strings, two typed lists, a boolean, classId and a
 * nullable Integer. writeToParcel and the parcel constructor must list the fields in the same
 * order. That order differs from the declaration order: classId comes after the flag, and the
 * Integer comes last.
 */
package com.android.tolin.vo;

import android.os.Parcel;

import com.android.tolin.model.EvalGroupMo;
import com.android.tolin.model.IData;
import com.android.tolin.model.StudentMo;

import java.util.List;

public class EvalVo implements IData {

    private String title;
    private String groupScoreType;
    private String className;
    private List<EvalGroupMo> groupMoList;
    private List<StudentMo> studentMoList;
    private String classId;
    private boolean groupEvalFlag;
    /**
     * Boxed so that null is a distinct value from any number; writeValue and readValue keep null
     * as null across a parcel.
     */
    private Integer finshAtyHashCode;

    public Integer getFinshAtyHashCode() {
        return finshAtyHashCode;
    }

    public void setFinshAtyHashCode(Integer finshAtyHashCode) {
        this.finshAtyHashCode = finshAtyHashCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupScoreType() {
        return groupScoreType;
    }

    public void setGroupScoreType(String groupScoreType) {
        this.groupScoreType = groupScoreType;
    }

    public List<EvalGroupMo> getGroupMoList() {
        return groupMoList;
    }

    public void setGroupMoList(List<EvalGroupMo> groupMoList) {
        this.groupMoList = groupMoList;
    }

    public List<StudentMo> getStudentMoList() {
        return studentMoList;
    }

    public void setStudentMoList(List<StudentMo> studentMoList) {
        this.studentMoList = studentMoList;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public boolean isGroupEvalFlag() {
        return groupEvalFlag;
    }

    public void setGroupEvalFlag(boolean groupEvalFlag) {
        this.groupEvalFlag = groupEvalFlag;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.groupScoreType);
        dest.writeString(this.className);
        // Either list may be null; writeTypedList records that, and createTypedArrayList returns
        // null for it, so an empty list and null stay distinct.
        dest.writeTypedList(this.groupMoList);
        dest.writeTypedList(this.studentMoList);
        // Stored as one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.groupEvalFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.classId);
        // writeValue writes a type tag ahead of the data, so both null and an Integer come back
        // with their own kind.
        dest.writeValue(this.finshAtyHashCode);
    }

    public EvalVo() {
    }

    /**
     * Reads in exactly the write order; a field added to writeToParcel must be read here at the
     * same position, or every later field shifts.
     */
    protected EvalVo(Parcel in) {
        this.title = in.readString();
        this.groupScoreType = in.readString();
        this.className = in.readString();
        this.groupMoList = in.createTypedArrayList(EvalGroupMo.CREATOR);
        this.studentMoList = in.createTypedArrayList(StudentMo.CREATOR);
        this.groupEvalFlag = in.readByte() != 0;
        this.classId = in.readString();
        // readValue returns Object, so the result is cast back to Integer; a null written above
        // comes back as null.
        this.finshAtyHashCode = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<EvalVo> CREATOR = new Creator<EvalVo>() {
        @Override
        public EvalVo createFromParcel(Parcel source) {
            return new EvalVo(source);
        }

        @Override
        public EvalVo[] newArray(int size) {
            return new EvalVo[size];
        }
    };
}
