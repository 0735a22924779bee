/*
 * Shared base of the bookstore row templates. The constructor builds a horizontal RecyclerView
 * across the frame. show trims a module's book list and hands it, with the module and page name,
 * to CardAdapter, which builds every card in code and binds its cover, title and extra line.
 * Subclasses choose only the card width and whether ranks and view counts appear, and both are
 * read again at every card creation and bind. Click and exposure reports use the module's name and
 * id from the last setData.
 */
package com.meta.ui.bookstore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.model.BookStore.DataBean;
import com.github.landerix.model.BookStore.ModuleBean;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.legislationSettlement.Educate;

import app.glide.ImageLoader;
import app.reader.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A bookstore module's books in one horizontal row of cover cards (cover, optional rank, title,
 * optional view count). A tapped card opens the book in the reader and is reported with the
 * module; each card is registered for exposure. The row templates differ only in their cards.
 */
abstract class ModuleBooksView extends FrameLayout {
    /**
     * Created in the constructor and the only child of this frame.
     */
    protected final RecyclerView recyclerView;
    /**
     * Field initialisers run before the constructor body, so setAdapter below already has this
     * adapter.
     */
    protected final CardAdapter adapter = new CardAdapter();

    ModuleBooksView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Full width; the height wraps the cards, so the row is as tall as one card.
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        // recyclerView is final, yet it reads null here if the superclass constructor calls this
        // override, because that happens before the field is assigned.
        if (recyclerView != null) {
            // Passes the setting on so the inner list nests its scrolling the same way this frame
            // does.
            recyclerView.setNestedScrollingEnabled(enabled);
        }
    }

    /** Card width in dp. */
    protected abstract int cardWidthDp();

    /** Whether cards show their 1-based rank and view count. */
    protected abstract boolean showRank();

    /**
     * A dynamic module shows at most dynamic_books_num books.
     */
    protected void show(List<DataBean> data, ModuleBean module, String pageName) {
        // When either input is null, nothing happens and the previous cards stay on screen.
        if (data == null || module == null) {
            return;
        }
        List<DataBean> books = data;
        // Trims only when all three conditions hold: the module is dynamic (flag 1), its limit is
        // positive and the list is longer than the limit. For example, 10 books with a limit of 6
        // keep the first 6, and a limit of 0 keeps all 10.
        if (module.getIs_dynamic_data() == 1 && module.getDynamic_books_num() > 0 && data.size() > module.getDynamic_books_num()) {
            // subList is a view onto data; setData then copies its items into the adapter's own
            // list.
            books = data.subList(0, module.getDynamic_books_num());
        }
        adapter.setData(books, module, pageName);
    }

    protected int dp(int value) {
        // Converts dp to pixels by the screen density and truncates toward zero: 96 dp at density
        // 2.0 gives 192 px, and 6 dp at 1.5 gives 9 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A non-static inner class, so it can call dp, cardWidthDp and showRank of the enclosing view.
     */
    class CardAdapter extends RecyclerView.Adapter<CardHolder> {
        /**
         * The adapter's own list, so later changes to the caller's list do not change the cards
         * shown.
         */
        private final List<DataBean> books = new ArrayList<>();
        private ModuleBean module;
        private String pageName;

        @SuppressLint("NotifyDataSetChanged")
        void setData(List<DataBean> data, ModuleBean module, String pageName) {
            books.clear();
            books.addAll(data);
            this.module = module;
            this.pageName = pageName;
            // The whole row is redrawn; no per-item difference is worked out.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout card = new LinearLayout(parent.getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            // Card width is fixed per template; the cover below is width times 4/3 tall, so 192 px
            // gives 256 px.
            int width = dp(cardWidthDp());
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 6 dp on each side leaves 12 dp between neighbouring cards.
            lp.setMargins(dp(6), 0, dp(6), 0);
            card.setLayoutParams(lp);
            ImageView cover = new ImageView(parent.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.addView(cover, new LinearLayout.LayoutParams(width, width * 4 / 3));
            TextView title = new TextView(parent.getContext());
            // Titles wrap to at most two lines and end in an ellipsis.
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            card.addView(title);
            TextView extra = new TextView(parent.getContext());
            extra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            extra.setGravity(Gravity.START);
            card.addView(extra);
            return new CardHolder(card, cover, title, extra);
        }

        @Override
        public void onBindViewHolder(@NonNull CardHolder holder, int position) {
            DataBean book = books.get(position);
            ImageLoader.loadRoundedImageWithCorner(holder.cover, book.getCover(), 6);
            // The rank is the adapter position plus one, so the third card reads "3. " followed by
            // the title.
            holder.title.setText(showRank() ? (position + 1) + ". " + book.getTitle() : book.getTitle());
            // Rank templates show the formatted view count when it is positive. Otherwise the line
            // falls back to the book's category and is hidden when the category is empty, so a
            // ranked book with no views can show a category.
            if (showRank() && book.getViews_count() > 0) {
                holder.extra.setVisibility(View.VISIBLE);
                holder.extra.setText(DateFormatUtils.formatCount(book.getViews_count()));
            } else {
                holder.extra.setVisibility(TextUtils.isEmpty(book.getBook_category()) ? View.GONE : View.VISIBLE);
                holder.extra.setText(book.getBook_category());
            }
            // Read once per bind so the click listener below captures fixed values; a null module
            // gives an empty name and id.
            String moduleName = module == null ? "" : module.getName();
            String moduleId = module == null ? "" : String.valueOf(module.getModule_id());
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time because items may have moved since binding;
                // it is NO_POSITION when the card is no longer bound.
                int pos = holder.getBindingAdapterPosition();
                // The book is opened before the two Educate calls, which receive the module name,
                // id and click position.
                SustainJustifyQuotation.startReadingFromStore(v.getContext(), book);
                Educate.INSTANCE.trackBookClick(book.getCom_book_id(), Educate.getDefaultTab(), moduleName, moduleId, pos);
                Educate.INSTANCE.setBookModule(moduleName, moduleId, pos, Educate.getDefaultTab());
            });
            // Exposure is registered at every bind with a 1-based position and the page name
            // prefixed by "discover_", while the click path above reports the 0-based position.
            Educate.trackExposure(holder.itemView, "discover_" + pageName, moduleName, moduleId,
                    book.getCom_book_id(), position + 1);
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }

    /**
     * Keeps the three views built in onCreateViewHolder, so binding needs no lookups.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView extra;

        CardHolder(@NonNull View itemView, ImageView cover, TextView title, TextView extra) {
            super(itemView);
            this.cover = cover;
            this.title = title;
            this.extra = extra;
        }
    }
}
