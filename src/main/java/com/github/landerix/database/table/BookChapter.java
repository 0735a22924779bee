/*
 * Carries one chapter through Gson: the catalog API fills the private fields, CatalogList stores
 * lists of these as JSON, and the reader screens attach their own state in the transient fields.
 * It is not a DBFlow table, and nothing here touches the database. Gson skips transient fields
 * both ways, so after a catalog is read back from the cache, isHeadPage, isLoading and the rest
 * are false or null again.
 */
package com.github.landerix.database.table;

import com.github.landerix.model.ChapterIntroBean;

import java.util.List;

/**
 * A chapter of a book as the catalog API gives it, plus the reader's state of it (transient, so
 * it stays out of the cached catalog JSON).
 */
public class BookChapter {
    /**
     * book_id is public and also has a getter and setter; both reach the same field.
     */
    public String book_id;
    private String com_book_id;
    private String chapter_id;
    private String cid;
    private int index;
    private String title;
    private String url;
    private String txt;
    private String update_time;
    private String price;
    /**
     * need_pay and free are separate fields from the API; this class does not derive one from the
     * other.
     */
    private int need_pay;
    private boolean free;
    /**
     * The paid-chapter intro (price, balance, recharge options); null for a chapter already readable.
     */
    public ChapterIntroBean introBean;

    /**
     * Reader-only flags: being transient, they are never written into the catalog JSON and must be
     * set again each time a list is parsed.
     */
    public transient boolean isHeadPage;
    public transient boolean isRecommendPage;
    public transient boolean isLoading;
    public transient boolean needRefresh;
    public transient boolean loadHeadPageError;
    /**
     * recommendBooks and bookInfo are transient too, so a chapter parsed from the cache has no
     * book attached until setBookInfo is called.
     */
    public transient List<BookInfo> recommendBooks;
    private transient BookInfo bookInfo;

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

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNeed_pay() {
        return need_pay;
    }

    public void setNeed_pay(int need_pay) {
        this.need_pay = need_pay;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    /**
     * introBean is neither transient nor behind a getter, so Gson keeps it in the cached catalog
     * JSON along with the API fields.
     */
    public void setIntroBean(ChapterIntroBean introBean) {
        this.introBean = introBean;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }
}
