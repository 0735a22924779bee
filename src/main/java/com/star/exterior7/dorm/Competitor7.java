/*
 * Adapts a book's chapter list to a vertical reader RecyclerView with three row kinds: a head page
 * at row 0, chapter text rows, and an optional end recommendation row appended last. Binding a
 * chapter row runs loadChapter, which renders a cached file, downloads from the chapter URL, or
 * asks the presenter whether payment is needed and then shows the paywall intro or downloads.
 * Network callbacks re-check isActivityAlive before touching views and route display failures
 * through the main-thread handler. A scroll listener installed in onAttachedToRecyclerView keeps
 * currentChapterPosition and the visible positions current, and on each idle stop it reports
 * reading time, analytics and the reading record. setBookInfo should come before rows bind or
 * records are saved, because several paths read bookInfo without a null check.
 */
package com.star.exterior7.dorm;

import config.AppConfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.AppExecutors;
import com.baidu.baselibrary.util.ClickUtils;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.baidu.baselibrary.util.EventBusUtils;
import com.baidu.baselibrary.util.NetworkUtil;
import com.baidu.baselibrary.util.ScreenUtils;
import com.baidu.baselibrary.util.StatusBarUtils;
import com.baidu.baselibrary.util.ToastUtils2;
import com.github.landerix.database.table.BookChapter;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.ReadTimeRecord;
import com.github.landerix.database.table.ReadingRecord;
import com.github.landerix.model.ChapterIntroBean;
import com.github.landerix.zhifu.AutoPayResultBean;
import com.meta.bean.model.api.APIError;
import com.meta.ui.read.ReadPayView2;
import com.meta.ui.widget.BookEndRecommendView;
import com.meta.ui.widget.HeadPageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.grieve.relaxPartialPowerful.CentreRequireStudent;
import com.star.presenter.read.ReadPresenter;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;

import callback.BannerCallback;
import app.network.ResponseCallback;

import app.reader.ActivityFilter;
import app.reader.AnalyticsTracker;
import app.reader.ByteUtils;
import app.reader.ChapterRenderer;
import app.reader.ReadingReporter;

import event.ContentEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import login.LoginManager2;

import okhttp3.ResponseBody;

import status.AppStatus;

import log.Logger;

import flags.ReadFlags;

import app.analytics.FacebookTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Response;

import callback.BaseCallback;

import settings.ReadSettings;

import app.download.DownloadCallback;
import app.download.DownloadInfo;
import app.download.DownloadLimitManager;

/**
 * Several methods pass a chapter's getIndex() straight to notifyItemChanged or compare it with a
 * row position, so they rely on each chapter's index matching its row in chapters, with the head
 * page at row 0.
 */
