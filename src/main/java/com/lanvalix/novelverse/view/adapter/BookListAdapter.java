/*
 * Binds BookInfo search results into list rows: cover image, title with the current keyword
 * highlighted, view count, description, category, a marketing badge and an exposure event that
 * carries the row's 1-based position. setKeyword only stores the keyword for later binds; rows
 * already on screen keep the highlight they were bound with.
 */
package com.lanvalix.novelverse.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.landerix.database.table.BookInfo;
import com.meta.ui.widget.BookTypeView;
import com.star.saganovel.R;

import app.reader.AnalyticsTracker;
import app.reader.DateFormatUtils;
import com.star.legislationSettlement.Educate;
import commonutils.TextHighlighter;

import app.glide.ImageLoader;

import java.util.Locale;

public class BookListAdapter extends BaseQuickAdapter<BookInfo, BaseViewHolder> {

    private String keyword;

    public BookListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private void setHighlightedText(TextView textView, String target) {
        // An empty or null title leaves the view's existing text in place; only createTracker
        // still runs.
        if (!TextUtils.isEmpty(target)) {
            // The match ignores case with Locale.ROOT: keyword "dragon" matches title "Dragon
            // King", and the highlighter receives both strings unchanged.
            if (!TextUtils.isEmpty(keyword) && target.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                textView.setText(TextHighlighter.highlight(ContextCompat.getColor(textView.getContext(), R.color.colorAccent), target, keyword));
            } else {
                textView.setText(target);
            }
        }
        createTracker();
    }

    @Override
    protected void convert(BaseViewHolder holder, BookInfo book) {
        ImageView bookCover = (ImageView) holder.getView(R.id.iv_book_cover);
        String coverUrl = book.getCover();
        // A layout without iv_book_cover skips the cover load; the other views are fetched without
        // such a check.
        if (bookCover != null) {
            ImageLoader.loadImage(bookCover, coverUrl);
        }
        TextView tvBookType = (TextView) holder.getView(R.id.tv_book_type);
        setHighlightedText((TextView) holder.getView(R.id.book_name), book.getTitle());
        // A count of 0 hides both the tag icon and the count text; any other value shows both,
        // with the text built by DateFormatUtils.formatCount.
        if (book.getViews_count() == 0) {
            holder.getView(R.id.iv_book_tag).setVisibility(View.GONE);
            holder.getView(R.id.tv_book_see_num).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_book_tag).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_book_see_num).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_book_see_num, DateFormatUtils.formatCount(book.getViews_count()));
        }
        holder.setText(R.id.tv_info, book.getDescription());
        tvBookType.setVisibility(View.VISIBLE);
        tvBookType.setText(book.getBook_category());
        BookTypeView typeview = (BookTypeView) holder.getView(R.id.bookTypeView);
        typeview.bindStatus(book.getMarketing_type(), book.getDiscount(), 0);
        // The binding position is 0-based, so the first row reports 1; a holder with no position
        // (-1) reports 0.
        int position = holder.getBindingAdapterPosition() + 1;
        Educate.trackExposure(holder.itemView, "search_result_page", "", "", book.getCom_book_id(), position);

        createTracker();
    }

    public void createTracker() {
        new AnalyticsTracker();
    }
}
