/*
 * Builds the full request URLs of the app and keeps them in public static fields that other code
 * reads directly. initUrls, run by the static initializer and callable again, joins fixed paths
 * onto ApiConfig.baseUrl for nearly every endpoint, onto ApiConfig.searchUrl for search and onto
 * ApiConfig.readTimeBaseUrl for read-time reporting. It then sets the data-collection URLs from a
 * fixed host and calls overrideDataUrls, which swaps that host for the one HostProvider.getDataUrl
 * returns. overrideSearchUrls rebuilds only the two URLs on the secondary bases. Each URL is
 * computed when one of these methods runs, so ApiConfig must already hold its values before that
 * call.
 */
package endpoints;

import api.ApiConfig;

/**
 * Every field declared here is assigned in initUrls. None is final, so any code can reassign them,
 * and a reader sees whatever the latest initUrls or override call wrote.
 */
public class ApiConstants {

    // App/Basic
    public static String checkVersionUrl;
    /**
     * The group headings here only sort the declarations; the base URL a field is built on is
     * decided in initUrls, not by its heading.
     */
    public static String checkNoticeUrl;
    public static String initBooksUrl;

    // User
    public static String guestLoginUrl;
    public static String guestLoginNewUrl;
    public static String thirdLoginUrl;
    public static String thirdLoginNewUrl;
    public static String userInfoUrl;
    public static String userModifyUrl;

    // Bookstore
    public static String pageModuleUrl;
    public static String pageModuleDefaultUrl;
    public static String pageModuleDynamicUrl;
    public static String bookDetailV3Url;
    public static String bookChaptersUrl;
    public static String bookTailRecommendV3Url;
    public static String rankV2Url;
    public static String bookCategoryUrl;
    public static String bookCategoryBooksUrl;
    public static String bookCategoryBooksDynamicUrl;
    public static String solutionUrl;
    public static String chapterStatusUrl;
    public static String bookChaptersNewV3Url;
    public static String freeChaptersUrl;
    public static String visitBookDetailUrl;
    public static String visitBookDetailStateUrl;
    public static String newUpdBooksUrl;
    public static String nr1cBooksUrl;
    public static String bookShelfRecommendUrl;
    public static String readContentRecommendUrl;
    public static String bookBlackListUrl;
    public static String bookTagsUrl;
    public static String bookTagsBooksUrl;

    // Bookstore (search - separate base URL)
    public static String searchUrl;
    /**
     * Only searchUrl uses the separate search base; hotSearchUrl, though listed beside it, is
     * built from ApiConfig.baseUrl.
     */
    public static String hotSearchUrl;

    // Read times / flow
    public static String sendMultReadTimeUrl;
    /**
     * Unlike sendMultReadTimeUrl above it, sendMultFlowUrl is built from ApiConfig.baseUrl, so
     * overrideSearchUrls leaves it alone.
     */
    public static String sendMultFlowUrl;
    public static String setUserFromUrl;

    // Chapter
    public static String chapterContentUrl;
    public static String chapterDirAllUrl;
    public static String chapterDirPageUrl;
    public static String chapterDirAllFileUrl;

    // Subscribe
    public static String addBookUrl;
    public static String delBookUrl;
    public static String delBooksUrl;
    public static String subscribeBooksUrl;

    // Feedback
    public static String feedbackTypeUrl;
    public static String sendFeedbackUrl;
    public static String feedbackProblemUrl;
    public static String feedbackAnswerUrl;
    public static String unreadFeedbackUrl;

    // Wallet
    public static String walletBalanceUrl;
    public static String walletQueryAutobuyUrl;
    public static String walletRechargeRecordUrl;
    public static String walletBonusRecordUrl;
    public static String walletPurchaseRecordUrl;
    public static String walletSetAutobuyUrl;
    public static String walletQueryAutobuyOneUrl;
    public static String walletBonusListUrl;

    // Purchase / Chapter content
    public static String bookChapterContentV3Url;
    /**
     * bookChapterContentV3Url is listed in this group but its path sits under the bookstore
     * segment, while the other three use the purchase segment.
     */
    public static String checkChapterV3Url;
    public static String purchaseRuleShowUrl;
    public static String purchaseChapterV3Url;

