/*
 * Banner adapter that shows each BookStore.DataBean as a full-size, center-cropped image, reports
 * an exposure event for each bound item, and routes taps by banner type. onBindView loads the
 * image and attaches a click listener. A tap goes through onItemClick, which first performs the
 * navigation in handleBannerClick and then reports the click to Sensors Analytics. The source
 * string given at construction is appended to a "discover_" prefix in every tracking call that
 * uses it.
 */
package com.star.saganovel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.glide.ImageLoader;

import com.github.landerix.model.BookStore;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.Electron;
import com.star.saganovel.successfulImprovement.energy.FragmentOwnerMisleadAuthority;
import com.star.pay.ui.PayActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class PopulationGracefulRival extends BannerAdapter<BookStore.DataBean, PopulationGracefulRival.BannerViewHolder> {
    /**
     * May be null; handleBannerClick then does nothing, though binding and exposure tracking still
     * run.
     */
    private final Activity activity;
    private final String source;

    public PopulationGracefulRival(Activity activity, List<BookStore.DataBean> dataList, String source) {
        super(dataList);
        this.activity = activity;
        this.source = source;
    }

    /**
     * Chooses the destination from banner_type: 0 records promotion info and opens PayActivity, 1
     * opens a book, 2 opens a category, and any other value is ignored.
     */
    private void handleBannerClick(BookStore.DataBean bannerData) {
        if (activity == null) return;
        switch (bannerData.banner_type) {
            //推广页
            case 0:
                Educate.INSTANCE.setPromotionInfo("", "", "", "discover_" + "banner");
                PayActivity.start(activity);
                break;
            case 1:
                //自有书跳转详情页
                if (TextUtils.equals(bannerData.jump_page, "0")) {
                    Intent intent = new Intent(activity, Electron.class);
                    intent.putExtra("book_id", bannerData.getBook_id());
                    intent.putExtra("from", "discover_banner");
                    activity.startActivity(intent);
                }
                //所有三方书跳转详情页
                else {
                    Educate.INSTANCE.setBookModule("discover_" + "banner", "", 0, "discover_" + source);
                    Educate.INSTANCE.trackBookClick(bannerData.getCom_book_id(), "discover_" + source, "discover_" + "banner", "", 0);
                    SustainJustifyQuotation.startReadingFromStore(activity, bannerData);
                }
                break;
            case 2:
                // A null or empty category id skips navigation entirely.
                if (!TextUtils.isEmpty(bannerData.getBook_category_id())) {
                    FragmentOwnerMisleadAuthority.open(activity, bannerData.getBook_category_id(), bannerData.getBook_category());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BookStore.DataBean data, int position, int size) {
        ImageLoader.loadImageWithPlaceholder(holder.imageView, data.getImg(), R.drawable.default_bg_banner);

        // Exposure uses com_book_id when it is non-empty and falls back to book_id otherwise. It
        // passes a 1-based position, e.g. the first banner reports 1.
        Educate.trackExposure(holder.itemView, "discover_" + source, "discover_" + "banner",

                "", !TextUtils.isEmpty(data.getCom_book_id()) ? data.getCom_book_id() : data.getBook_id(),
                position + 1);
        // Set on every bind so the listener captures the data of the item this reused holder
        // currently shows.
        holder.itemView.setOnClickListener(v -> onItemClick(data, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(BookStore.DataBean bannerData, View v) {
        handleBannerClick(bannerData);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
