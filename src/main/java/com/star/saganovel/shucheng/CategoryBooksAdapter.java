/*
 * Fills a book row in a category listing with cover, title, intro, view count, and a type line
 * that joins the category with completion status. pageSource is the exposure key sent with each
 * bound row. setPageSource replaces it for rows bound after the change.
 */
package com.star.saganovel.shucheng;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.landerix.model.BookStore;
import com.meta.ui.widget.BookTypeView;
import com.star.saganovel.R;

import app.reader.DateFormatUtils;
import com.star.legislationSettlement.Educate;
import app.glide.ImageLoader;

/**
 * @Description: 分类下属列表中的图书item
 */
public class CategoryBooksAdapter extends BaseQuickAdapter<BookStore.DataBean, BaseViewHolder> {
    /**
     * Sent as the page key on each row's exposure call.
     */
    private String pageSource;

    public CategoryBooksAdapter(int layoutResId, String pageSource) {
        super(layoutResId);
        this.pageSource = pageSource;
    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, BookStore.DataBean item) {
        ImageView imageView = helper.getView(R.id.iv_book_cover);
        String imageUrl = item.getCover();
        if (imageView != null) {
            ImageLoader.loadImage(imageView, imageUrl);
        }
        TextView tv_book_type = helper.getView(R.id.tv_book_type);
        helper.setText(R.id.book_name, item.getTitle());
        // A view count of zero hides the tag icon and the count. Any other value shows both,
        // formatted by DateFormatUtils.formatCount.
        if (item.getViews_count() == 0) {
            helper.getView(R.id.iv_book_tag).setVisibility(View.GONE);
            helper.getView(R.id.tv_book_see_num).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_book_tag).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_book_see_num).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_book_see_num, DateFormatUtils.formatCount(item.getViews_count()));
        }
        helper.setText(R.id.tv_info, item.getIntro());


        // Completed is the default, and only finished == 0 switches to ongoing, so a value such as
        // 2 also reads as completed. For example, category "Fantasy" with finished 0 shows
        // "Fantasy · " followed by the ongoing text.
        String finished = helper.itemView.getContext().getString(R.string.pp_book_completed);

        if (item.getFinished() == 0) {
            finished = helper.itemView.getContext().getString(R.string.pp_book_ongoing);
        }
        tv_book_type.setText( item.getBook_category()+" · "+finished);
        tv_book_type.setVisibility(View.VISIBLE);

        BookTypeView bookTypeView = helper.getView(R.id.bookTypeView);
        bookTypeView.bindStatus(item.getMarketing_type(), item.getDiscount(),0);

        // The position is sent one-based, so the first row is sent as 1.
        Educate.trackExposure(helper.itemView,pageSource,"","",item.getCom_book_id(),helper.getBindingAdapterPosition()+1);


    }

    /**
     * Nothing is rebound here, so rows already on screen keep the old source until they are bound
     * again.
     */
    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