    // Recharge
    public static String rechargeRulesUrl;
    public static String rechargeOrderUrl;
    public static String rechargeCommonOrderUrl;
    public static String rechargeCommonCancelUrl;
    public static String rechargeCallbackUrl;
    public static String rechargeCallbackV2Url;
    public static String rechargeCallbackV3Url;
    public static String rechargeCallbackV4Url;
    public static String rechargeCallbackV6Url;
    public static String rechargeProductIdsUrl;
    public static String rechargePendingUrl;
    public static String rechargePlatformRulesV2Url;
    public static String rechargeRepairOrderUrl;
    public static String rechargeRepairOrderV5Url;
    public static String rechargePaypalOrderV2Url;
    public static String rechargeStripeOrderV2Url;
    public static String rechargePlatformUrl;
    public static String rechargeCommonRulesUrl;
    public static String rechargeCommonRuleUrl;
    public static String sendRechargeErrorUrl;
    /**
     * configUrl is declared under Recharge, yet its path is the top-level config route and
     * initUrls assigns it under its own heading.
     */
    public static String configUrl;

    // Misc
    public static String sendCurBookChapterUrl;
    public static String logoutUrl;
    public static String unregisterUserUrl;
    public static String searchUnregisterUrl;
    public static String refreshTokenUrl;

    // User Preferences
    public static String setUserPushTokenUrl;
    public static String setUserReadBookFlagUrl;
    public static String getUserReadBookFlagUrl;
    public static String getBannerUrl;
    public static String getPackageLanguagesUrl;
    public static String adSourceUrl;

    // Activity (Sign & Task)
    public static String getSignV3Url;
    public static String getTaskV4Url;
    public static String reportTaskUrl;
    public static String marketingV3Url;
    public static String marketingCallbackUrl;

    // Account
    public static String mergeUrl;
    public static String midGuestUrl;
    public static String midThirdUrl;
    public static String refreshCaidUrl;
    public static String sendCodeUrl;

    // User Tags
    public static String getUserTagsUrl;
    public static String saveUserTagsUrl;

    // Bookstore additional
    public static String pageRankingDefaultUrl;
    public static String pageRankingDynamicUrl;

    // Data Collection
    public static String launchOpenUrl;
    /**
     * These eight fields are the only ones not built from an ApiConfig base; they start from one
     * fixed absolute host and can be moved by overrideDataUrls.
     */
    public static String launchOpenConfirmUrl;
    public static String fbTrackingUrl;
    public static String fbTrackingBatchUrl;
    public static String launchOpenReportUrl;
    public static String launchOpenReportBacktrackUrl;
    public static String launchOpenReportInfoUrl;
    public static String fbTrackingLogsUrl;

    static {
        // Runs on first use of the class, so the very first read of any field already sees URLs
        // built from ApiConfig as it stands at that moment.
        initUrls();
    }

