/*
 * Creates one CommentHolder, CommentCache, CommentRecord, CommentModel and CommentStore in keep()
 * and calls a fixed list of no-argument methods on each; the class carries @Keep.
 */
package com.star.saganovel.adviceCommentDictionaryAcknowledge;

import androidx.annotation.Keep;

import comment.CommentCache;
import comment.CommentHolder;
import comment.CommentModel;
import comment.CommentRecord;
import comment.CommentStore;

@Keep //keep 整个类和其所有成员
public class Rainy {

    /**
     * Each object is a fresh local instance used only within its own block, and no return value is
     * read. The calls run in the written order, e.g. CommentStore receives release before reload.
     */
    public void keep() {
        CommentHolder commentHolder = new CommentHolder();
        commentHolder.apply();
        commentHolder.prepare();

        CommentCache commentCache = new CommentCache();
        commentCache.prepare();
        commentCache.apply();

        CommentRecord commentRecord = new CommentRecord();
        commentRecord.prepare();
        commentRecord.refresh();
        commentRecord.apply();

        CommentModel commentModel = new CommentModel();
        commentModel.restore();
        commentModel.apply();
        commentModel.clear();
        commentModel.commit();
        commentModel.prepare();
        commentModel.refresh();
        commentModel.update();

        CommentStore commentStore = new CommentStore();
        commentStore.release();
        commentStore.reload();
        commentStore.refresh();
        commentStore.clear();
        commentStore.commit();
        commentStore.prepare();
        commentStore.apply();
        commentStore.restore();
        commentStore.update();
    }
}
