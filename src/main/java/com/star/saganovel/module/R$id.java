/*
 * Defines a fixed table of named int constants and nothing else: there are no methods, no mutable
 * state and no instances. Each name is bound once to a literal whose upper sixteen bits are
 * 0x7f0a. Going down the list, the values rise strictly, so no two names share a number. Every
 * field is static, final and set from a constant expression, so the compiler copies the number
 * into any class that reads it. An edited value here reaches only readers that are recompiled. The
 * closing private constructor stops the class from being instantiated from outside.
 */
package com.star.saganovel.module;

/**
 * Every value has 0x7f as its top byte, which is below 0x80, so the sign bit is clear and each
 * constant is a positive, nonzero int. Because the values are distinct compile-time constants, any
 * of them can appear together as case labels in one switch without a duplicate-label error.
 */
public final class R$id {
    /**
     * Names are declared in case-sensitive character order, where every capital letter sorts
     * before every lowercase one. That is why the all-caps and capitalised names open the list.
     * BOTTOM_END at 0x7f0a0004 and BOTTOM_START at 0x7f0a0005 differ by one only because they are
     * neighbours in that order.
     */
    public static final int BOTTOM_END = 0x7f0a0004;

    public static final int BOTTOM_START = 0x7f0a0005;

    /**
     * The BaseQuickAdapter names come after BOTTOM_START because the lowercase a in Base sorts
     * after the capital O in BOTTOM. Their values, 0x7f0a0006 to 0x7f0a0008, run without a gap.
     * The next name, FixedBehind, jumps to 0x7f0a000c, so no value can be worked out from its
     * neighbour.
     */
    public static final int BaseQuickAdapter_dragging_support = 0x7f0a0006;

    public static final int BaseQuickAdapter_swiping_support = 0x7f0a0007;

    public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0008;

    public static final int FixedBehind = 0x7f0a000c;

    public static final int FixedFront = 0x7f0a000d;

    public static final int MatchLayout = 0x7f0a0011;

    /**
     * NO_DEBUG holds 0x7f0a0014, and the three SHOW_ names take 0x7f0a0019 to 0x7f0a001b in the
     * order ALL, PATH, PROGRESS. ALL sorts first because A comes before P, and PATH precedes
     * PROGRESS because A comes before R.
     */
    public static final int NO_DEBUG = 0x7f0a0014;

    public static final int SHOW_ALL = 0x7f0a0019;

    public static final int SHOW_PATH = 0x7f0a001a;

    public static final int SHOW_PROGRESS = 0x7f0a001b;

    /**
     * Scale here (0x7f0a001d) and scale further down (0x7f0a0377) are separate constants because
     * Java names are case-sensitive. Swapping one for the other still compiles, but it yields a
     * different number.
     */
    public static final int Scale = 0x7f0a001d;

    public static final int TOP_END = 0x7f0a001f;

    public static final int TOP_START = 0x7f0a0020;

    /**
     * Translate at 0x7f0a0022 is the last capitalised name. The next name, accelerate, is the
     * first of the lowercase block at 0x7f0a0024, so the case split shows in the values as well as
     * the names.
     */
    public static final int Translate = 0x7f0a0022;

    public static final int accelerate = 0x7f0a0024;

    public static final int accessibility_action_clickable_span = 0x7f0a0025;

    /**
     * The 32 numbered names from here run from 0x7f0a0026 to 0x7f0a0045 with no gaps. They are
     * ordered as text, not as numbers, so the suffix is not an offset. For example, 0x7f0a0026
     * plus 2 gives 0x7f0a0028, which is _10, not _2. Code that adds a suffix to the value of _0
     * lands on the wrong constant, so look each one up by name.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a0026;

    public static final int accessibility_custom_action_1 = 0x7f0a0027;

    public static final int accessibility_custom_action_10 = 0x7f0a0028;

    public static final int accessibility_custom_action_11 = 0x7f0a0029;

    public static final int accessibility_custom_action_12 = 0x7f0a002a;

    public static final int accessibility_custom_action_13 = 0x7f0a002b;

    public static final int accessibility_custom_action_14 = 0x7f0a002c;

    public static final int accessibility_custom_action_15 = 0x7f0a002d;

    public static final int accessibility_custom_action_16 = 0x7f0a002e;

    public static final int accessibility_custom_action_17 = 0x7f0a002f;

    public static final int accessibility_custom_action_18 = 0x7f0a0030;

    public static final int accessibility_custom_action_19 = 0x7f0a0031;

    /**
     * Name _2 only arrives at 0x7f0a0032, after _10 through _19 have filled 0x7f0a0028 to
     * 0x7f0a0031.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a0032;

    public static final int accessibility_custom_action_20 = 0x7f0a0033;

    public static final int accessibility_custom_action_21 = 0x7f0a0034;

    public static final int accessibility_custom_action_22 = 0x7f0a0035;

    public static final int accessibility_custom_action_23 = 0x7f0a0036;

    public static final int accessibility_custom_action_24 = 0x7f0a0037;

    public static final int accessibility_custom_action_25 = 0x7f0a0038;

    public static final int accessibility_custom_action_26 = 0x7f0a0039;

    public static final int accessibility_custom_action_27 = 0x7f0a003a;

    public static final int accessibility_custom_action_28 = 0x7f0a003b;

    public static final int accessibility_custom_action_29 = 0x7f0a003c;

    public static final int accessibility_custom_action_3 = 0x7f0a003d;

    public static final int accessibility_custom_action_30 = 0x7f0a003e;

    public static final int accessibility_custom_action_31 = 0x7f0a003f;

    public static final int accessibility_custom_action_4 = 0x7f0a0040;

    public static final int accessibility_custom_action_5 = 0x7f0a0041;

    public static final int accessibility_custom_action_6 = 0x7f0a0042;

    public static final int accessibility_custom_action_7 = 0x7f0a0043;

    public static final int accessibility_custom_action_8 = 0x7f0a0044;

    public static final int accessibility_custom_action_9 = 0x7f0a0045;

    /**
     * action0 (0x7f0a0046) precedes actionDown because digits sort before capital letters.
     * actionDownUp follows actionDown because a name that is a prefix of a longer one sorts first.
     */
    public static final int action0 = 0x7f0a0046;