    /**
     * Reads ApiConfig.baseUrl, searchUrl and readTimeBaseUrl at call time, so it must be called
     * again after any of them changes; fields keep their old strings until then. The order of
     * assignments inside does not matter except that overrideDataUrls runs last.
     */
    public static void initUrls() {
        // App/Basic
        checkVersionUrl = ApiConfig.baseUrl + "app/api/check_version";
        // Paths carry no leading slash, so each base must end in one: a base ending in "/" plus
        // "app/api/check_notice" forms a clean path, while a base without it fuses its last
        // segment with "app". A null base yields a string starting with the text null, because
        // Java string concatenation does so.
        checkNoticeUrl = ApiConfig.baseUrl + "app/api/check_notice";
        initBooksUrl = ApiConfig.baseUrl + "app/api/subscribe/init_books";

        // User
        guestLoginUrl = ApiConfig.baseUrl + "app/api/guest_login";
        guestLoginNewUrl = ApiConfig.baseUrl + "app/api/guest_login_new";
        thirdLoginUrl = ApiConfig.baseUrl + "app/api/third_login";
        thirdLoginNewUrl = ApiConfig.baseUrl + "app/api/third_login_new";
        userInfoUrl = ApiConfig.baseUrl + "app/api/user_info";
        userModifyUrl = ApiConfig.baseUrl + "app/api/user_modify";

        // Bookstore
        pageModuleUrl = ApiConfig.baseUrl + "app/api/bookstore/pages/page_module";
        pageModuleDefaultUrl = ApiConfig.baseUrl + "app/api/bookstore/pages/page_module_default";
        pageModuleDynamicUrl = ApiConfig.baseUrl + "app/api/bookstore/pages/page_module_dynamic";
        rankV2Url = ApiConfig.baseUrl + "app/api/bookstore/pages/rank_v2";
        bookCategoryUrl = ApiConfig.baseUrl + "app/api/bookstore/pages/book_category";
        bookCategoryBooksUrl = ApiConfig.baseUrl + "app/api/bookstore/pages/book_category/books";
        bookCategoryBooksDynamicUrl = ApiConfig.baseUrl + "app/api/bookstore/pages/book_category/books_dynamic";
        hotSearchUrl = ApiConfig.baseUrl + "app/api/bookstore/hotsearch";
        // This expression is repeated in overrideSearchUrls, so a change to the path must be made
        // in both places to keep the two in step.
        searchUrl = ApiConfig.searchUrl + "app/api/bookstore/search";
        bookDetailV3Url = ApiConfig.baseUrl + "app/api/bookstore/book_detail_v3";
        bookChaptersUrl = ApiConfig.baseUrl + "app/api/bookstore/book_chapters";
        bookTailRecommendV3Url = ApiConfig.baseUrl + "app/api/bookstore/book_tail_recomment_v3";

        // Subscribe
        addBookUrl = ApiConfig.baseUrl + "app/api/subscribe/add_book";
        delBookUrl = ApiConfig.baseUrl + "app/api/subscribe/del_book";
        delBooksUrl = ApiConfig.baseUrl + "app/api/subscribe/del_books";
        subscribeBooksUrl = ApiConfig.baseUrl + "app/api/subscribe/books";

        // Feedback
        feedbackTypeUrl = ApiConfig.baseUrl + "app/api/feedback_type";
        sendFeedbackUrl = ApiConfig.baseUrl + "app/api/send_feedback";

        // Wallet
        walletBalanceUrl = ApiConfig.baseUrl + "app/api/wallet/balance";
        walletQueryAutobuyUrl = ApiConfig.baseUrl + "app/api/wallet/query_autobuy";
        walletRechargeRecordUrl = ApiConfig.baseUrl + "app/api/wallet/recharge_record";
        walletBonusRecordUrl = ApiConfig.baseUrl + "app/api/wallet/bonus_record";
        walletPurchaseRecordUrl = ApiConfig.baseUrl + "app/api/wallet/purchase_record";
        walletSetAutobuyUrl = ApiConfig.baseUrl + "app/api/wallet/set_autobuy";
        walletQueryAutobuyOneUrl = ApiConfig.baseUrl + "app/api/wallet/query_autobuy_one";

        // Purchase / Chapter content
        bookChapterContentV3Url = ApiConfig.baseUrl + "app/api/bookstore/book_chapter_content_v3";
        checkChapterV3Url = ApiConfig.baseUrl + "app/api/purchase/check_chapter_v3";
        purchaseRuleShowUrl = ApiConfig.baseUrl + "app/api/purchase/rule_show";
        purchaseChapterV3Url = ApiConfig.baseUrl + "app/api/purchase/chapter_v3";

        // Recharge
        rechargeRulesUrl = ApiConfig.baseUrl + "app/api/recharge/rules";
        rechargeOrderUrl = ApiConfig.baseUrl + "app/api/recharge/order";
        rechargeCommonOrderUrl = ApiConfig.baseUrl + "app/api/recharge/common/order";
        rechargeCallbackUrl = ApiConfig.baseUrl + "app/api/recharge/callback";
        rechargeCallbackV2Url = ApiConfig.baseUrl + "app/api/recharge/callback_v2";
        rechargeCallbackV3Url = ApiConfig.baseUrl + "app/api/recharge/callback_v3";
        rechargeCallbackV4Url = ApiConfig.baseUrl + "app/api/recharge/callback_v4";
        rechargeProductIdsUrl = ApiConfig.baseUrl + "app/api/recharge/product_ids";

        // Misc
        sendCurBookChapterUrl = ApiConfig.baseUrl + "app/api/bookstore/send_cur_book_chapter";
        logoutUrl = ApiConfig.baseUrl + "app/api/logout";
        refreshTokenUrl = ApiConfig.baseUrl + "app/api/refresh_token";

        // Bookstore additional
        solutionUrl = ApiConfig.baseUrl + "app/api/bookstore/solution";
        chapterStatusUrl = ApiConfig.baseUrl + "app/api/bookstore/chapter_status";
        bookChaptersNewV3Url = ApiConfig.baseUrl + "app/api/bookstore/book_chapters_new_v3";
        freeChaptersUrl = ApiConfig.baseUrl + "app/api/bookstore/free_chapters";
        visitBookDetailUrl = ApiConfig.baseUrl + "app/api/bookstore/visit_book_detail";
        newUpdBooksUrl = ApiConfig.baseUrl + "app/api/bookstore/new_upd_books";
        // rechargePlatformUrl is assigned under this heading but uses the recharge path segment
        // like the other recharge URLs.
        rechargePlatformUrl = ApiConfig.baseUrl + "app/api/recharge/platform";

        // Read times / flow
        sendMultReadTimeUrl = ApiConfig.readTimeBaseUrl + "app/api/bookstore/send_mult_read_time";
        sendMultFlowUrl = ApiConfig.baseUrl + "app/api/bookstore/send_mult_flow";
        setUserFromUrl = ApiConfig.baseUrl + "app/api/set_user_from";

        // Activity
        marketingV3Url = ApiConfig.baseUrl + "app/api/activity/marketing_v3";
        marketingCallbackUrl = ApiConfig.baseUrl + "app/api/activity/marketing_callback";

        // The assignments from here to the Chapter heading carry no heading of their own; they
        // span bookstore, activity, feedback, recharge, wallet and user routes, all on
        // ApiConfig.baseUrl.
        nr1cBooksUrl = ApiConfig.baseUrl + "app/api/bookstore/nr1c_books";
        visitBookDetailStateUrl = ApiConfig.baseUrl + "app/api/bookstore/visit_book_detail_state";
        reportTaskUrl = ApiConfig.baseUrl + "app/api/activity/report_task";
        bookShelfRecommendUrl = ApiConfig.baseUrl + "app/api/bookstore/book_shelf_recommend";
        readContentRecommendUrl = ApiConfig.baseUrl + "app/api/bookstore/read_content_recommend";
        bookBlackListUrl = ApiConfig.baseUrl + "app/api/bookstore/book_black_list";
        feedbackProblemUrl = ApiConfig.baseUrl + "app/api/feedback_problem";
        feedbackAnswerUrl = ApiConfig.baseUrl + "app/api/feedback_answer";
        unreadFeedbackUrl = ApiConfig.baseUrl + "app/api/unread_feedback";
        rechargePlatformRulesV2Url = ApiConfig.baseUrl + "app/api/recharge/platform_rules_v2";
        rechargeCommonRulesUrl = ApiConfig.baseUrl + "app/api/recharge/common/rules";
        rechargeCommonRuleUrl = ApiConfig.baseUrl + "app/api/recharge/common/rule";
        setUserPushTokenUrl = ApiConfig.baseUrl + "app/api/set_user_push_token";
        sendRechargeErrorUrl = ApiConfig.baseUrl + "app/api/recharge/send_recharge_error";
        setUserReadBookFlagUrl = ApiConfig.baseUrl + "app/api/bookstore/set_user_read_book_flag";
        getUserReadBookFlagUrl = ApiConfig.baseUrl + "app/api/bookstore/get_user_read_book_flag";
        getBannerUrl = ApiConfig.baseUrl + "app/api/banner/get_banner";
        getPackageLanguagesUrl = ApiConfig.baseUrl + "app/api/language/get_package_languages";
        adSourceUrl = ApiConfig.baseUrl + "app/api/ad_source";
        rechargeRepairOrderUrl = ApiConfig.baseUrl + "app/api/recharge/repair_order";
        getSignV3Url = ApiConfig.baseUrl + "app/api/activity/get_sign_v3";
        getTaskV4Url = ApiConfig.baseUrl + "app/api/activity/get_task_v4";

        unregisterUserUrl = ApiConfig.baseUrl + "app/api/unregister_user";
        searchUnregisterUrl = ApiConfig.baseUrl + "app/api/search_unregister";

        // Chapter
        chapterContentUrl = ApiConfig.baseUrl + "app/api/chapter/content";
        chapterDirAllUrl = ApiConfig.baseUrl + "app/api/chapter/dir_all";
        chapterDirPageUrl = ApiConfig.baseUrl + "app/api/chapter/dir_page";
        chapterDirAllFileUrl = ApiConfig.baseUrl + "app/api/chapter/dir_all_file";

        rechargePendingUrl = ApiConfig.baseUrl + "app/api/recharge/pending";
        // The recharge callback paths skip a v5 step, and the repair-order route jumps straight to
        // v5; each field maps to exactly the path written here.
        rechargeCallbackV6Url = ApiConfig.baseUrl + "app/api/recharge/callback_v6";
        rechargeRepairOrderV5Url = ApiConfig.baseUrl + "app/api/recharge/repair_order_v5";
        rechargePaypalOrderV2Url = ApiConfig.baseUrl + "app/api/recharge/paypal/order_v2";
        rechargeStripeOrderV2Url = ApiConfig.baseUrl + "app/api/recharge/stripe/order_v2";
        bookTagsUrl = ApiConfig.baseUrl + "app/api/bookstore/pages/book_tags";
        bookTagsBooksUrl = ApiConfig.baseUrl + "app/api/bookstore/pages/book_tags/books";
        walletBonusListUrl = ApiConfig.baseUrl + "app/api/wallet/bonus_list";

        // Account
        mergeUrl = ApiConfig.baseUrl + "app/api/merge";
        midGuestUrl = ApiConfig.baseUrl + "app/api/mid_guest";
        midThirdUrl = ApiConfig.baseUrl + "app/api/mid_third";
        refreshCaidUrl = ApiConfig.baseUrl + "app/api/refresh_caid";
        sendCodeUrl = ApiConfig.baseUrl + "app/api/send_code";

        // User Tags
        getUserTagsUrl = ApiConfig.baseUrl + "app/api/tags/get_user_tags";
        saveUserTagsUrl = ApiConfig.baseUrl + "app/api/tags/save_user_tags";

        // Bookstore additional
        pageRankingDefaultUrl = ApiConfig.baseUrl + "app/api/bookstore/pages/page_ranking_default";
        pageRankingDynamicUrl = ApiConfig.baseUrl + "app/api/bookstore/pages/page_ranking_dynamic";

        // Config
        configUrl = ApiConfig.baseUrl + "app/api/config";

        // Recharge (common)
        rechargeCommonCancelUrl = ApiConfig.baseUrl + "app/api/recharge/common/cancel";

        // Data Collection
        launchOpenUrl = "https://data.analytics.example/launch/open";
        // Every data-collection literal must begin with exactly the host string that
        // overrideDataUrls looks for, or that URL will not be redirected when a data base is set.
        launchOpenConfirmUrl = "https://data.analytics.example/launch/open/confirm";
        fbTrackingUrl = "https://data.analytics.example/fb/tracking";
        fbTrackingBatchUrl = "https://data.analytics.example/fb/tracking/batch";
        launchOpenReportUrl = "https://data.analytics.example/launch/open/report";
        launchOpenReportBacktrackUrl = "https://data.analytics.example/launch/open/report_backtrack";
        launchOpenReportInfoUrl = "https://data.analytics.example/launch/open/report/info";
        fbTrackingLogsUrl = "https://data.analytics.example/fb/tracking/logs";
        // Runs after the literals are reset, so each call of initUrls swaps the host once on fresh
        // strings and repeated calls never stack replacements.
        overrideDataUrls();
    }

