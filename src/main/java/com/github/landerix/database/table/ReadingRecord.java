/*
 * Holds one reading position per book: bookId is the primary key, so saving a record for a book
 * that already has one overwrites it. The class is a plain DBFlow model with getters and setters.
 * It checks no values, so negative positions or offsets are stored as given.
 */
package com.github.landerix.database.table;

import com.github.landerix.database.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Where the reader stopped in a book: chapter, element range, page and scroll progress.
 */
@Table(database = AppDatabase.class)
public class ReadingRecord extends BaseModel {
    /**
     * bookId alone keys the row; comBookId is stored beside it but is not part of the key.
     */
    @PrimaryKey
    private String bookId;
    @Column
    private String comBookId;
    /**
     * chapterPos and chapterId are both stored and set independently; nothing here keeps them
     * consistent.
     */
    @Column
    private int chapterPos;
    @Column
    private String chapterId;
    /**
     * startElement and endElement follow the same range fields as BookMark.
     */
    @Column
    private int startElement;
    @Column
    private int endElement;
    /**
     * progress is an int and chapterProgress a double; the class keeps them separate and computes
     * neither.
     */
    @Column
    private int progress;
    @Column
    private int topOffset;
    @Column
    private double chapterProgress;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getComBookId() {
        return comBookId;
    }

    public void setComBookId(String comBookId) {
        this.comBookId = comBookId;
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public void setChapterPos(int chapterPos) {
        this.chapterPos = chapterPos;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getStartElement() {
        return startElement;
    }

    public void setStartElement(int startElement) {
        this.startElement = startElement;
    }

    public int getEndElement() {
        return endElement;
    }

    public void setEndElement(int endElement) {
        this.endElement = endElement;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public double getChapterProgress() {
        return chapterProgress;
    }

    public void setChapterProgress(double chapterProgress) {
        this.chapterProgress = chapterProgress;
    }
}