    public static final int actionDown = 0x7f0a0047;

    public static final int actionDownUp = 0x7f0a0048;

    public static final int actionUp = 0x7f0a0049;

    /**
     * action_bar comes after actionUp because the underscore sorts after every capital letter. The
     * action_ names then take 0x7f0a004a through 0x7f0a005a in one unbroken run.
     */
    public static final int action_bar = 0x7f0a004a;

    public static final int action_bar_activity_content = 0x7f0a004b;

    public static final int action_bar_container = 0x7f0a004c;

    public static final int action_bar_root = 0x7f0a004d;

    public static final int action_bar_spinner = 0x7f0a004e;

    public static final int action_bar_subtitle = 0x7f0a004f;

    public static final int action_bar_title = 0x7f0a0050;

    public static final int action_container = 0x7f0a0051;

    public static final int action_context_bar = 0x7f0a0052;

    public static final int action_divider = 0x7f0a0053;

    public static final int action_image = 0x7f0a0054;

    public static final int action_menu_divider = 0x7f0a0055;

    public static final int action_menu_presenter = 0x7f0a0056;

    public static final int action_mode_bar = 0x7f0a0057;

    public static final int action_mode_bar_stub = 0x7f0a0058;

    public static final int action_mode_close_button = 0x7f0a0059;

    public static final int action_text = 0x7f0a005a;

    /**
     * actions (0x7f0a005b) follows action_text because a lowercase s sorts after the underscore.
     * activity_chooser_view_content takes 0x7f0a005c, and add then skips to 0x7f0a005e.
     */
    public static final int actions = 0x7f0a005b;

    public static final int activity_chooser_view_content = 0x7f0a005c;

    public static final int add = 0x7f0a005e;

    public static final int adsorption = 0x7f0a0061;

    public static final int alertTitle = 0x7f0a0062;

    public static final int align = 0x7f0a0063;

    public static final int aligned = 0x7f0a0064;

    public static final int allStates = 0x7f0a0066;

    public static final int animateToEnd = 0x7f0a0068;

    public static final int animateToStart = 0x7f0a0069;

    public static final int antiClockwise = 0x7f0a006a;

    public static final int anticipate = 0x7f0a006b;

    public static final int arc = 0x7f0a006e;

    public static final int asConfigured = 0x7f0a006f;

    public static final int async = 0x7f0a0070;

    public static final int auto = 0x7f0a0071;

    public static final int autoComplete = 0x7f0a0072;

    public static final int autoCompleteToEnd = 0x7f0a0073;

    public static final int autoCompleteToStart = 0x7f0a0074;

    public static final int automatic = 0x7f0a0075;

    public static final int avatar_profile_wallet = 0x7f0a0076;

    public static final int barrier = 0x7f0a007b;

    public static final int baseline = 0x7f0a007d;

    public static final int bestChoice = 0x7f0a0084;

    public static final int blocking = 0x7f0a0085;

    /**
     * The step between neighbours varies widely from here on. From blocking at 0x7f0a0085 to
     * bottom at 0x7f0a009e the step is 25, and from bounce at 0x7f0a00a8 to buttonPanel at
     * 0x7f0a00c6 it is 30. The distance between two values does not tell how far apart their names
     * sit.
     */
    public static final int bottom = 0x7f0a009e;

    public static final int bounce = 0x7f0a00a8;

    public static final int buttonPanel = 0x7f0a00c6;

    public static final int cancel_action = 0x7f0a00c8;

    public static final int cancel_button = 0x7f0a00c9;

