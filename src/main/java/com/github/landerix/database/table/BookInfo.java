/*
 * Holds one book for three uses at once. Gson fills it from API answers and writes it into
 * ReadHistory JSON, DBFlow stores its @Column fields as a bookshelf row, and Parcelable carries
 * every field, stored or not, between Android components. Reads from the table go through
 * hasRecord, which matches book and user, and querySingle, which matches the book only; writes use
 * the save() inherited from BaseModel. The Parcel constructor and writeToParcel walk the same
 * field list in the same order, so a field added to one must be added to the other at the same
 * place.
 */
package com.github.landerix.database.table;

import com.github.landerix.database.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A book as the API sends it and as the bookshelf stores it (one row per book, with the user it
 * was shelved for).
 */
@Table(database = AppDatabase.class)
public class BookInfo extends BaseModel implements Parcelable {
    /**
     * Value of finished for a completed book.
     */
    public static final int STATUS_SERIAL_COMPELETED = 1;

    /**
     * book_id alone is the primary key, so a book has at most one row whatever its userId. Saving
     * the same book for another user replaces that row instead of adding a second one, and
     * querySingle finds it by id alone.
     */
    @PrimaryKey
    private String book_id;
    @Column
    private String com_book_id;
    /**
     * Stored as user_id; the generated BookInfo_Table.user_id that hasRecord filters on takes this
     * column name, so renaming the column changes that query.
     */
    @Column(name = "user_id")
    private String userId;
    @Column
    private String copyright;
    /**
     * created and create_time are two separate columns; nothing in this class copies one into the
     * other.
     */
    @Column
    private String created;
    @Column
    private String description;
    @Column
    private String recDesc;
    @Column
    private String cover;
    /**
     * Kept in a column named status; compare it with STATUS_SERIAL_COMPELETED to tell a finished
     * book.
     */
    @Column(name = "status")
    private int finished;
    @Column
    private String title;
    /**
     * updated, update_time and the unstored latest_book_updated are separate fields; nothing here
     * keeps them in step.
     */
    @Column
    private String updated;
    /**
     * wordCount is a String and words an int; they are set independently.
     */
    @Column
    private String wordCount;
    @Column
    private int words;
    @Column
    private String latestChapterTip;
    /**
     * Stored under the column lastChapter and held as a plain String, so any parsing of it is up
     * to the code that reads it.
     */
    @Column(name = "lastChapter")
    private String lastChapterJson;
    /**
     * Only the value 1 counts as updated in getBookIsUpdate; 0 or any other value reads as not
     * updated.
     */
    @Column
    private int isUpdate;
    /**
     * Public and stored as a column; the Parcel carries it as a byte, 1 for true.
     */
    @Column
    public boolean isAd;
    /**
     * Public with no getter or setter, so callers read and write the field directly.
     */
    @Column
    public int sale_type;
    @Column
    private int adds_count;
    @Column
    private int chapter_count;
    @Column
    private int views_count;
    /**
     * Stored under the column rate, while Gson and the getters use rating.
     */
    @Column(name = "rate")
    private int rating;
    @Column
    private int rank;
    /**
     * category is a separate column from category_id and category_name; nothing here fills one
     * from another.
     */
    @Column
    private String category;
    /**
     * score is a String, kept apart from the int rating.
     */
    @Column
    private String score;
    @Column
    private String author_id;
    @Column
    private String author_name;
    /**
     * category_id and category_name are column names only; Gson and the Parcel still go by the
     * field names book_category_id and book_category.
     */
    @Column(name = "category_id")
    private String book_category_id;
    @Column(name = "category_name")
    private String book_category;
    @Column
    private String create_time;
    @Column
    private String update_time;
    @Column
    private String intro;
    @Column
    private int marketing_type;
    @Column
    private int discount;

    private String first_chapter_id;
    private String first_chapter_title;
    private String first_chapter_url;
    private String first_chapter_update_time;
    /**
     * The lists are not columns; the Parcel carries them with writeStringList and
     * createStringArrayList.
     */
    private List<String> categories;
    private List<String> tags;
    private int show_author_name;
    private String latest_book_updated;
    private int shelves_status;
    private int subscribe;
    private String lastRead;
    private boolean recommendBook;
    /** The book's language (book detail); the reader switches the app to it. Not stored. */
    private String language;

