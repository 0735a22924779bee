/*
 * Holds one int identifier for each named string entry, as public static final fields of a final
 * class that cannot be instantiated, so callers read the values only through the class name, as in
 * R$string.app_name. The class has no methods, and no state changes after class initialization.
 * Most fields get their value in their own declaration. Four fields (genres, nav_bookshelf,
 * nav_discover and nav_profile) are declared without a value and are filled by the static block at
 * the end. That split matters because the first kind are constant variables in the Java sense and
 * the second kind are not, which changes how other classes see them.
 */
package com.star.saganovel.module;

/**
 * Declared final and given only a private constructor, so the class can be neither subclassed nor
 * instantiated from outside and serves only as a namespace for its static fields. The $ in its
 * name is an ordinary identifier character in Java, so other code refers to the class exactly as
 * R$string.
 */
public final class R$string
{
    /**
     * The only constructor, and it is private and empty, so no code outside this class can create
     * an instance; nothing inside the class creates or uses one either.
     */
    private R$string() {
    }

    /**
     * Each field initialized with an int literal like this one is a constant variable. Another
     * class that reads, say, abc_search_hint uses the value 2131820562 directly instead of loading
     * it from here at run time, and that read does not trigger initialization of this class. As a
     * result, changing a literal in this file does not reach classes built against the old value
     * until they are rebuilt as well. The list starts at 2131820544 here and runs one apart
     * through abc_toolbar_collapse_description at 2131820570.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    public static final int about = 2131820571;
    public static final int about_app = 2131820572;
    public static final int account_delete_action_confirm = 2131820573;
    public static final int account_deleted_hint = 2131820574;
    public static final int account_deleting_hint = 2131820575;
    public static final int account_in_normal_state_hint = 2131820576;
    /**
     * The values are not contiguous: account_in_normal_state_hint holds 2131820576 and
     * add_to_shelf_dlg_cancel holds 2131820578, so 2131820577 belongs to no name in this class.
     * Use each field by its name and never derive one identifier from another by adding an offset.
     */
    public static final int add_to_shelf_dlg_cancel = 2131820578;
    public static final int add_to_shelf_dlg_confirm = 2131820579;
    public static final int add_to_shelf_dlg_content = 2131820580;
    public static final int add_to_shelf_dlg_title = 2131820581;
    public static final int agreement = 2131820582;
    public static final int app_hot = 2131820584;
    public static final int app_name = 2131820585;
    public static final int app_new = 2131820586;
    public static final int app_read_guide_gesture_hint = 2131820587;
    public static final int app_wallet = 2131820588;
    public static final int appbar_scrolling_view_behavior = 2131820589;
    public static final int balance_bonus = 2131820590;
    public static final int become_author = 2131820592;
    public static final int bonus = 2131820593;
    public static final int bonus_record = 2131820594;
    public static final int book_detail_adds = 2131820595;
    public static final int book_detail_rating = 2131820596;
    public static final int book_detail_report_msg = 2131820597;
    public static final int book_detail_start_reading = 2131820598;
    public static final int book_detail_views = 2131820599;
    public static final int book_detail_words = 2131820600;
    public static final int book_load_error = 2131820602;
    public static final int books_on_auto_purchase = 2131820605;
    public static final int bottom_sheet_behavior = 2131820606;
    public static final int bottomsheet_action_expand_halfway = 2131820607;
    public static final int buy_sale = 2131820608;
    public static final int cache_dir = 2131820609;
    public static final int cancel = 2131820610;
    public static final int chapter_not_exist = 2131820611;
    public static final int chapters = 2131820612;
    public static final int chapters_count = 2131820613;
    public static final int character_counter_content_description = 2131820614;
    public static final int character_counter_overflowed_content_description = 2131820615;
    public static final int character_counter_pattern = 2131820616;
    public static final int check_update = 2131820617;
    public static final int chip_text = 2131820618;
    public static final int clear_cache = 2131820619;
    public static final int clear_text_end_icon_content_description = 2131820620;
    public static final int click_to_login = 2131820621;
    public static final int close_and_go_back = 2131820622;
    public static final int coins = 2131820623;
    public static final int coins_all_chapters = 2131820624;
    public static final int coins_for_num_chapters = 2131820625;
    public static final int collapse = 2131820626;
    /**
     * A larger jump: collapse holds 2131820626 and common_loading holds 2131820666, which leaves
     * the 39 values from 2131820627 through 2131820665 unused here.
     */
    public static final int common_loading = 2131820666;
    public static final int common_loadmore = 2131820667;
    public static final int common_no_data = 2131820668;
    public static final int common_no_more = 2131820669;
    public static final int common_warning = 2131820673;
    public static final int consumption_record = 2131820674;
    public static final int contact_us = 2131820675;
    public static final int copy_address_tip = 2131820676;
    public static final int daily_check_disable_tip = 2131820679;
    public static final int database_name = 2131820681;
    public static final int del_account_cancel_success_hint = 2131820684;
    public static final int del_account_confirm_time = 2131820685;
    public static final int del_account_note = 2131820686;
    public static final int del_account_note1 = 2131820687;
    /**
     * del_account_note1 through del_account_note4 hold the consecutive values 2131820687 to
     * 2131820690, directly after del_account_note at 2131820686. Nothing in this class enforces
     * that adjacency, and the gaps elsewhere in the list show the numbering need not be dense, so
     * reference each one through its own field.
     */
    public static final int del_account_note2 = 2131820688;
    public static final int del_account_note3 = 2131820689;
    public static final int del_account_note4 = 2131820690;
    public static final int del_account_submitted = 2131820691;
    public static final int del_account_terms_read_hint = 2131820692;
    public static final int del_account_title1 = 2131820693;
    public static final int del_account_title2 = 2131820694;
    public static final int del_account_title3 = 2131820695;
    public static final int del_account_title4 = 2131820696;
    public static final int delete = 2131820697;
    public static final int done = 2131820698;
    public static final int error_data_tip = 2131820699;
    public static final int error_empty_data_tip = 2131820700;
    public static final int error_icon_content_description = 2131820701;
    public static final int error_net_tip = 2131820702;
    public static final int error_request_tip = 2131820703;
    public static final int expand = 2131820704;
    public static final int exposed_dropdown_menu_content_description = 2131820705;
    public static final int fab_transformation_scrim_behavior = 2131820706;
    public static final int fab_transformation_sheet_behavior = 2131820707;
    public static final int facebook_app_id = 2131820708;
    public static final int facebook_client_token = 2131820709;
    public static final int facebook_referrer_key = 2131820711;
    public static final int fb_login_protocol_scheme = 2131820715;
    public static final int feedback = 2131820717;
    public static final int feedback_details = 2131820718;
    public static final int font_merriweather = 2131820720;
    public static final int free_start_read = 2131820721;
    /**
     * Declared without an initializer, so it is a blank final that the static block at the end
     * must assign, and it is not a constant variable. Other classes read its value from this class
     * at run time, and the first such read triggers initialization of R$string, which runs that
     * block. It also cannot serve as a case label in a switch, because case labels require
     * constant expressions. Its value, 2131820723, falls between free_start_read (2131820721) and
     * georgia (2131820724), so it keeps the rising order of the list.
     */
    public static final int genres;
    public static final int georgia = 2131820724;
    public static final int get_free_coins = 2131820725;
    public static final int google_play_not_available = 2131820729;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820731;
    public static final int hint_search_bookstore = 2131820732;
    public static final int icon_content_description = 2131820735;
    public static final int insufficient_balance = 2131820737;
    public static final int item_view_role_description = 2131820738;
    public static final int joinedBookShelf = 2131820739;
    public static final int language_setting = 2131820740;
    public static final int last_read_chapter = 2131820741;
    public static final int last_read_chapter2 = 2131820742;
    public static final int leave_feedback_hint = 2131820744;
    public static final int load_end = 2131820745;
    public static final int load_failed = 2131820746;
    public static final int loading = 2131820747;
    public static final int login_google_server_client_id = 2131820748;
    public static final int login_view_tip = 2131820750;
    public static final int material_clock_display_divider = 2131820751;
    public static final int material_clock_toggle_content_description = 2131820752;
    public static final int material_hour_selection = 2131820753;
    public static final int material_hour_suffix = 2131820754;
    public static final int material_minute_selection = 2131820755;
    public static final int material_minute_suffix = 2131820756;
    public static final int material_motion_easing_accelerated = 2131820757;
    public static final int material_motion_easing_decelerated = 2131820758;
    public static final int material_motion_easing_emphasized = 2131820759;
    public static final int material_motion_easing_linear = 2131820760;
    public static final int material_motion_easing_standard = 2131820761;
    public static final int material_slider_range_end = 2131820762;
    public static final int material_slider_range_start = 2131820763;
    public static final int material_timepicker_am = 2131820764;
    public static final int material_timepicker_clock_mode_description = 2131820765;
    public static final int material_timepicker_hour = 2131820766;
    public static final int material_timepicker_minute = 2131820767;
    public static final int material_timepicker_pm = 2131820768;
    public static final int material_timepicker_select_time = 2131820769;
    public static final int material_timepicker_text_input_mode_description = 2131820770;
    /**
     * Another gap: material_timepicker_text_input_mode_description holds 2131820770 and
     * more_top_up_amounts holds 2131820786, so the 15 values from 2131820771 through 2131820785
     * are unused in this class.
     */
    public static final int more_top_up_amounts = 2131820786;
    public static final int most_popular = 2131820787;
    public static final int mtrl_badge_numberless_content_description = 2131820788;
    public static final int mtrl_chip_close_icon_content_description = 2131820789;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820790;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820791;
    public static final int mtrl_picker_a11y_next_month = 2131820792;
    public static final int mtrl_picker_a11y_prev_month = 2131820793;
    public static final int mtrl_picker_announce_current_selection = 2131820794;
    public static final int mtrl_picker_cancel = 2131820795;
    public static final int mtrl_picker_confirm = 2131820796;
    public static final int mtrl_picker_date_header_selected = 2131820797;
    public static final int mtrl_picker_date_header_title = 2131820798;
    public static final int mtrl_picker_date_header_unselected = 2131820799;
    public static final int mtrl_picker_day_of_week_column_header = 2131820800;
    public static final int mtrl_picker_invalid_format = 2131820801;
    public static final int mtrl_picker_invalid_format_example = 2131820802;
    public static final int mtrl_picker_invalid_format_use = 2131820803;
    public static final int mtrl_picker_invalid_range = 2131820804;
    public static final int mtrl_picker_navigate_to_year_description = 2131820805;
    public static final int mtrl_picker_out_of_range = 2131820806;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820807;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820808;
    public static final int mtrl_picker_range_header_selected = 2131820809;
    public static final int mtrl_picker_range_header_title = 2131820810;
    public static final int mtrl_picker_range_header_unselected = 2131820811;
    public static final int mtrl_picker_save = 2131820812;
    public static final int mtrl_picker_text_input_date_hint = 2131820813;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820814;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820815;
    public static final int mtrl_picker_text_input_day_abbr = 2131820816;
    public static final int mtrl_picker_text_input_month_abbr = 2131820817;
    public static final int mtrl_picker_text_input_year_abbr = 2131820818;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820819;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820820;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820821;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820822;
    /**
     * Same blank-final pattern as genres. The static block sets it to 2131820823, which sits
     * between mtrl_picker_toggle_to_year_selection (2131820822) and nav_bookshelf2 (2131820824).
     * Other classes read it at run time rather than taking it as a constant.
     */
    public static final int nav_bookshelf;
    public static final int nav_bookshelf2 = 2131820824;
    /**
     * Another blank final, assigned 2131820825 in the static block, filling the single slot
     * between nav_bookshelf2 (2131820824) and nav_featured (2131820826); nav_featured and nav_mine
     * (2131820828) are two apart.
     */
    public static final int nav_discover;
    public static final int nav_featured = 2131820826;
    public static final int nav_mine = 2131820828;
    /**
     * Assigned 2131820829 in the static block, between nav_mine at 2131820828 and nav_reward at
     * 2131820830. The nav_ fields from nav_bookshelf to nav_reward therefore cover 2131820823
     * through 2131820830, with only 2131820827 left unused.
     */
    public static final int nav_profile;
    public static final int nav_reward = 2131820830;
    public static final int nb_mode_morning = 2131820831;
    public static final int nb_mode_night = 2131820832;
    public static final int net_connect_tip = 2131820833;
    public static final int next_num_chapters = 2131820834;
    public static final int no_longer_remind_upgrade = 2131820835;
    public static final int ok = 2131820836;
    public static final int password_toggle_content_description = 2131820837;
    public static final int path_password_eye = 2131820838;
    public static final int path_password_eye_mask_strike_through = 2131820839;
    public static final int path_password_eye_mask_visible = 2131820840;
    public static final int path_password_strike_through = 2131820841;
    public static final int payment_method = 2131820842;
    public static final int permisions_essential_tip = 2131820843;
    public static final int permisions_read_phone_tip = 2131820844;
    public static final int permission_cancel = 2131820845;
    public static final int permission_setting = 2131820846;
    /**
     * pp_about at 2131820848 starts the pp_ fields, one above the unused 2131820847 that follows
     * permission_setting. From here to pp_you_might_like at 2131821082 the values run without a
     * gap, 235 values for 235 names, so this is the longest unbroken stretch in the class.
     */
    public static final int pp_about = 2131820848;
    public static final int pp_about_book = 2131820849;
    public static final int pp_account_deleted_hint = 2131820850;
    public static final int pp_add_success = 2131820851;
    public static final int pp_affirm = 2131820852;
    public static final int pp_after_ad_bye = 2131820853;
    public static final int pp_all = 2131820854;
    public static final int pp_already_bind_hint = 2131820855;
    public static final int pp_attention = 2131820856;
    public static final int pp_author = 2131820857;
    public static final int pp_book_completed = 2131820858;
    public static final int pp_book_ongoing = 2131820859;
    public static final int pp_build_fail = 2131820860;
    public static final int pp_cancel_del_account = 2131820861;
    public static final int pp_cancel_del_account2 = 2131820862;
    public static final int pp_cancel_del_account_hint = 2131820863;
    public static final int pp_chapter = 2131820864;
    public static final int pp_check_pay_fail = 2131820865;
    public static final int pp_claim = 2131820866;
    public static final int pp_claim_failed = 2131820867;
    public static final int pp_clear_success = 2131820868;
    public static final int pp_close = 2131820869;
    public static final int pp_code_send_hint = 2131820870;
    public static final int pp_collection_success = 2131820871;
    public static final int pp_coming_soon = 2131820872;
    public static final int pp_confirm = 2131820873;
    public static final int pp_congratulations = 2131820874;
    public static final int pp_connect_googleplay_fail = 2131820875;
    public static final int pp_contacts = 2131820876;
    public static final int pp_contents = 2131820877;
    public static final int pp_continue = 2131820878;
    public static final int pp_copy_success = 2131820879;
    public static final int pp_copyright_notice = 2131820880;
    public static final int pp_copyright_notice_hint_line1 = 2131820881;
    public static final int pp_copyright_notice_hint_line2 = 2131820882;
    public static final int pp_copyright_notice_hint_line3 = 2131820883;
    public static final int pp_daily_check = 2131820884;
    public static final int pp_daily_tasks = 2131820885;
    public static final int pp_day = 2131820886;
    public static final int pp_del_account = 2131820887;
    public static final int pp_done = 2131820888;
    public static final int pp_download = 2131820889;
    public static final int pp_download_auto_pay_tip = 2131820890;
    public static final int pp_download_bottom_tip = 2131820891;
    public static final int pp_email_address = 2131820892;
    public static final int pp_email_code_error = 2131820893;
    public static final int pp_email_code_expire = 2131820894;
    public static final int pp_email_null_hint = 2131820895;
    public static final int pp_email_phone_hint = 2131820896;
    public static final int pp_exclusive = 2131820897;
    public static final int pp_exit = 2131820898;
    public static final int pp_exit_app = 2131820899;
    public static final int pp_exit_read_recommend_hint = 2131820900;
    public static final int pp_expired = 2131820901;
    public static final int pp_expired_date = 2131820902;
    public static final int pp_expiring_soon = 2131820903;
    public static final int pp_first = 2131820904;
    public static final int pp_flip = 2131820905;
    public static final int pp_free = 2131820906;
    public static final int pp_friendly_reminder = 2131820907;
    public static final int pp_get = 2131820908;
    public static final int pp_get_photo = 2131820909;
    public static final int pp_go = 2131820910;
    public static final int pp_got_it = 2131820911;
    public static final int pp_history_search = 2131820912;
    public static final int pp_invalid = 2131820913;
    public static final int pp_language = 2131820914;
    public static final int pp_last_chapter = 2131820915;
    public static final int pp_library_login_hint = 2131820916;
    public static final int pp_link_email_hint = 2131820917;
    public static final int pp_login_earn_bonus = 2131820918;
    public static final int pp_login_fail = 2131820919;
    public static final int pp_login_first = 2131820920;
    public static final int pp_login_unlock_benefit = 2131820921;
    public static final int pp_me = 2131820922;
    public static final int pp_merge_account_fail = 2131820923;
    public static final int pp_merge_account_success = 2131820924;
    public static final int pp_merge_assets_hint = 2131820925;
    public static final int pp_merge_assets_hint_account = 2131820926;
    public static final int pp_merge_assets_hint_coin = 2131820927;
    public static final int pp_more_login_methods = 2131820928;
    public static final int pp_new = 2131820929;
    public static final int pp_new_chapter = 2131820930;
    public static final int pp_no_purchase = 2131820931;
    public static final int pp_note_id_null = 2131820932;
    public static final int pp_notice = 2131820933;
    public static final int pp_notiy = 2131820934;
    public static final int pp_novice_tasks = 2131820935;
    public static final int pp_off = 2131820936;
    public static final int pp_operate_frequent_tip = 2131820937;
    public static final int pp_overview = 2131820938;
    public static final int pp_pay_cancel = 2131820939;
    public static final int pp_pay_error = 2131820940;
    public static final int pp_pay_now = 2131820941;
    public static final int pp_pay_restore = 2131820942;
    public static final int pp_pay_sign_cancel = 2131820943;
    public static final int pp_pay_sign_hint = 2131820944;
    public static final int pp_pay_success = 2131820945;
    public static final int pp_pay_tip1 = 2131820946;
    public static final int pp_pay_tip2 = 2131820947;
    public static final int pp_pay_tip3 = 2131820948;
    public static final int pp_pay_tip4 = 2131820949;
    public static final int pp_pay_tip5 = 2131820950;
    public static final int pp_pay_tip6 = 2131820951;
    public static final int pp_pay_tip7 = 2131820952;
    public static final int pp_pay_tips1 = 2131820953;
    public static final int pp_payment_error = 2131820954;
    public static final int pp_payment_error_hint = 2131820955;
    public static final int pp_pending_retry_tip = 2131820956;
    public static final int pp_please_check_network = 2131820957;
    public static final int pp_please_chose_one_book = 2131820958;
    public static final int pp_preference_setting = 2131820959;
    public static final int pp_price = 2131820960;
    public static final int pp_problem_description = 2131820961;
    public static final int pp_problem_null_tip = 2131820962;
    public static final int pp_problem_type = 2131820963;
    public static final int pp_purchase = 2131820964;
    public static final int pp_purchase_now = 2131820965;
    public static final int pp_purchase_tip = 2131820966;
    public static final int pp_rankings = 2131820967;
    public static final int pp_rather_not_say = 2131820968;
    public static final int pp_rating = 2131820969;
    public static final int pp_read = 2131820970;
    public static final int pp_read_pay_tip = 2131820971;
    public static final int pp_reader_sign_warning = 2131820972;
    public static final int pp_reading_preference = 2131820973;
    public static final int pp_received_time = 2131820974;
    public static final int pp_recommend = 2131820975;
    public static final int pp_reminder = 2131820976;
    public static final int pp_remove_book_content = 2131820977;
    public static final int pp_remove_book_title = 2131820978;
    public static final int pp_remove_success = 2131820979;
    public static final int pp_renew = 2131820980;
    public static final int pp_report = 2131820981;
    public static final int pp_report_immediately = 2131820982;
    public static final int pp_resend_code = 2131820983;
    public static final int pp_restore_reminder_content = 2131820984;
    public static final int pp_restore_success = 2131820985;
    public static final int pp_retry = 2131820986;
    public static final int pp_reward_feedback_hint = 2131820987;
    public static final int pp_reward_signin_hint = 2131820988;
    public static final int pp_rewards = 2131820989;
    public static final int pp_rules = 2131820990;
    public static final int pp_rules_check_in_content = 2131820991;
    public static final int pp_rules_check_in_title = 2131820992;
    public static final int pp_rules_daily_content = 2131820993;
    public static final int pp_rules_daily_title = 2131820994;
    public static final int pp_rules_novice_content = 2131820995;
    public static final int pp_rules_novice_title = 2131820996;
    public static final int pp_rules_reward_rule_content = 2131820997;
    public static final int pp_rules_reward_rule_title = 2131820998;
    public static final int pp_save_fail = 2131820999;
    public static final int pp_saved = 2131821000;
    public static final int pp_scroll = 2131821001;
    public static final int pp_search_default_text = 2131821002;
    public static final int pp_search_no_data = 2131821003;
    public static final int pp_second_red_packet = 2131821004;
    public static final int pp_select_tag_hint = 2131821005;
    public static final int pp_settings = 2131821006;
    public static final int pp_sex_boy_brief = 2131821007;
    public static final int pp_sex_girl_brief = 2131821008;
    public static final int pp_sign_in = 2131821009;
    public static final int pp_sign_in_continue = 2131821010;
    public static final int pp_skip = 2131821011;
    public static final int pp_skip2 = 2131821012;
    public static final int pp_string_birthday = 2131821013;
    public static final int pp_string_email_address = 2131821014;
    public static final int pp_string_gender = 2131821015;
    public static final int pp_string_nickname = 2131821016;
    public static final int pp_string_profile = 2131821017;
    public static final int pp_submit = 2131821018;
    public static final int pp_submit_fail = 2131821019;
    public static final int pp_submitted = 2131821020;
    public static final int pp_sure = 2131821021;
    public static final int pp_swipe = 2131821022;
    public static final int pp_swipe_left_read = 2131821023;
    public static final int pp_swipe_up_read = 2131821024;
    public static final int pp_switch_account = 2131821025;
    public static final int pp_switch_account_hint = 2131821026;
    public static final int pp_switch_payment = 2131821027;
    public static final int pp_system_font = 2131821028;
    public static final int pp_team = 2131821029;
    public static final int pp_tell_found = 2131821030;
    public static final int pp_think_again = 2131821031;
    public static final int pp_this_is_the = 2131821032;
    public static final int pp_time_error = 2131821033;
    public static final int pp_tip = 2131821034;
    public static final int pp_tip_input_search_key = 2131821035;
    public static final int pp_tip_none_photo = 2131821036;
    public static final int pp_to_explore_more = 2131821037;
    public static final int pp_today_read = 2131821038;
    public static final int pp_top_up = 2131821039;
    public static final int pp_turn_off = 2131821040;
    public static final int pp_turn_off_content = 2131821041;
    public static final int pp_update_button = 2131821042;
    public static final int pp_update_content = 2131821043;
    public static final int pp_update_title = 2131821044;
    public static final int pp_user_name = 2131821045;
    public static final int pp_valid = 2131821046;
    public static final int pp_verification_code = 2131821047;
    public static final int pp_verification_code_send_successful = 2131821048;
    public static final int pp_verify_email = 2131821049;
    public static final int pp_version = 2131821050;
    public static final int pp_view_all = 2131821051;
    public static final int pp_viewed = 2131821052;
    public static final int pp_visitor = 2131821053;
    public static final int pp_wallet = 2131821054;
    public static final int pp_writer_about_des = 2131821055;
    public static final int pp_writer_author = 2131821056;
    public static final int pp_writer_benefits = 2131821057;
    public static final int pp_writer_copied = 2131821058;
    public static final int pp_writer_email = 2131821059;
    public static final int pp_writer_tip0 = 2131821060;
    public static final int pp_writer_tip1 = 2131821061;
    public static final int pp_writer_web = 2131821062;
    public static final int pp_writer_web_writer = 2131821063;
    public static final int pp_xml_find_novel = 2131821064;
    public static final int pp_xml_no_book = 2131821065;
    public static final int pp_xml_pyq = 2131821066;
    public static final int pp_xml_qq_space = 2131821067;
    public static final int pp_xml_remove = 2131821068;
    public static final int pp_xml_text_11 = 2131821069;
    public static final int pp_xml_text_22 = 2131821070;
    public static final int pp_xml_text_24 = 2131821071;
    public static final int pp_xml_text_35 = 2131821072;
    public static final int pp_xml_text_350 = 2131821073;
    public static final int pp_xml_text_39 = 2131821074;
    public static final int pp_xml_text_40 = 2131821075;
    public static final int pp_xml_text_45 = 2131821076;
    public static final int pp_xml_text_48 = 2131821077;
    public static final int pp_xml_text_49 = 2131821078;
    public static final int pp_xml_text_50 = 2131821079;
    public static final int pp_xml_wechat = 2131821080;
    public static final int pp_you_may_also_like = 2131821081;
    public static final int pp_you_might_like = 2131821082;
    public static final int price_coin = 2131821083;
    public static final int privacy = 2131821084;
    public static final int privacy_policy = 2131821085;
    public static final int purchase_cancel = 2131821087;
    public static final int purchase_failed = 2131821088;
    public static final int purchase_more_coins = 2131821089;
    public static final int purchase_now = 2131821090;
    public static final int purchase_successful = 2131821091;
    /**
     * After purchase_successful at 2131821091 the list skips the six values 2131821092 through
     * 2131821097, and read_del_account_notice_note picks up at 2131821098.
     */
    public static final int read_del_account_notice_note = 2131821098;
    public static final int read_now = 2131821099;
    public static final int read_pay_tip1 = 2131821100;
    public static final int recharge_pedding_hint = 2131821104;
    public static final int remaining_chapters = 2131821105;
    public static final int rewards = 2131821107;
    public static final int search_books = 2131821108;
    public static final int search_menu_title = 2131821109;
    public static final int select_all = 2131821110;
    public static final int send_feedback = 2131821111;
    /**
     * The widest jump in the class: send_feedback holds 2131821111 and sign_in_facebook holds
     * 2131821207, so the 95 values from 2131821112 through 2131821206 belong to no field here.
     * Because the values rise strictly down the whole list, including the four set in the static
     * block, no two fields share a value. An identifier read at run time therefore maps back to at
     * most one field name in this class.
     */
    public static final int sign_in_facebook = 2131821207;
    public static final int sign_in_google = 2131821208;
    public static final int srl_component_falsify = 2131821209;
    public static final int srl_content_empty = 2131821210;
    public static final int start_reading = 2131821211;
    public static final int status_bar_notification_info_overflow = 2131821212;
    public static final int switch_language_hint = 2131821213;
    public static final int terms_service = 2131821214;
    public static final int thank_you = 2131821215;
    public static final int top_up = 2131821217;
    public static final int top_up_amount = 2131821218;
    public static final int top_up_and_purchase = 2131821219;
    public static final int top_up_cancel = 2131821220;
    public static final int top_up_failed = 2131821221;
    public static final int top_up_record = 2131821223;
    public static final int top_up_successful = 2131821224;
    public static final int total_coins = 2131821225;
    public static final int total_coins_bonus = 2131821226;
    public static final int unlock_chapter = 2131821227;
    public static final int unlock_fail = 2131821228;
    public static final int unlock_now = 2131821229;
    public static final int unlock_successful = 2131821230;
    public static final int updated = 2131821231;
    public static final int writer_benefits = 2131821233;
    /**
     * Highest value in the class, 2131821234. writer_benefits just above holds 2131821233, and
     * 2131821232 is unused between updated (2131821231) and writer_benefits.
     */
    public static final int writer_central = 2131821234;

    static {
        // The static block runs once, when the class is initialized, and gives the four blank
        // finals their values. The language requires each to be definitely assigned exactly once
        // here, so removing one of these lines, or adding a second assignment to the same field,
        // fails to compile. Until this block has run, these four fields are the only ones whose
        // values are not already fixed, because all the others are constant variables.
        genres = 2131820723;
        nav_bookshelf = 2131820823;
        nav_discover = 2131820825;
        // Final assignment of the block; once it completes, class initialization is done and every
        // field in the class holds its value for the rest of the run.
        nav_profile = 2131820829;
    }
}