    public static final int card_avatar = 0x7f0a00cb;

    public static final int carryVelocity = 0x7f0a00cc;

    public static final int center = 0x7f0a00d8;

    public static final int chain = 0x7f0a00db;

    public static final int checkbox = 0x7f0a00de;

    public static final int checked = 0x7f0a00df;

    /**
     * chip through chip3 happen to take 0x7f0a00e0 to 0x7f0a00e3, so here the digit equals the
     * offset from chip. The accessibility_custom_action names show that this pattern cannot be
     * counted on. chip_group at 0x7f0a00e4 sorts after chip3 because the underscore sorts after
     * digits.
     */
    public static final int chip = 0x7f0a00e0;

    public static final int chip1 = 0x7f0a00e1;

    public static final int chip2 = 0x7f0a00e2;

    public static final int chip3 = 0x7f0a00e3;

    public static final int chip_group = 0x7f0a00e4;

    public static final int chronometer = 0x7f0a00e5;

    public static final int circle_center = 0x7f0a00e6;

    public static final int clamp = 0x7f0a00e8;

    public static final int clear_text = 0x7f0a00e9;

    public static final int clockwise = 0x7f0a00ec;

    public static final int closest = 0x7f0a00ed;

    public static final int confirm_button = 0x7f0a00fe;

    public static final int constraint = 0x7f0a0100;

    public static final int container = 0x7f0a0101;

    public static final int content = 0x7f0a0102;

    public static final int contentPanel = 0x7f0a0103;

    public static final int content_root = 0x7f0a0104;

    public static final int contiguous = 0x7f0a0105;

    public static final int continuousVelocity = 0x7f0a0106;

    public static final int coordinator = 0x7f0a0107;

    public static final int cos = 0x7f0a0109;

    public static final int counterclockwise = 0x7f0a010a;

    public static final int currentState = 0x7f0a010d;

    public static final int custom = 0x7f0a010e;

    public static final int customPanel = 0x7f0a010f;

    public static final int custom_viewpager_adapter_item = 0x7f0a0110;

    public static final int cut = 0x7f0a0111;

    public static final int dataBinding = 0x7f0a0114;

    public static final int date_picker_actions = 0x7f0a0115;

    public static final int decelerate = 0x7f0a0116;

    public static final int decelerateAndComplete = 0x7f0a0117;

    public static final int decor_content_parent = 0x7f0a0118;

    public static final int default_activity_button = 0x7f0a0119;

    public static final int deltaRelative = 0x7f0a011b;

    public static final int design_bottom_sheet = 0x7f0a011d;

    public static final int design_menu_item_action_area = 0x7f0a011e;

    public static final int design_menu_item_action_area_stub = 0x7f0a011f;

    public static final int design_menu_item_text = 0x7f0a0120;

    public static final int design_navigation_view = 0x7f0a0121;

    public static final int dialog_button = 0x7f0a0122;

    public static final int disjoint = 0x7f0a012a;

    public static final int dot_feedback = 0x7f0a012e;

    public static final int dot_reward = 0x7f0a012f;

    /**
     * The eight drag names fill 0x7f0a013e to 0x7f0a0145 in the order of the capital letter after
     * drag: Anticlockwise, Clockwise, Down, End, Left, Right, Start, Up.
     */
    public static final int dragAnticlockwise = 0x7f0a013e;

    public static final int dragClockwise = 0x7f0a013f;

    public static final int dragDown = 0x7f0a0140;

    public static final int dragEnd = 0x7f0a0141;

    public static final int dragLeft = 0x7f0a0142;

    public static final int dragRight = 0x7f0a0143;

    public static final int dragStart = 0x7f0a0144;

    public static final int dragUp = 0x7f0a0145;

    public static final int dropdown_menu = 0x7f0a0146;

    /**
     * easeIn precedes easeInOut because a shorter name that is a prefix of a longer one sorts
     * first. The same rule puts end before endToStart and wrap before wrap_content.
     */
    public static final int easeIn = 0x7f0a0147;

    public static final int easeInOut = 0x7f0a0148;

    public static final int easeOut = 0x7f0a0149;

    public static final int east = 0x7f0a014a;

    public static final int edit_query = 0x7f0a014b;

    public static final int elastic = 0x7f0a014c;

    public static final int empty_view = 0x7f0a014d;

    /**
     * end, endToStart and end_padder take 0x7f0a014e, 0x7f0a014f and 0x7f0a0150. The capital T
     * sorts before the underscore, which is why endToStart sits in the middle.
     */
    public static final int end = 0x7f0a014e;

    public static final int endToStart = 0x7f0a014f;

    public static final int end_padder = 0x7f0a0150;

    public static final int expand_activities_button = 0x7f0a015b;

    public static final int expanded_menu = 0x7f0a015f;

    public static final int fade = 0x7f0a0160;

    public static final int fake_status_bar = 0x7f0a0161;

