/*
 * Books come as one flat list, not grouped by ranking. Readers group them by matching each book's
 * rankings_title against rankingTitle.
 */
package com.github.landerix.operation;

import com.github.landerix.model.BookStore;

import java.util.List;

/**
 * Gson model of the rankings: the ranking titles and every ranked book, each book naming its
 * ranking type and title.
 */
public class RankListBean {
    public List<String> rankingTitle;
    public List<BookStore.DataBean> rankingBooksList;
}
