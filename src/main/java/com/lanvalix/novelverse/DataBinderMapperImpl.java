/*
 * Turns a layout resource id and its inflated root view into the matching binding object, and
 * answers the reverse and side lookups the data binding library asks a mapper for. getDataBinder
 * maps the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a dense local id from 1 to 97. It then
 * checks that the root view's tag equals the one string expected for that layout and constructs
 * the binding class. getLayoutId goes back from a tag string to a resource id, convertBrIdToString
 * names bindable property ids, and collectDependencies lists further mappers. Every table is
 * static, filled once by a static initializer and only read afterwards.
 */
package com.lanvalix.novelverse;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvalix.novelverse.databinding.ActivityAccountDeletedBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityAccountManageBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityAdBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityCategoryGridBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityCommonBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityDelAccountNoticeBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityFeedbackDetailBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityLibraryBooklistBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityLoginBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityLoginEmailBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityMainBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityPayWebviewBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityPreferenceSettingBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityRankingBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityReadBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityReadLastUiBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityRewardBindingImpl;
import com.lanvalix.novelverse.databinding.ActivitySearchBindingImpl;
import com.lanvalix.novelverse.databinding.ActivitySplashBindingImpl;
import com.lanvalix.novelverse.databinding.ActivityTestBindingImpl;
import com.lanvalix.novelverse.databinding.BookDetailHeaderLayoutBindingImpl;
import com.lanvalix.novelverse.databinding.DotRecommendBookBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentActivityBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentBonusRecordBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentBookDetailBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentBookIntroBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentBookStoreRankingBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentBookcatalog2BindingImpl;
import com.lanvalix.novelverse.databinding.FragmentBookcatalogBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentBookshelfBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentChangeLanguageBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentDiscoverBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentExitReadRecommendBookBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentGetTaskCoinBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentListToolbarBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentLoginBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentLoginNewBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentMergeAssetsBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentPreferenceTagBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentProfileBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentReaderLoginBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentRechargePendingRetryBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentRecommendBookBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentRecommendBookInfoBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentRecylerviewBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentRestoreTipBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentRewardRulesBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentRewardsBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentSearchBindingImpl;
import com.lanvalix.novelverse.databinding.FragmentSearchresultLayoutBindingImpl;
import com.lanvalix.novelverse.databinding.ItemActivityBookBindingImpl;
import com.lanvalix.novelverse.databinding.ItemBookDetailRecommendBindingImpl;
import com.lanvalix.novelverse.databinding.ItemBookDetailTagBindingImpl;
import com.lanvalix.novelverse.databinding.ItemBookEndRecommendCoverBindingImpl;
import com.lanvalix.novelverse.databinding.ItemBookStoreRankingTabBindingImpl;
import com.lanvalix.novelverse.databinding.ItemBookstoreCommonModelBindingImpl;
import com.lanvalix.novelverse.databinding.ItemChangeLanguageBindingImpl;
import com.lanvalix.novelverse.databinding.ItemDailyCheckBindingImpl;
import com.lanvalix.novelverse.databinding.ItemDailySignMoreCoinBindingImpl;
import com.lanvalix.novelverse.databinding.ItemExitReadRecommendBookBindingImpl;
import com.lanvalix.novelverse.databinding.ItemFeedbackBindingImpl;
import com.lanvalix.novelverse.databinding.ItemModuleThreeLineBindingImpl;
import com.lanvalix.novelverse.databinding.ItemNewUpdateBookBindingImpl;
import com.lanvalix.novelverse.databinding.ItemPreferenceTagBindingImpl;
import com.lanvalix.novelverse.databinding.ItemRankingLeftTabBindingImpl;
import com.lanvalix.novelverse.databinding.ItemReadEndRecommendBindingImpl;
import com.lanvalix.novelverse.databinding.ItemRecommendBookCoverBindingImpl;
import com.lanvalix.novelverse.databinding.ItemRow2Column4BindingImpl;
import com.lanvalix.novelverse.databinding.ItemSearchHotBindingImpl;
import com.lanvalix.novelverse.databinding.ItemSearchHotHistoryBindingImpl;
import com.lanvalix.novelverse.databinding.ItemTaskInfoBindingImpl;
import com.lanvalix.novelverse.databinding.ItemZoomOutViewpagerBindingImpl;
import com.lanvalix.novelverse.databinding.LayoutBookEndRecommendBindingImpl;
import com.lanvalix.novelverse.databinding.LayoutBookTypeBindingImpl;
import com.lanvalix.novelverse.databinding.LayoutBookstoreModuleTitleBindingImpl;
import com.lanvalix.novelverse.databinding.LayoutDelAccountSubmittedBindingImpl;
import com.lanvalix.novelverse.databinding.LayoutFloatIconBindingImpl;
import com.lanvalix.novelverse.databinding.LayoutHeadpageBindingImpl;
import com.lanvalix.novelverse.databinding.LayoutLatestReadBookBindingImpl;
import com.lanvalix.novelverse.databinding.LayoutLibraryLoginHintBindingImpl;
import com.lanvalix.novelverse.databinding.LayoutPreferenceSettingBindingImpl;
import com.lanvalix.novelverse.databinding.LayoutReaderBottomBindingImpl;
import com.lanvalix.novelverse.databinding.LayoutSplashAdBindingImpl;
import com.lanvalix.novelverse.databinding.LayoutTemplateZoomOutViewpagerBindingImpl;
import com.lanvalix.novelverse.databinding.ModuleActivityDownloadTipBindingImpl;
import com.lanvalix.novelverse.databinding.ModuleActivityMoreSettingBindingImpl;
import com.lanvalix.novelverse.databinding.ModuleActivityPayBindingImpl;
import com.lanvalix.novelverse.databinding.ModuleActivityReadMoreSettingBindingImpl;
import com.lanvalix.novelverse.databinding.ModuleActivityUserWalletBindingImpl;
import com.lanvalix.novelverse.databinding.ModuleActivityUserWalletRecordBindingImpl;
import com.lanvalix.novelverse.databinding.ModuleActivityViewAllBindingImpl;
import com.lanvalix.novelverse.databinding.ModuleFragmentMainBookStoreBindingImpl;
import com.lanvalix.novelverse.databinding.ModuleLayoutFeedbackBindingImpl;
import com.lanvalix.novelverse.databinding.ModuleLayoutSendFeedbackBindingImpl;
import com.lanvalix.novelverse.databinding.ModuleViewHolderOneLineSmallBindingImpl;
import com.lanvalix.novelverse.databinding.ModuleViewHolderRecommendBookBindingImpl;
import com.lanvalix.novelverse.databinding.ViewPeddingBindingImpl;
import com.star.saganovel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each public method overrides DataBinderMapper. The class holds no instance fields, so every
 * instance behaves the same and reads the same static tables. Creating one is cheap, and which
 * instance a caller gets does not matter.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 97 with no gaps, in the alphabetical order of the layout names. The
   * puts in the static block, the cases in getDataBinder and the keys of InnerLayoutIdLookup all
   * follow that same order. The value 0 is never assigned because SparseIntArray.get returns 0 for
   * a key it does not hold, and getDataBinder reads 0 as "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYACCOUNTDELETED = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTMANAGE = 2;

  private static final int LAYOUT_ACTIVITYAD = 3;

  private static final int LAYOUT_ACTIVITYCATEGORYGRID = 4;

  private static final int LAYOUT_ACTIVITYCOMMON = 5;

  private static final int LAYOUT_ACTIVITYDELACCOUNTNOTICE = 6;

  private static final int LAYOUT_ACTIVITYFEEDBACKDETAIL = 7;

  private static final int LAYOUT_ACTIVITYLIBRARYBOOKLIST = 8;

  private static final int LAYOUT_ACTIVITYLOGIN = 9;

  private static final int LAYOUT_ACTIVITYLOGINEMAIL = 10;

  private static final int LAYOUT_ACTIVITYMAIN = 11;

  private static final int LAYOUT_ACTIVITYPAYWEBVIEW = 12;

  private static final int LAYOUT_ACTIVITYPREFERENCESETTING = 13;

  private static final int LAYOUT_ACTIVITYRANKING = 14;

  private static final int LAYOUT_ACTIVITYREAD = 15;

  private static final int LAYOUT_ACTIVITYREADLASTUI = 16;

  private static final int LAYOUT_ACTIVITYREWARD = 17;

  private static final int LAYOUT_ACTIVITYSEARCH = 18;

  private static final int LAYOUT_ACTIVITYSPLASH = 19;

  private static final int LAYOUT_ACTIVITYTEST = 20;

  /**
   * Ids 1 to 20 cover the activity_ layouts, and 21 and 22 are the only two names that fall
   * alphabetically between activity_ and fragment_. The count matters because every constant needs
   * exactly one put below and one case in getDataBinder. A constant with no case would make
   * getDataBinder fall through to null even though the layout is registered.
   */
  private static final int LAYOUT_BOOKDETAILHEADERLAYOUT = 21;

  private static final int LAYOUT_DOTRECOMMENDBOOK = 22;

  /**
   * Ids 23 to 50 are the fragment_ layouts. Alphabetical order puts fragment_bonus_record (24)
   * before fragment_book_detail (25), since "bon" sorts before "boo". It also puts
   * fragment_book_store_ranking (27) before fragment_bookcatalog (28), since an underscore sorts
   * before a letter.
   */
  private static final int LAYOUT_FRAGMENTACTIVITY = 23;

  private static final int LAYOUT_FRAGMENTBONUSRECORD = 24;

  private static final int LAYOUT_FRAGMENTBOOKDETAIL = 25;

  private static final int LAYOUT_FRAGMENTBOOKINTRO = 26;

  private static final int LAYOUT_FRAGMENTBOOKSTORERANKING = 27;

  /**
   * Bookcatalog and Bookcatalog2 get separate ids, 28 and 29, and separate binding classes. They
   * are told apart only by their resource ids and by the exact tag strings checked in their cases.
   * A view inflated from one layout can never be bound with the other's class.
   */
  private static final int LAYOUT_FRAGMENTBOOKCATALOG = 28;

  private static final int LAYOUT_FRAGMENTBOOKCATALOG2 = 29;

  private static final int LAYOUT_FRAGMENTBOOKSHELF = 30;

  private static final int LAYOUT_FRAGMENTCHANGELANGUAGE = 31;

  private static final int LAYOUT_FRAGMENTDISCOVER = 32;

  private static final int LAYOUT_FRAGMENTEXITREADRECOMMENDBOOK = 33;

  private static final int LAYOUT_FRAGMENTGETTASKCOIN = 34;

  private static final int LAYOUT_FRAGMENTLISTTOOLBAR = 35;

  private static final int LAYOUT_FRAGMENTLOGIN = 36;

  private static final int LAYOUT_FRAGMENTLOGINNEW = 37;

  private static final int LAYOUT_FRAGMENTMERGEASSETS = 38;

  private static final int LAYOUT_FRAGMENTPREFERENCETAG = 39;

  private static final int LAYOUT_FRAGMENTPROFILE = 40;

  private static final int LAYOUT_FRAGMENTREADERLOGIN = 41;

  private static final int LAYOUT_FRAGMENTRECHARGEPENDINGRETRY = 42;

  private static final int LAYOUT_FRAGMENTRECOMMENDBOOK = 43;

  private static final int LAYOUT_FRAGMENTRECOMMENDBOOKINFO = 44;

  private static final int LAYOUT_FRAGMENTRECYLERVIEW = 45;

  private static final int LAYOUT_FRAGMENTRESTORETIP = 46;

  private static final int LAYOUT_FRAGMENTREWARDRULES = 47;

  private static final int LAYOUT_FRAGMENTREWARDS = 48;

  private static final int LAYOUT_FRAGMENTSEARCH = 49;

  private static final int LAYOUT_FRAGMENTSEARCHRESULTLAYOUT = 50;

  /**
   * Ids 51 to 72 are the item_ layouts. The value of each constant matters only inside this class,
   * because no method returns a local id. Callers only ever pass in or receive R.layout resource
   * ids and tag strings.
   */
  private static final int LAYOUT_ITEMACTIVITYBOOK = 51;

  private static final int LAYOUT_ITEMBOOKDETAILRECOMMEND = 52;

  private static final int LAYOUT_ITEMBOOKDETAILTAG = 53;

  private static final int LAYOUT_ITEMBOOKENDRECOMMENDCOVER = 54;

  private static final int LAYOUT_ITEMBOOKSTORERANKINGTAB = 55;

  private static final int LAYOUT_ITEMBOOKSTORECOMMONMODEL = 56;

  private static final int LAYOUT_ITEMCHANGELANGUAGE = 57;

  private static final int LAYOUT_ITEMDAILYCHECK = 58;

  private static final int LAYOUT_ITEMDAILYSIGNMORECOIN = 59;

  private static final int LAYOUT_ITEMEXITREADRECOMMENDBOOK = 60;

  private static final int LAYOUT_ITEMFEEDBACK = 61;

  private static final int LAYOUT_ITEMMODULETHREELINE = 62;

  private static final int LAYOUT_ITEMNEWUPDATEBOOK = 63;

  private static final int LAYOUT_ITEMPREFERENCETAG = 64;

  private static final int LAYOUT_ITEMRANKINGLEFTTAB = 65;

  private static final int LAYOUT_ITEMREADENDRECOMMEND = 66;

  private static final int LAYOUT_ITEMRECOMMENDBOOKCOVER = 67;

  private static final int LAYOUT_ITEMROW2COLUMN4 = 68;

  private static final int LAYOUT_ITEMSEARCHHOT = 69;

  private static final int LAYOUT_ITEMSEARCHHOTHISTORY = 70;

  private static final int LAYOUT_ITEMTASKINFO = 71;

  private static final int LAYOUT_ITEMZOOMOUTVIEWPAGER = 72;

  /**
   * Ids 73 to 84 are the layout_ layouts and 85 to 96 the module_ layouts. Renumbering is possible
   * as long as the constant, its put and its case change together. The switch compares against the
   * constants by name, so a consistent renumbering changes no behaviour.
   */
  private static final int LAYOUT_LAYOUTBOOKENDRECOMMEND = 73;

  private static final int LAYOUT_LAYOUTBOOKTYPE = 74;

  private static final int LAYOUT_LAYOUTBOOKSTOREMODULETITLE = 75;

  private static final int LAYOUT_LAYOUTDELACCOUNTSUBMITTED = 76;

  private static final int LAYOUT_LAYOUTFLOATICON = 77;

  private static final int LAYOUT_LAYOUTHEADPAGE = 78;

  private static final int LAYOUT_LAYOUTLATESTREADBOOK = 79;

  private static final int LAYOUT_LAYOUTLIBRARYLOGINHINT = 80;

  private static final int LAYOUT_LAYOUTPREFERENCESETTING = 81;

  private static final int LAYOUT_LAYOUTREADERBOTTOM = 82;

  private static final int LAYOUT_LAYOUTSPLASHAD = 83;

  private static final int LAYOUT_LAYOUTTEMPLATEZOOMOUTVIEWPAGER = 84;

  private static final int LAYOUT_MODULEACTIVITYDOWNLOADTIP = 85;

  private static final int LAYOUT_MODULEACTIVITYMORESETTING = 86;

  private static final int LAYOUT_MODULEACTIVITYPAY = 87;

  private static final int LAYOUT_MODULEACTIVITYREADMORESETTING = 88;

  private static final int LAYOUT_MODULEACTIVITYUSERWALLET = 89;

  private static final int LAYOUT_MODULEACTIVITYUSERWALLETRECORD = 90;

  private static final int LAYOUT_MODULEACTIVITYVIEWALL = 91;

  private static final int LAYOUT_MODULEFRAGMENTMAINBOOKSTORE = 92;

  private static final int LAYOUT_MODULELAYOUTFEEDBACK = 93;

  private static final int LAYOUT_MODULELAYOUTSENDFEEDBACK = 94;

  private static final int LAYOUT_MODULEVIEWHOLDERONELINESMALL = 95;

  private static final int LAYOUT_MODULEVIEWHOLDERRECOMMENDBOOK = 96;

  /**
   * The highest local id, 97, equals the number of layouts handled. It also equals the initial
   * capacity passed to both INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_VIEWPEDDING = 97;

  /**
   * Keys are R.layout resource ids, values the local ids above. SparseIntArray keeps its keys
   * sorted and finds them by binary search, so each lookup in getDataBinder costs about seven
   * comparisons for 97 entries. Capacity 97 lets the static block fill it without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(97);

  static {
    // The static block runs once, when the class is first initialised. Java class initialisation
    // completes all 97 puts before any other thread can read the table. Each resource id appears
    // once; a second put with the same key would silently overwrite the earlier local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_deleted, LAYOUT_ACTIVITYACCOUNTDELETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_manage, LAYOUT_ACTIVITYACCOUNTMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ad, LAYOUT_ACTIVITYAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category_grid, LAYOUT_ACTIVITYCATEGORYGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common, LAYOUT_ACTIVITYCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_del_account_notice, LAYOUT_ACTIVITYDELACCOUNTNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_detail, LAYOUT_ACTIVITYFEEDBACKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_library_booklist, LAYOUT_ACTIVITYLIBRARYBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_email, LAYOUT_ACTIVITYLOGINEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_webview, LAYOUT_ACTIVITYPAYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preference_setting, LAYOUT_ACTIVITYPREFERENCESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ranking, LAYOUT_ACTIVITYRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read, LAYOUT_ACTIVITYREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_last_ui, LAYOUT_ACTIVITYREADLASTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reward, LAYOUT_ACTIVITYREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.book_detail_header_layout, LAYOUT_BOOKDETAILHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dot_recommend_book, LAYOUT_DOTRECOMMENDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activity, LAYOUT_FRAGMENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bonus_record, LAYOUT_FRAGMENTBONUSRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_detail, LAYOUT_FRAGMENTBOOKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_intro, LAYOUT_FRAGMENTBOOKINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_store_ranking, LAYOUT_FRAGMENTBOOKSTORERANKING);
    // Entries 28 and 29 keep bookcatalog ahead of bookcatalog2, matching the constant order. The
    // order of puts does not change lookups, since SparseIntArray sorts by key, but keeping it
    // aligned with the constants makes a missing or doubled entry easy to spot.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookcatalog, LAYOUT_FRAGMENTBOOKCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookcatalog2, LAYOUT_FRAGMENTBOOKCATALOG2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookshelf, LAYOUT_FRAGMENTBOOKSHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_language, LAYOUT_FRAGMENTCHANGELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover, LAYOUT_FRAGMENTDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exit_read_recommend_book, LAYOUT_FRAGMENTEXITREADRECOMMENDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_get_task_coin, LAYOUT_FRAGMENTGETTASKCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_toolbar, LAYOUT_FRAGMENTLISTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_new, LAYOUT_FRAGMENTLOGINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_merge_assets, LAYOUT_FRAGMENTMERGEASSETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preference_tag, LAYOUT_FRAGMENTPREFERENCETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reader_login, LAYOUT_FRAGMENTREADERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recharge_pending_retry, LAYOUT_FRAGMENTRECHARGEPENDINGRETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend_book, LAYOUT_FRAGMENTRECOMMENDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend_book_info, LAYOUT_FRAGMENTRECOMMENDBOOKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recylerview, LAYOUT_FRAGMENTRECYLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_restore_tip, LAYOUT_FRAGMENTRESTORETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reward_rules, LAYOUT_FRAGMENTREWARDRULES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rewards, LAYOUT_FRAGMENTREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_searchresult_layout, LAYOUT_FRAGMENTSEARCHRESULTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_activity_book, LAYOUT_ITEMACTIVITYBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_detail_recommend, LAYOUT_ITEMBOOKDETAILRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_detail_tag, LAYOUT_ITEMBOOKDETAILTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_end_recommend_cover, LAYOUT_ITEMBOOKENDRECOMMENDCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_book_store_ranking_tab, LAYOUT_ITEMBOOKSTORERANKINGTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookstore_common_model, LAYOUT_ITEMBOOKSTORECOMMONMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_change_language, LAYOUT_ITEMCHANGELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_daily_check, LAYOUT_ITEMDAILYCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_daily_sign_more_coin, LAYOUT_ITEMDAILYSIGNMORECOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exit_read_recommend_book, LAYOUT_ITEMEXITREADRECOMMENDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feedback, LAYOUT_ITEMFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_module_three_line, LAYOUT_ITEMMODULETHREELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_update_book, LAYOUT_ITEMNEWUPDATEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preference_tag, LAYOUT_ITEMPREFERENCETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ranking_left_tab, LAYOUT_ITEMRANKINGLEFTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_read_end_recommend, LAYOUT_ITEMREADENDRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_book_cover, LAYOUT_ITEMRECOMMENDBOOKCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_row2_column4, LAYOUT_ITEMROW2COLUMN4);
    // Entries 69 and 70 register item_search_hot and item_search_hot_history under their own
    // resource ids. A view from either layout therefore reaches its own case, even though one name
    // is a prefix of the other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_hot, LAYOUT_ITEMSEARCHHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_hot_history, LAYOUT_ITEMSEARCHHOTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_info, LAYOUT_ITEMTASKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_zoom_out_viewpager, LAYOUT_ITEMZOOMOUTVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_book_end_recommend, LAYOUT_LAYOUTBOOKENDRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_book_type, LAYOUT_LAYOUTBOOKTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bookstore_module_title, LAYOUT_LAYOUTBOOKSTOREMODULETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_del_account_submitted, LAYOUT_LAYOUTDELACCOUNTSUBMITTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_float_icon, LAYOUT_LAYOUTFLOATICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_headpage, LAYOUT_LAYOUTHEADPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_latest_read_book, LAYOUT_LAYOUTLATESTREADBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_library_login_hint, LAYOUT_LAYOUTLIBRARYLOGINHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_preference_setting, LAYOUT_LAYOUTPREFERENCESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reader_bottom, LAYOUT_LAYOUTREADERBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_splash_ad, LAYOUT_LAYOUTSPLASHAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_zoom_out_viewpager, LAYOUT_LAYOUTTEMPLATEZOOMOUTVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_download_tip, LAYOUT_MODULEACTIVITYDOWNLOADTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_more_setting, LAYOUT_MODULEACTIVITYMORESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_pay, LAYOUT_MODULEACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_read_more_setting, LAYOUT_MODULEACTIVITYREADMORESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_user_wallet, LAYOUT_MODULEACTIVITYUSERWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_user_wallet_record, LAYOUT_MODULEACTIVITYUSERWALLETRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_activity_view_all, LAYOUT_MODULEACTIVITYVIEWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_fragment_main_book_store, LAYOUT_MODULEFRAGMENTMAINBOOKSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_layout_feedback, LAYOUT_MODULELAYOUTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_layout_send_feedback, LAYOUT_MODULELAYOUTSENDFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_view_holder_one_line_small, LAYOUT_MODULEVIEWHOLDERONELINESMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_view_holder_recommend_book, LAYOUT_MODULEVIEWHOLDERRECOMMENDBOOK);
    // The last put maps view_pedding to 97, completing the run 1..97. Any layout whose resource id
    // is not put here yields 0 from the lookup, and both getDataBinder overloads return null for
    // it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pedding, LAYOUT_VIEWPEDDING);
  }

  /**
   * For a single root view, getDataBinder returns a new binding, returns null, or throws. It
   * returns a new binding object when the layout is known and the tag matches. It returns null
   * when the resource id is not registered here. It throws when a registered layout's view has a
   * null or unexpected tag. Example: layoutId R.layout.activity_main gives 11, the tag must equal
   * "layout/activity_main_0", and the result is a new ActivityMainBindingImpl built from the
   * component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that was never put yields 0 here. That includes ids from other modules'
    // layouts, which the mappers returned by collectDependencies may handle. Local ids are never
    // negative, so the test below only separates registered from unregistered ids.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only for registered layouts. An unregistered layout returns null even when
    // its view has no tag, so this mapper never throws for layouts it does not own.
    if(localizedLayoutId > 0) {
      // The tag is fetched once and reused by both the null check and the equals in the matching
      // case. The value is compared as an Object, so a tag of any type reaches the case. Only a
      // String equal to the expected literal passes.
      final Object tag = view.getTag();
      // A registered layout whose root view carries no tag cannot be matched to a binding, so this
      // throws a RuntimeException instead of returning null. Callers therefore see the difference
      // between "not my layout" (null) and "my layout but an untagged view" (exception).
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local id from 1 to 97 has a case, and each case either returns or throws. No case
      // breaks out of the switch, so once the lookup above is positive, the return null at the end
      // is never reached.
      switch(localizedLayoutId) {
        // Each case has the same shape: an exact string comparison against the expected tag, a new
        // binding on a match, and an IllegalArgumentException naming the layout and the received
        // tag otherwise. The literal is the receiver of equals, so a non-String tag compares false
        // and ends in the exception.
        case  LAYOUT_ACTIVITYACCOUNTDELETED: {
          // The comparison is exact and case-sensitive. A tag such as
          // "layout/activity_account_deleted_1" or "LAYOUT/activity_account_deleted_0" fails and
          // goes to the exception below. The same string is the key for this layout in
          // InnerLayoutIdLookup, so getLayoutId accepts exactly the tags this case accepts.
          if ("layout/activity_account_deleted_0".equals(tag)) {
            return new ActivityAccountDeletedBindingImpl(component, view);
          }
          // Concatenating the tag calls its toString, so the message shows whatever object was
          // found. An unchecked IllegalArgumentException leaves this method when the view belongs
          // to the registered layout id but carries a different tag.
          throw new IllegalArgumentException("The tag for activity_account_deleted is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTMANAGE: {
          if ("layout/activity_account_manage_0".equals(tag)) {
            return new ActivityAccountManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAD: {
          if ("layout/activity_ad_0".equals(tag)) {
            return new ActivityAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCATEGORYGRID: {
          if ("layout/activity_category_grid_0".equals(tag)) {
            return new ActivityCategoryGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMON: {
          if ("layout/activity_common_0".equals(tag)) {
            return new ActivityCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDELACCOUNTNOTICE: {
          if ("layout/activity_del_account_notice_0".equals(tag)) {
            return new ActivityDelAccountNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_del_account_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACKDETAIL: {
          if ("layout/activity_feedback_detail_0".equals(tag)) {
            return new ActivityFeedbackDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIBRARYBOOKLIST: {
          if ("layout/activity_library_booklist_0".equals(tag)) {
            return new ActivityLibraryBooklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_library_booklist is invalid. Received: " + tag);
        }
        // Local id 9 matches only "layout/activity_login_0". Because equals needs the whole
        // string, a view tagged "layout/activity_login_email_0" is rejected here and would have to
        // come in with layout id 10 instead.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Local id 10 differs from 9 only by the "_email" part of the tag. Passing
        // R.layout.activity_login_email with a view tagged for activity_login throws rather than
        // building the wrong binding class.
        case  LAYOUT_ACTIVITYLOGINEMAIL: {
          if ("layout/activity_login_email_0".equals(tag)) {
            return new ActivityLoginEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_email is invalid. Received: " + tag);
        }
        // Worked case for local id 11: R.layout.activity_main goes in, the lookup returns 11, this
        // case runs, and the tag "layout/activity_main_0" yields a new ActivityMainBindingImpl.
        // Any other tag, such as "layout/activity_main_1", reaches the throw below with that tag
        // in the message.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYWEBVIEW: {
          if ("layout/activity_pay_webview_0".equals(tag)) {
            return new ActivityPayWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREFERENCESETTING: {
          if ("layout/activity_preference_setting_0".equals(tag)) {
            return new ActivityPreferenceSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preference_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRANKING: {
          if ("layout/activity_ranking_0".equals(tag)) {
            return new ActivityRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREAD: {
          if ("layout/activity_read_0".equals(tag)) {
            return new ActivityReadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADLASTUI: {
          if ("layout/activity_read_last_ui_0".equals(tag)) {
            return new ActivityReadLastUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_last_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREWARD: {
          if ("layout/activity_reward_0".equals(tag)) {
            return new ActivityRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST: {
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKDETAILHEADERLAYOUT: {
          if ("layout/book_detail_header_layout_0".equals(tag)) {
            return new BookDetailHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for book_detail_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOTRECOMMENDBOOK: {
          if ("layout/dot_recommend_book_0".equals(tag)) {
            return new DotRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dot_recommend_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIVITY: {
          if ("layout/fragment_activity_0".equals(tag)) {
            return new FragmentActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBONUSRECORD: {
          if ("layout/fragment_bonus_record_0".equals(tag)) {
            return new FragmentBonusRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bonus_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKDETAIL: {
          if ("layout/fragment_book_detail_0".equals(tag)) {
            return new FragmentBookDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKINTRO: {
          if ("layout/fragment_book_intro_0".equals(tag)) {
            return new FragmentBookIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKSTORERANKING: {
          if ("layout/fragment_book_store_ranking_0".equals(tag)) {
            return new FragmentBookStoreRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_store_ranking is invalid. Received: " + tag);
        }
        // Local id 28 accepts only "layout/fragment_bookcatalog_0". The bookcatalog2 tag fails
        // here because "layout/fragment_bookcatalog2_0" is a different, longer string.
        case  LAYOUT_FRAGMENTBOOKCATALOG: {
          if ("layout/fragment_bookcatalog_0".equals(tag)) {
            return new FragmentBookcatalogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookcatalog is invalid. Received: " + tag);
        }
        // Local id 29 accepts "layout/fragment_bookcatalog2_0" and builds
        // FragmentBookcatalog2BindingImpl. Its class name keeps the digit after "Bookcatalog",
        // matching the layout name.
        case  LAYOUT_FRAGMENTBOOKCATALOG2: {
          if ("layout/fragment_bookcatalog2_0".equals(tag)) {
            return new FragmentBookcatalog2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookcatalog2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKSHELF: {
          if ("layout/fragment_bookshelf_0".equals(tag)) {
            return new FragmentBookshelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookshelf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGELANGUAGE: {
          if ("layout/fragment_change_language_0".equals(tag)) {
            return new FragmentChangeLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOVER: {
          if ("layout/fragment_discover_0".equals(tag)) {
            return new FragmentDiscoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discover is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXITREADRECOMMENDBOOK: {
          if ("layout/fragment_exit_read_recommend_book_0".equals(tag)) {
            return new FragmentExitReadRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exit_read_recommend_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGETTASKCOIN: {
          if ("layout/fragment_get_task_coin_0".equals(tag)) {
            return new FragmentGetTaskCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_get_task_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTTOOLBAR: {
          if ("layout/fragment_list_toolbar_0".equals(tag)) {
            return new FragmentListToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_toolbar is invalid. Received: " + tag);
        }
        // Local ids 36 and 37 mirror the activity login pair: "layout/fragment_login_0" and
        // "layout/fragment_login_new_0" each match only their own case, so a mix-up between the
        // two layouts shows up as an exception, not a wrong binding.
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINNEW: {
          if ("layout/fragment_login_new_0".equals(tag)) {
            return new FragmentLoginNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMERGEASSETS: {
          if ("layout/fragment_merge_assets_0".equals(tag)) {
            return new FragmentMergeAssetsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_merge_assets is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREFERENCETAG: {
          if ("layout/fragment_preference_tag_0".equals(tag)) {
            return new FragmentPreferenceTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preference_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADERLOGIN: {
          if ("layout/fragment_reader_login_0".equals(tag)) {
            return new FragmentReaderLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reader_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECHARGEPENDINGRETRY: {
          if ("layout/fragment_recharge_pending_retry_0".equals(tag)) {
            return new FragmentRechargePendingRetryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recharge_pending_retry is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMENDBOOK: {
          if ("layout/fragment_recommend_book_0".equals(tag)) {
            return new FragmentRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMENDBOOKINFO: {
          if ("layout/fragment_recommend_book_info_0".equals(tag)) {
            return new FragmentRecommendBookInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_book_info is invalid. Received: " + tag);
        }
        // Local id 45 uses the layout name fragment_recylerview as it stands, in the constant, the
        // tag literal, the class name and the InnerLayoutIdLookup key. Changing the spelling in
        // one place without the others would break the tag match.
        case  LAYOUT_FRAGMENTRECYLERVIEW: {
          if ("layout/fragment_recylerview_0".equals(tag)) {
            return new FragmentRecylerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recylerview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESTORETIP: {
          if ("layout/fragment_restore_tip_0".equals(tag)) {
            return new FragmentRestoreTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_restore_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDRULES: {
          if ("layout/fragment_reward_rules_0".equals(tag)) {
            return new FragmentRewardRulesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDS: {
          if ("layout/fragment_rewards_0".equals(tag)) {
            return new FragmentRewardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rewards is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRESULTLAYOUT: {
          if ("layout/fragment_searchresult_layout_0".equals(tag)) {
            return new FragmentSearchresultLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_searchresult_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIVITYBOOK: {
          if ("layout/item_activity_book_0".equals(tag)) {
            return new ItemActivityBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_activity_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKDETAILRECOMMEND: {
          if ("layout/item_book_detail_recommend_0".equals(tag)) {
            return new ItemBookDetailRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_detail_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKDETAILTAG: {
          if ("layout/item_book_detail_tag_0".equals(tag)) {
            return new ItemBookDetailTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_detail_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKENDRECOMMENDCOVER: {
          if ("layout/item_book_end_recommend_cover_0".equals(tag)) {
            return new ItemBookEndRecommendCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_end_recommend_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKSTORERANKINGTAB: {
          if ("layout/item_book_store_ranking_tab_0".equals(tag)) {
            return new ItemBookStoreRankingTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_store_ranking_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKSTORECOMMONMODEL: {
          if ("layout/item_bookstore_common_model_0".equals(tag)) {
            return new ItemBookstoreCommonModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bookstore_common_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANGELANGUAGE: {
          if ("layout/item_change_language_0".equals(tag)) {
            return new ItemChangeLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_change_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAILYCHECK: {
          if ("layout/item_daily_check_0".equals(tag)) {
            return new ItemDailyCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_daily_check is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAILYSIGNMORECOIN: {
          if ("layout/item_daily_sign_more_coin_0".equals(tag)) {
            return new ItemDailySignMoreCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_daily_sign_more_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXITREADRECOMMENDBOOK: {
          if ("layout/item_exit_read_recommend_book_0".equals(tag)) {
            return new ItemExitReadRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_exit_read_recommend_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACK: {
          if ("layout/item_feedback_0".equals(tag)) {
            return new ItemFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMODULETHREELINE: {
          if ("layout/item_module_three_line_0".equals(tag)) {
            return new ItemModuleThreeLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_module_three_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWUPDATEBOOK: {
          if ("layout/item_new_update_book_0".equals(tag)) {
            return new ItemNewUpdateBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_update_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREFERENCETAG: {
          if ("layout/item_preference_tag_0".equals(tag)) {
            return new ItemPreferenceTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_preference_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRANKINGLEFTTAB: {
          if ("layout/item_ranking_left_tab_0".equals(tag)) {
            return new ItemRankingLeftTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ranking_left_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREADENDRECOMMEND: {
          if ("layout/item_read_end_recommend_0".equals(tag)) {
            return new ItemReadEndRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_read_end_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDBOOKCOVER: {
          if ("layout/item_recommend_book_cover_0".equals(tag)) {
            return new ItemRecommendBookCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_book_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROW2COLUMN4: {
          if ("layout/item_row2_column4_0".equals(tag)) {
            return new ItemRow2Column4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_row2_column4 is invalid. Received: " + tag);
        }
        // Local ids 69 and 70 share the prefix "layout/item_search_hot". Equals compares whole
        // strings, so "layout/item_search_hot_history_0" does not satisfy this case, and each
        // layout gets its own binding class.
        case  LAYOUT_ITEMSEARCHHOT: {
          if ("layout/item_search_hot_0".equals(tag)) {
            return new ItemSearchHotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_hot is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHHOTHISTORY: {
          if ("layout/item_search_hot_history_0".equals(tag)) {
            return new ItemSearchHotHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_hot_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKINFO: {
          if ("layout/item_task_info_0".equals(tag)) {
            return new ItemTaskInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMZOOMOUTVIEWPAGER: {
          if ("layout/item_zoom_out_viewpager_0".equals(tag)) {
            return new ItemZoomOutViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_zoom_out_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOOKENDRECOMMEND: {
          if ("layout/layout_book_end_recommend_0".equals(tag)) {
            return new LayoutBookEndRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_book_end_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOOKTYPE: {
          if ("layout/layout_book_type_0".equals(tag)) {
            return new LayoutBookTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_book_type is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOOKSTOREMODULETITLE: {
          if ("layout/layout_bookstore_module_title_0".equals(tag)) {
            return new LayoutBookstoreModuleTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bookstore_module_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDELACCOUNTSUBMITTED: {
          if ("layout/layout_del_account_submitted_0".equals(tag)) {
            return new LayoutDelAccountSubmittedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_del_account_submitted is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFLOATICON: {
          if ("layout/layout_float_icon_0".equals(tag)) {
            return new LayoutFloatIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_float_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHEADPAGE: {
          if ("layout/layout_headpage_0".equals(tag)) {
            return new LayoutHeadpageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_headpage is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLATESTREADBOOK: {
          if ("layout/layout_latest_read_book_0".equals(tag)) {
            return new LayoutLatestReadBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_latest_read_book is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIBRARYLOGINHINT: {
          if ("layout/layout_library_login_hint_0".equals(tag)) {
            return new LayoutLibraryLoginHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_library_login_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPREFERENCESETTING: {
          if ("layout/layout_preference_setting_0".equals(tag)) {
            return new LayoutPreferenceSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_preference_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREADERBOTTOM: {
          if ("layout/layout_reader_bottom_0".equals(tag)) {
            return new LayoutReaderBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reader_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSPLASHAD: {
          if ("layout/layout_splash_ad_0".equals(tag)) {
            return new LayoutSplashAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_splash_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTEMPLATEZOOMOUTVIEWPAGER: {
          if ("layout/layout_template_zoom_out_viewpager_0".equals(tag)) {
            return new LayoutTemplateZoomOutViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_template_zoom_out_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYDOWNLOADTIP: {
          if ("layout/module_activity_download_tip_0".equals(tag)) {
            return new ModuleActivityDownloadTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_download_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYMORESETTING: {
          if ("layout/module_activity_more_setting_0".equals(tag)) {
            return new ModuleActivityMoreSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_more_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYPAY: {
          if ("layout/module_activity_pay_0".equals(tag)) {
            return new ModuleActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYREADMORESETTING: {
          if ("layout/module_activity_read_more_setting_0".equals(tag)) {
            return new ModuleActivityReadMoreSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_read_more_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYUSERWALLET: {
          if ("layout/module_activity_user_wallet_0".equals(tag)) {
            return new ModuleActivityUserWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_user_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYUSERWALLETRECORD: {
          if ("layout/module_activity_user_wallet_record_0".equals(tag)) {
            return new ModuleActivityUserWalletRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_user_wallet_record is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYVIEWALL: {
          if ("layout/module_activity_view_all_0".equals(tag)) {
            return new ModuleActivityViewAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_view_all is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEFRAGMENTMAINBOOKSTORE: {
          if ("layout/module_fragment_main_book_store_0".equals(tag)) {
            return new ModuleFragmentMainBookStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_fragment_main_book_store is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULELAYOUTFEEDBACK: {
          if ("layout/module_layout_feedback_0".equals(tag)) {
            return new ModuleLayoutFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_layout_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULELAYOUTSENDFEEDBACK: {
          if ("layout/module_layout_send_feedback_0".equals(tag)) {
            return new ModuleLayoutSendFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_layout_send_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEVIEWHOLDERONELINESMALL: {
          if ("layout/module_view_holder_one_line_small_0".equals(tag)) {
            return new ModuleViewHolderOneLineSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_view_holder_one_line_small is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEVIEWHOLDERRECOMMENDBOOK: {
          if ("layout/module_view_holder_recommend_book_0".equals(tag)) {
            return new ModuleViewHolderRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_view_holder_recommend_book is invalid. Received: " + tag);
        }
        // Local id 97 is the highest, and this is the last case. Adding a layout means a new
        // constant, a put in the static block, a case like this one and a key in
        // InnerLayoutIdLookup. Missing any one of them makes the new layout either return null or
        // fail getLayoutId.
        case  LAYOUT_VIEWPEDDING: {
          if ("layout/view_pedding_0".equals(tag)) {
            return new ViewPeddingBindingImpl(component, view);
          }
          // This throw is reached only for layout id R.layout.view_pedding with a non-null tag
          // other than "layout/view_pedding_0".
          throw new IllegalArgumentException("The tag for view_pedding is invalid. Received: " + tag);
        }
      }
    }
    // This return is reached only when the lookup gave 0, meaning the resource id is not
    // registered here. A null result tells the caller that this mapper has no binding for the
    // layout.
    return null;
  }

  /**
   * The array overload handles a layout given as several root views. It returns null for a null or
   * empty array before any lookup, so views[0] below always exists. For a registered id it checks
   * only the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The same SparseIntArray as in the single-view overload is used. An unregistered id yields 0
    // and skips straight to return null, without reading any tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected, and the other elements are not read. The array must be
      // non-empty, which the guard above ensures.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a registered layout with an untagged first view throws
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for every local id control continues past it. A registered
      // layout with a tagged first view therefore still returns null from this overload.
      switch(localizedLayoutId) {
      }
    }
    // This return is reached in two cases: when the layout id is unregistered, and when it is
    // registered and the first view has a non-null tag.
    return null;
  }

  /**
   * getLayoutId is the inverse of the tag check in getDataBinder. It maps a full tag string to its
   * R.layout resource id, not to a local id, so the result can be passed straight back into
   * getDataBinder. Example: "layout/activity_main_0" returns R.layout.activity_main.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. Resource ids are non-zero, so 0 works as
    // "unknown" for callers.
    if (tag == null) {
      return 0;
    }
    // A missing key gives a null Integer from HashMap.get. Unboxing it directly would throw a
    // NullPointerException, so the next line turns null into 0 first. An unregistered tag such as
    // "layout/unknown_0" therefore yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * convertBrIdToString returns the name registered for a bindable property id, such as 1 giving
   * "bookInfo" or 2 giving "tagName". SparseArray.get returns null for an unknown key, so 3 or any
   * negative id returns null instead of throwing.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * collectDependencies builds a fresh list of four new mapper instances on every call, so callers
   * may keep or change the list without touching this object. Capacity 4 equals the number of
   * adds, so the list does not grow while filling.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.common.config.DataBinderMapperImpl());
    result.add(new com.jess.baselibrary.DataBinderMapperImpl());
    result.add(new com.star.saganovel.module.DataBinderMapperImpl());
    return result;
  }

  /**
   * The holder class is initialised by Java only when sKeys is first read. In the shown code that
   * happens only in convertBrIdToString, so this table is built on first use and not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 equals the number of entries put below. Keys are the integer property ids passed
     * to convertBrIdToString.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is mapped to "_all", so convertBrIdToString(0) returns that string. Ids 1 and 2
      // follow in the same dense order as the layout ids.
      sKeys.put(0, "_all");
      sKeys.put(1, "bookInfo");
      sKeys.put(2, "tagName");
    }
  }

  /**
   * Like InnerBrLookup, this holder is initialised on the first read of its sKeys, which in the
   * shown code happens only in getLayoutId. Calling getDataBinder alone never builds this map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity 97 up to a table of 128 slots. With the default load
     * factor of 0.75 it resizes once after the 96th entry. Lookups give the same results either
     * way, and the map holds 97 entries when filled.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(97);

    static {
      // Each key is exactly the tag string that the matching case in getDataBinder compares
      // against. Each value is the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP. A
      // layout whose key differs here from its case literal can be bound but would give 0 from
      // getLayoutId.
      sKeys.put("layout/activity_account_deleted_0", R.layout.activity_account_deleted);
      sKeys.put("layout/activity_account_manage_0", R.layout.activity_account_manage);
      sKeys.put("layout/activity_ad_0", R.layout.activity_ad);
      sKeys.put("layout/activity_category_grid_0", R.layout.activity_category_grid);
      sKeys.put("layout/activity_common_0", R.layout.activity_common);
      sKeys.put("layout/activity_del_account_notice_0", R.layout.activity_del_account_notice);
      sKeys.put("layout/activity_feedback_detail_0", R.layout.activity_feedback_detail);
      sKeys.put("layout/activity_library_booklist_0", R.layout.activity_library_booklist);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_email_0", R.layout.activity_login_email);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_pay_webview_0", R.layout.activity_pay_webview);
      sKeys.put("layout/activity_preference_setting_0", R.layout.activity_preference_setting);
      sKeys.put("layout/activity_ranking_0", R.layout.activity_ranking);
      sKeys.put("layout/activity_read_0", R.layout.activity_read);
      sKeys.put("layout/activity_read_last_ui_0", R.layout.activity_read_last_ui);
      sKeys.put("layout/activity_reward_0", R.layout.activity_reward);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      sKeys.put("layout/book_detail_header_layout_0", R.layout.book_detail_header_layout);
      sKeys.put("layout/dot_recommend_book_0", R.layout.dot_recommend_book);
      sKeys.put("layout/fragment_activity_0", R.layout.fragment_activity);
      sKeys.put("layout/fragment_bonus_record_0", R.layout.fragment_bonus_record);
      sKeys.put("layout/fragment_book_detail_0", R.layout.fragment_book_detail);
      sKeys.put("layout/fragment_book_intro_0", R.layout.fragment_book_intro);
      sKeys.put("layout/fragment_book_store_ranking_0", R.layout.fragment_book_store_ranking);
      sKeys.put("layout/fragment_bookcatalog_0", R.layout.fragment_bookcatalog);
      // The keys for bookcatalog and bookcatalog2 differ only by the "2" before "_0". Since
      // HashMap matches whole strings, each returns its own resource id, and neither entry
      // overwrites the other.
      sKeys.put("layout/fragment_bookcatalog2_0", R.layout.fragment_bookcatalog2);
      sKeys.put("layout/fragment_bookshelf_0", R.layout.fragment_bookshelf);
      sKeys.put("layout/fragment_change_language_0", R.layout.fragment_change_language);
      sKeys.put("layout/fragment_discover_0", R.layout.fragment_discover);
      sKeys.put("layout/fragment_exit_read_recommend_book_0", R.layout.fragment_exit_read_recommend_book);
      sKeys.put("layout/fragment_get_task_coin_0", R.layout.fragment_get_task_coin);
      sKeys.put("layout/fragment_list_toolbar_0", R.layout.fragment_list_toolbar);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_new_0", R.layout.fragment_login_new);
      sKeys.put("layout/fragment_merge_assets_0", R.layout.fragment_merge_assets);
      sKeys.put("layout/fragment_preference_tag_0", R.layout.fragment_preference_tag);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_reader_login_0", R.layout.fragment_reader_login);
      sKeys.put("layout/fragment_recharge_pending_retry_0", R.layout.fragment_recharge_pending_retry);
      sKeys.put("layout/fragment_recommend_book_0", R.layout.fragment_recommend_book);
      sKeys.put("layout/fragment_recommend_book_info_0", R.layout.fragment_recommend_book_info);
      sKeys.put("layout/fragment_recylerview_0", R.layout.fragment_recylerview);
      sKeys.put("layout/fragment_restore_tip_0", R.layout.fragment_restore_tip);
      sKeys.put("layout/fragment_reward_rules_0", R.layout.fragment_reward_rules);
      sKeys.put("layout/fragment_rewards_0", R.layout.fragment_rewards);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_searchresult_layout_0", R.layout.fragment_searchresult_layout);
      sKeys.put("layout/item_activity_book_0", R.layout.item_activity_book);
      sKeys.put("layout/item_book_detail_recommend_0", R.layout.item_book_detail_recommend);
      sKeys.put("layout/item_book_detail_tag_0", R.layout.item_book_detail_tag);
      sKeys.put("layout/item_book_end_recommend_cover_0", R.layout.item_book_end_recommend_cover);
      sKeys.put("layout/item_book_store_ranking_tab_0", R.layout.item_book_store_ranking_tab);
      sKeys.put("layout/item_bookstore_common_model_0", R.layout.item_bookstore_common_model);
      sKeys.put("layout/item_change_language_0", R.layout.item_change_language);
      sKeys.put("layout/item_daily_check_0", R.layout.item_daily_check);
      sKeys.put("layout/item_daily_sign_more_coin_0", R.layout.item_daily_sign_more_coin);
      sKeys.put("layout/item_exit_read_recommend_book_0", R.layout.item_exit_read_recommend_book);
      sKeys.put("layout/item_feedback_0", R.layout.item_feedback);
      sKeys.put("layout/item_module_three_line_0", R.layout.item_module_three_line);
      sKeys.put("layout/item_new_update_book_0", R.layout.item_new_update_book);
      sKeys.put("layout/item_preference_tag_0", R.layout.item_preference_tag);
      sKeys.put("layout/item_ranking_left_tab_0", R.layout.item_ranking_left_tab);
      sKeys.put("layout/item_read_end_recommend_0", R.layout.item_read_end_recommend);
      sKeys.put("layout/item_recommend_book_cover_0", R.layout.item_recommend_book_cover);
      sKeys.put("layout/item_row2_column4_0", R.layout.item_row2_column4);
      sKeys.put("layout/item_search_hot_0", R.layout.item_search_hot);
      sKeys.put("layout/item_search_hot_history_0", R.layout.item_search_hot_history);
      sKeys.put("layout/item_task_info_0", R.layout.item_task_info);
      sKeys.put("layout/item_zoom_out_viewpager_0", R.layout.item_zoom_out_viewpager);
      sKeys.put("layout/layout_book_end_recommend_0", R.layout.layout_book_end_recommend);
      sKeys.put("layout/layout_book_type_0", R.layout.layout_book_type);
      sKeys.put("layout/layout_bookstore_module_title_0", R.layout.layout_bookstore_module_title);
      sKeys.put("layout/layout_del_account_submitted_0", R.layout.layout_del_account_submitted);
      sKeys.put("layout/layout_float_icon_0", R.layout.layout_float_icon);
      sKeys.put("layout/layout_headpage_0", R.layout.layout_headpage);
      sKeys.put("layout/layout_latest_read_book_0", R.layout.layout_latest_read_book);
      sKeys.put("layout/layout_library_login_hint_0", R.layout.layout_library_login_hint);
      sKeys.put("layout/layout_preference_setting_0", R.layout.layout_preference_setting);
      sKeys.put("layout/layout_reader_bottom_0", R.layout.layout_reader_bottom);
      sKeys.put("layout/layout_splash_ad_0", R.layout.layout_splash_ad);
      sKeys.put("layout/layout_template_zoom_out_viewpager_0", R.layout.layout_template_zoom_out_viewpager);
      sKeys.put("layout/module_activity_download_tip_0", R.layout.module_activity_download_tip);
      sKeys.put("layout/module_activity_more_setting_0", R.layout.module_activity_more_setting);
      sKeys.put("layout/module_activity_pay_0", R.layout.module_activity_pay);
      sKeys.put("layout/module_activity_read_more_setting_0", R.layout.module_activity_read_more_setting);
      sKeys.put("layout/module_activity_user_wallet_0", R.layout.module_activity_user_wallet);
      sKeys.put("layout/module_activity_user_wallet_record_0", R.layout.module_activity_user_wallet_record);
      sKeys.put("layout/module_activity_view_all_0", R.layout.module_activity_view_all);
      sKeys.put("layout/module_fragment_main_book_store_0", R.layout.module_fragment_main_book_store);
      sKeys.put("layout/module_layout_feedback_0", R.layout.module_layout_feedback);
      sKeys.put("layout/module_layout_send_feedback_0", R.layout.module_layout_send_feedback);
      sKeys.put("layout/module_view_holder_one_line_small_0", R.layout.module_view_holder_one_line_small);
      sKeys.put("layout/module_view_holder_recommend_book_0", R.layout.module_view_holder_recommend_book);
      // This is the last of 97 puts, one per local id, in the same alphabetical order as the
      // constants. Because keys are distinct strings, no put overwrites an earlier entry, and the
      // map ends with exactly 97 tags.
      sKeys.put("layout/view_pedding_0", R.layout.view_pedding);
    }
  }
}