    public static final int fill = 0x7f0a0165;

    public static final int filled = 0x7f0a0168;

    public static final int fixed = 0x7f0a016b;

    public static final int fl_check = 0x7f0a016d;

    public static final int fl_webview_container = 0x7f0a0175;

    public static final int flip = 0x7f0a0178;

    public static final int floating = 0x7f0a017a;

    public static final int forever = 0x7f0a017c;

    public static final int fragment_container_view_tag = 0x7f0a017d;

    public static final int frost = 0x7f0a017e;

    public static final int ghost_view = 0x7f0a017f;

    public static final int ghost_view_holder = 0x7f0a0180;

    public static final int glide_custom_view_target_tag = 0x7f0a0181;

    public static final int gone = 0x7f0a0182;

    public static final int group_divider = 0x7f0a0185;

    public static final int guideline = 0x7f0a018a;

    public static final int hardware = 0x7f0a018b;

    public static final int header_title = 0x7f0a0190;

    public static final int height = 0x7f0a0191;

    public static final int home = 0x7f0a0194;

    public static final int honorRequest = 0x7f0a0196;

    public static final int horizontal_only = 0x7f0a0198;

    public static final int icon = 0x7f0a019b;

    public static final int icon_group = 0x7f0a019c;

    public static final int id_header_title = 0x7f0a019e;

    public static final int ignore = 0x7f0a01a0;

    public static final int ignoreRequest = 0x7f0a01a1;

    public static final int image = 0x7f0a01a2;

    public static final int immediateStop = 0x7f0a01a3;

    public static final int included = 0x7f0a01a7;

    public static final int info = 0x7f0a01a9;

    public static final int invisible = 0x7f0a01ab;

    public static final int inward = 0x7f0a01ac;

    public static final int italic = 0x7f0a01ad;

    public static final int item_touch_helper_previous_elevation = 0x7f0a01be;

    /**
     * The iv_ names are spread from 0x7f0a01c0 to 0x7f0a01f1 with irregular steps. For example,
     * iv_bg is at 0x7f0a01c1 and the next name, iv_coin, is at 0x7f0a01cd, twelve apart.
     */
    public static final int iv_back = 0x7f0a01c0;

    public static final int iv_bg = 0x7f0a01c1;

    public static final int iv_coin = 0x7f0a01cd;

    public static final int iv_cover = 0x7f0a01ce;

    public static final int iv_forward = 0x7f0a01d5;

    public static final int iv_forward_feedback = 0x7f0a01d6;

    public static final int iv_icon_bonus = 0x7f0a01de;

    public static final int iv_reward = 0x7f0a01ea;

    public static final int iv_user_avatar = 0x7f0a01f1;

    public static final int jumpToEnd = 0x7f0a01f5;

    public static final int jumpToStart = 0x7f0a01f6;

    public static final int labeled = 0x7f0a01f7;

    public static final int layout = 0x7f0a01fa;

    public static final int left = 0x7f0a01fc;

    public static final int leftToRight = 0x7f0a01fd;

    /**
     * line1 to line3 take 0x7f0a0201 to 0x7f0a0203, right after line at 0x7f0a0200.
     * line_become_writer skips 0x7f0a0204 and lands on 0x7f0a0205, and linear moves on to
     * 0x7f0a020c.
     */
    public static final int line = 0x7f0a0200;

    public static final int line1 = 0x7f0a0201;

    public static final int line2 = 0x7f0a0202;

    public static final int line3 = 0x7f0a0203;

    public static final int line_become_writer = 0x7f0a0205;

    public static final int linear = 0x7f0a020c;

    public static final int listMode = 0x7f0a020d;

    public static final int list_item = 0x7f0a020f;

    public static final int ll_check_login = 0x7f0a0213;

    public static final int ll_content = 0x7f0a0215;

    public static final int load_more_load_end_view = 0x7f0a0227;

    public static final int load_more_load_fail_view = 0x7f0a0228;

    public static final int load_more_loading_view = 0x7f0a0229;

    public static final int loading_view = 0x7f0a022b;

    public static final int lottie_layer_name = 0x7f0a0238;

    public static final int masked = 0x7f0a023e;

    public static final int match_constraint = 0x7f0a023f;

    public static final int match_parent = 0x7f0a0240;

    /**
     * The material_ names form one unbroken run of 19 values, 0x7f0a0241 to 0x7f0a0253. They are
     * ordered by the text after the prefix, not by any grouping of their parts.
     */
    public static final int material_clock_display = 0x7f0a0241;

    public static final int material_clock_face = 0x7f0a0242;

    public static final int material_clock_hand = 0x7f0a0243;

    public static final int material_clock_period_am_button = 0x7f0a0244;

    public static final int material_clock_period_pm_button = 0x7f0a0245;

    public static final int material_clock_period_toggle = 0x7f0a0246;

    public static final int material_hour_text_input = 0x7f0a0247;

