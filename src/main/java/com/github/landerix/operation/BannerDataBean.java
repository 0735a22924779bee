/*
 * Holds one banner as Gson fills it and carries it between screens as a Parcelable. Fields are
 * private with getters only, so after parsing they change only by rebuilding from a Parcel.
 * writeToParcel and the Parcel constructor walk the same order, eleven strings and then
 * banner_type and show_type, and CREATOR ties them together for Android's unparcelling.
 */
package com.github.landerix.operation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Gson model of a banner from get_banner (bookstore, shelf and splash). banner_type 0 opens the
 * promotion page, 1 a book, 2 a category; other types are drawn as a book card.
 */
public class BannerDataBean implements Parcelable {
    /**
     * The book_* fields describe the book that a book banner opens or that a book-card banner
     * draws.
     */
    private String img;
    private String book_id;
    private String com_book_id;
    private String book_title;
    private String book_cover;
    private String book_des;
    private String book_category;
    private String book_category_name;
    private String create_time;
    private String update_time;
    private String jump_page;
    /**
     * A banner_type of 1 with book_id set opens that book. A type outside 0 to 2, such as 5, falls
     * to the book-card drawing.
     */
    private int banner_type;
    private int show_type;

    /**
     * Lets Gson create the bean before it fills the private fields by reflection.
     */
    public BannerDataBean() {
    }

    public String getImg() {
        return img;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getCom_book_id() {
        return com_book_id;
    }

    public String getBook_title() {
        return book_title;
    }

    public String getBook_cover() {
        return book_cover;
    }

    public String getBook_des() {
        return book_des;
    }

    public String getBook_category() {
        return book_category;
    }

    public String getBook_category_name() {
        return book_category_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getJump_page() {
        return jump_page;
    }

    public int getBanner_type() {
        return banner_type;
    }

    public int getShow_type() {
        return show_type;
    }

    /**
     * Reads in exactly writeToParcel's order. A new field has to be added at the same spot in
     * both.
     */
    protected BannerDataBean(Parcel in) {
        img = in.readString();
        book_id = in.readString();
        com_book_id = in.readString();
        book_title = in.readString();
        book_cover = in.readString();
        book_des = in.readString();
        book_category = in.readString();
        book_category_name = in.readString();
        create_time = in.readString();
        update_time = in.readString();
        jump_page = in.readString();
        // The two ints come last, after all the strings.
        banner_type = in.readInt();
        show_type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(book_id);
        dest.writeString(com_book_id);
        dest.writeString(book_title);
        dest.writeString(book_cover);
        dest.writeString(book_des);
        dest.writeString(book_category);
        dest.writeString(book_category_name);
        dest.writeString(create_time);
        dest.writeString(update_time);
        dest.writeString(jump_page);
        dest.writeInt(banner_type);
        dest.writeInt(show_type);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    /**
     * Used by readParcelable and Bundle extras to rebuild a banner.
     */
    public static final Creator<BannerDataBean> CREATOR = new Creator<BannerDataBean>() {
        @Override
        public BannerDataBean createFromParcel(Parcel source) {
            return new BannerDataBean(source);
        }

        @Override
        public BannerDataBean[] newArray(int size) {
            return new BannerDataBean[size];
        }
    };
}
