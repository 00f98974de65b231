/*
 * Holds a comment label's id and its text, and copies both through a Parcel. writeToParcel writes
 * commentId before comment, and EvalLabelMo(Parcel), which CREATOR calls, reads them in that
 * order.
 */
package com.android.tolin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评语标签。A comment label: its id and its text.
 */
public class EvalLabelMo implements IData {
    private String commentId;
    private String comment;

    public EvalLabelMo() {
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without changing the constructor would exchange id and text on
        // the receiving side.
        dest.writeString(this.commentId);
        dest.writeString(this.comment);
    }

    protected EvalLabelMo(Parcel in) {
        this.commentId = in.readString();
        this.comment = in.readString();
    }

    public static final Parcelable.Creator<EvalLabelMo> CREATOR = new Parcelable.Creator<EvalLabelMo>() {
        @Override
        public EvalLabelMo createFromParcel(Parcel source) {
            return new EvalLabelMo(source);
        }

        @Override
        public EvalLabelMo[] newArray(int size) {
            return new EvalLabelMo[size];
        }
    };
}