    public static final int material_hour_tv = 0x7f0a0248;

    public static final int material_label = 0x7f0a0249;

    public static final int material_minute_text_input = 0x7f0a024a;

    public static final int material_minute_tv = 0x7f0a024b;

    public static final int material_textinput_timepicker = 0x7f0a024c;

    public static final int material_timepicker_cancel_button = 0x7f0a024d;

    public static final int material_timepicker_container = 0x7f0a024e;

    public static final int material_timepicker_edit_text = 0x7f0a024f;

    public static final int material_timepicker_mode_button = 0x7f0a0250;

    public static final int material_timepicker_ok_button = 0x7f0a0251;

    public static final int material_timepicker_view = 0x7f0a0252;

    public static final int material_value_index = 0x7f0a0253;

    public static final int media_actions = 0x7f0a025f;

    public static final int message = 0x7f0a0260;

    public static final int middle = 0x7f0a0262;

    public static final int mini = 0x7f0a0263;

    public static final int mirror = 0x7f0a0264;

    /**
     * The five module_dialog_app_tip_ names sit on 0x7f0a0265 to 0x7f0a0269 in the alphabetical
     * order of their last word: cancel, content, mask, sure, title.
     */
    public static final int module_dialog_app_tip_cancel = 0x7f0a0265;

    public static final int module_dialog_app_tip_content = 0x7f0a0266;

    public static final int module_dialog_app_tip_mask = 0x7f0a0267;

    public static final int module_dialog_app_tip_sure = 0x7f0a0268;

    public static final int module_dialog_app_tip_title = 0x7f0a0269;

    public static final int month_grid = 0x7f0a026a;

    public static final int month_navigation_bar = 0x7f0a026b;

    public static final int month_navigation_fragment_toggle = 0x7f0a026c;

    public static final int month_navigation_next = 0x7f0a026d;

    public static final int month_navigation_previous = 0x7f0a026e;

    public static final int month_title = 0x7f0a026f;

    public static final int motion_base = 0x7f0a0270;

    /**
     * The 23 mtrl_ names run without a gap from 0x7f0a0271 to 0x7f0a0287. Treat that contiguity as
     * a fact about this list, not as a rule to compute values from.
     */
    public static final int mtrl_anchor_parent = 0x7f0a0271;

    public static final int mtrl_calendar_day_selector_frame = 0x7f0a0272;

    public static final int mtrl_calendar_days_of_week = 0x7f0a0273;

    public static final int mtrl_calendar_frame = 0x7f0a0274;

    public static final int mtrl_calendar_main_pane = 0x7f0a0275;

    public static final int mtrl_calendar_months = 0x7f0a0276;

    public static final int mtrl_calendar_selection_frame = 0x7f0a0277;

    public static final int mtrl_calendar_text_input_frame = 0x7f0a0278;

    public static final int mtrl_calendar_year_selector_frame = 0x7f0a0279;

    public static final int mtrl_card_checked_layer_id = 0x7f0a027a;

    public static final int mtrl_child_content_container = 0x7f0a027b;

    public static final int mtrl_internal_children_alpha_tag = 0x7f0a027c;

    public static final int mtrl_motion_snapshot_view = 0x7f0a027d;

    public static final int mtrl_picker_fullscreen = 0x7f0a027e;

    public static final int mtrl_picker_header = 0x7f0a027f;

    public static final int mtrl_picker_header_selection_text = 0x7f0a0280;

    public static final int mtrl_picker_header_title_and_selection = 0x7f0a0281;

    public static final int mtrl_picker_header_toggle = 0x7f0a0282;

    public static final int mtrl_picker_text_input_date = 0x7f0a0283;

    public static final int mtrl_picker_text_input_range_end = 0x7f0a0284;

    public static final int mtrl_picker_text_input_range_start = 0x7f0a0285;

    public static final int mtrl_picker_title_text = 0x7f0a0286;

    public static final int mtrl_view_tag_bottom_padding = 0x7f0a0287;

    public static final int multiply = 0x7f0a0288;

    public static final int navigation_bar_item_icon_view = 0x7f0a028a;

    public static final int navigation_bar_item_labels_group = 0x7f0a028b;

    public static final int navigation_bar_item_large_label_view = 0x7f0a028c;

    public static final int navigation_bar_item_small_label_view = 0x7f0a028d;

    public static final int navigation_header_container = 0x7f0a028e;

    public static final int neverCompleteToEnd = 0x7f0a0290;

    public static final int neverCompleteToStart = 0x7f0a0291;

    public static final int noState = 0x7f0a0295;

    public static final int none = 0x7f0a0296;

    public static final int normal = 0x7f0a0297;

    public static final int north = 0x7f0a0298;

    public static final int notification_background = 0x7f0a029a;

    public static final int notification_main_column = 0x7f0a029b;

    public static final int notification_main_column_container = 0x7f0a029c;

