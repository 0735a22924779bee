/*
 * Carries a uid and a list of bids as a Parcelable so it can pass between Android components.
 * CREATOR rebuilds instances through the protected Parcel constructor, and the no-arg constructor
 * leaves both fields null for callers to fill.
 */
package com.github.landerix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookDeleteBody implements Parcelable {
    public String uid;
    public List<String> bids;
    public BookDeleteBody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeStringList(this.bids);
    }

    /**
     * Reads uid then bids, the same order writeToParcel writes them; changing one order without
     * the other would put the data into the wrong fields.
     */
    protected BookDeleteBody(Parcel in) {
        this.uid = in.readString();
        this.bids = in.createStringArrayList();
    }

    public static final Creator<BookDeleteBody> CREATOR = new Creator<BookDeleteBody>() {
        @Override
        public BookDeleteBody createFromParcel(Parcel source) {
            return new BookDeleteBody(source);
        }

        @Override
        public BookDeleteBody[] newArray(int size) {
            return new BookDeleteBody[size];
        }
    };
}
