/*
 * Wraps a reply: an int code, a message and a payload of generic type T, and carries all three
 * through a Parcel. The code and the message are written as plain values. The payload goes through
 * writeValue and readValue, so its runtime type decides how it is stored.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Envelope of every server reply: {code, message, datas}. code is the business code (200 = success).
 */
public class RepResultMo<T> implements IData {
    private int code;
    private String message;
    private T datas;

    public RepResultMo() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
        // writeValue picks the encoding from the runtime class of datas. A null payload is
        // allowed, but a type that Parcel cannot marshal makes this call throw a RuntimeException.
        dest.writeValue(this.datas);
    }

    protected RepResultMo(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        // The cast to T is unchecked. A payload of another type only fails later, with a
        // ClassCastException, when the caller uses getDatas as T.
        this.datas = (T) in.readValue(RepResultMo.class.getClassLoader());
    }

    /**
     * The creator is declared with the raw type because a static field cannot carry the type
     * parameter T.
     */
    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator<RepResultMo> CREATOR = new Parcelable.Creator<RepResultMo>() {
        @Override
        public RepResultMo createFromParcel(Parcel source) {
            return new RepResultMo(source);
        }

        @Override
        public RepResultMo[] newArray(int size) {
            return new RepResultMo[size];
        }
    };
}
