/*
 * Purchase answer for book bid that lists each bought chapter with its url and content. toString
 * reports only the count of chapters, never their text.
 */
package com.github.landerix.zhifu;

import java.util.List;

/**
 * Gson model of a chapter purchase answer: the bought chapters with their download urls.
 */
public class PayResultBean {
    public String bid;
    public List<DownloadUrlBean> downloadUrls;

    @Override
    public String toString() {
        // A null list prints as 0, so logging a partial answer does not throw.
        return "PayResultBean{bid='" + bid + "', downloadUrls=" + (downloadUrls == null ? 0 : downloadUrls.size()) + "}";
    }

    /**
     * One bought chapter as the JSON gives it. It carries both cid and chapterId, plus the title,
     * update time, url and chapterContent.
     */
    public static class DownloadUrlBean {
        public String cid;
        public String chapterId;
        public String title;
        public String url;
        public String update_time;
        public String chapterContent;
    }
}
