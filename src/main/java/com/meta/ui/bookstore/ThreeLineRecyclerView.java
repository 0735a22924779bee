/*
 * Shows a module's books in a sideways-scrolling grid, where each item has a 1-based rank, a
 * cover, a title, a subtitle and an optional view count. The host calls initRecyclerView (or
 * setup) once to attach a GridLayoutManager and the adapter. It then calls setBookData (or
 * setData) to hand over a list, which may be cut to the module's dynamic book count. The adapter
 * keeps its own copy of the books along with the module, page name and source tag. Its holders
 * read these at bind time to style ranks 1 to 3, report one exposure per bound item, and open and
 * report a book on click.
 */
package com.meta.ui.bookstore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.model.BookStore.DataBean;
import com.github.landerix.model.BookStore.ModuleBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;

import app.reader.DateFormatUtils;

import app.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ThreeLineRecyclerView extends FrameLayout {

    /**
     * Created by initRecyclerView and null until then, so setBookData must not be called before
     * it.
     */
    private BookAdapter adapter;
    /**
     * Written by setBookData but not read in this class; the adapter keeps its own copy for
     * binding.
     */
    private String pageName;

    public ThreeLineRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout into this FrameLayout itself, which is why findViewById on this view
        // can later find three_line_recyclerview.
        inflater.inflate(R.layout.module_view_three_line_recyclerview, this);
    }

    public void initRecyclerView(Context context, int spanCount){
        RecyclerView recyclerView = findViewById(R.id.three_line_recyclerview);
        // With HORIZONTAL orientation the spans are rows: with spanCount 3, books 1-3 fill the
        // first column from top to bottom, books 4-6 the next column, and the grid scrolls
        // sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL, false));
        // Each call builds a new adapter, so books given to an earlier adapter are no longer
        // shown.
        adapter = new BookAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same as initRecyclerView.
     */
    public void setup(Context context, int spanCount) {
        initRecyclerView(context, spanCount);
    }

    /**
     * Same as setBookData.
     */
    public void setData(List<DataBean> data, ModuleBean module, String pageName, String sourceTag) {
        setBookData(data, module, pageName, sourceTag);
    }

    /**
     * Null data leaves the shown list unchanged; module must be non-null whenever data is
     * non-null.
     */
    public void setBookData(List<DataBean> data, ModuleBean module, String pageName, String sourceTag) {
        this.pageName = pageName;
        if (data != null) {
            // Cuts the list only when the module is dynamic, its book count is positive and the
            // list is longer than that count. For example, a count of 6 with 10 books shows the
            // first 6, while 4 books, or a count of 0, shows all of them.
            if (module.getIs_dynamic_data() == 1 && module.getDynamic_books_num() > 0 && data.size() > module.getDynamic_books_num()) {
                // subList is a view of the caller's list, but the adapter's addAll copies its
                // elements into the adapter's own list.
                adapter.setData(data.subList(0, module.getDynamic_books_num()), module, pageName, sourceTag);
            }else {
                adapter.setData(data, module, pageName, sourceTag);
            }

        }
    }

    private static class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<DataBean> books = new ArrayList<>();
        private String pageName;
        private ModuleBean module;
        private String sourceTag;

        /**
         * Replaces the whole list and calls notifyDataSetChanged, so every row is rebound with the
         * new module, page name and source tag.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void setData(@NonNull List<DataBean> data, ModuleBean module, String pageName, String sourceTag) {
            this.books.clear();
            this.books.addAll(data);
            this.module = module;
            this.pageName = pageName;
            this.sourceTag = sourceTag;
            notifyDataSetChanged();
        }

        /**
         * Binds the row with its 1-based rank. It then reports an exposure for the item view under
         * the tag "discover_" plus the source tag, with the module name, the module id and the
         * same 1-based rank.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((BookViewHolder) holder).bind(books.get(position), position + 1, module, pageName);
            Educate.trackExposure(holder.itemView, "discover_"+sourceTag,
                    module.getName(),
                    module.getModule_id()+"",
                    books.get(position).getCom_book_id(),
                    position+1);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_view_holder_three_line, parent, false);
            return new BookViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }

    private static class BookViewHolder extends RecyclerView.ViewHolder {

        private final ImageView coverImage;
        private final TextView rankText;
        private final TextView titleText;
        private final TextView descText;
        private final ImageView seeIcon;
        private final TextView seeNumText;
        private final View rootView;

        public BookViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            coverImage = itemView.findViewById(R.id.view_holder_three_line_img);
            rankText = itemView.findViewById(R.id.view_holder_three_line_rank);
            titleText = itemView.findViewById(R.id.view_holder_three_line_title);
            descText = itemView.findViewById(R.id.view_holder_three_line_desc);
            seeIcon = itemView.findViewById(R.id.view_holder_three_line_see);
            seeNumText = itemView.findViewById(R.id.view_holder_three_line_see_num);
        }

        @SuppressLint("SetTextI18n")
        public void bind(DataBean book, int position, ModuleBean module, String pageName) {
            ImageLoader.loadRoundedImageWithCorner(coverImage, book.getCover(),6);
            int color;
            // Ranks 1, 2 and 3 each get their own text colour and icon; rank 4 and every later
            // rank share the fourth pair.
            if (position == 1) {
                color = DateFormatUtils.getAppContext().getResources().getColor(R.color.color_book_store0);
                seeIcon.setBackgroundResource(R.drawable.icon_book_store0);
            } else if (position == 2) {
                color = DateFormatUtils.getAppContext().getResources().getColor(R.color.color_book_store1);
                seeIcon.setBackgroundResource(R.drawable.icon_book_store1);
            } else if (position == 3) {
                color = DateFormatUtils.getAppContext().getResources().getColor(R.color.color_book_store2);
                seeIcon.setBackgroundResource(R.drawable.icon_book_store2);
            } else {
                color = DateFormatUtils.getAppContext().getResources().getColor(R.color.color_book_store3);
                seeIcon.setBackgroundResource(R.drawable.icon_book_store3);
            }
            rankText.setTextColor(color);
            seeNumText.setTextColor(color);

            rankText.setText(position + "");
            titleText.setText(book.getTitle());
            // A non-empty page name replaces the book's category as the subtitle on every row; a
            // null or empty one shows the category.
            descText.setText(TextUtils.isEmpty(pageName) ? book.getBook_category() : pageName);
            // A count of 0 hides both the icon and the number. Otherwise the count is formatted by
            // DateFormatUtils.formatCount and both views are made visible again, which a recycled
            // holder needs after it showed a zero-count book.
            if (book.getViews_count() == 0) {
                seeIcon.setVisibility(GONE);
                seeNumText.setVisibility(GONE);
            } else {
                seeIcon.setVisibility(VISIBLE);
                seeNumText.setVisibility(VISIBLE);
                seeNumText.setText(DateFormatUtils.formatCount(book.getViews_count()));
            }
            // Setting the listener on each bind replaces the one left from the holder's previous
            // book, so a click reports the book shown now.
            rootView.setOnClickListener((view)->reportClick(book, module, view));
        }

        /**
         * Opens the book through SustainJustifyQuotation, then sends two Educate reports with the
         * module name, the module id and the holder's adapter position read at click time. Last,
         * it passes the view to SensorsDataAutoTrackHelper.
         */
        @SensorsDataInstrumented
        private void reportClick(DataBean book, ModuleBean module, View v) {
            SustainJustifyQuotation.startReadingFromStore(v.getContext(), book);

            Educate.INSTANCE.trackBookClick(book.getCom_book_id(), Educate.INSTANCE.getDefaultTab(),   module.getName(),
                    String.valueOf(module.getModule_id()), getBindingAdapterPosition());

            /*数据上报埋点：模块书籍点击*/
            Educate.INSTANCE.setBookModule(module.getName(), String.valueOf(module.getModule_id()), getBindingAdapterPosition(), Educate.INSTANCE.getDefaultTab());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
