/*
 * Shows the end-of-book screen for the book passed in the "book_info" extra: a status header,
 * books recommended by the presenter, and the opening chapter of the focused recommendation.
 * showData passes the list to showRecommendBooks. A single book is shown as one cover, while two
 * or more fill a focus-layout list whose clicks and scroll stops choose the chapter to show. A
 * chapter is read from its cache file, or downloaded and saved on a pool thread first, then read
 * on the io scheduler and rendered on the main thread. The books list and currentIndex are shared
 * by list clicks, scroll stops and the read button. reportPageView is called from many lifecycle
 * steps but reports only once per instance.
 */
package com.star.saganovel.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.base.BaseActivity;
import com.baidu.baselibrary.base.RecyclerViewBaseAdapter;
import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.util.ScreenUtils;
import com.baidu.baselibrary.util.AppExecutors;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.lanvalix.novelverse.common.FocusLayoutManager;
import com.lanvalix.novelverse.databinding.ActivityReadLastUiBinding;
import com.lanvalix.novelverse.databinding.ItemBookEndRecommendCoverBinding;
import com.github.landerix.database.table.BookInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.grieve.relaxPartialPowerful.Knowledge3;
import com.star.grieve.relaxPartialPowerful.TransformerAppointmentStack5;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;

import app.network.NetworkClient;
import app.network.ApiService;

import callback.BaseCallback;

import app.reader.ChapterRenderer;
import app.reader.ByteUtils;

import app.glide.ImageLoader;

import config.AppConfig;

import report.PageViewReporter;

import app.analytics.FacebookTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 阅读器末页界面
 */
public class ReadLastActivity extends BaseActivity<ActivityReadLastUiBinding, TransformerAppointmentStack5> implements BaseView, ScreenAutoTracker {

    /**
     * The book whose end was reached, read from the intent in setupViews and used for the header
     * and the recommendation request.
     */
    private BookInfo bookInfo;
    private FocusLayoutManager layoutManager;
    private List<BookInfo> books = new ArrayList<>();
    /**
     * Index into books of the focused recommendation. The read button opens this book.
     */
    private int currentIndex = 0;
    /**
     * Set by the first reportPageView so that later calls are ignored.
     */
    private boolean pageViewReported;

    /**
     * mContext must be an Activity, because the cast used for the transition animation throws
     * otherwise, and by then the activity has already been started.
     */
    public static void start(Context mContext, BookInfo bookInfo){
        if (mContext == null || bookInfo  == null)
            return;
        Intent intent = new Intent(mContext, ReadLastActivity.class).putExtra("book_info", bookInfo);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
    }

    public void showRecommendBooks(List<BookInfo> books) {
        this.books = books;
        currentIndex = 0;
        // An empty list leaves every view as it was and sends no exposure tracking.
        if (CollectionUtils2.isNotEmpty(books)){
            binding.ivCover.setVisibility((books.size() == 1) ? View.VISIBLE : View.GONE); //封面
            binding.rvRecommend.setVisibility((books.size() == 1) ? View.GONE : View.VISIBLE);//推荐列表

            // With one book, no chapter is loaded here. The read button still opens index 0
            // because currentIndex was reset above.
            if (books.size() == 1){ //展示一个
                ImageLoader.loadRoundCorner(binding.ivCover, books.get(0).getCover(), 8);
                binding.tvBookTitle.setText(books.get(0).getTitle());
            }else {
                // In list mode the titles are left-aligned. The casts need both title views to sit
                // inside a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.tvBookTitle.getLayoutParams();
                params.gravity = Gravity.START;
                binding.tvBookTitle.setLayoutParams(params);

                LinearLayout.LayoutParams paramsSub = (LinearLayout.LayoutParams) binding.tvChapterTitle.getLayoutParams();
                paramsSub.gravity = Gravity.START;
                binding.tvChapterTitle.setLayoutParams(paramsSub);

                setupRecommendList(books);
                // Shows the first book's opening chapter right away. currentIndex is reset with
                // the list above, so it cannot point past the end of a shorter list that arrives
                // later, for example after a network retry.
                loadFirstChapter(0);
            }

            //埋点
            Educate.INSTANCE.trackModuleExposure(getString(R.string.module_book_last_page), "read_last_page_recommend", "");
        }
    }