    /**
     * off at 0x7f0a029e precedes on at 0x7f0a029f because f sorts before n.
     * onAttachStateChangeListener at 0x7f0a02a0 comes right after on because on is its prefix.
     */
    public static final int off = 0x7f0a029e;

    public static final int on = 0x7f0a029f;

    public static final int onAttachStateChangeListener = 0x7f0a02a0;

    public static final int onDateChanged = 0x7f0a02a1;

    public static final int outline = 0x7f0a02a8;

    public static final int outward = 0x7f0a02a9;

    public static final int overshoot = 0x7f0a02aa;

    public static final int packed = 0x7f0a02ab;

    public static final int parallax = 0x7f0a02ae;

    public static final int parent = 0x7f0a02af;

    public static final int parentPanel = 0x7f0a02b0;

    public static final int parentRelative = 0x7f0a02b1;

    public static final int parent_matrix = 0x7f0a02b2;

    public static final int password_toggle = 0x7f0a02b3;

    public static final int path = 0x7f0a02b4;

    public static final int pathRelative = 0x7f0a02b5;

    public static final int percent = 0x7f0a02c8;

    public static final int pin = 0x7f0a02c9;

    public static final int position = 0x7f0a02ca;

    public static final int postLayout = 0x7f0a02cb;

    public static final int profile_feedback_layout = 0x7f0a02d1;

    public static final int profile_preference = 0x7f0a02d3;

    public static final int profile_rating = 0x7f0a02d4;

    public static final int profile_setting_layout = 0x7f0a02d5;

    public static final int profile_views = 0x7f0a02e0;

    public static final int profile_wallet = 0x7f0a02e1;

    public static final int progress_circular = 0x7f0a02e3;

    public static final int progress_horizontal = 0x7f0a02e4;

    /**
     * radio at 0x7f0a02ea and rectangles at 0x7f0a0332 are 72 apart (0x48), the widest step
     * between neighbouring values in this list.
     */
    public static final int radio = 0x7f0a02ea;

    public static final int rectangles = 0x7f0a0332;

    public static final int recyclerView = 0x7f0a0333;

    public static final int refreshLayout = 0x7f0a0335;

    public static final int repeat = 0x7f0a0336;

    public static final int restart = 0x7f0a0337;

    public static final int reverse = 0x7f0a0338;

    public static final int reverseSawtooth = 0x7f0a0339;

    public static final int rewards_title_bar = 0x7f0a033b;

    public static final int right = 0x7f0a033d;

    public static final int rightToLeft = 0x7f0a033e;

    public static final int right_icon = 0x7f0a033f;

    public static final int right_side = 0x7f0a0340;

    public static final int rl_loading = 0x7f0a0349;

    public static final int rl_reward = 0x7f0a034b;

    public static final int rl_root = 0x7f0a034c;

    public static final int rl_top = 0x7f0a034d;

    public static final int root_become_writer = 0x7f0a0352;

    public static final int rounded = 0x7f0a0356;

    public static final int row_index_key = 0x7f0a035e;

    public static final int rv_check = 0x7f0a0367;

    public static final int rv_daily_task = 0x7f0a0368;

    public static final int rv_novice_task = 0x7f0a036b;

    public static final int save_non_transition_alpha = 0x7f0a0374;

    public static final int save_overlay_view = 0x7f0a0375;

    public static final int sawtooth = 0x7f0a0376;

    /**
     * This lowercase scale at 0x7f0a0377 is a different constant from the capitalised Scale at
     * 0x7f0a001d near the top of the list.
     */
    public static final int scale = 0x7f0a0377;

    public static final int screen = 0x7f0a0378;

    public static final int scrollIndicatorDown = 0x7f0a037a;

    public static final int scrollIndicatorUp = 0x7f0a037b;

    public static final int scrollView = 0x7f0a037c;

    public static final int scrollable = 0x7f0a037e;

    public static final int search_badge = 0x7f0a037f;

    public static final int search_bar = 0x7f0a0380;

    public static final int search_button = 0x7f0a0381;

    public static final int search_close_btn = 0x7f0a0383;

    public static final int search_edit_frame = 0x7f0a0385;

    public static final int search_go_btn = 0x7f0a0387;

    public static final int search_mag_icon = 0x7f0a0388;

    public static final int search_plate = 0x7f0a0389;

    public static final int search_src_text = 0x7f0a038a;

    public static final int search_voice_btn = 0x7f0a038c;

    public static final int select_dialog_listview = 0x7f0a038d;

    public static final int selected = 0x7f0a038e;

    public static final int selection_type = 0x7f0a038f;

    /**
     * sharedValueSet at 0x7f0a03ae is 31 above the previous name, selection_type at 0x7f0a038f.
     * Its partner sharedValueUnset follows at 0x7f0a03af because S sorts before U.
     */
    public static final int sharedValueSet = 0x7f0a03ae;

    public static final int sharedValueUnset = 0x7f0a03af;

