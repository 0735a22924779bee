/*
 * Shows reading-history records as rows with cover, title, serial status, last read date and a
 * bookshelf button. The adapter binds each record by position from its own copy of the list and
 * logs an item view to Sensors analytics. Each holder keeps the record it last bound. Its click
 * handlers, wired once at creation, read that record to open the reader or add the book to the
 * shelf. After a shelf click, the whole adapter refreshes so every row redraws its button icon.
 */
package com.star.saganovel.lishi;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.ReadHistory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;

import app.reader.DateFormatUtils;

import app.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import login.LoginManager2;

import app.book.source.BookShelfManager;

public class YueduHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setHistories is called, so the list must be set before the RecyclerView asks for
     * the item count.
     */
    private List<ReadHistory> histories;

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter; it
     * does not notify the RecyclerView, so the caller has to trigger a refresh.
     */
    public void setHistories(List<ReadHistory> list) {
        histories = new ArrayList<>();
        histories.addAll(list);
    }

    //适配器初始化并返回itemview
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_view_holder_read_hostory, parent, false);

        // The adapter is passed in so the holder's shelf button can refresh every row after adding
        // a book.
        return new HistoryViewHolder(view, this);
    }

    //数据绑定
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        ReadHistory recodesBen = histories.get(position);
        // Binding replaces the holder's stored record, which the click handlers read later; the
        // analytics call that follows reports a 1-based position, so row 0 is logged as 1.
        viewHolder.bind(recodesBen);
        //Sensors Analytics
        Educate.trackItemView(holder.itemView, "reading_history", "", "", histories.get(position).getBookInfo().getCom_book_id(), position + 1);
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView statusView;
        private final TextView readCountView;
        private final ImageView libraryButton;
        /**
         * Holders are recycled, so this is overwritten on every bind and the click handlers act on
         * the row the holder currently shows.
         */
        private ReadHistory history;

        @SuppressLint("NotifyDataSetChanged")
        public HistoryViewHolder(@NonNull View itemView, YueduHistoryAdapter adapter) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_book_cover);
            titleView = itemView.findViewById(R.id.book_name);
            statusView = itemView.findViewById(R.id.tv_book_type);
            readCountView = itemView.findViewById(R.id.tv_book_see_num);
            libraryButton = itemView.findViewById(R.id.book_bottom_library);
            // Listeners are attached once per holder, not per bind, so they read the history field
            // at click time instead of capturing a record.
            itemView.setOnClickListener(v -> onItemClick(itemView, v));
            libraryButton.setOnClickListener(v -> onAddClick(itemView, adapter,  v));
        }

        //阅读历史页item点击事件
        @SensorsDataInstrumented
        private void onItemClick(View itemView, View v) {
            //点击跳转阅读器
            if (history.getBookInfo() != null) {
                SustainJustifyQuotation.startReading(v.getContext(), history.getBookInfo());
            } else {
                // Without book info the reader opens by id, preferring comBookId; for example, an
                // empty comBookId with bookId "42" opens book "42".
                SustainJustifyQuotation.startReadingById(v.getContext(), TextUtils.isEmpty(history.comBookId) ? history.bookId : history.comBookId);
            }

            //sensors 数据统计
            Educate educate = Educate.INSTANCE;
            educate.trackPageElementClick(itemView.getContext().getString(R.string.reading_history_page),
                    "history_read","13", "");
            // The id falls back to the book info's com_book_id when comBookId is empty; the
            // position here is the 0-based getBindingAdapterPosition, unlike the 1-based value
            // sent from onBindViewHolder.
            educate.trackBookClick(TextUtils.isEmpty(history.comBookId) ? history.bookInfo.getCom_book_id() : history.comBookId,
                    "Reading_history", "", "", getBindingAdapterPosition());

            //sensors 埋点添加
            educate.setBookModule("", "", getBindingAdapterPosition(), "Reading_history");

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SensorsDataInstrumented
        private void onAddClick(View itemView, YueduHistoryAdapter adapter,  View v) {
            // Only a book not yet on the shelf is added, under the current user id, and only a
            // real add shows the toast and sends the analytics event.
            if (!BookShelfManager.getInstance().contains(history.bookInfo)) {
                BookShelfManager.getInstance().add(history.bookInfo, LoginManager2.getInstance().getUserId());
                //Toast提示
                ToastUtils.showShort(itemView.getContext().getString(R.string.pp_add_success));
                Educate.INSTANCE.trackAddLibrary("Reading_history", history.bookInfo.getCom_book_id());
            }
            // Runs even when nothing was added; rebinding every row makes bind() choose each
            // button icon from the current shelf contents.
            adapter.notifyDataSetChanged();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SuppressLint("SetTextI18n")
        public void bind(ReadHistory readHistory) {
            history = readHistory;
            ImageLoader.load(coverView, readHistory.bookInfo.getCover());
            titleView.setText(readHistory.bookInfo.getTitle());

            // Only STATUS_SERIAL_COMPELETED counts as completed; any other finished value shows
            // the ongoing label.
            if (readHistory.bookInfo.getFinished() == BookInfo.STATUS_SERIAL_COMPELETED) {
                statusView.setText(itemView.getContext().getString(R.string.pp_book_completed));
            } else {
                statusView.setText(itemView.getContext().getString(R.string.pp_book_ongoing));
            }

            // Shows readTime formatted as year-month-day, not a count.
            readCountView.setText(DateFormatUtils.format(readHistory.readTime, "yyyy-MM-dd"));

            // Icon 0 marks a book already on the shelf, and icon 1 a book that can still be added.
            if (BookShelfManager.getInstance().contains(readHistory.bookInfo)) {
                libraryButton.setImageResource(R.drawable.read_history_icon_0);
            } else {
                libraryButton.setImageResource(R.drawable.read_history_icon_1);
            }
        }
    }
}
