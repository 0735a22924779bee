/*
 * Holds one promotion as Gson fills it, plus the books it offers. The outer bean is not
 * Parcelable. Only its ActivityBookBean entries travel between dialogs, each writing six strings
 * and then two ints and reading them back in that order. Display rules such as isShow,
 * frequencyNum and position are raw server values that nothing here checks.
 */
package com.github.landerix.operation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one promotion from the activity-data API: where it may show (positions 1 to 3),
 * how often, and its countdown; what its popup (tipsType 0) or recommended-books sheet shows.
 */
public class ActivityDataBean {
    /**
     * Int flag rather than boolean, as sent by the server.
     */
    public int isShow;
    public int tipsType;
    // Seconds as the server sends it; ActivityRotation turns it into an elapsedRealtime deadline.
    public long countDown;
    public int frequencyNum;
    public String marketingId;
    /**
     * A promotion may list several positions. Null when the key is absent.
     */
    public List<Integer> position;
    /** The book that the popup's image reads. */
    public String id;
    public String title;
    public String desc;
    public String imgUrl;
    /**
     * Declared as ArrayList rather than List so it can go into a Bundle through
     * putParcelableArrayList.
     */
    public ArrayList<ActivityBookBean> books;
    /** 2: the image opens uri. */
    public int jumpType;
    public String uri;

    /**
     * A book offered by a promotion, passed between dialogs as a Parcelable.
     */
    public static class ActivityBookBean implements Parcelable {
        public String bookId;
        public String comBookId;
        public String bookTitle;
        public String bookCover;
        public String firstChapterTitle;
        public String firstChapterContent;
        public int marketingType;
        public int discount;

        public ActivityBookBean() {
        }

        /**
         * Reads six strings and then two ints, in the order writeToParcel writes them. Moving a
         * field on one side only shifts every later value.
         */
        protected ActivityBookBean(Parcel in) {
            bookId = in.readString();
            comBookId = in.readString();
            bookTitle = in.readString();
            bookCover = in.readString();
            firstChapterTitle = in.readString();
            firstChapterContent = in.readString();
            marketingType = in.readInt();
            discount = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bookId);
            dest.writeString(comBookId);
            dest.writeString(bookTitle);
            dest.writeString(bookCover);
            dest.writeString(firstChapterTitle);
            dest.writeString(firstChapterContent);
            dest.writeInt(marketingType);
            dest.writeInt(discount);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so 0.
            return 0;
        }

        public static final Creator<ActivityBookBean> CREATOR = new Creator<ActivityBookBean>() {
            @Override
            public ActivityBookBean createFromParcel(Parcel source) {
                return new ActivityBookBean(source);
            }

            @Override
            public ActivityBookBean[] newArray(int size) {
                return new ActivityBookBean[size];
            }
        };
    }
}