public class Competitor7 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by loadTypeface and applied to the title, content, loading and intro-title views of
     * every chapter row on bind; reloadFontFamily replaces it and redraws the visible
     * neighbourhood.
     */
    private Typeface typeface;
    /**
     * Presenter that every chapter network request goes through: the pay check, the paywall intro,
     * the single-chapter text fallback and saving the reading record.
     */
    private final ReadPresenter chapterRequester;
    //书籍信息
    private BookInfo bookInfo;
    //阅读记录
    private ReadingRecord readingRecord;
    // 书籍目录列表
    private final List<BookChapter> chapters;
    // 当前正在阅读的章节列表的position
    private int currentChapterPosition;
    // 当前上一阅读的章节列表的position
    private int lastChapterPosition;
    // 阅读记录的position
    private int positionRecord = -1;
    // 阅读记录的离顶部距离
    private int topOffset;
    //key: chapterIndex; value: startTime
    private final Map<Integer, Long> readStartTimes = new HashMap<>();
    //缓存书籍版本
    private String cacheVersion = "";
    /**
     * When true, a cached chapter triggers preloadAsync right after rendering, and the first
     * refreshChapterList call with refreshAll scrolls to row 1 instead of restoring the saved
     * record.
     */
    private boolean autoScrollOnLoad;

    /**
     * Many features check whether this is a SustainJustifyQuotation and quietly do nothing
     * otherwise, including isActivityAlive, so async results are dropped for any other context.
     */
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Shared settings singleton read on every bind for theme colours, text size and line spacing,
     * so a settings change shows only after rows are rebound.
     */
    private final ReadSettings readSettings;
    /**
     * Written by the scroll listener; isCurrentChapterNeedPay treats the screen as showing a
     * single chapter only while these two values are equal.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    /**
     * Fallback record position used by saveReadRecord when the computed record position comes out
     * as 0.
     */
    private int savedReadPosition;
    private ItemClickListener itemClickListener;
    private ChapterChangeListener chapterChangeListener;
    /**
     * The content view most recently filled, or the one under the last visible row after an idle
     * stop; idle handling posts a read event only if this view holds text.
     */
    private TextView currentTextView;
    /**
     * Created in the constructor but attached only while syncSnapHelper decides all visible rows
     * are paywall or loading rows.
     */
    private SnapHelper snapHelper;
    /**
     * Captured from the first parent passed to onCreateViewHolder and never replaced afterwards.
     */
    private RecyclerView parentRecyclerView;
    /**
     * Runs on the main looper, so download and request callbacks on any thread can post message
     * 100 with a ReadViewHolder to switch that row to its error view on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only message code 100 carrying a ReadViewHolder is acted on: the retry view is shown
            // and both the loading overlay and pay view are hidden.
            if (msg.what == 100) {
                Object obj = msg.obj;
                if (obj instanceof ReadViewHolder) {
                    ReadViewHolder holder = (ReadViewHolder) obj;
                    showLoadError(holder.retryLayout, holder.loadingErrorTips, holder.loadErrorImage);
                    holder.loadingLayout.setVisibility(View.GONE);
                    holder.payView.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Created lazily on the first reportReadDuration call that has isLatestChapter set, then
     * reused.
     */
    private ReadingReporter readTimeTracker;
    /**
     * Set on each chapter row, and also called with a null MotionEvent by the head page, loading
     * text and recommend page click handlers, so it must not read the event.
     */
    private View.OnTouchListener touchListener;

    /**
     * Called with the row view and its current binding position when a chapter row is tapped.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Fired on an idle stop only when the settled chapter row differs from the previous one and is
     * beyond row 1.
     */
    public interface ChapterChangeListener {
        void onChapterSettled();
    }

    /**
     * A null list is replaced by a new list holding only a head page placeholder, so row 0 always
     * exists; a non-null list is kept by reference, so the caller and adapter see the same list
     * and later edits through either side affect both.
     */
    public Competitor7(Context context, List<BookChapter> mDataList, ReadPresenter requester) {
        this.context = context;
        this.chapterRequester = requester;
        this.inflater = LayoutInflater.from(context);
        this.readSettings = ReadSettings.getInstance();
        if (mDataList == null) {
            this.chapters = new ArrayList<>();
            BookChapter bookChapter = new BookChapter();
            bookChapter.isHeadPage = true;
            this.chapters.add(bookChapter);
        } else {
            this.chapters = mDataList;
        }
        loadTypeface();
        // The SnapHelper is only created here; syncSnapHelper attaches and detaches it as
        // scrolling changes what is visible.
        snapHelper = new DonateProduceTemperDiscover();
    }

    /**
     * Clears the intro of the first row whose chapter id matches, then clears the intros of the
     * rows on either side and flags them needRefresh; nothing is redrawn here, the flags are
     * picked up later by refreshIfNeeded. Example: a match at row 5 clears row 5 and flags rows 4
     * and 6.
     */
    private void clearChapterIntro(String chapterId) {
        if (TextUtils.isEmpty(chapterId) || CollectionUtils2.isEmpty(chapters)) {
            return;
        }
        int updatePosition = -1;
        for (int i = 0; i < chapters.size(); i++) {
            if (TextUtils.equals(chapterId, chapters.get(i).getChapter_id())) {
                chapters.get(i).introBean = null;
                updatePosition = i;
                break;
            }
        }
        if (updatePosition > 0) {
            chapters.get(updatePosition - 1).introBean = null;
            chapters.get(updatePosition - 1).needRefresh = true;
        }
        if ((updatePosition + 1) < chapters.size()) {
            chapters.get(updatePosition + 1).introBean = null;
            chapters.get(updatePosition + 1).needRefresh = true;
        }
    }

    /**
     * Holds the head page view and the error tip layout whose tap retries loading the book detail.
     */
    static class HeadPageViewHolder extends RecyclerView.ViewHolder {
        private final HeadPageView headPageView;
        private final LinearLayout errorTipLayout;

        public HeadPageViewHolder(@NonNull View view) {
            super(view);
            headPageView = view.findViewById(R.id.headPageView);
            errorTipLayout = view.findViewById(R.id.ll_error_tip);
        }
    }

    /**
     * Holds the recommendation view shown on the synthetic last row.
     */
    static class EndRecommendViewHolder extends RecyclerView.ViewHolder {
        private final BookEndRecommendView endRecommendView;

        public EndRecommendViewHolder(@NonNull View view) {
            super(view);
            endRecommendView = (BookEndRecommendView) view.findViewById(R.id.recommendView);
        }
    }

    /**
     * View references for one chapter row; the same holder is recycled across chapters, so every
     * bind resets all of these views before loading.
     */
    static class ReadViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        FrameLayout loadingLayout;
        TextView titleView;
        TextView contentView;
        TextView loadingErrorTips;
        TextView loadingText;
        ImageView loadErrorImage;
        LinearLayout retryLayout;
        TextView introTitleView;

        ReadPayView2 payView;
        //用于处理并发数据错乱
        int chapterIndex;

        ReadViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rl_root);
            loadingErrorTips = view.findViewById(R.id.tv_loading_error_tips);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(R.id.tv_content);
            retryLayout = view.findViewById(R.id.ll_retry);
            loadErrorImage = view.findViewById(R.id.iv_load_error);
            payView = view.findViewById(R.id.readPayView);
            loadingLayout = view.findViewById(R.id.fl_loading);
            loadingText = view.findViewById(R.id.tv_loading);
            introTitleView = view.findViewById(R.id.tv_intro_title);
        }
    }

    /**
     * Maps the stored font type to a typeface: 0 is the system default and 1 or 2 load the
     * matching asset font; any other value leaves the current typeface unchanged.
     */
    private void loadTypeface() {
        ReadSettings readSettings = ReadSettings.getInstance();
        switch (readSettings.getFontType()) {
            case 0:
                this.typeface = Typeface.DEFAULT;
                break;
            case 1:
                this.typeface = Typeface.createFromAsset(context.getAssets(), "font/font_type_1.ttf");
                break;
            case 2:
                this.typeface = Typeface.createFromAsset(context.getAssets(), "font/font_type_2.ttf");
                break;
            default:
                break;
        }
    }

    /**
     * Async callbacks call this before touching views: it is false when the context is not a
     * SustainJustifyQuotation or reports finishing or destroyed.
     */
    private boolean isActivityAlive() {
        return context instanceof SustainJustifyQuotation && !((SustainJustifyQuotation) context).isFinishing() && !((SustainJustifyQuotation) context).isDestroyed();
    }

    /**
     * Redraws a row only when the position is in range, its chapter file is not cached, and either
     * needRefresh is set or, with autoRefreshPayChapter on, the row has a paywall intro that needs
     * pay and the balance is enough; needRefresh is cleared first so the redraw happens once.
     */
    private void refreshIfNeeded(int position) {
        if (position >= 0 && position < chapters.size() && !AppConfig.isChapterCached(bookInfo.getBook_id(), chapters.get(position).getChapter_id(), chapters.get(position).getUpdate_time())) {
            if (chapters.get(position).needRefresh || (ReadFlags.autoRefreshPayChapter && chapters.get(position).introBean != null && chapters.get(position).introBean.needPay && !chapters.get(position).introBean.notEnough)) {
                chapters.get(position).needRefresh = false;
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Decides how a bound chapter row gets its text: a cached non-empty file is rendered at once;
     * an empty cached file is deleted and its URL cleared so loadChapterSource falls through to
     * the pay check instead of downloading the same URL again; with no cache, loadChapterSource
     * chooses. Chapters without a book id are left as bound.
     */
    private void loadChapter(final BookChapter chapter, final ReadViewHolder holder) {
        if (TextUtils.isEmpty(chapter.getBook_id())) return;

        boolean isCacheExist = AppConfig.isChapterCached(chapter.getBook_id(), chapter.getChapter_id(), chapter.getUpdate_time());
        Logger.log("ReadContentAdapter", "loadChapter-->bookId: " + chapter.getBook_id() + ", chapterIndex: " + chapter.getIndex() + ",isCached: " + isCacheExist);
        // 章节已经下载
        if (isCacheExist) {
            File chapterCache = AppConfig.getChapterFile(chapter.getBook_id(), chapter.getChapter_id(), chapter.getUpdate_time());
            String chapterContent = ByteUtils.readText(chapterCache);
            if (!TextUtils.isEmpty(chapterContent)) {
                //本地目录已经存在，且不需重新下载
                chapter.isLoading = false;
                chapter.introBean = null;
                // Text rows use wrap-content height so long chapters scroll, while loading, error
                // and paywall rows keep full height.
                adjustContainerLayout(holder.rootLayout, false);
                ReadFlags.contentLoaded = true;
                ChapterRenderer.INSTANCE.render(context, holder.contentView, chapterContent, 21);
                holder.loadingLayout.setVisibility(View.GONE);
                holder.retryLayout.setVisibility(View.GONE);
                holder.payView.setVisibility(View.GONE);
                // Remembered so an idle scroll can check that the row actually shows text before
                // posting a read event.
                this.currentTextView = holder.contentView;
                if (autoScrollOnLoad) {
                    preloadAsync(chapter);
                }
                // postReadEvent posts at most once per adapter, so only the first qualifying
                // chapter load produces a ContentEvent.
                postReadEvent(chapter, true);
                Logger.log("ReadContentAdapter", "loadChapterSuccess==>" + chapter.getCom_book_id() + ",chapterIndex==>" + chapter.getIndex());
            } else {
                //文件大小为0
                ByteUtils.delete(chapterCache);
                chapter.setUrl("");
                Logger.log("ReadContentAdapter", "chapterContentCache empty==>" + chapter.getCom_book_id() + ",chapterIndex==>" + chapter.getIndex());
                loadChapterSource(chapter, holder);
            }
        } else {
            loadChapterSource(chapter, holder);
        }
    }

    /**
     * A known URL goes straight to download; an empty URL means the server must first be asked
     * whether payment is needed and for a download URL.
     */
    private void loadChapterSource(final BookChapter chapter, final ReadViewHolder holder) {
        if (!TextUtils.isEmpty(chapter.getUrl())) {
            downloadChapter(chapter, holder);
        } else {
            checkChapterPayment(chapter, holder);
        }
    }

    /**
     * autoMatchHeight true gives the row full height, used for loading, error and paywall states;
     * false gives wrap-content for rendered text. Top padding equals the status bar height in both
     * cases.
     */
    private void adjustContainerLayout(View view, boolean autoMatchHeight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = autoMatchHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Only the first and last visible rows are checked, so flagged rows further away wait until
     * they come into view at a later idle stop.
     */
    private void refreshNearbyChapters() {
        refreshIfNeeded(firstVisiblePosition);
        refreshIfNeeded(lastVisiblePosition);
    }

    /**
     * isLoading is set before anything else so the scroll listener's snap check sees the row as
     * loading. Offline, the row is switched to its error view through the handler and a failed
     * read event is posted.
     */
    private void downloadChapter(final BookChapter chapter, final ReadViewHolder holder) {
        chapter.isLoading = true;
        //网络不可用
        if (!NetworkUtil.isAvailable(context)) {
            Logger.log("ReadContentAdapter", "downloadChapterTxt-->netAvailable, " + chapter.getCom_book_id() + "-bookId: " + chapter.getBook_id() + ", chapterIndex: " + chapter.getIndex());
            mainHandler.sendMessage(mainHandler.obtainMessage(100, holder));
            postReadEvent(chapter, false);
            return;
        }

        if (holder != null) {
            holder.loadingLayout.setVisibility(View.VISIBLE);
        }
        Logger.log("ReadContentAdapter", "downloadChapterTxt--> " + chapter.getCom_book_id() + "-bookId: " + chapter.getBook_id() + ", chapterIndex: " + chapter.getIndex());
        DownloadInfo downloadInfo = new DownloadInfo(chapter.getIndex(), chapter.getUrl(), chapter.getBook_id(), chapter.getChapter_id(), chapter.getUpdate_time());
        // The row is drawn from the downloaded file on success; on failure the single-text
        // fallback is tried for codes that ApiException.shouldFallback accepts, otherwise the
        // error view is shown.
        DownloadLimitManager.getInstance().download(downloadInfo, new DownloadCallback() {

            @Override
            public void onSuccess(DownloadInfo info) {
                Logger.log("ReadContentAdapter", "downloadChapterTxt-->onDownloadStatusChange, chapterIndex" + chapter.getIndex() + ", Status: " + info.getStatusText());
                if (!isActivityAlive()) return;
                // Only status 4 leads to reading the cached file; any other status reported to
                // onSuccess changes nothing here.
                if (info.getStatus() == 4) {
                    if (holder != null) {
                        chapter.isLoading = false;
                        holder.loadingLayout.setVisibility(View.GONE);
                        // The text is read back from the cache path on an IO thread and the row is
                        // redrawn, instead of rendering the text into this holder directly.
                        String cacheFilePath = AppConfig.getChapterFilePath(chapter.getBook_id(), chapter.getChapter_id(), chapter.getUpdate_time());
                        loadChapterFromFile(holder, chapter, cacheFilePath);
                    }
                }
            }

            @Override
            public void onFailure(DownloadInfo info, ApiException e) {
                Logger.log("ReadContentAdapter", "downloadChapterTxt, onDownloadError: " + chapter.getIndex() + ", msg: " + e.getMessage());
                if (!isActivityAlive()) return;
                // A fallback-eligible code switches to fetching the chapter text by book id and
                // index through the presenter.
                if (ApiException.shouldFallback(e.getCode())) {
                    fetchSingleChapterTxt(chapter, holder);
                } else {
                    if (holder != null) {
                        chapter.isLoading = false;
                        mainHandler.sendMessage(mainHandler.obtainMessage(100, holder));
                        postReadEvent(chapter, false);
                    }
                    // Code 20021 additionally shows the chapter-not-exist toast and scrolls to
                    // that chapter's index.
                    if (e.getCode() == 20021) {
                        showChapterNotExist(chapter.getIndex());
                    }
                }
            }
        });
    }

    /**
     * Shows a cached paywall intro at once, or a full-height loading state titled with the
     * chapter, and always asks the presenter whether payment is needed. needPay fetches the
     * paywall intro; otherwise the intro is cleared and the chapter is downloaded when a download
     * URL is returned.
     */
    private void checkChapterPayment(final BookChapter chapter, final ReadViewHolder holder) {
        Logger.log("ReadContentAdapter", "getChapterContent-->bookId: " + chapter.getBook_id() + ", chapterIndex: " + chapter.getIndex());
        if (holder != null) {
            if (chapter.introBean != null) {
                adjustContainerLayout(holder.rootLayout, true);
                holder.titleView.setText(chapter.introBean.title);
                holder.contentView.setText(chapter.introBean.content);
                holder.payView.setVisibility(View.VISIBLE);
                holder.retryLayout.setVisibility(View.GONE);
                holder.loadingLayout.setVisibility(View.GONE);
                holder.payView.bindChapter(chapter, bookInfo.getTitle());
            } else {
                adjustContainerLayout(holder.rootLayout, true);
                holder.retryLayout.setVisibility(View.GONE);
                holder.payView.setVisibility(View.GONE);
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.loadingText.setText(this.context.getString(R.string.loading));
                if (!TextUtils.isEmpty(chapter.getTitle())) {
                    holder.introTitleView.setText(chapter.getTitle());
                }
            }
        }
        // Marks the row loading during the pay check so the scroll listener can snap onto it.
        chapter.isLoading = true;
        Logger.log("ReadContentAdapter", "getChapterContent-->checkNeedPay(), bookId: " + chapter.getBook_id() + "chapterIndex: " + chapter.getIndex());
        this.chapterRequester.checkNeedPay(chapter, chapter.getBook_id(), new BannerCallback<AutoPayResultBean>() {
            @Override
            public void onSuccess(HttpResult result, AutoPayResultBean autoPayResultBean) {
                if (!isActivityAlive()) {
                    Logger.log("ReadContentAdapter-->checkNeedPay-->ReadActivity Destroy-->chapterIndex: " + chapter.getIndex());
                    return;
                }
                Logger.log("ReadContentAdapter", "getChapterContent-->checkNeedPay()-->onSuccess, chapterIndex: " + chapter.getIndex() + ", needPay: " + autoPayResultBean.needPay);
                chapter.isLoading = false;
                if (autoPayResultBean.needPay) {
                    fetchChapterIntro(chapter, holder);
                } else {
                    //设置可以下载
                    chapter.introBean = null;
                    if (!TextUtils.isEmpty(autoPayResultBean.downloadUrl)) {
                        chapter.setUrl(autoPayResultBean.downloadUrl);
                        //进行下载
                        downloadChapter(chapter, holder);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                Logger.log("ReadContentAdapter", "getChapterContent-->checkNeedPay()-->onFail, chapterIndex: " + chapter.getIndex());
                // super.onError runs before the alive check, so the base callback's own error
                // handling still happens when the screen is gone.
                super.onError(e);
                chapter.isLoading = false;
                if (!isActivityAlive()) return;
                if (holder != null) {
                    mainHandler.sendMessage(mainHandler.obtainMessage(100, holder));
                    postReadEvent(chapter, false);
                }
                // Code 20021 shows the chapter-not-exist toast; every other error goes to the
                // context's showError.
                if (e.getCode() == 20021) {
                    showChapterNotExist(chapter.getIndex());
                } else {
                    handleApiError(e);
                }
            }
        });

    }

    /**
     * The tip text and image are chosen by NetworkUtil.isConnected at display time: connected
     * shows load-failed, otherwise the no-network tip.
     */
    private void showLoadError(LinearLayout loadLayout, TextView loadingErrorTips, ImageView loadErrorImage) {
        loadLayout.setVisibility(View.VISIBLE);
        loadingErrorTips.setText(context.getString(NetworkUtil.isConnected() ? R.string.load_failed : R.string.error_net_tip));
        loadErrorImage.setImageResource(NetworkUtil.isConnected() ? R.drawable.default_load_fail : R.drawable.default_no_net);
    }

    /**
     * Does nothing when the context is not a SustainJustifyQuotation.
     */
    private void handleApiError(ApiException e) {
        if (context instanceof SustainJustifyQuotation) {
            ((SustainJustifyQuotation) context).showError(e);
        }
    }

    /**
     * True only when a single row fills the screen, that row is not the head page and is inside
     * the list, and its intro needs pay. Example: first and last visible both 4 with a pay intro
     * gives true; first 4 and last 5 gives false.
     */
    public boolean isCurrentChapterNeedPay() {
        if (firstVisiblePosition != lastVisiblePosition) return false;
        if (!CollectionUtils2.isNotEmpty(chapters)) return false;
        if (firstVisiblePosition <= 0 || firstVisiblePosition >= chapters.size()) return false;
        return chapters.get(firstVisiblePosition).introBean != null && chapters.get(firstVisiblePosition).introBean.needPay;
    }


    /**
     * Fallback after a failed download: the presenter returns the chapter text body, which
     * bindDownloadedChapter writes to the cache and uses to redraw the row. On error the row shows
     * its error view, and code 20021 also shows the not-exist toast.
     */
    private void fetchSingleChapterTxt(final BookChapter chapter, final ReadViewHolder holder) {
        if (chapter == null) return;
        Logger.log("ReadContentAdapter", "getSingleChapterTxt, chapterIndex: " + chapter.getIndex());
        chapterRequester.getChapterTxt(chapter.getBook_id(), chapter.getIndex(), new BaseCallback<ResponseBody>() {
            @Override
            protected void onSuccess(Call<ResponseBody> call, ResponseBody responseBody) {
                Logger.log("ReadContentAdapter", "getSingleChapterTxt-->onSuccess, chapterIndex: " + chapter.getIndex());
                if (!isActivityAlive()) return;
                chapter.isLoading = false;
                bindDownloadedChapter(holder, chapter, responseBody);
            }

            @Override
            protected void onError(Call<ResponseBody> call, APIError apiError) {
                super.onError(call, apiError);
                Logger.log("ReadContentAdapter", "getSingleChapterTxt-->onSuccess, chapterIndex: " + chapter.getIndex() + ", msg: " + apiError.getMessage());
                if (!isActivityAlive()) return;
                if (holder != null) {
                    chapter.isLoading = false;
                    mainHandler.sendMessage(mainHandler.obtainMessage(100, holder));
                    postReadEvent(chapter, false);
                }

                if (apiError.errorCode == 20021) {
                    showChapterNotExist(chapter.getIndex());
                }
            }
        });
    }

    /**
     * The subscription result is not kept, hence the CheckResult suppression; the work is not tied
     * to the row's lifetime.
     */
    @SuppressLint("CheckResult")
    private void bindDownloadedChapter(ReadViewHolder holder, final BookChapter chapter, ResponseBody body) {
        // Writing the body to disk runs on a background scheduler. The result, or a failed write,
        // is handled on the main scheduler, where the file is read back to decide between the
        // retry view and a redraw.
        Observable.<Boolean>create(emitter -> saveChapterToCache(chapter, body, emitter))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onChapterContentReady(chapter, holder, o), e -> onChapterContentReady(chapter, holder, false));
    }

    /**
     * Emits true only after the save returns; if saving throws, the error consumer in
     * bindDownloadedChapter receives the failure and passes false.
     */
    private static void saveChapterToCache(BookChapter chapter, ResponseBody body, ObservableEmitter<Boolean> emitter) throws Exception {
        ByteUtils.saveChapter(chapter.getBook_id(),
                chapter.getChapter_id(),
                chapter.getUpdate_time(), body);
        emitter.onNext(true);
    }

    /**
     * The ok flag is not consulted: the cached file is read back and its content decides. Empty
     * content shows a full-height retry view; otherwise the row at the chapter's index is redrawn,
     * and that rebind finds the cache in loadChapter.
     */
    private void onChapterContentReady(BookChapter chapter, ReadViewHolder holder, Boolean ok) throws Exception {
        if (!isActivityAlive()) {
            Logger.log("ReadContentAdapter-->updateChapterContent-->ReadActivity Destroy-->chapterIndex: " + chapter.getIndex());
            return;
        }
        //没有数据
        if (TextUtils.isEmpty(ByteUtils.readText(AppConfig.getChapterFile(chapter.getBook_id(), chapter.getChapter_id(), chapter.getUpdate_time())))) {
            adjustContainerLayout(holder.rootLayout, true);
            holder.payView.setVisibility(View.GONE);
            holder.retryLayout.setVisibility(View.VISIBLE);
            holder.loadingLayout.setVisibility(View.GONE);
        } else {
            //加载正常的数据
            if (chapter.getIndex() < this.chapters.size()) {
                chapter.isLoading = false;
                Logger.log("notifyItemChanged------" + chapter.getIndex());
                notifyItemChanged(chapter.getIndex());
            }
        }
    }

    /**
     * Runs on the IO scheduler; the emitted text is handed to onChapterTextLoaded on the main
     * thread.
     */
    private static void readFileContent(String filePath, ObservableEmitter<String> emitter) throws Exception {
        emitter.onNext(ByteUtils.readText(new File(filePath)));
    }

    @SuppressLint("CheckResult")
    private void loadChapterFromFile(ReadViewHolder holder, BookChapter chapter, String filePath) {
        // Reads the downloaded file off the main thread, then redraws or shows the retry view on
        // the main thread.
        Observable.<String>create((emitter) -> readFileContent(filePath, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onChapterTextLoaded(chapter, holder, o));
    }

    /**
     * After the row decision it posts a read event for the current row and makes this holder's
     * content view the current one. If no scroll has set a position yet (currentChapterPosition is
     * 0), both current and last positions take this holder's position and its reading timer
     * starts; finally the current chapter is passed to preloadAsync.
     */
    private void onChapterTextLoaded(BookChapter chapter, ReadViewHolder holder, String content) throws Exception {
        if (!isActivityAlive()) {
            Logger.log("ReadContentAdapter-->updateChapterContent-->ReadActivity Destroy-->chapterIndex: " + chapter.getIndex());
            return;
        }
        //没有数据
        if (TextUtils.isEmpty(content)) {
            adjustContainerLayout(holder.rootLayout, true);
            holder.payView.setVisibility(View.GONE);
            holder.retryLayout.setVisibility(View.VISIBLE);
            holder.loadingLayout.setVisibility(View.GONE);
        } else {
            //加载正常的数据
            if (chapter.getIndex() < this.chapters.size()) {
                chapter.isLoading = false;
                notifyItemChanged(chapter.getIndex());
            }
        }
        if (currentChapterPosition >= 0 &&
                currentChapterPosition < chapters.size() &&
                chapters.get(currentChapterPosition).getIndex() >= 1) {
            postReadEvent(chapters.get(currentChapterPosition), true);
        }
        this.currentTextView = holder.contentView;
        // Example: on first open with no scroll yet, a download finishing in row 3 sets current
        // and last positions to 3 and records a start time keyed by 3.
        if (currentChapterPosition == 0) {
            currentChapterPosition = lastChapterPosition = holder.getAbsoluteAdapterPosition();
            readStartTimes.put(lastChapterPosition, System.currentTimeMillis());
        }
        if (currentChapterPosition >= 0 && currentChapterPosition < chapters.size()) {
            preloadAsync(chapters.get(currentChapterPosition));
        }
    }

    /**
     * Scrolls the row to the top edge with no offset; it is skipped when not attached, when the
     * layout manager is not linear, or when the position is past the end.
     */
    private void scrollToChapter(int chapterPosition) {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager && chapters.size() > chapterPosition) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(chapterPosition, 0);
        }
    }

    /**
     * Online and logged in, the row bound at bind time and its neighbours are redrawn; online but
     * logged out, login is ensured first and only the holder's current row is redrawn on success;
     * offline, a toast is shown and nothing reloads.
     */
    @SensorsDataInstrumented
    private void onChapterRetryClick(int position, ReadViewHolder holder, View v) {
        if (NetworkUtil.isAvailable(context)) {
            //是否登录
            if (AccountUtils.isLogin()) {
                refreshChapterItem(position);
            } else {
                loadRetryChapter(holder.getBindingAdapterPosition());
            }
        } else {
            ToastUtils2.show(context.getString(R.string.net_connect_tip));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reports the holder's current binding position, which can differ from the position at bind
     * time after inserts or removals.
     */
    @SensorsDataInstrumented
    private void onChapterItemClick(ReadViewHolder holder, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.itemView, holder.getBindingAdapterPosition());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reports only rows that have an intro: the first argument is true when need_pay is 1 and the
     * balance is not enough. The book id sent prefers com_book_id and falls back to book_id when
     * that is empty.
     */
    private void reportChapterPayState(int position) {
        if (this.bookInfo != null &&
                chapters.size() > position &&
                chapters.get(position) != null &&
                chapters.get(position).introBean != null) {
            Educate.INSTANCE.trackLockPage(chapters.get(position).getNeed_pay() == 1 &&
                    chapters.get(position).introBean.notEnough, TextUtils.isEmpty(bookInfo.getCom_book_id()) ?
                    bookInfo.getBook_id() : bookInfo.getCom_book_id(), chapters.get(position).getIndex());
        }
    }

    /**
     * Forwards the tap to the shared touch listener with a null MotionEvent.
     */
    @SensorsDataInstrumented
    private void forwardTouchFromLoading(View v) {
        if (touchListener != null) {
            touchListener.onTouch(v, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Registered as the pay view's auto-pay change listener; it matches by chapter index, not row
     * position, clearing intros and flagging needRefresh on the chapters at index minus one and
     * plus one, and stops once both have been found. Example: index 7 flags the chapters with
     * index 6 and 8.
     */
    private void clearAdjacentIntro(int chapterIndex) {
        boolean prevFound = false;
        boolean nextFound = false;
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getIndex() == (chapterIndex - 1)) {
                chapters.get(i).introBean = null;
                chapters.get(i).needRefresh = true;
                prevFound = true;
                if (nextFound) break;
            }
            if (chapters.get(i).getIndex() == (chapterIndex + 1)) {
                chapters.get(i).introBean = null;
                chapters.get(i).needRefresh = true;
                nextFound = true;
                if (prevFound) break;
            }
        }
    }

    /**
     * Head page taps reach the same touch listener as chapter rows, with a null event.
     */
    @SensorsDataInstrumented
    private void forwardTouchFromHeadPage(View v) {
        if (touchListener != null) {
            touchListener.onTouch(v, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * reportPending is only ever set to true, so at most one ContentEvent is posted per adapter
     * instance. Head page rows (index below 1) and calls made while currentChapterPosition is past
     * the list end post nothing and leave the flag unset.
     */
    private void postReadEvent(BookChapter currentChapter, boolean success) {
        if (reportPending) return;
        if (currentChapter == null || currentChapter.getIndex() < 1 || this.currentChapterPosition >= chapters.size())
            return;
        EventBusUtils.post(new ContentEvent(success, currentChapter));
        reportPending = true;
    }

    /**
     * Used from runOnUiThread so the row and its neighbours are redrawn on the UI thread.
     */
    private void refreshFromPosition(int chapterPosition) {
        refreshChapterItem(chapterPosition);
    }

    /**
     * Used from runOnUiThread so the single row is redrawn on the UI thread.
     */
    private void notifyItemAt(int chapterPosition) {
        notifyItemChanged(chapterPosition);
    }

    /**
     * Retries loading the book detail for the head page when online; without a book id nothing is
     * requested.
     */
    @SensorsDataInstrumented
    private void onHeadPageDetailClick(View v) {
        if (NetworkUtil.isAvailable(context)) {
            if (bookInfo != null && !TextUtils.isEmpty(bookInfo.getBook_id())) {
                loadBookDetail(bookInfo.getBook_id());
            }
        } else {
            ToastUtils2.show(context.getString(R.string.net_connect_tip));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void forwardTouchFromEndRecommend(View v) {
        if (touchListener != null) {
            touchListener.onTouch(v, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * preloadChapter runs on the shared executor's thread pool, not the calling thread.
     */
    private void preloadAsync(BookChapter chapter) {
        AppExecutors.Companion.getInstance().getThreadPool().getExecutor().execute(() -> preloadChapter(chapter));
    }

    /**
     * Reports a chapter browse to analytics for the current row. With a chapter given, it returns
     * for head or recommend rows and, once a position is known, for chapters whose index is not
     * the current position. With null, the current row is checked instead and must be in range, a
     * plain chapter, cached and not loading.
     */
    private void preloadChapter(BookChapter chapter) {
        if ((chapter != null &&
                (chapter.isHeadPage || chapter.isRecommendPage || (currentChapterPosition != 0 && chapter.getIndex() != currentChapterPosition))) ||
                (chapter == null && (!CollectionUtils2.isNotEmpty(chapters) || chapters.size() <= currentChapterPosition ||
                        chapters.get(currentChapterPosition).isHeadPage || chapters.get(currentChapterPosition).isRecommendPage ||
                        !AppConfig.isChapterCached(chapters.get(currentChapterPosition).getBook_id(),
                                chapters.get(currentChapterPosition).getChapter_id(),
                                chapters.get(currentChapterPosition).getUpdate_time()) ||
                        chapters.get(currentChapterPosition).isLoading))) {
            return;
        }

        // A negative current position is treated as row 0 and a position past the end as the last
        // row.
        int currentChapterIndex = currentChapterPosition >= 0 ? currentChapterPosition : 0;
        // Example: current row 6 with a chapter of index 5 returns without reporting.
        if (chapter != null && chapter.getIndex() != currentChapterIndex) {
            return;
        }
        if (currentChapterIndex >= chapters.size()) {
            currentChapterIndex = chapters.size() - 1;
        }

        // normalOpen is true for any other context; when false, the reported source is the string
        // facebook_deeplink instead of the tracked source.
        boolean normalOpen = !(context instanceof SustainJustifyQuotation) || ((SustainJustifyQuotation) context).isNormalOpen();

        Educate.INSTANCE
                .trackChapterBrowse(chapters.get(currentChapterIndex).getCom_book_id(),
                        chapters.get(currentChapterIndex).getIndex(),
                        TextUtils.equals("0", chapters.get(currentChapterIndex).getPrice()),
                        normalOpen ? Educate.INSTANCE.getSource() : context.getString(R.string.facebook_deeplink));
    }

    /**
     * Ignored on fast repeated clicks. Shows the context's loading state, then on success updates
     * the head page and, when the list holds only the head page, asks the context to load free
     * chapters; both callbacks return early once the context is finishing or destroyed.
     */
    private void loadBookDetail(String bookId) {
        if (ClickUtils.isFastClick()) return;
        if (context instanceof SustainJustifyQuotation) {
            ((SustainJustifyQuotation) context).showLoading(true);
        }
        new CentreRequireStudent().getBookDetail(bookId, 1, new BannerCallback<BookInfo>() {
            @Override
            public void onSuccess(HttpResult result, BookInfo bookInfo) {
                if (!(context instanceof SustainJustifyQuotation) || ((SustainJustifyQuotation) context).isFinishing() || ((SustainJustifyQuotation) context).isDestroyed()) {
                    return;
                }
                ((SustainJustifyQuotation) context).showLoading(false);
                updateHeadPageBookInfo(bookInfo);
                if (chapters.size() < 2) {
                    ((SustainJustifyQuotation) context).loadFreeChapters();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!(context instanceof SustainJustifyQuotation) || ((SustainJustifyQuotation) context).isFinishing() || ((SustainJustifyQuotation) context).isDestroyed()) {
                    return;
                }
                ((SustainJustifyQuotation) context).showLoading(false);
            }
        });
    }

    /**
     * With isLatestChapter, the current row is used both as timer key and as row, and reading info
     * is always reported first. Time is then counted only when the start time is set, at least 8 s
     * old, the row is a real chapter inside the list, not the recommend page and not paywalled.
     * Example: a start 12,500 ms ago adds 12 s.
     */
    public void reportReadDuration(int position, boolean isLatestChapter) {
        int chapterPosition = isLatestChapter ? currentChapterPosition : lastChapterPosition;
        position = isLatestChapter ? currentChapterPosition : position;
        Long chapterStartTime = readStartTimes.get(chapterPosition);
        if (isLatestChapter) {
            if (readTimeTracker == null) {
                readTimeTracker = new ReadingReporter();
            }
            readTimeTracker.reportReadingInfo(bookInfo.getBook_id(), position, 0, 0);
        }
        // The guards before this point run even when the chapter is later rejected, so
        // reportReadingInfo happens regardless of elapsed time.
        if (chapterStartTime == null || chapterStartTime == 0 || System.currentTimeMillis() - chapterStartTime < 8000 || position <= 0) {
            return;
        }
        if (position >= chapters.size()) return;
        if (chapters.get(position).isRecommendPage) return;  // 不对推荐页进行计算
        if (this.chapterRequester == null || this.bookInfo == null) return;
        if (!CollectionUtils2.isNotEmpty(chapters)) return;  // 有效性检查
        if (chapters.get(position) == null) return; // 有效性检查
        // 校验需要购买章节不计时
        if (chapters.get(position).introBean != null && chapters.get(position).introBean.needPay) return;
        saveReadTime();
        //提交阅读时长
        Educate.INSTANCE
                .accumulateCounts(TextUtils.equals("0", chapters.get(position).getPrice()),
                        (int) ((System.currentTimeMillis() - chapterStartTime) / 1000));
    }

    /**
     * Saves the start time recorded under lastChapterPosition, whatever position
     * reportReadDuration was given.
     */
    private void saveReadTime() {
        Long chapterStartTime = this.readStartTimes.get(this.lastChapterPosition);
        if (chapterStartTime == null || chapterStartTime == 0) return;
        ReadTimeRecord.Companion.saveReadTimeRecord(this.bookInfo.getBook_id(), chapterStartTime);
    }

    /**
     * The row is redrawn only after login succeeds; a login error leaves the row as it is.
     */
    private void loadRetryChapter(int chapterPosition) {
        LoginManager2.getInstance().ensureLogin(new ResponseCallback() {
            @Override
            public void onResponse(Response<ResponseBody> response) {
                notifyItemChanged(chapterPosition);
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * 用于记录章节阅读的开始时间
     */
    public void recordReadStart() {
        // Overwrites any start time stored for the last chapter row, which restarts its 8 second
        // minimum in reportReadDuration.
        this.readStartTimes.put(lastChapterPosition, System.currentTimeMillis());
    }

    /**
     * Attaches the snap helper only when the list is attached and has a layout manager; false
     * detaches it by passing null. An exception from either call is printed and the previous snap
     * state stays.
     */
    private void syncSnapHelper(boolean isSnap) {
        try {
            if (isSnap) {
                if (recyclerView != null) {
                    if (recyclerView.getLayoutManager() != null) {
                        snapHelper.attachToRecyclerView(recyclerView);
                    }
                }
            } else {
                snapHelper.attachToRecyclerView(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public void setAutoScrollOnLoad(boolean autoScrollOnLoad) {
        this.autoScrollOnLoad = autoScrollOnLoad;
    }

    /**
     * The record must be non-null. A record at chapter position 0 is replaced by the locally
     * cached position when it is above 0, which needs setBookInfo to have been called first.
     */
    public void setReadingRecord(ReadingRecord record) {
        this.readingRecord = record;
        this.positionRecord = this.readingRecord.getChapterPos();
        this.topOffset = this.readingRecord.getTopOffset();
        if (positionRecord == 0 && bookInfo != null) {
            int cachePosition = ActivityFilter
                    .getCachedReadPosition(bookInfo.getBook_id(), bookInfo.getCom_book_id());
            if (cachePosition > 0) {
                positionRecord = cachePosition;
            }
        }
    }

    /**
     * 字体颜色变化
     */
    public void onTextColorChanged() {
        Logger.info("setTextColor");
        // -1 makes refreshChapterItem redraw the current row and its neighbours, so the new colour
        // shows without rebinding every row.
        refreshChapterItem(-1);
    }

    /**
     * 文字大小变化
     */
    public void onTextSizeChanged() {
        Logger.info("setTextSize");
        // As with colour, only the current row and its neighbours are redrawn at once; other rows
        // take the new size when they bind again.
        refreshChapterItem(-1);
    }

    /**
     * Uses the first row whose cid matches. currentChapterPosition is updated before scrolling so
     * later saves and refreshes use the target row; nothing happens when no row matches or the
     * adapter is not attached.
     */
    public void scrollToChapterCid(String cid) {
        int scrollPosition = -1;
        if (!CollectionUtils2.isEmpty(chapters)) {
            for (int i = 0; i < chapters.size(); i++) {
                if (TextUtils.equals(cid, chapters.get(i).getCid())) {
                    scrollPosition = i;
                    break;
                }
            }
        }
        if (recyclerView != null && scrollPosition != -1) {
            this.currentChapterPosition = scrollPosition;
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, 0);
            }
        }
    }

    /**
     * Same as scrollToChapterCid but matches on chapter id.
     */
    public void scrollToChapterId(String chapterId) {
        int scrollPosition = -1;
        if (!CollectionUtils2.isEmpty(chapters)) {
            for (int i = 0; i < chapters.size(); i++) {
                if (TextUtils.equals(chapterId, chapters.get(i).getChapter_id())) {
                    scrollPosition = i;
                    break;
                }
            }
        }
        if (recyclerView != null && scrollPosition != -1) {
            this.currentChapterPosition = scrollPosition;
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, 0);
            }
        }

    }

    /**
     * Stores the RecyclerView and installs the scroll listener; the layout manager is cast to
     * LinearLayoutManager once here, so the listener keeps using the manager present at attach
     * time.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 30) {
                    Logger.log("READ, onScrolled()-->chapterIndex: " + currentChapterPosition + ", dy: " + dy);
                }
                try {
                    if (layoutManager != null) {
                        // While moving, the last visible row counts as the current chapter.
                        currentChapterPosition = layoutManager.findLastVisibleItemPosition();
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        if (firstVisiblePosition >= 0 && currentChapterPosition >= 0) {
                            // Snapping is turned on only when the first, current and last visible
                            // rows are all in range, each is showing a paywall intro or loading,
                            // and none is the recommend page. Example: rows 4 and 5 both loading
                            // attach the snap helper; if row 5 has text it is detached.
                            boolean isAutoSnap = firstVisiblePosition < chapters.size()
                                    && currentChapterPosition < chapters.size()
                                    && lastVisiblePosition < chapters.size()
                                    && ((chapters.get(firstVisiblePosition).introBean != null ||
                                    chapters.get(firstVisiblePosition).isLoading))
                                    && ((chapters.get(currentChapterPosition).introBean != null ||
                                    chapters.get(currentChapterPosition).isLoading))
                                    && ((chapters.get(lastVisiblePosition).introBean != null ||
                                    chapters.get(lastVisiblePosition).isLoading))
                                    && !chapters.get(firstVisiblePosition).isRecommendPage
                                    && !chapters.get(currentChapterPosition).isRecommendPage
                                    && !chapters.get(lastVisiblePosition).isRecommendPage;
                            syncSnapHelper(isAutoSnap);
                        }
                        // Scrolling down reports the last visible row, scrolling up or sideways
                        // reports the first; the head page, row 0 and the recommend page are never
                        // reported.
                        if (dy > 0) {
                            if (lastVisiblePosition > 0 && lastVisiblePosition < chapters.size() &&
                                    (!chapters.get(lastVisiblePosition).isRecommendPage) &&
                                    !chapters.get(lastVisiblePosition).isHeadPage)
                                Educate.INSTANCE
                                        .trackChapterBrowseTest(chapters
                                                .get(lastVisiblePosition).getCom_book_id(), chapters
                                                .get(lastVisiblePosition).getIndex());
                        } else {
                            if (firstVisiblePosition > 0 && firstVisiblePosition < chapters.size()
                                    && !chapters.get(firstVisiblePosition).isRecommendPage && !chapters.get(firstVisiblePosition).isHeadPage) {
                                Educate.INSTANCE
                                        .trackChapterBrowseTest(chapters
                                                .get(firstVisiblePosition).getCom_book_id(), chapters
                                                .get(firstVisiblePosition).getIndex());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On an idle stop negative positions are clamped to 0 and the last visible row
                // becomes current; its top edge becomes topOffset, which saveReadRecord stores for
                // restoring the scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滑动需要判断当前页位置
                    try {
                        if (recyclerView.getChildCount() > 0) {
                            if (layoutManager != null) {
                                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                                if (firstVisiblePosition <= 0) {
                                    firstVisiblePosition = 0;
                                }
                                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                                if (lastVisiblePosition <= 0) {
                                    lastVisiblePosition = 0;
                                }
                                currentChapterPosition = lastVisiblePosition;
                                Logger.log("onScrollStateChanged: IDLE, mCurrentChapterPosition: " + currentChapterPosition);
                                View item = layoutManager.findViewByPosition(lastVisiblePosition);
                                if (item != null) {
                                    topOffset = item.getTop();
                                    currentTextView = item.findViewById(R.id.tv_content);
                                }
                            }

                            //触发章节阅读
                            if (context instanceof SustainJustifyQuotation
                                    && CollectionUtils2.isNotEmpty(chapters)
                                    && currentChapterPosition < chapters.size()
                                    && !TextUtils.isEmpty(chapters.get(currentChapterPosition).getChapter_id())) {
                                ((SustainJustifyQuotation) context).setChapterPosition(chapters.get(currentChapterPosition).getChapter_id(), chapters.get(currentChapterPosition).getCid(), chapters.get(currentChapterPosition).getIndex());
                                //触发章节切换监听
                                if (currentChapterPosition != lastChapterPosition) {
                                    //统计阅读时长
                                    reportReadDuration(lastChapterPosition, false);
                                    // Reading time for the previous row is reported before
                                    // lastChapterPosition is overwritten; reversing the order
                                    // would report the new row and lose the old row's time.
                                    lastChapterPosition = currentChapterPosition;
                                    readStartTimes.put(lastChapterPosition, System.currentTimeMillis());
                                    if (chapterChangeListener != null && currentChapterPosition > 1) {
                                        chapterChangeListener.onChapterSettled();
                                    }
                                    // Null makes preloadChapter use the current row after its
                                    // cache and loading checks.
                                    preloadAsync(null);
                                    reportChapterPayState(currentChapterPosition);
                                    // Redraws flagged visible rows, such as neighbours whose intro
                                    // was cleared after a purchase.
                                    refreshNearbyChapters();
                                    saveReadRecord(bookInfo, true);

                                }
                                if (currentChapterPosition >= 0 && currentChapterPosition < chapters.size()
                                        && chapters.get(currentChapterPosition).getIndex() >= 1
                                        && currentTextView != null && !TextUtils.isEmpty(currentTextView.getText())) {
                                    // The read event needs the content view to already show text,
                                    // so a row still loading does not count.
                                    postReadEvent(chapters.get(currentChapterPosition), true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Stores the reading position as the row minus one, the head page being row 0; restore code
     * adds one back. The current row is clamped and moved off the recommend page first. Example:
     * current row 6 saves record 5.
     */
    public void saveReadRecord(BookInfo bookInfo, boolean isScrollSave) {
        if (CollectionUtils2.isEmpty(chapters)) return;
        if (bookInfo == null) return;
        if (this.currentChapterPosition >= chapters.size()) {
            this.currentChapterPosition = chapters.size() - 1;
        }

        if (currentChapterPosition >= 1 && chapters.get(currentChapterPosition).isRecommendPage) {
            currentChapterPosition--;
        }
        int recordPosition = currentChapterPosition - 1;
        if (recordPosition < 0) {
            recordPosition = 0;
        }
        if (currentChapterPosition < 0) {
            currentChapterPosition = 0;
        }
        // With AppStatus.status at -1, a record of 0 is not saved at all.
        if (AppStatus.status == -1
                && recordPosition == 0) {
            Logger.log("ReadContentAdapter-->saveRecord-->appStatus=-1");
            return;
        }

        // A record of 0 falls back first to savedReadPosition, then, if still 0, to the locally
        // cached position.
        if (recordPosition == 0) {
            if (savedReadPosition != 0) {
                recordPosition = savedReadPosition;
                Logger.log("ReadContentAdapter-->saveRecord-->savedReadPosition:" + savedReadPosition);
            }
        }

        // Bounds are checked against the record position after its fallbacks, while the chapter
        // passed to the presenter is the current row.
        if (chapters.size() > recordPosition && chapters.get(recordPosition) != null) {
            String bookId = chapters.get(recordPosition).getBook_id();
            String cid = chapters.get(recordPosition).getCom_book_id();
            if (TextUtils.isEmpty(bookId)) {
                bookId = this.bookInfo.getBook_id();
            }
            if (TextUtils.isEmpty(cid)) {
                cid = this.bookInfo.getCom_book_id();
            }
            if (recordPosition == 0) {
                int cacheReadPosition = ActivityFilter.getCachedReadPosition(bookId, cid);
                if (cacheReadPosition > 0) {
                    recordPosition = cacheReadPosition;
                    Logger.log("ReadContentAdapter-->saveRecord-->cacheReadPosition:" + cacheReadPosition);
                }
            }

            chapterRequester
                    .saveReadRecord(readingRecord, bookInfo, chapters.get(currentChapterPosition), recordPosition, chapters.size(), topOffset, 0.0);

            // Only saves triggered by scrolling update the local position cache.
            if (isScrollSave) {
                ActivityFilter.cacheReadPosition(bookId, cid, recordPosition);
            }
            Logger.log("ReadContentAdapter-->saveRecord-->isScrollSave: " + isScrollSave);
        } else {
            Logger.log("ReadContentAdapter-->saveRecord-->mDataList size: " + this.chapters.size()
                    + ", currentChapterPosition: " + recordPosition);
        }
    }

    /**
     * Positions past the end report the chapter row type, so a stale position still maps to a
     * valid layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= chapters.size()) {
            return 1;
        }
        if (chapters.get(position).isHeadPage) {
            return 0;
        } else if (chapters.get(position).isRecommendPage) {
            return 2;
        }
        return 1;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        new StringBuilder().append("onBindViewHolder--> position: ").append(position);
        if (position >= chapters.size()) {
            new StringBuilder().append("onBindViewHolder-->IndexOutOfBounds, position: ").append(position).append(", size: ")
                    .append(chapters.size());
            return;
        }
        if (getItemViewType(position) == 0) {
            HeadPageViewHolder headViewHolder = (HeadPageViewHolder) holder;
            BookInfo bookInfo = chapters.get(position).getBookInfo();
            if (bookInfo != null) {
                headViewHolder.headPageView.bindBookInfo(bookInfo, false);
                headViewHolder.itemView.setVisibility(View.VISIBLE);
            } else if (chapters.get(position).loadHeadPageError) {
                headViewHolder.itemView.setVisibility(View.VISIBLE);
                headViewHolder.headPageView.showError();
            }
            headViewHolder.headPageView.setOnClickListener(this::forwardTouchFromHeadPage);
            headViewHolder.errorTipLayout.setOnClickListener(this::onHeadPageDetailClick);
        } else if (getItemViewType(position) == 2) {
            EndRecommendViewHolder endViewHolder = (EndRecommendViewHolder) holder;
            List<BookInfo> recommendBooks = chapters.get(position).recommendBooks;
            if (CollectionUtils2.isNotEmpty(recommendBooks)) {
                endViewHolder.endRecommendView.bindData(bookInfo.getFinished(), recommendBooks);
            }
            FacebookTracker.getInstance().trackLevel(position);
            endViewHolder.endRecommendView.setOnClickListener(this::forwardTouchFromEndRecommend);
        } else {
            ReadViewHolder readViewHolder = (ReadViewHolder) holder;
            // Binds by the holder's current binding position rather than the position argument.
            bindChapterViewHolder(readViewHolder.getBindingAdapterPosition(), readViewHolder);
            if (touchListener != null) {
                readViewHolder.itemView.setOnTouchListener(touchListener);
            }
            readViewHolder.itemView.setOnClickListener((v) -> onChapterItemClick(readViewHolder, v));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindChapterViewHolder(int position, ReadViewHolder holder) {
        if (position >= this.chapters.size()) return;
        BookChapter chapter = getChapter(position);
        chapter.isLoading = false;
        holder.chapterIndex = chapter.getIndex();
        // 设置字体
        holder.contentView.setTypeface(typeface);
        holder.titleView.setTypeface(typeface);
        holder.loadingText.setTypeface(typeface);
        holder.introTitleView.setTypeface(typeface);
        // 设置加载状态
        boolean isNetworkAvailable = NetworkUtil.isAvailable(context);
        holder.retryLayout.setVisibility(isNetworkAvailable ? View.GONE : View.VISIBLE);
        holder.loadingLayout.setVisibility(isNetworkAvailable ? View.VISIBLE : View.GONE);
        holder.payView.setVisibility(View.GONE);
        adjustContainerLayout(holder.rootLayout, true);
        holder.contentView.setText("");
        // 设置文本内容
        holder.titleView.getPaint().setFakeBoldText(true);
        holder.introTitleView.getPaint().setFakeBoldText(true);
        holder.titleView.setText(chapter.getTitle());
        holder.introTitleView.setText(chapter.getTitle());
        holder.loadingText.setText(this.context.getString(R.string.loading));
        // 设置颜色和大小
        holder.titleView.setTextColor(readSettings.getTheme().textColor());
        holder.contentView.setTextColor(readSettings.getTheme().textColor());
        holder.loadingText.setTextColor(readSettings.getTheme().textColor());
        holder.introTitleView.setTextColor(readSettings.getTheme().textColor());
        holder.loadingLayout.setBackgroundColor(readSettings.getTheme().backgroundColor());
        // Titles use the text size plus 6. Example: size 18 gives 24 for the title and intro
        // title.
        holder.titleView.setTextSize(readSettings.getTextSize() + 6);
        holder.contentView.setTextSize(readSettings.getTextSize());
        holder.loadingText.setTextSize(readSettings.getTextSize());
        holder.introTitleView.setTextSize(readSettings.getTextSize() + 6);

        // Extra spacing is 9 dp converted to pixels times the line-spacing setting. Example: a
        // setting of 1.5 adds 13.5 dp per line.
        holder.contentView.setLineSpacing((float) ((ScreenUtils.dpToPx(context, 9.0f)) * readSettings.getLineSpacing()), 1f);//行间距
        // Every bind reports its chapter to the context, so the most recently bound row is
        // reported until an idle stop reports the settled one.
        if (this.context instanceof SustainJustifyQuotation) {
            if (!TextUtils.isEmpty(chapter.getChapter_id())) {
                ((SustainJustifyQuotation) this.context).setChapterPosition(chapter.getChapter_id(), chapter.getCid(), chapter.getIndex());
            }
        }
        //重置事件监听
        holder.retryLayout.setOnClickListener((v) -> onChapterRetryClick(position, holder, v));
        holder.loadingText.setOnClickListener(this::forwardTouchFromLoading);
        holder.payView.setOnAutoPayCheckChangeListener(this::clearAdjacentIntro);
        loadChapter(chapter, holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        new StringBuilder().append("onCreateViewHolder-->viewType: ").append(viewType).append(", createTime: ")
                .append(System.currentTimeMillis());
        if (parentRecyclerView == null) {
            parentRecyclerView = (RecyclerView) parent;
        }
        if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.item_read_headpage, parent, false);
            return new HeadPageViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = inflater.inflate(R.layout.item_read_end_recommend, parent, false);
            return new EndRecommendViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.item_read_vertical, parent, false);
            return new ReadViewHolder(itemView);
        }
    }

    /**
     * Uses the chapter's index as its row; the head page (index 0) and indices past the end are
     * ignored.
     */
    public void notifyChapterChanged(BookChapter bookChapter) {
        if (bookChapter != null
                && bookChapter.getIndex() >= 1
                && this.chapters.size() > bookChapter.getIndex()) {
            notifyItemChanged(bookChapter.getIndex());
        }
    }

    /**
     * Scrolls to the position only when it is inside the list.
     */
    private void showChapterNotExist(int chapterPosition) {
        ToastUtils2.show(context.getString(R.string.chapter_not_exist));
        if (chapterPosition < chapters.size()) {
            scrollToChapter(chapterPosition);
        }
    }

    /**
     * Only stores the page; appendRecommendPage adds it to the list. An empty or null list keeps
     * any page stored earlier.
     */
    public void setRecommendBooks(List<BookInfo> recommendBooks) {
        if (CollectionUtils2.isNotEmpty(recommendBooks)) {
            BookChapter endRecommendPage = new BookChapter();
            this.recommendChapter = endRecommendPage;
            endRecommendPage.isRecommendPage = true;
            this.recommendChapter.recommendBooks = recommendBooks;
        }
    }

    private BookChapter recommendChapter;
    private boolean reportPending;

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    /**
     * Assumes row 0 is the head page; clears its error flag before setting the book so the bound
     * view shows the detail, not the error.
     */
    public void updateHeadPageBookInfo(BookInfo bookInfo) {
        if (CollectionUtils2.isNotEmpty(chapters)) {
            BookChapter headPage = chapters.get(0);
            headPage.loadHeadPageError = false;
            headPage.setBookInfo(bookInfo);
            chapters.set(0, headPage);
            notifyItemChanged(0);
        }
    }

    /**
     * Sets the error flag on row 0 so its next bind shows the error view.
     */
    public void markHeadPageError() {
        if (CollectionUtils2.isNotEmpty(chapters)) {
            BookChapter headPage = chapters.get(0);
            headPage.loadHeadPageError = true;
            chapters.set(0, headPage);
            notifyItemChanged(0);
        }
    }

    /**
     * Appends the stored page only when one exists, the list is non-empty and its last row is not
     * already a recommend page; true means a row was inserted.
     */
    public boolean appendRecommendPage() {
        if (recommendChapter != null) {
            if (CollectionUtils2.isNotEmpty(chapters)) {
                if (!chapters.get(chapters.size() - 1).isRecommendPage) {
                    chapters.add(recommendChapter);
                    notifyItemInserted(chapters.size() - 1);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * On the first fill (only the head page present) all rows are added, the list is fully redrawn
     * and, with a saved record, scrolled to row record plus one, applying topOffset only when
     * AppConfig.isNormalOffset accepts that chapter. Example: record 4 scrolls to row 5. Later
     * calls append a range without scrolling.
     */
    public void appendChapters(List<BookChapter> chapterList) {
        if (CollectionUtils2.isEmpty(chapterList)) return;
        if (chapters.size() <= 1) {
            Logger.log("addChapterList==>" + chapters.size());
            chapters.addAll(chapterList);
            notifyDataSetChanged();

            if (this.positionRecord != -1) {
                int position = this.positionRecord + 1;
                if (position >= 0 && position < chapters.size() && this.recyclerView != null
                        && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    boolean isNormalOffset = AppConfig.isNormalOffset(chapters.get(position));
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, isNormalOffset ? topOffset : 0);
                }
            }
        } else {
            int insertedStart = chapters.size();
            chapters.addAll(chapterList);
            notifyItemRangeInserted(insertedStart, chapterList.size());
        }
    }

    public int getCurrentChapterPosition() {
        return currentChapterPosition;
    }

    /**
     * Returns the adapter's own list; changing it without a notify call leaves the RecyclerView
     * out of step.
     */
    public List<BookChapter> getChapters() {
        return chapters;
    }

    /**
     * 刷新所有页面
     */
    public void refreshAllChapters() {
        refreshChapterItem(-1);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setChapterChangeListener(ChapterChangeListener listener) {
        this.chapterChangeListener = listener;
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Clamps the current row, clears its intro and redraws it. Neighbours are redrawn at once when
     * the book is not on the shelf; when it is, their intros are cleared and they are flagged for
     * refreshIfNeeded. The previous row is touched only from row 2 on so the head page is skipped,
     * and a recommend row is never touched.
     */
    public void refreshChapterIntro() {
        if (CollectionUtils2.isEmpty(chapters)) return;
        if (currentChapterPosition < 0) {
            currentChapterPosition = 0;
        }
        if (currentChapterPosition >= chapters.size()) {
            currentChapterPosition = chapters.size() - 1;
        }
        chapters.get(currentChapterPosition).introBean = null;
        notifyItemChanged(currentChapterPosition);
        boolean isBookInShelf = bookInfo != null && app.book.source.BookShelfManager.Companion.getShared().exists(bookInfo);
        if (currentChapterPosition > 1) {
            if (!isBookInShelf) {
                notifyItemChanged(currentChapterPosition - 1);
            } else {
                chapters.get(currentChapterPosition - 1).introBean = null;
                chapters.get(currentChapterPosition - 1).needRefresh = true;
            }
        }
        if (currentChapterPosition + 1 < chapters.size() && !chapters.get(currentChapterPosition + 1).isRecommendPage) {
            if (!isBookInShelf) {
                notifyItemChanged(currentChapterPosition + 1);
            } else {
                chapters.get(currentChapterPosition + 1).introBean = null;
                chapters.get(currentChapterPosition + 1).needRefresh = true;
            }
        }
    }

    /**
     * Acts only when the given chapter id differs from the current row's: the current row is
     * redrawn, and its neighbours have their intros cleared, are flagged and are redrawn.
     */
    public void refreshChangedChapter(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) return;
        if (CollectionUtils2.isEmpty(chapters)) return;
        if (currentChapterPosition < this.chapters.size() && !TextUtils.equals(chapterId, this.chapters.get(currentChapterPosition).getChapter_id())) {
            notifyItemChanged(currentChapterPosition);
            if (currentChapterPosition > 0) {
                this.chapters.get(currentChapterPosition - 1).introBean = null;
                this.chapters.get(currentChapterPosition - 1).needRefresh = true;
                notifyItemChanged(currentChapterPosition - 1);
            }
            if ((currentChapterPosition + 1) < this.chapters.size()) {
                this.chapters.get(currentChapterPosition + 1).introBean = null;
                this.chapters.get(currentChapterPosition + 1).needRefresh = true;
                notifyItemChanged(currentChapterPosition + 1);
            }
        }
    }

    /**
     * Clears the intro of the first row with the id and redraws only that row; neighbours are left
     * unchanged.
     */
    public void clearChapterIntroById(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) return;
        if (CollectionUtils2.isEmpty(chapters)) return;
        int updatePosition = -1;
        for (int i = 0; i < chapters.size(); i++) {
            if (TextUtils.equals(chapterId, chapters.get(i).getChapter_id())) {
                chapters.get(i).introBean = null;
                updatePosition =
                        i;
                break;
            }
        }
        if (updatePosition != -1) {
            notifyItemChanged(updatePosition);
        }
    }

    public void setSavedReadPosition(int savedReadPosition) {
        this.savedReadPosition = savedReadPosition;
    }

    /**
     * No bounds check: an out-of-range position throws as List.get does.
     */
    public BookChapter getChapter(int position) {
        return chapters.get(position);
    }

    public int getTopOffset() {
        return topOffset;
    }

    /**
     * Finds the row whose cid matches the first incoming chapter, then copies URLs to that row and
     * the following rows in order, clearing intros, and stops at the end of the list. Example:
     * target row 10, 5 incoming, 12 rows: rows 10 and 11 are updated. The redraw is posted to the
     * UI thread only when the context is an Activity.
     */
    public void updateChapterUrls(List<BookChapter> chapterList) {
        if (CollectionUtils2.isEmpty(chapters)) return;
        if (CollectionUtils2.isEmpty(chapterList)) return;
        BookChapter chapter = chapterList.get(0);
        int targetPosition = -1;
        for (int i = 0; i < chapters.size(); i++) {
            if (TextUtils.equals(chapter.getCid(), chapters.get(i).getCid())) {
                targetPosition = i;
                break;
            }
        }
        if (targetPosition != -1) {
            int consumeSize = chapterList.size() + targetPosition;
            if (consumeSize > chapters.size()) {
                consumeSize = chapters.size();
            }
            for (int i = targetPosition; i < consumeSize; i++) {
                int bindPosition = i - targetPosition;
                chapters.get(i).introBean = null;
                chapters.get(i).setUrl(chapterList.get(bindPosition).getUrl());
            }
            if (context instanceof Activity) {
                int finalTargetPosition = targetPosition;
                ((Activity) context).runOnUiThread(() -> refreshFromPosition(finalTargetPosition));
            }
        }
    }

    /**
     * Clears the intro of every row up to and including the one whose cid matches, then gives the
     * match the new URL and, when provided, the text cache path; rows after the match keep their
     * intros. The match is redrawn through runOnUiThread, while neighbours follow the same shelf
     * rule as refreshChapterIntro.
     */
    public void updateChapterContent(String chapterId, String url, String txtCacheFile) {
        if (CollectionUtils2.isEmpty(chapters)) return;
        int targetPosition = -1;
        for (int i = 0; i < chapters.size(); i++) {
            if (TextUtils.equals(chapterId, chapters.get(i).getCid())) {
                targetPosition = i;
                chapters.get(i).introBean = null;
                chapters.get(i).setUrl(url);
                if (!TextUtils.isEmpty(txtCacheFile)) {
                    chapters.get(i).setTxt(txtCacheFile);
                }
                break;
            } else {
                chapters.get(i).introBean = null;
            }
        }
        if (targetPosition != -1) {
            if (context instanceof Activity) {
                int finalTargetPosition = targetPosition;
                ((Activity) context).runOnUiThread(() -> notifyItemAt(finalTargetPosition));
            }
            boolean isBookInShelf = bookInfo != null && app.book.source.BookShelfManager.Companion.getShared().exists(bookInfo);
            if (targetPosition > 1) {
                if (!isBookInShelf) {
                    notifyItemChanged(targetPosition - 1);
                } else {
                    chapters.get(targetPosition - 1).introBean = null;
                    chapters.get(targetPosition - 1).needRefresh = true;
                }
            }
            if ((targetPosition + 1) < chapters.size() && !chapters.get(targetPosition + 1).isRecommendPage) {
                if (!isBookInShelf) {
                    notifyItemChanged(targetPosition + 1);
                } else {
                    chapters.get(targetPosition + 1).introBean = null;
                    chapters.get(targetPosition + 1).needRefresh = true;
                }
            }

        }
    }

    /**
     * 支付成功后刷新列表
     */
    public void onRechargeSuccess() {
        // Clears intros from the current row to the end and flags those rows for refresh, then
        // redraws the current row and its neighbours; farther rows reload when they bind again.
        if (!CollectionUtils2.isEmpty(chapters)) {
            if (currentChapterPosition >= chapters.size()) {
                currentChapterPosition = chapters.size() - 1;
            }
            for (int i = currentChapterPosition; i < chapters.size(); i++) {
                if (chapters.get(i).introBean != null) {
                    chapters.get(i).introBean = null;
                    chapters.get(i).needRefresh = true;
                }
            }
            this.refreshChapterItem(currentChapterPosition);
            Logger.log("ReadContentAdapter-->onRechargeSuccess");
        }
    }

    /**
     * Clears intros from the current row onward without flagging them, then clearChapterIntro
     * flags the neighbours of the given chapter; nothing is redrawn here.
     */
    public void clearPaymentState(String chapterId) {
        if (CollectionUtils2.isEmpty(chapters)) {
            return;
        }
        if (currentChapterPosition >= chapters.size()) {
            currentChapterPosition = chapters.size() - 1;
        }
        for (int i = currentChapterPosition; i < chapters.size() ; i++) {
            if (chapters.get(i).introBean != null) {
                chapters.get(i).introBean = null;
            }
        }
        clearChapterIntro(chapterId);
    }

    /**
     * 刷新指定位置及相邻章节
     */
    private void refreshChapterItem(int updatePosition) {
        // -1 means the current row. The position is clamped to the last row, then it and its
        // neighbours are redrawn. Example: current row 0 redraws rows 0 and 1.
        if (updatePosition == -1) {
            updatePosition = currentChapterPosition;
        }
        if (CollectionUtils2.isEmpty(chapters)) return;
        if (updatePosition >= chapters.size()) {
            updatePosition = chapters.size() - 1;
        }
        notifyItemChanged(updatePosition);
        if (updatePosition > 0) {
            notifyItemChanged(updatePosition - 1);
        }
        if (CollectionUtils2.isNotEmpty(chapters) && (updatePosition + 1 < chapters.size())) {
            notifyItemChanged(updatePosition + 1);
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshChapterList(List<BookChapter> mDataList, boolean refreshAll) {
        if (CollectionUtils2.isEmpty(mDataList)) {
            return;
        }
        if (refreshAll && chapters.size() > 1) {
            return;
        }
        if (chapters.size() <= 1) {
            chapters.addAll(mDataList);
            notifyDataSetChanged();
            if (refreshAll && autoScrollOnLoad) {
                scrollToChapter(1);
            } else {
                final int scrollPosition = positionRecord + 1;
                if (positionRecord != -1 && scrollPosition >= 0 && scrollPosition < chapters.size() && this.recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    boolean isNormalOffset = AppConfig.isNormalOffset(chapters.get(scrollPosition));
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, isNormalOffset ? topOffset : 0);
                    Logger.log("ReadContentAdapter-->refreshChapterList-->positionRecord-->" + scrollPosition);
                }
            }
            // cacheVersion is assigned only here, so later calls compare against the version from
            // the first fill.
            cacheVersion = ActivityFilter.getDirectoryVersion(bookInfo.getBook_id());
        } else {
            // The new list is no longer than the current one, so no rows are inserted; rows past
            // its end are removed. Rows are redrawn only when the cached catalog version changed
            // and is not "-1".
            if (mDataList.size() < chapters.size()) {
                int oldCount = chapters.size();
                BookChapter headPage = chapters.get(0);
                chapters.clear();
                chapters.add(headPage);
                chapters.addAll(mDataList);
                String newVersion = ActivityFilter.getDirectoryVersion(bookInfo.getBook_id());
                if (!TextUtils.equals(cacheVersion, "-1") && !TextUtils.equals(cacheVersion, newVersion)) {
                    //不是-1,版本存在变化，刷新所有目录
                    notifyItemRangeChanged(1, mDataList.size());
                }
                // Example: 11 rows and a new list of 8 give 9 rows, removing 2 from row 9; a new
                // list of 10 gives 11 rows again, so nothing is removed.
                if (chapters.size() < oldCount) {
                    notifyItemRangeRemoved(chapters.size(), oldCount - chapters.size());
                }
            } else {
                int updateCount = chapters.size();
                BookChapter headPage = chapters.get(0);
                chapters.clear();
                chapters.add(headPage);
                chapters.addAll(mDataList);
                notifyItemRangeInserted(updateCount, chapters.size() - updateCount);
            }
            Logger.log("refreshChapterList-->bookId: " + bookInfo.getCom_book_id() + ", chapterCount: " + chapters.size());
        }
    }

    /**
     * The new font is loaded before the redraw so rebound rows pick it up.
     */
    public void reloadFontFamily() {
        loadTypeface();
        refreshAllChapters();
    }

    /**
     * Finds the rows whose cids match the first and last incoming chapters and replaces the rows
     * from the start up to, but not including, the end with the incoming chapters in order, only
     * where cids line up. An existing intro that has a purchase rule is carried over. Nothing is
     * redrawn. Example: start 3, end 7 replaces rows 3 to 6.
     */
    public void mergeChapterList(List<BookChapter> chapterList) {
        if (CollectionUtils2.isNotEmpty(chapterList)) {
            String startCid = chapterList.get(0).getCid();
            String endCid = chapterList.get(chapterList.size() - 1).getCid();
            int startPosition = -1;
            int endPosition = -1;
            for (int i = 0; i < this.chapters.size(); i++) {
                if (TextUtils.equals(startCid, this.chapters.get(i).getCid())) {
                    startPosition = i;
                }
                if (TextUtils.equals(endCid, this.chapters.get(i).getCid())) {
                    endPosition = i;
                }
                if (startPosition != -1 && endPosition != -1) {
                    break;
                }
            }
            if (startPosition != -1 && endPosition != -1 && startPosition < endPosition) {
                for (int i = startPosition; i < endPosition; i++) {
                    int position = i - startPosition;
                    if (position < chapterList.size()) {
                        if (TextUtils.equals(this.chapters.get(i).getCid(), chapterList.get(position).getCid())) {
                            BookChapter targetChapter = chapterList.get(position);
                            if (this.chapters.get(i).introBean != null && this.chapters.get(i).introBean.purchaseRule != null) {
                                targetChapter.introBean = this.chapters.get(i).introBean;
                            }
                            this.chapters.set(i, targetChapter);
                        }
                    }
                }
            }
        }
    }

    private RecyclerView recyclerView;

    /**
     * Skips the head page and out-of-range positions; bookInfo must be set.
     */
    public void reportChapterView(boolean isRestoreView) {
        if (CollectionUtils2.isEmpty(this.chapters) || currentChapterPosition >= this.chapters.size() || currentChapterPosition <= 0)
            return;
        BookChapter bookChapter = this.chapters.get(currentChapterPosition);
        AnalyticsTracker.getInstance().logReadingEnd(this.bookInfo.getBook_id(),
                this.bookInfo.getTitle(),
                bookChapter.getChapter_id(), bookChapter.getTitle(), isRestoreView, bookChapter.getIndex());
    }

    /**
     * 获取章节付费信息
     */
    private void fetchChapterIntro(final BookChapter chapter, final ReadViewHolder holder) {
        chapterRequester.getChapterContent(chapter.getBook_id(), chapter.getChapter_id(), new BannerCallback<ChapterIntroBean>() {
            @Override
            public void onSuccess(HttpResult result, ChapterIntroBean chapterIntroEntity) {
                if (!isActivityAlive()) {
                    Logger.log("ReadContentAdapter-->getChapterIntroContent-->ReadActivity Destroy-->chapterIndex: " + chapter.getIndex());
                    return;
                }
                if (chapterIntroEntity != null) {
                    Logger.log("ReadContentAdapter", "getChapterIntroContent-->onSuccess, chapterIndex: " + chapter.getIndex() + ", cid: " + chapterIntroEntity.cid + ",needPay:" + chapterIntroEntity.needPay + ", leftCoin-->" + chapterIntroEntity.conins + ", leftBonus-->" + chapterIntroEntity.bonus + ", isCoinEnough:" + !chapterIntroEntity.notEnough);
                    chapter.introBean = chapterIntroEntity;
                    if (holder != null) {
                        // 检查索引有效性
                        if (holder.getBindingAdapterPosition() != chapter.getIndex() && holder.chapterIndex != chapter.getIndex()) {
                            return;
                        }
                        // 更新UI状态
                        adjustContainerLayout(holder.rootLayout, true);
                        holder.titleView.setText(chapterIntroEntity.title);
                        holder.contentView.setText(chapterIntroEntity.content);
                        holder.payView.setVisibility(View.VISIBLE);
                        holder.retryLayout.setVisibility(View.GONE);
                        holder.loadingLayout.setVisibility(View.GONE);
                        holder.payView.bindChapter(chapter, bookInfo.getTitle());
                        // 记录付费状态
                        if (positionRecord != -1 && positionRecord + 1 == chapter.getIndex()) {
                            reportChapterPayState(positionRecord + 1);
                        }
                    }
                } else {
                    Logger.log("ReadContentAdapter", "getChapterIntroContent-->onSuccess, chapterIntroEntity is null. ");
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                Logger.log("ReadContentAdapter", "getChapterIntroContent-->onFail, msg: " + e.getMessage());
                if (!isActivityAlive()) return;
                if (holder != null) {
                    mainHandler.sendMessage(mainHandler.obtainMessage(100, holder));
                    postReadEvent(chapter, false);
                }
                if (e.getCode() == 20021) {
                    showChapterNotExist(chapter.getIndex());
                } else {
                    handleApiError(e);
                }
            }
        });
    }
}
