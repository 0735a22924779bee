/*
 * Holds one chapter download record, tagged with the user it belongs to, and offers static helpers
 * on the current user's records: delete by url, list all, and batch insert. Every helper filters
 * or tags by AccountUtils.getUserId(), so one user's rows are never touched by another's calls.
 * The class is also Parcelable; writeToParcel, the Parcel constructor and readFromParcel all
 * handle the fields in the same order, and that order must stay in step.
 */
package com.github.landerix.database.table;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.baidu.baselibrary.util.AccountUtils;
import com.github.landerix.database.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import log.Logger;

import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

public class ChapterDownloadInfo extends BaseModel implements Parcelable {
    /**
     * A boxed Long, so the id can be null; writeValue and readValue carry that null through a
     * Parcel.
     */
    @Column(name = "id")
    public Long id; // id

    @Column(name = "uId")
    public String userId; // 用户id

    @Column(name = "bId")
    public String bookId; // 书籍id

    @Column(name = "cId")
    public String chapterId; //  章节id

    @Column(name = "chapterName")
    public String chapterName; // 章节名称

    @Column(name = "url")
    public String url; // 章节链接

    @Column(name = "updateTime")
    public String updateTime; // 数据更新时间

    public ChapterDownloadInfo() {
    }

    /**
     * Both the url and the current user must match, so rows with the same url under other users
     * stay. The delete runs asynchronously, so it may not have finished when this method returns.
     */
    public static void del(String url) {
        SQLite.delete(ChapterDownloadInfo.class).where(ChapterDownloadInfo_Table.url.eq(url))
                        .and(ChapterDownloadInfo_Table.uId.eq(AccountUtils.getUserId())).async().execute();
    }

    /**
     * Runs synchronously on the calling thread and returns every row whose uId is the current
     * user; no other filter is applied.
     */
    public static List<ChapterDownloadInfo> getUnDownloadList() {
        return SQLite.select().from(ChapterDownloadInfo.class)
                        .where(ChapterDownloadInfo_Table.uId.eq(AccountUtils.getUserId()))
                        .queryList();
    }

    /**
     * Each model is inserted through BaseModel::insert inside one asynchronous transaction.
     * Success or failure is only logged, so the caller gets no signal of the outcome, and an empty
     * list simply runs a transaction with nothing to insert.
     */
    public static void insert(List<ChapterDownloadInfo> info) {
        FlowManager.getDatabase(AppDatabase.class)
                        .beginTransactionAsync(new ProcessModelTransaction.Builder<>(BaseModel::insert).addAll(info).build())
                        .success(new Transaction.Success() {
                            @Override
                            public void onSuccess(@NonNull Transaction transaction) {
                                Logger.log("success------------");
                            }
                        })
                        .error(new Transaction.Error() {
                            @Override
                            public void onError(@NonNull Transaction transaction, @NonNull Throwable error) {
                                Logger.log("error------------" + error.getMessage());
                            }
                        })
                        .build()
                        .execute();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order as writeToParcel so each value lands in the right field.
     */
    public void readFromParcel(Parcel source) {
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.userId = source.readString();
        this.bookId = source.readString();
        this.chapterId = source.readString();
        this.chapterName = source.readString();
        this.url = source.readString();
        this.updateTime = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes through writeValue rather than writeLong so that a null id survives; the
        // strings follow in a fixed order that the readers mirror.
        dest.writeValue(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.bookId);
        dest.writeString(this.chapterId);
        dest.writeString(this.chapterName);
        dest.writeString(this.url);
        dest.writeString(this.updateTime);
    }

    /**
     * Used by CREATOR; the read order must match writeToParcel exactly, or the fields would be
     * swapped.
     */
    protected ChapterDownloadInfo(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = in.readString();
        this.bookId = in.readString();
        this.chapterId = in.readString();
        this.chapterName = in.readString();
        this.url = in.readString();
        this.updateTime = in.readString();
    }

    /**
     * Android requires this static CREATOR field to rebuild ChapterDownloadInfo objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<ChapterDownloadInfo> CREATOR = new Parcelable.Creator<ChapterDownloadInfo>() {
        @Override
        public ChapterDownloadInfo createFromParcel(Parcel source) {
            return new ChapterDownloadInfo(source);
        }

        @Override
        public ChapterDownloadInfo[] newArray(int size) {
            return new ChapterDownloadInfo[size];
        }
    };
}
