/*
 * Fills one row of a ranked book list with cover, title, intro, view count, category and a rank
 * number. The rank comes from the row's layout position, so the order of the adapter's data is the
 * order of the ranks shown. The rank number and the view count share a color picked by rank, and
 * the tag icon background is picked by rank as well. Inside RankingActivity the title color and
 * the exposure key differ from other hosts.
 */
package com.star.saganovel.shucheng;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.landerix.model.BookStore;
import com.meta.ui.widget.BookTypeView;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.RankingActivity;

import app.reader.DateFormatUtils;
import com.star.legislationSettlement.Educate;
import app.glide.ImageLoader;

/**
 * Rows are BookStore.DataBean items. The base class calls convert once for each bound row.
 */
public class BookRanksListAdapter extends BaseQuickAdapter<BookStore.DataBean, BaseViewHolder> {



    /**
     * layoutResId is the row layout. It must contain every view id that convert looks up.
     */
    public BookRanksListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, BookStore.DataBean item) {
        // Layout positions start at zero, so the row at position 2 shows rank "3".
        int rank = helper.getLayoutPosition() + 1;
        ImageView imageView = helper.getView(R.id.iv_book_cover);
        String imageUrl = item.getCover();
        // The cover is loaded only when the layout has an iv_book_cover view.
        if (imageView != null) {
            ImageLoader.loadImage(imageView, imageUrl);
        }
        TextView tv_book_type = helper.getView(R.id.tv_book_type);
        TextView book_name_rank = helper.getView(R.id.book_name_rank);
        ImageView iv_book_tag = helper.getView(R.id.iv_book_tag);
        TextView view_nunber = helper.getView(R.id.tv_book_see_num);
        TextView tv_book_name = helper.getView(R.id.book_name);
        // Only rows hosted in RankingActivity get this title color; elsewhere the layout's own
        // color is kept.
        if(helper.itemView.getContext() instanceof RankingActivity){
            tv_book_name.setTextColor(ContextCompat.getColor(helper.itemView.getContext(),R.color.pp_color_333333));
        }
        book_name_rank.setText(rank + "");
        helper.setText(R.id.book_name, item.getTitle());
        helper.setText(R.id.tv_info, item.getIntro());
        // A view count of zero hides both the tag icon and the count. Any other value shows both,
        // with the count formatted by DateFormatUtils.formatCount.
        if (item.getViews_count() == 0) {
            iv_book_tag.setVisibility(View.GONE);
            view_nunber.setVisibility(View.GONE);
        } else {
            iv_book_tag.setVisibility(View.VISIBLE);
            view_nunber.setVisibility(View.VISIBLE);
            view_nunber.setText(DateFormatUtils.formatCount(item.getViews_count()));
        }
        int colorResId;
        // Ranks 1, 2 and 3 each get their own color and tag drawable; rank 4 and every later rank
        // share the fourth pair. colorResId holds the resolved color value, not a resource id.
        if (rank == 1) {
            colorResId = DateFormatUtils.getContext().getResources().getColor(R.color.color_book_store0);
            iv_book_tag.setBackgroundResource(R.drawable.icon_book_store0);
        } else if (rank == 2) {
            iv_book_tag.setBackgroundResource(R.drawable.icon_book_store1);
            colorResId = DateFormatUtils.getContext().getResources().getColor(R.color.color_book_store1);
        } else if (rank == 3) {
            iv_book_tag.setBackgroundResource(R.drawable.icon_book_store2);
            colorResId = DateFormatUtils.getContext().getResources().getColor(R.color.color_book_store2);
        } else {
            iv_book_tag.setBackgroundResource(R.drawable.icon_book_store3);
            colorResId = DateFormatUtils.getContext().getResources().getColor(R.color.color_book_store3);
        }
        book_name_rank.setTextColor(colorResId);
        view_nunber.setTextColor(colorResId);

        String finished =helper.itemView.getContext().getString(item.getFinished() == 1 ? R.string.pp_book_completed : R.string.pp_book_ongoing);

         tv_book_type.setVisibility(View.VISIBLE);
         // Only the category is shown on this row's type line.
         tv_book_type.setText( item.getBook_category());

        BookTypeView bookTypeView = helper.getView(R.id.bookTypeView);
        // Passes the marketing type and discount, with 0 as the third argument.
        bookTypeView.bindStatus(item.getMarketing_type(), item.getDiscount(),0);

           // The exposure key is "Ranking" inside RankingActivity and "discover_ranking"
           // elsewhere. The position is sent one-based, so the first row is sent as 1.
           Educate.trackExposure(helper.itemView,helper.itemView.getContext() instanceof RankingActivity?"Ranking":"discover_ranking","","",item.getCom_book_id(),helper.getBindingAdapterPosition()+1);



    }

}
