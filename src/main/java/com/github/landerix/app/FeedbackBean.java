/*
 * Carries five fields filled from JSON and copies them into and out of a Parcel in the same order.
 * The two sides must stay in step, because reading in another order would mix up the strings.
 */
package com.github.landerix.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Gson model of a feedback entry or answer, passed to the detail screen as a Parcelable.
 */
public class FeedbackBean implements Parcelable {
    public String id;
    public String typeName;
    public int answerCount;
    public String content;
    public String createTime;

    public FeedbackBean() {
    }

    protected FeedbackBean(Parcel in) {
        id = in.readString();
        typeName = in.readString();
        answerCount = in.readInt();
        content = in.readString();
        createTime = in.readString();
    }

    /**
     * Any new field has to be written here and read in the Parcel constructor at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(typeName);
        dest.writeInt(answerCount);
        dest.writeString(content);
        dest.writeString(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild the object from a Parcel.
     */
    public static final Creator<FeedbackBean> CREATOR = new Creator<FeedbackBean>() {
        @Override
        public FeedbackBean createFromParcel(Parcel source) {
            return new FeedbackBean(source);
        }

        @Override
        public FeedbackBean[] newArray(int size) {
            return new FeedbackBean[size];
        }
    };
}
