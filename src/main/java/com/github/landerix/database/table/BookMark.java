/*
 * Stores a bookmark as a DBFlow row and passes it between Android components as a Parcelable. Each
 * save of a new mark adds a row with a database-assigned _id. The Parcel constructor and
 * writeToParcel handle the seven fields in the same order, id first, so both must change together.
 */
package com.github.landerix.database.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.landerix.database.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A bookmark: the element range of a chapter where the reader left a mark.
 */
@Table(database = AppDatabase.class)
public class BookMark extends BaseModel implements Parcelable {
    /**
     * The column is named _id; a new mark keeps id 0 until save() inserts it and the database
     * assigns one.
     */
    @PrimaryKey(autoincrement = true)
    @Column(name = "_id")
    public long id;
    /**
     * bookId and chapterId are plain strings; nothing here ties them to a BookInfo or a chapter
     * row.
     */
    @Column
    public String bookId;
    @Column
    public int parapghId;
    @Column
    public String chapterName;
    @Column
    public String chapterId;
    /**
     * startElement and endElement bound the marked range and are stored as given, with no check
     * that start comes before end.
     */
    @Column
    public int startElement;
    @Column
    public int endElement;

    public BookMark() {
    }

    protected BookMark(Parcel in) {
        id = in.readLong();
        bookId = in.readString();
        parapghId = in.readInt();
        chapterName = in.readString();
        chapterId = in.readString();
        startElement = in.readInt();
        endElement = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(bookId);
        dest.writeInt(parapghId);
        dest.writeString(chapterName);
        dest.writeString(chapterId);
        dest.writeInt(startElement);
        dest.writeInt(endElement);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookMark> CREATOR = new Creator<BookMark>() {
        @Override
        public BookMark createFromParcel(Parcel in) {
            return new BookMark(in);
        }

        @Override
        public BookMark[] newArray(int size) {
            return new BookMark[size];
        }
    };
}