    //设置推荐列表
    private void setupRecommendList(List<BookInfo> books) {
        // The adapter receives the same list object that this.books now holds.
        binding.rvRecommend.setAdapter(new RecyclerViewBaseAdapter<BookInfo>(R.layout.item_book_end_recommend_cover, this, books) {
            @Override
            public void bindData(MyViewHolder holder, int position, BookInfo bookInfo) {
                super.bindData(holder, position, bookInfo);
                ItemBookEndRecommendCoverBinding coverBinding = (ItemBookEndRecommendCoverBinding) holder.getBinding();
                if (!TextUtils.isEmpty(bookInfo.getCover())){
                    ImageLoader.load(coverBinding.ivCover, bookInfo.getCover());
                }
                //书籍标签
                coverBinding.bookType.bindStatus(bookInfo.getMarketing_type(), bookInfo.getDiscount(), 1);
            }

            @Override
            protected void onItemClick(MyViewHolder holder, int position, BookInfo bookInfo) {
                super.onItemClick(holder, position, bookInfo);
                // The index is checked against the activity's current list, which can differ from
                // the adapter's list after a later reload.
                if (CollectionUtils2.isNotEmpty(ReadLastActivity.this.books) && position < ReadLastActivity.this.books.size()){
                    //更新当前索引
                    currentIndex = position;

                    // Moves the focus layout to the tapped item so the list and the shown chapter
                    // agree.
                    layoutManager.setFocusPosition(position);
                    loadFirstChapter(position);
                    //埋点
                    Educate.INSTANCE.trackBookClick(bookInfo.getCom_book_id(), "book_last_page", "read_last_page_recommend", "", position);
                    Educate.INSTANCE.setBookModule("read_last_page_recommend", "", position, "read_last_page");
                }
            }
        });
        reportPageView();
    }

    //加载首页
    private void loadFirstChapter(int position) {
        if (position >= books.size())
            return;
        BookInfo book = books.get(position);
        // Both the cache check and the file path use book id, first chapter id and update time.
        // The path is computed once and passed through the download so the saved file is read back
        // from the same place.
        boolean isFinished = AppConfig.isChapterCached(book.getBook_id(), book.getFirst_chapter_id(), book.getFirst_chapter_update_time());
        String target_file = AppConfig.getChapterFilePath(book.getBook_id(), book.getFirst_chapter_id(), book.getFirst_chapter_update_time());
        if (isFinished){//已经下载了章节，直接显示
            loadChapterFile(position, target_file);
        }else {
            //请求章节数据
            NetworkClient.getInstance().createService(ApiService.class).getWithHeaders(book.getFirst_chapter_url()).enqueue(
                    new BaseCallback<ResponseBody>() {
                        @Override
                        protected void onSuccess(Call<ResponseBody> call, ResponseBody response) {
                            // The write to disk is moved off the callback thread onto the shared
                            // pool.
                            AppExecutors.Companion.getInstance().getThreadPool().getExecutor().execute(() -> {
                                saveAndShow(book, response, position, target_file);
                            });
                        }
                    }
            );
        }
        reportPageView();
    }

