/*
 * Turns stored ReadTimeRecord rows into plain beans for the upload, copying bid, start time and
 * duration one to one. The snake_case field names are the JSON keys.
 */
package com.github.landerix.reader;

import com.github.landerix.database.table.ReadTimeRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * A read-time record as the upload sends it in JSON.
 */
public class ReadTimeRecordTransferBean {
    public String book_id;
    public String start_time;
    public int duration;

    public static List<ReadTimeRecordTransferBean> transferList(List<ReadTimeRecord> records) {
        List<ReadTimeRecordTransferBean> list = new ArrayList<>();
        // A null input gives an empty ArrayList, so transferList never returns null and callers
        // can serialise the result straight away.
        if (records == null) {
            return list;
        }
        for (ReadTimeRecord record : records) {
            ReadTimeRecordTransferBean bean = new ReadTimeRecordTransferBean();
            bean.book_id = record.getBid();
            bean.start_time = record.getStartTime();
            bean.duration = record.getDuration();
            list.add(bean);
        }
        return list;
    }
}
