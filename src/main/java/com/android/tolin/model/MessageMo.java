/*
 * Represents one message with key, title, content, time, type, status, a parameter string and a
 * serializable flag. Two messages count as the same when key, title and time match ignoring case,
 * and hashCode is built from those same three fields. Parcel transfer writes the flag first
 * through Java serialization and then the seven strings, and the Parcel constructor reads them
 * back in that order.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.android.tolin.frame.utils.HashCodeUtils;

import java.io.Serializable;

public class MessageMo implements IData {
    public MessageMo() {
    }

    public static final String READFLAG = "1";//已读
    public static final String UNREADFLAG = "2";//未读


    /**
     * Typed as Serializable so any serializable value can be stored here, a String such as
     * READFLAG included. It goes through writeSerializable rather than writeString.
     */
    private Serializable flag;
    private String msgKey;
    private String title;
    private String content;
    private String time;
    private String type;
    private String status;
    /**
     * 消息所带的参数
     */
    private String paramStr;

    @Override
    public int hashCode() {
        // Nests three calls: the seed 17 is combined with msgKey, that result with title, and that
        // result with time. Content, type, status, paramStr and flag do not affect the hash.
        return HashCodeUtils.hashCode(HashCodeUtils.hashCode(HashCodeUtils.hashCode(17, msgKey), title), time);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // A null msgKey, title or time on this object throws when equalsIgnoreCase is called on
        // it, and the catch turns that into false. A null on the other side simply makes
        // equalsIgnoreCase return false.
        try {
            if (obj instanceof MessageMo) {
                return msgKey.equalsIgnoreCase(((MessageMo) obj).getMsgKey()) &&
                        title.equalsIgnoreCase(((MessageMo) obj).getTitle()) &&
                        time.equalsIgnoreCase(((MessageMo) obj).getTime());
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public String getParamStr() {
        return paramStr;
    }

    public void setParamStr(String paramStr) {
        this.paramStr = paramStr;
    }

    public void setFlag(Serializable flag) {
        this.flag = flag;
    }


    public Serializable getFlag() {
        return flag;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Leaves out flag, so two messages that differ only in flag print the same.
        return "MessageMo{" +
                "msgKey='" + msgKey + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", type='" + type + '\'' +
                ", status='" + status + '\'' +
                ", paramStr='" + paramStr + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.flag);
        dest.writeString(this.msgKey);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeString(this.type);
        dest.writeString(this.status);
        dest.writeString(this.paramStr);
    }

    protected MessageMo(Parcel in) {
        // Must stay first because the flag is written first. readSerializable rebuilds it through
        // Java deserialization, so its class must be loadable when the parcel is read.
        this.flag = in.readSerializable();
        this.msgKey = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.time = in.readString();
        this.type = in.readString();
        this.status = in.readString();
        this.paramStr = in.readString();
    }

    public static final Parcelable.Creator<MessageMo> CREATOR = new Parcelable.Creator<MessageMo>() {
        @Override
        public MessageMo createFromParcel(Parcel source) {
            return new MessageMo(source);
        }

        @Override
        public MessageMo[] newArray(int size) {
            return new MessageMo[size];
        }
    };
}