    /** Moves the data-collection URLs to the host of the data-URL setting, when one is given. */
    private static void overrideDataUrls() {
        // A null result means no data base is set, and the fixed host assigned in initUrls stays
        // in use.
        String base = reader.HostProvider.getDataUrl();
        if (base == null) {
            return;
        }
        // The literal includes the trailing slash, so the replacement base should end in one too;
        // the remainder such as launch/open/confirm is appended straight after it.
        String host = "https://data.analytics.example/";
        // String.replace swaps every literal occurrence of the host, with no pattern matching, and
        // leaves the string unchanged if the host is absent.
        launchOpenUrl = launchOpenUrl.replace(host, base);
        launchOpenConfirmUrl = launchOpenConfirmUrl.replace(host, base);
        fbTrackingUrl = fbTrackingUrl.replace(host, base);
        fbTrackingBatchUrl = fbTrackingBatchUrl.replace(host, base);
        launchOpenReportUrl = launchOpenReportUrl.replace(host, base);
        launchOpenReportBacktrackUrl = launchOpenReportBacktrackUrl.replace(host, base);
        launchOpenReportInfoUrl = launchOpenReportInfoUrl.replace(host, base);
        fbTrackingLogsUrl = fbTrackingLogsUrl.replace(host, base);
    }

    /** Rebuilds the URLs that use the search and read-time base URLs. */
    public static void overrideSearchUrls() {
        // Only these two fields change; every other URL keeps its last value, and overrideDataUrls
        // is not run again.
        searchUrl = ApiConfig.searchUrl + "app/api/bookstore/search";
        sendMultReadTimeUrl = ApiConfig.readTimeBaseUrl + "app/api/bookstore/send_mult_read_time";
    }
}
