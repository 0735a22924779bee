/*
 * Passes a book's reading position and duration to ReadPresenter for upload, and skips any call
 * with an empty book id.
 */
package app.reader;

import android.text.TextUtils;

import com.star.presenter.read.ReadPresenter;

public class ReadingReporter {
    private ReadPresenter uploader = new ReadPresenter();

    public void reportReadingInfo(String bookId, int chapterSeq, int pagePos, int duration) {
        if (uploader == null) {
            return;
        }
        if (!TextUtils.isEmpty(bookId)) {
            uploader.uploadCurrentReadBookInfo(bookId, chapterSeq, pagePos, duration);
        }
    }
}