    /**
     * No-argument constructor that DBFlow and Gson use to create instances before filling their
     * fields.
     */
    public BookInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch would shift
     * every later field. Booleans come back from a byte, where any non-zero value means true.
     */
    protected BookInfo(Parcel in) {
        book_id = in.readString();
        com_book_id = in.readString();
        userId = in.readString();
        copyright = in.readString();
        created = in.readString();
        description = in.readString();
        recDesc = in.readString();
        cover = in.readString();
        finished = in.readInt();
        title = in.readString();
        updated = in.readString();
        wordCount = in.readString();
        words = in.readInt();
        latestChapterTip = in.readString();
        lastChapterJson = in.readString();
        isUpdate = in.readInt();
        isAd = in.readByte() != 0;
        sale_type = in.readInt();
        adds_count = in.readInt();
        chapter_count = in.readInt();
        views_count = in.readInt();
        rating = in.readInt();
        rank = in.readInt();
        category = in.readString();
        score = in.readString();
        author_id = in.readString();
        author_name = in.readString();
        book_category_id = in.readString();
        book_category = in.readString();
        create_time = in.readString();
        update_time = in.readString();
        intro = in.readString();
        marketing_type = in.readInt();
        discount = in.readInt();
        first_chapter_id = in.readString();
        first_chapter_title = in.readString();
        first_chapter_url = in.readString();
        first_chapter_update_time = in.readString();
        categories = in.createStringArrayList();
        tags = in.createStringArrayList();
        show_author_name = in.readInt();
        latest_book_updated = in.readString();
        shelves_status = in.readInt();
        subscribe = in.readInt();
        lastRead = in.readString();
        recommendBook = in.readByte() != 0;
        language = in.readString();
    }

    /**
     * Writes every field, stored or not, so a book passed through an Intent keeps the fields the
     * table drops.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(book_id);
        dest.writeString(com_book_id);
        dest.writeString(userId);
        dest.writeString(copyright);
        dest.writeString(created);
        dest.writeString(description);
        dest.writeString(recDesc);
        dest.writeString(cover);
        dest.writeInt(finished);
        dest.writeString(title);
        dest.writeString(updated);
        dest.writeString(wordCount);
        dest.writeInt(words);
        dest.writeString(latestChapterTip);
        dest.writeString(lastChapterJson);
        dest.writeInt(isUpdate);
        // true becomes 1 and false 0, matching the readByte() != 0 test in the Parcel constructor.
        dest.writeByte((byte) (isAd ? 1 : 0));
        dest.writeInt(sale_type);
        dest.writeInt(adds_count);
        dest.writeInt(chapter_count);
        dest.writeInt(views_count);
        dest.writeInt(rating);
        dest.writeInt(rank);
        dest.writeString(category);
        dest.writeString(score);
        dest.writeString(author_id);
        dest.writeString(author_name);
        dest.writeString(book_category_id);
        dest.writeString(book_category);
        dest.writeString(create_time);
        dest.writeString(update_time);
        dest.writeString(intro);
        dest.writeInt(marketing_type);
        dest.writeInt(discount);
        dest.writeString(first_chapter_id);
        dest.writeString(first_chapter_title);
        dest.writeString(first_chapter_url);
        dest.writeString(first_chapter_update_time);
        dest.writeStringList(categories);
        dest.writeStringList(tags);
        dest.writeInt(show_author_name);
        dest.writeString(latest_book_updated);
        dest.writeInt(shelves_status);
        dest.writeInt(subscribe);
        dest.writeString(lastRead);
        dest.writeByte((byte) (recommendBook ? 1 : 0));
        dest.writeString(language);
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild a BookInfo from a Parcel;
     * newArray only allocates the array for it.
     */
    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        @Override
        public BookInfo createFromParcel(Parcel in) {
            return new BookInfo(in);
        }