    @SuppressLint("CheckResult")
    private void loadChapterFile(int position, String targetFile) {
        // Reading runs on io and rendering on the main thread. An exception while reading is
        // dropped, and the content area keeps the previous chapter.
        Observable.<String>create(emitter -> readFileContent(targetFile, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileContent -> showChapter(position, fileContent), throwable -> {});
    }

    /**
     * Runs on a pool thread. The chapter is saved before the check, so it stays cached even if the
     * screen closed during the download.
     */
    private void saveAndShow(BookInfo book, ResponseBody response, int position, String targetFile) {
        ByteUtils.saveChapter(book.getBook_id(), book.getFirst_chapter_id(), book.getFirst_chapter_update_time(), response);

        if (activity.isFinishing() || activity.isDestroyed())
            return;

        // 显示章节内容
        loadChapterFile(position, targetFile);
    }

    //读取文件内容
    private static void readFileContent(String filePath, ObservableEmitter emitter) throws Exception {
        File file = new File(filePath);
        String content = ByteUtils.readFile(file);
        emitter.onNext(content);
    }

    //展示章节内容
    private void showChapter(int position, String fileContent) throws Exception {
        // books may have been replaced while the file was read, so the index is checked again
        // against the current list before titles and content are set.
        if (position < books.size()){
            BookInfo book = books.get(position);
            binding.tvBookTitle.setText(book.getTitle());
            binding.tvChapterTitle.setText(book.getFirst_chapter_title());
            ChapterRenderer.INSTANCE.render(this, binding.tvChapterContent, fileContent, 15);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_last_ui;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        reportPageView();
    }

    @Override
    protected void setupViews(){
        //获取数据
        bookInfo = getIntent().getParcelableExtra("book_info");
        // A missing extra closes the screen at once, before any request that would need bookInfo.
        if (bookInfo == null){
            finish();
            reportPageView();
            return;
        }
        showEmptyMessage(bookInfo.getTitle());
        //定义头部提示
        int finishFlag = bookInfo.getFinished();
        // 0 shows the serialising texts and 1 shows the last-chapter texts. Any other value keeps
        // the layout's default texts.
        if (finishFlag == 0){ //连载中
            binding.tvStatusTip.setText(R.string.pp_new_chapter);
            binding.tvStatus.setTextColor(getResources().getColor(R.color.pp_color_FF6979));
            binding.tvStatus.setText(R.string.pp_coming_soon);
        } else if (finishFlag == 1){
            binding.tvStatusTip.setText(R.string.pp_this_is_the);
            binding.tvStatus.setTextColor(getResources().getColor(R.color.pp_color_333333));
            binding.tvStatus.setText(R.string.pp_last_chapter);
        }

        //获取推荐列表
        requestRecommendBooks();

        if (bookInfo != null) {
            FacebookTracker.getInstance().trackLevel(bookInfo.getChapter_count());
        }
        reportPageView();
    }

    @Override
    protected void loadData() {
        binding.rvRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only once scrolling has settled and items exist. Each settle reloads the
                // focused chapter, reading the cached file again if the index did not change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildCount() > 0){
                    //更新当前书籍索引
                    currentIndex = ((FocusLayoutManager) recyclerView.getLayoutManager()).getFocusPosition();
                    loadFirstChapter(currentIndex);
                }
            }
        });

        //阅读
        binding.tvRead.setOnClickListener(view -> onReadClick(view));
        reportPageView();
    }

    @Override
    protected void onNetworkRetry() {
        super.onNetworkRetry();
        // A retry asks for recommendations again, and showRecommendBooks resets currentIndex for
        // the new list.
        requestRecommendBooks();
    }

    private void requestRecommendBooks() {
        // Depends on bookInfo being non-null, which setupViews ensures before the first call.
        presenter.getRecommendBooks(bookInfo.getBook_id());
    }

    @Override
    protected void setClickListeners() {
        super.setClickListeners();
        //layoutManager
        setupLayoutManager();
        FacebookTracker.getInstance().trackPageExpose("book_last", "book_last_page");
        reportPageView();
    }
    private void setupLayoutManager() {
        // Items are spaced 10 dp apart, converted to pixels for this screen.
        layoutManager = new FocusLayoutManager.Builder()
                .setItemSpacing(ScreenUtils.dp2px(this, 10))
                .setOffset(0)
                .setOrientation(1)
                .setAutoCenter(true)
                .setAlignMode(1)
                .build();
        binding.rvRecommend.setLayoutManager(layoutManager);
        reportPageView();
    }

    //阅读事件
    @SensorsDataInstrumented
    private void onReadClick(View view){
        // currentIndex is reset to 0 whenever books is replaced and is only set from in-range
        // positions, so it indexes the current non-empty list.
        if (CollectionUtils2.isNotEmpty(books)){
            //保存书籍阅读记录
            new Knowledge3().record(books.get(currentIndex).getBook_id(), 2);
            //跳转到阅读界面
            SustainJustifyQuotation.startReading(this, books.get(currentIndex));
        }
        reportPageView();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FacebookTracker.getInstance().trackPageLeave("book_last", "book_last_page");
    }

    public void reportPageView() {
        // Reports only on the first call and sets the flag before reporting, so a repeated call
        // during the report adds nothing.
        if (pageViewReported)
            return;
        pageViewReported = true;
        new PageViewReporter().report();
    }

    @Override
    public String getScreenUrl() {
        return getString(R.string.book_end_page);
    }

    @Override
    public JSONObject getTrackProperties() {
        return Educate.INSTANCE.getPageExposureInfo(this.getClass().getSimpleName());
    }

    @Override
    public void showData(Object data) {
        // The presenter's data is cast to a list of BookInfo without a check, so any other type
        // throws here.
        showRecommendBooks((List<BookInfo>) data);
        reportPageView();
    }
}