    public static final int shortcut = 0x7f0a03b0;

    public static final int sin = 0x7f0a03b4;

    public static final int skipped = 0x7f0a03b6;

    public static final int slide = 0x7f0a03b7;

    public static final int snackbar_action = 0x7f0a03b9;

    public static final int snackbar_text = 0x7f0a03ba;

    public static final int software = 0x7f0a03bd;

    public static final int south = 0x7f0a03be;

    public static final int space = 0x7f0a03bf;

    public static final int spacer = 0x7f0a03c3;

    public static final int special_effects_controller_view_tag = 0x7f0a03c4;

    public static final int spline = 0x7f0a03c6;

    public static final int split_action_bar = 0x7f0a03c7;

    public static final int spread = 0x7f0a03c8;

    public static final int spread_inside = 0x7f0a03c9;

    public static final int spring = 0x7f0a03ca;

    public static final int square = 0x7f0a03cb;

    public static final int src_atop = 0x7f0a03cc;

    public static final int src_in = 0x7f0a03cd;

    public static final int src_over = 0x7f0a03ce;

    public static final int srl_tag = 0x7f0a03cf;

    public static final int standard = 0x7f0a03d0;

    public static final int start = 0x7f0a03d1;

    public static final int startHorizontal = 0x7f0a03d2;

    public static final int startToEnd = 0x7f0a03d3;

    public static final int startVertical = 0x7f0a03d4;

    public static final int staticLayout = 0x7f0a03d5;

    public static final int staticPostLayout = 0x7f0a03d6;

    public static final int status_bar_latest_event_content = 0x7f0a03d7;

    public static final int stop = 0x7f0a03d8;

    public static final int stretch = 0x7f0a03d9;

    public static final int submenuarrow = 0x7f0a03db;

    public static final int submit_area = 0x7f0a03dc;

    public static final int tabMode = 0x7f0a03e1;

    /**
     * The tag_ names take the unbroken run 0x7f0a03e2 to 0x7f0a03ee, thirteen values. Each is
     * distinct from every other constant here, so any of them can share a map or a switch with the
     * rest without a collision.
     */
    public static final int tag_accessibility_actions = 0x7f0a03e2;

    public static final int tag_accessibility_clickable_spans = 0x7f0a03e3;

    public static final int tag_accessibility_heading = 0x7f0a03e4;

    public static final int tag_accessibility_pane_title = 0x7f0a03e5;

    public static final int tag_on_apply_window_listener = 0x7f0a03e6;

    public static final int tag_on_receive_content_listener = 0x7f0a03e7;

    public static final int tag_on_receive_content_mime_types = 0x7f0a03e8;

    public static final int tag_screen_reader_focusable = 0x7f0a03e9;

    public static final int tag_state_description = 0x7f0a03ea;

    public static final int tag_transition_group = 0x7f0a03eb;

    public static final int tag_unhandled_key_event_manager = 0x7f0a03ec;

    public static final int tag_unhandled_key_listeners = 0x7f0a03ed;

    public static final int tag_window_insets_animation_callback = 0x7f0a03ee;

    /**
     * The four test_ names take 0x7f0a03ef to 0x7f0a03f2. The checkbox names come before the
     * radiobutton ones, and within each pair android precedes app.
     */
    public static final int test_checkbox_android_button_tint = 0x7f0a03ef;

    public static final int test_checkbox_app_button_tint = 0x7f0a03f0;

    public static final int test_radiobutton_android_button_tint = 0x7f0a03f1;

    public static final int test_radiobutton_app_button_tint = 0x7f0a03f2;

    /**
     * text at 0x7f0a03f4 and text2 at 0x7f0a03f5 come before textSpacerNoButtons at 0x7f0a03f7
     * because a name that is a prefix sorts first and a digit sorts before a capital letter.
     */
    public static final int text = 0x7f0a03f4;

    public static final int text2 = 0x7f0a03f5;

    public static final int textSpacerNoButtons = 0x7f0a03f7;

    public static final int textSpacerNoTitle = 0x7f0a03f8;

    public static final int textWatcher = 0x7f0a03fb;

    public static final int text_input_end_icon = 0x7f0a03fc;

    public static final int text_input_error_icon = 0x7f0a03fd;

    public static final int text_input_start_icon = 0x7f0a03fe;

    public static final int textinput_counter = 0x7f0a0400;

    public static final int textinput_error = 0x7f0a0401;

    public static final int textinput_helper_text = 0x7f0a0402;

    public static final int textinput_placeholder = 0x7f0a0403;

    public static final int textinput_prefix_text = 0x7f0a0404;

    public static final int textinput_suffix_text = 0x7f0a0405;

    public static final int time = 0x7f0a0407;

    public static final int title = 0x7f0a0408;

    public static final int titleBar = 0x7f0a0409;

    public static final int titleDividerNoCustom = 0x7f0a040a;