        @Override
        public BookInfo[] newArray(int size) {
            return new BookInfo[size];
        }
    };

    /**
     * Finds the stored book of that user and hands it (or null) to the callback on the main
     * thread.
     */
    public static void hasRecord(String bookId, String userId, QueryTransaction.QueryResultSingleCallback<BookInfo> callback) {
        // Matches book_id and user_id together. With one row per book_id, a book shelved under
        // user A and queried with user B yields null. The query runs off the calling thread, and
        // the method returns before the callback fires.
        SQLite.select().from(BookInfo.class)
                .where(BookInfo_Table.book_id.eq(bookId))
                .and(BookInfo_Table.user_id.eq(userId))
                .async()
                .querySingleResultCallback(callback)
                .execute();
    }

    /**
     * The stored book with that id, or null.
     */
    public static BookInfo querySingle(String bookId) {
        // Ignores userId, so it returns the row whoever the book was shelved for; when there is no
        // row it returns null.
        return SQLite.select().from(BookInfo.class).where(BookInfo_Table.book_id.eq(bookId)).querySingle();
    }

    /**
     * Whether the server marked the book as updated since it was last read.
     */
    public boolean getBookIsUpdate() {
        // Example: isUpdate 1 gives true, while 0 or 2 gives false.
        return isUpdate == 1;
    }

    public String getAuthorNameStr() {
        // A null author becomes "", so callers can display it without a null check; getAuthor_name
        // still returns the raw value.
        return author_name != null ? author_name : "";
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getCom_book_id() {
        return com_book_id;
    }

    public void setCom_book_id(String com_book_id) {
        this.com_book_id = com_book_id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRecDesc() {
        return recDesc;
    }

    public void setRecDesc(String recDesc) {
        this.recDesc = recDesc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getWordCount() {
        return wordCount;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }

    public int getWords() {
        return words;
    }

    public void setWords(int words) {
        this.words = words;
    }

    public String getLatestChapterTip() {
        return latestChapterTip;
    }

    public void setLatestChapterTip(String latestChapterTip) {
        this.latestChapterTip = latestChapterTip;
    }

    public String getLastChapterJson() {
        return lastChapterJson;
    }

    public void setLastChapterJson(String lastChapterJson) {
        this.lastChapterJson = lastChapterJson;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getAdds_count() {
        return adds_count;
    }

    public void setAdds_count(int adds_count) {
        this.adds_count = adds_count;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public int getViews_count() {
        return views_count;
    }

    public void setViews_count(int views_count) {
        this.views_count = views_count;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getBook_category_id() {
        return book_category_id;
    }

    public void setBook_category_id(String book_category_id) {
        this.book_category_id = book_category_id;
    }

    public String getBook_category() {
        return book_category;
    }

    public void setBook_category(String book_category) {
        this.book_category = book_category;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getMarketing_type() {
        return marketing_type;
    }

    public void setMarketing_type(int marketing_type) {
        this.marketing_type = marketing_type;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getFirst_chapter_id() {
        return first_chapter_id;
    }

    public void setFirst_chapter_id(String first_chapter_id) {
        this.first_chapter_id = first_chapter_id;
    }

    public String getFirst_chapter_title() {
        return first_chapter_title;
    }

    public void setFirst_chapter_title(String first_chapter_title) {
        this.first_chapter_title = first_chapter_title;
    }

    public String getFirst_chapter_url() {
        return first_chapter_url;
    }

    public void setFirst_chapter_url(String first_chapter_url) {
        this.first_chapter_url = first_chapter_url;
    }

    public String getFirst_chapter_update_time() {
        return first_chapter_update_time;
    }

    public void setFirst_chapter_update_time(String first_chapter_update_time) {
        this.first_chapter_update_time = first_chapter_update_time;
    }

    public List<String> getCategories() {
        // Returns the list itself, not a copy, so changes to it change this book.
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getShow_author_name() {
        return show_author_name;
    }

    public void setShow_author_name(int show_author_name) {
        this.show_author_name = show_author_name;
    }

    public String getLatest_book_updated() {
        return latest_book_updated;
    }

    public void setLatest_book_updated(String latest_book_updated) {
        this.latest_book_updated = latest_book_updated;
    }

    public int getShelves_status() {
        return shelves_status;
    }

    public void setShelves_status(int shelves_status) {
        this.shelves_status = shelves_status;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isRecommendBook() {
        return recommendBook;
    }

    public void setRecommendBook(boolean recommendBook) {
        this.recommendBook = recommendBook;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
