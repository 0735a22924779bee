/*
 * Holds the offered tags and the user's saved tags, filled by Gson and passed between Android
 * components as a Parcelable. Each bean writes its fields in a fixed order, and its Parcel
 * constructor reads them back in that same order, so the two must change together. The outer bean
 * writes hotTags as a typed list and userTags as a nested Parcelable. Each type's CREATOR rebuilds
 * it on the receiving side.
 */
package com.github.landerix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Gson model of the reading-preference tags: the tags offered and those the user chose.
 */
public class PreferenceTagBean implements Parcelable {
    public List<HotTagBean> hotTags;
    public UserTagsBean userTags;

    /**
     * No-arg constructor, used by Gson and by code that builds the bean by hand.
     */
    public PreferenceTagBean() {
    }

    protected PreferenceTagBean(Parcel in) {
        // Read order must match writeToParcel: the hot-tag list first, then the user-tags object.
        // A list written as null comes back null.
        hotTags = in.createTypedArrayList(HotTagBean.CREATOR);
        // The class loader lets readParcelable find UserTagsBean's CREATOR. A null userTags comes
        // back null.
        userTags = in.readParcelable(UserTagsBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(hotTags);
        dest.writeParcelable(userTags, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Rebuilds the outer bean when it is unparcelled, for example from Intent extras.
     */
    public static final Creator<PreferenceTagBean> CREATOR = new Creator<PreferenceTagBean>() {
        @Override
        public PreferenceTagBean createFromParcel(Parcel source) {
            return new PreferenceTagBean(source);
        }

        @Override
        public PreferenceTagBean[] newArray(int size) {
            return new PreferenceTagBean[size];
        }
    };

    /**
     * An offered tag; isSelected is the screen's state, not the server's.
     */
    public static class HotTagBean implements Parcelable {
        public int tag_id;
        public String tag_name;
        public boolean isSelected;

        public HotTagBean() {
        }

        protected HotTagBean(Parcel in) {
            // Order is id, name, then the selected flag, mirroring writeToParcel.
            tag_id = in.readInt();
            tag_name = in.readString();
            // The boolean travels as an int, and any non-zero value reads as true.
            isSelected = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tag_id);
            dest.writeString(tag_name);
            // Written as 1 or 0 to match the read in the Parcel constructor.
            dest.writeInt(isSelected ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<HotTagBean> CREATOR = new Creator<HotTagBean>() {
            @Override
            public HotTagBean createFromParcel(Parcel source) {
                return new HotTagBean(source);
            }

            @Override
            public HotTagBean[] newArray(int size) {
                return new HotTagBean[size];
            }
        };
    }

    /**
     * Wraps the chosen tags in one object, matching the nesting of the JSON.
     */
    public static class UserTagsBean implements Parcelable {
        public List<TagBean> tags;

        public UserTagsBean() {
        }

        protected UserTagsBean(Parcel in) {
            // A null tags list written by writeTypedList comes back null, not empty.
            tags = in.createTypedArrayList(TagBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(tags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserTagsBean> CREATOR = new Creator<UserTagsBean>() {
            @Override
            public UserTagsBean createFromParcel(Parcel source) {
                return new UserTagsBean(source);
            }

            @Override
            public UserTagsBean[] newArray(int size) {
                return new UserTagsBean[size];
            }
        };
    }

    /**
     * A chosen tag, as saved to the server.
     */
    public static class TagBean implements Parcelable {
        public int tag_id;
        public String tag_name;

        public TagBean() {
        }

        /**
         * Same field order as writeToParcel: id, then name.
         */
        protected TagBean(Parcel in) {
            tag_id = in.readInt();
            tag_name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tag_id);
            dest.writeString(tag_name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
            @Override
            public TagBean createFromParcel(Parcel source) {
                return new TagBean(source);
            }

            @Override
            public TagBean[] newArray(int size) {
                return new TagBean[size];
            }
        };
    }
}