    public static final int title_template = 0x7f0a040c;

    public static final int toolbar_layout_id = 0x7f0a0411;

    public static final int top = 0x7f0a0413;

    public static final int topPanel = 0x7f0a0414;

    public static final int touch_outside = 0x7f0a0419;

    public static final int transition_current_scene = 0x7f0a041c;

    public static final int transition_layout_save = 0x7f0a041d;

    public static final int transition_position = 0x7f0a041e;

    public static final int transition_scene_layoutid_cache = 0x7f0a041f;

    public static final int transition_transform = 0x7f0a0420;

    public static final int triangle = 0x7f0a0421;

    public static final int triangle_view = 0x7f0a0422;

    /**
     * The tv_ names are far apart. tv_cancel is 0x7f0a043b, tv_confirm is eight higher at
     * 0x7f0a0443, and tv_name is at 0x7f0a046b.
     */
    public static final int tv_cancel = 0x7f0a043b;

    public static final int tv_confirm = 0x7f0a0443;

    public static final int tv_daily_check = 0x7f0a0449;

    public static final int tv_daily_tasks = 0x7f0a044a;

    public static final int tv_hint = 0x7f0a0453;

    public static final int tv_name = 0x7f0a046b;

    public static final int tv_novice_tasks = 0x7f0a0472;

    public static final int tv_profile_username = 0x7f0a047a;

    public static final int tv_rules = 0x7f0a0486;

    public static final int tv_sign_in = 0x7f0a048b;

    public static final int tv_title = 0x7f0a049c;

    public static final int tv_user_id = 0x7f0a04a2;

    public static final int tv_user_motto = 0x7f0a04a3;

    public static final int tv_warning = 0x7f0a04a7;

    public static final int unchecked = 0x7f0a04ae;

    public static final int uniform = 0x7f0a04af;

    public static final int unlabeled = 0x7f0a04b1;

    public static final int up = 0x7f0a04b2;

    /**
     * The user_account_ names run from 0x7f0a04b4 to 0x7f0a04bb but skip 0x7f0a04b8 and
     * 0x7f0a04ba. The group is not contiguous even though the names sit next to each other.
     */
    public static final int user_account_bonus = 0x7f0a04b4;

    public static final int user_account_bonus_tip = 0x7f0a04b5;

    public static final int user_account_coins = 0x7f0a04b6;

    public static final int user_account_coins_tip = 0x7f0a04b7;

    public static final int user_account_group = 0x7f0a04b9;

    public static final int user_account_top_up = 0x7f0a04bb;

    public static final int user_avatar = 0x7f0a04bc;

    /**
     * The four utv IconView names take 0x7f0a04d1 to 0x7f0a04d4 in the order of their capitalised
     * middle word: Bottom, Left, Right, Top.
     */
    public static final int utvBottomIconView = 0x7f0a04d1;

    public static final int utvLeftIconView = 0x7f0a04d2;

    public static final int utvRightIconView = 0x7f0a04d3;

    public static final int utvTopIconView = 0x7f0a04d4;

    public static final int vertical_only = 0x7f0a04d7;

    public static final int view_offset_helper = 0x7f0a04eb;

    public static final int view_transition = 0x7f0a04f4;

    /**
     * The three view_tree_ names take 0x7f0a04f5 to 0x7f0a04f7, ordered by the word after the
     * prefix: lifecycle, saved, view.
     */
    public static final int view_tree_lifecycle_owner = 0x7f0a04f5;

    public static final int view_tree_saved_state_registry_owner = 0x7f0a04f6;

    public static final int view_tree_view_model_store_owner = 0x7f0a04f7;

    public static final int visible = 0x7f0a04f8;

    public static final int visible_removing_fragment_view_tag = 0x7f0a04f9;

    public static final int west = 0x7f0a04fd;

    public static final int width = 0x7f0a04ff;

    public static final int withinBounds = 0x7f0a0501;

    /**
     * wrap, wrap_content and wrap_content_constrained take 0x7f0a0502 to 0x7f0a0504. Each name is
     * a prefix of the next, so they sort from shortest to longest.
     */
    public static final int wrap = 0x7f0a0502;

    public static final int wrap_content = 0x7f0a0503;

    public static final int wrap_content_constrained = 0x7f0a0504;

    public static final int x_left = 0x7f0a0506;

    public static final int x_right = 0x7f0a0507;

    /**
     * zero_corner_chip holds 0x7f0a0508, the highest value in the list. The 517 constants are
     * spread over the 1285 values from 0x7f0a0004 to 0x7f0a0508, so 768 values in that span are
     * held by no name here.
     */
    public static final int zero_corner_chip = 0x7f0a0508;

    /**
     * This private constructor is the only one, so code outside the class cannot write new R$id().
     * The final modifier on the class blocks subclasses, so the constants can be reached only
     * through the class name. The body is empty because the class has no instance state to set up.
     */
    private R$id() {
    }
}
