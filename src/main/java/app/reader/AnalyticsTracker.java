/*
 * Sends app events to Firebase Analytics through one shared instance. Each log method builds a
 * Bundle of event parameters and passes it to logEvent. initialize must run with a Context before
 * any log call, because every log method uses the firebaseAnalytics field and only initialize sets
 * it; a call made earlier throws NullPointerException. Library events turn a small bean into JSON
 * with JsonUtils and send it as one string parameter, while other events pass flat keys. Purchase
 * amounts go through putMoneyValue, which sends a number when the text parses and the raw text
 * when it does not.
 */
package app.reader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baselibrary.util.JsonUtils;
import com.github.landerix.book.BookAnalyticsBean;
import com.github.landerix.zhifu.PurchaseAnalyticsBean;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * 数据统计工具类
 */
public class AnalyticsTracker {
    /**
     * Created eagerly when the class loads; getInstance returns this same object, so every caller
     * shares the field below.
     */
    private static final AnalyticsTracker instance = new AnalyticsTracker();

    /**
     * Null until initialize runs; the field is not final, so a second initialize call replaces it.
     */
    FirebaseAnalytics firebaseAnalytics;

    /*
     * 视图显示
     */
    public void logScreenView(String screenId, String screenName) {
        // screenId fills the SCREEN_NAME parameter and screenName fills SCREEN_CLASS.
        Bundle param = new Bundle();
        param.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenId);
        param.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, param);
    }

    /**
     * 加入书架
     *
     * @param bookName String
     */
    public void logAddToLibrary(String bookId, String bookName) {
        // The book is sent as one JSON string under "books", not as separate book_id and book_name
        // keys; remove_from_library uses the same shape.
        BookAnalyticsBean analyticsBean = new BookAnalyticsBean(bookId, bookName);

        Bundle param = new Bundle();
        param.putString("books", JsonUtils.toJson(analyticsBean));
        firebaseAnalytics.logEvent("add_to_library", param);
    }

    /*
     * 领取的书币数量
     */
    public void logEarnVirtualCurrency(String virtualCurrencyId, int value) {
        Bundle param = new Bundle();
        param.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, virtualCurrencyId);
        param.putInt(FirebaseAnalytics.Param.VALUE, value);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, param);
    }

    /**
     * 用户登录
     *
     * @param method String
     */
    public void logLogin(String method) {
        Bundle param = new Bundle();
        param.putString(FirebaseAnalytics.Param.METHOD, method);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, param);
    }

    /**
     * 用户通过deeplink进入app
     *
     * @param url
     * @param channel
     * @param bookId
     * @param bookName
     */
    public void logDeeplinkLaunch(String url, String channel, String bookId, String bookName, String chapterId) {
        Bundle param = new Bundle();
        param.putString("deeplink_url", url);
        param.putString("deeplink_channel", channel);
        param.putString("book_id", bookId);
        // Book name and chapter id are optional: an empty or null value leaves the key out of the
        // event, while url, channel and bookId are always put, even when null.
        if (!TextUtils.isEmpty(bookName)) {
            param.putString("book_name", bookName);
        }
        if (!TextUtils.isEmpty(chapterId)) {
            param.putString("chapter_id", chapterId);
        }
        firebaseAnalytics.logEvent("deeplink_launch", param);
    }

    public void logReadingEnd(String bookId,
                              String bookTitle,
                              String chapterId,
                              String chapterTitle,
                              boolean addToLibrary,
                              int percentage) {
        // Carries the same six keys as logReadingStart; only the event name differs, and
        // percentage goes out unchanged as reading_progress.
        Bundle param = new Bundle();
        param.putString("book_id", bookId);
        param.putString("book_name", bookTitle);
        param.putString("chapter_id", chapterId);
        param.putString("chapter_name", chapterTitle);
        param.putBoolean("is_add_library", addToLibrary);
        param.putInt("reading_progress", percentage);
        firebaseAnalytics.logEvent("reading_end", param);
    }

    public void logReadingStart(String bookId,
                                String bookTitle,
                                String chapterId,
                                String chapterTitle,
                                boolean addToLibrary,
                                int percentage) {
        Bundle param = new Bundle();
        param.putString("book_id", bookId);
        param.putString("book_name", bookTitle);
        param.putString("chapter_id", chapterId);
        param.putString("chapter_name", chapterTitle);
        param.putBoolean("is_add_library", addToLibrary);
        param.putInt("reading_progress", percentage);
        firebaseAnalytics.logEvent("reading_start", param);
    }

    /**
     * 将小说删除
     *
     * @param bookName String
     */
    public void logRemoveFromLibrary(String bookId, String bookName) {
        BookAnalyticsBean analyticsBean = new BookAnalyticsBean(bookId, bookName);

        Bundle param = new Bundle();
        param.putString("books", JsonUtils.toJson(analyticsBean));
        firebaseAnalytics.logEvent("remove_from_library", param);
    }

    /**
     * 精选：通过精选列表或推荐列表点击书籍详情页
     *
     * @param id    书单id
     * @param title 推荐列表标题
     */
    public void logSelectBook(String id, String title) {
        // The parameters describe the list the book was picked from, not the book itself.
        Bundle param = new Bundle();
        param.putString("book_list_id", id);
        param.putString("book_list_name", title);
        firebaseAnalytics.logEvent("select_book", param);
    }

    /**
     * @param virtualCurrencyId    虚拟币的名字
     */
    public void logSpendVirtualCurrency(String virtualCurrencyId,
                                        int value,
                                        String bookId,
                                        String bookTitle,
                                        String itemVedio,
                                        int chapterNum,
                                        int startChapter,
                                        int endChapter) {
        // Adds book and chapter-range keys to the standard spend event; chapterNum, startChapter
        // and endChapter go out unchecked, so nothing ties the count to the range.
        Bundle param = new Bundle();
        param.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, virtualCurrencyId);
        param.putInt(FirebaseAnalytics.Param.VALUE, value);
        param.putString("book_id", bookId);
        param.putString("book_name", bookTitle);
        param.putString("purchase_type", itemVedio);
        param.putInt("chapters", chapterNum);
        param.putInt("beginning_chapter", startChapter);
        param.putInt("ending_chapter", endChapter);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, param);
    }

    /**
     * 充值购买成功
     *
     * @param currency: Currency type
     * @param tradeNo   String
     * @param money     String
     * @param payChannel String
     * @param payType   String
     * @param rechargeActivityId
     * @param rechargeActivityTitle
     * @param bookCoinTitle 虚拟币的名字
     * @param bookCoinNum   购买的虚拟币数量
     * @param items         商品的其他信息
     */
    public void logPurchase(String currency, String tradeNo, String money, String payChannel, String payType, String rechargeActivityId
            , String rechargeActivityTitle, String bookCoinTitle, int bookCoinNum, List<PurchaseAnalyticsBean> items) {
        // Only money goes through conversion; bookCoinNum goes under a custom key because VALUE
        // already holds the price.
        Bundle param = new Bundle();
        param.putString(FirebaseAnalytics.Param.CURRENCY, currency); // USD
        param.putString(FirebaseAnalytics.Param.TRANSACTION_ID, tradeNo); // 交易id
        // VALUE is put as a double here, whereas logEarnVirtualCurrency and
        // logSpendVirtualCurrency put it as an int.
        putMoneyValue(param, money); // 56.90元
        param.putString("payment_channel", payChannel); // 充值支付渠道
        param.putString(FirebaseAnalytics.Param.PAYMENT_TYPE, payType); // 充值支付方式
        param.putString(FirebaseAnalytics.Param.PROMOTION_ID, rechargeActivityId); // 充值活动的id
        param.putString(FirebaseAnalytics.Param.PROMOTION_NAME, rechargeActivityTitle); // 充值活动的名字
        param.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, bookCoinTitle);
        param.putInt("virtual_currency_value", bookCoinNum);

        // The whole item list becomes a single JSON string under ITEMS.
        param.putString(FirebaseAnalytics.Param.ITEMS, JsonUtils.toJson(items));
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, param);
    }

    /**
     * 书籍详情页面展示
     *
     * @param id   书籍id
     * @param name 书籍名
     */
    public void logViewBook(String id, String name) {
        // Sends the book twice: as flat book_id and book_name keys, and again as the JSON string
        // under books.
        BookAnalyticsBean analyticsBean = new BookAnalyticsBean(id, name);

        Bundle param = new Bundle();
        param.putString("book_id", id);
        param.putString("book_name", name);
        param.putString("books", JsonUtils.toJson(analyticsBean));
        firebaseAnalytics.logEvent("view_book", param);
    }

    /**
     * 书架页面展示
     *
     * @param bookNames String
     */
    public void logViewLibrary(String bookNames) {
        // bookNames is sent as given; the caller decides how the titles are joined.
        Bundle param = new Bundle();
        param.putString("books", bookNames);
        firebaseAnalytics.logEvent("view_library", param);
    }

    /**
     * Tries to send money as a double after trimming whitespace, so " 56.90 " becomes 56.9. When
     * money is null or not a plain number, such as "56.90元", it falls back to putting the original
     * string under the same VALUE key, so the event still carries the amount text.
     */
    private static void putMoneyValue(Bundle param, String money) {
        if (money != null) {
            try {
                param.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(money.trim()));
                // Returning here skips the string fallback once the double is stored.
                return;
            } catch (NumberFormatException ignored) {
            }
        }
        // Reached only for null or unparseable input; a null money puts a null string value.
        param.putString(FirebaseAnalytics.Param.VALUE, money);
    }

    /**
     * Always returns the eager instance; calling it does not set up Firebase.
     */
    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        // Call this once, early, before any log method, since it is the only place the Firebase
        // client is assigned.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
}
