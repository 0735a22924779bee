package callback;

import com.github.landerix.database.table.ReadingRecord;

/**
 * Store of the reading position per book.
 */
public interface ReadingRecordCallback {

    void loadReadingRecord(String bookId, String comBookId, ReadingRecordListener listener);

    void saveRecord(ReadingRecord record);

    interface ReadingRecordListener {
        void onSuccess(ReadingRecord record);

        void onFailure();
    }
}
