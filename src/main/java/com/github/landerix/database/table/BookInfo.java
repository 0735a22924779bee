package com.github.landerix.database.table;

import com.github.landerix.database.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.io.Serializable;
import java.util.List;

/**
 * A book as the API sends it and as the bookshelf stores it (one row per book, with the user it
 * was shelved for).
 */
@Table(database = AppDatabase.class)
public class BookInfo extends BaseModel implements Serializable {
    /**
     * Value of finished for a completed book.
     */
    public static final int STATUS_SERIAL_COMPELETED = 1;

    @PrimaryKey
    private String book_id;
    @Column
    private String com_book_id;
    @Column(name = "user_id")
    private String userId;
    @Column
    private String copyright;
    @Column
    private String created;
    @Column
    private String description;
    @Column
    private String recDesc;
    @Column
    private String cover;
    @Column(name = "status")
    private int finished;
    @Column
    private String title;
    @Column
    private String updated;
    @Column
    private String wordCount;
    @Column
    private int words;
    @Column
    private String latestChapterTip;
    @Column(name = "lastChapter")
    private String lastChapterJson;
    @Column
    private int isUpdate;
    @Column
    public boolean isAd;
    @Column
    public int sale_type;
    @Column
    private int adds_count;
    @Column
    private int chapter_count;
    @Column
    private int views_count;
    @Column(name = "rate")
    private int rating;
    @Column
    private int rank;
    @Column
    private String category;
    @Column
    private String score;
    @Column
    private String author_id;
    @Column
    private String author_name;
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
    private List<String> categories;
    private List<String> tags;
    private int show_author_name;
    private String latest_book_updated;
    private int shelves_status;
    private String lastRead;
    private boolean recommendBook;

    /**
     * Finds the stored book of that user and hands it (or null) to the callback on the main
     * thread.
     */
    public static void hasRecord(String bookId, String userId, QueryTransaction.QueryResultSingleCallback<BookInfo> callback) {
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
        return SQLite.select().from(BookInfo.class).where(BookInfo_Table.book_id.eq(bookId)).querySingle();
    }

    /**
     * Whether the server marked the book as updated since it was last read.
     */
    public boolean getBookIsUpdate() {
        return isUpdate == 1;
    }

    public String getAuthorNameStr() {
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

    public boolean isRecommendBook() {
        return recommendBook;
    }

    public void setRecommendBook(boolean recommendBook) {
        this.recommendBook = recommendBook;
    }
}
