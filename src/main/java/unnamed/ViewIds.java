/*
 * Copies integer values from R.id into public static final int fields of the same name, gathered
 * in one final class, so other code can read them as ViewIds.NAME. No method, field or nested type
 * here holds state or logic. Each field is set only from its same-named R.id entry and never from
 * another field, so the declaration order among fields does not matter. A field here and its R.id
 * source must keep the same spelling, because each initializer names its source directly and a
 * rename on either side stops the class from compiling.
 */
package unnamed;

/**
 * The class is final and declares no constructor, so Java supplies an implicit public no-argument
 * constructor. Any instance made that way carries no state of its own, because every field is
 * static.
 */
public final class ViewIds {

    /**
     * If R.id.ALT is a constant variable, meaning it is final and set from a constant expression,
     * then this field is a compile-time constant too. Java then inlines the number into every
     * class that reads ViewIds.ALT, so callers must be recompiled whenever that number changes.
     * Only in that case can the field be used as a switch case label. If R.id.ALT is not a
     * constant, the copy is taken once, when ViewIds is first initialized, and later reads return
     * that copy.
     */
    public static final int ALT = R.id.ALT;

    public static final int CGU = R.id.CGU;

    public static final int CTRL = R.id.CTRL;

    public static final int FUNCTION = R.id.FUNCTION;

    public static final int META = R.id.META;

    public static final int PP = R.id.PP;

    public static final int SHIFT = R.id.SHIFT;

    public static final int SYM = R.id.SYM;

    public static final int absent_presence_switch = R.id.absent_presence_switch;

    /**
     * The identifiers that follow differ only in case, underscores or a numeric suffix (compare
     * coordinatorLayout, coordinator_layout and coordinator further down). Each one is a separate
     * field with its own initializer, so none of them aliases another, and choosing the wrong
     * spelling quietly yields a different value.
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;

    /**
     * The numbered accessibility_custom_action fields run from 0 to 31 in character order, not
     * numeric order: 1 is followed by 10 through 19, then 2, then 20 through 29, then 3, 30 and
     * 31, then 4 through 9. To find or add a number, locate it by its string form; for example, 12
     * sits between 11 and 13, after 1 and before 2.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

    public static final int accor_value = R.id.accor_value;

    public static final int accord_time = R.id.accord_time;

    public static final int action0 = R.id.action0;

    public static final int actionCancel = R.id.actionCancel;

    public static final int actionLayout = R.id.actionLayout;

    public static final int actionShowMenu = R.id.actionShowMenu;

    public static final int actionValider = R.id.actionValider;

    public static final int action__share_pdf = R.id.action__share_pdf;

    public static final int action_add_child = R.id.action_add_child;

    public static final int action_add_global = R.id.action_add_global;

    public static final int action_add_sickness = R.id.action_add_sickness;

    public static final int action_bar = R.id.action_bar;

    public static final int action_bar_activity_content = R.id.action_bar_activity_content;

    public static final int action_bar_container = R.id.action_bar_container;

    public static final int action_bar_root = R.id.action_bar_root;

    public static final int action_bar_spinner = R.id.action_bar_spinner;

    public static final int action_bar_subtitle = R.id.action_bar_subtitle;

    public static final int action_bar_title = R.id.action_bar_title;

    public static final int action_btn_lay = R.id.action_btn_lay;

    public static final int action_button_layout = R.id.action_button_layout;

    public static final int action_cgu = R.id.action_cgu;

    public static final int action_cgv = R.id.action_cgv;

    public static final int action_code = R.id.action_code;

    public static final int action_container = R.id.action_container;

    public static final int action_context_bar = R.id.action_context_bar;

    public static final int action_delete = R.id.action_delete;

    public static final int action_delete_allergie = R.id.action_delete_allergie;

    public static final int action_delete_sickness = R.id.action_delete_sickness;

    public static final int action_divider = R.id.action_divider;

    public static final int action_image = R.id.action_image;

    public static final int action_layout = R.id.action_layout;

    public static final int action_login = R.id.action_login;

    public static final int action_mam_month = R.id.action_mam_month;

    public static final int action_mam_year = R.id.action_mam_year;

    public static final int action_mam_year_layout = R.id.action_mam_year_layout;

    public static final int action_menu_billing = R.id.action_menu_billing;

    public static final int action_menu_children = R.id.action_menu_children;

    public static final int action_menu_divider = R.id.action_menu_divider;

    public static final int action_menu_planning = R.id.action_menu_planning;

    public static final int action_menu_presenter = R.id.action_menu_presenter;

    public static final int action_menu_search = R.id.action_menu_search;

    public static final int action_menu_settings = R.id.action_menu_settings;

    public static final int action_mode_bar = R.id.action_mode_bar;

    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

    public static final int action_mode_close_button = R.id.action_mode_close_button;

    public static final int action_modify = R.id.action_modify;

    public static final int action_modify_allergie = R.id.action_modify_allergie;

    public static final int action_modify_sickness = R.id.action_modify_sickness;

    /**
     * The identifier contains the non-ASCII letter é, which Java accepts in identifiers. The
     * compiler must read this source in an encoding that keeps that character, such as UTF-8. If
     * it does not, this name and the R.id name it copies may not match, and compilation fails.
     */
    public static final int action_politique_confidentialité = R.id.action_politique_confidentialité;

    public static final int action_register = R.id.action_register;

    public static final int action_search_nounou = R.id.action_search_nounou;

    public static final int action_server_refresh = R.id.action_server_refresh;

    public static final int action_text = R.id.action_text;

    public static final int action_unlimited_month = R.id.action_unlimited_month;

    public static final int action_unlimited_year = R.id.action_unlimited_year;

    public static final int action_unlimited_year_layout = R.id.action_unlimited_year_layout;

    public static final int action_validate_allergie = R.id.action_validate_allergie;

    public static final int action_validate_sickness = R.id.action_validate_sickness;

    public static final int actions = R.id.actions;

    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

    public static final int activity_disponibility_message__coordinatorLayout = R.id.activity_disponibility_message__coordinatorLayout;

    public static final int add = R.id.add;

    public static final int add_allergie = R.id.add_allergie;

    public static final int add_child_on_no_child = R.id.add_child_on_no_child;

    public static final int add_sickness = R.id.add_sickness;

    public static final int adjust_height = R.id.adjust_height;

    public static final int adjust_width = R.id.adjust_width;

    public static final int advantage = R.id.advantage;

    public static final int advantage_view_pager = R.id.advantage_view_pager;

    public static final int alert = R.id.alert;

    public static final int alertActivityToolbar = R.id.alertActivityToolbar;

    public static final int alertActivityToolbarTitle = R.id.alertActivityToolbarTitle;

    public static final int alertDate = R.id.alertDate;

    public static final int alertList = R.id.alertList;

    public static final int alertMessage = R.id.alertMessage;

    public static final int alertTitle = R.id.alertTitle;

    public static final int alertValue = R.id.alertValue;

    public static final int alert__header_layout = R.id.alert__header_layout;

    public static final int alert_recycle_view = R.id.alert_recycle_view;

    public static final int alert_title = R.id.alert_title;

    public static final int all = R.id.all;

    public static final int allergie_description = R.id.allergie_description;

    public static final int allergie_name = R.id.allergie_name;

    public static final int allergie_number = R.id.allergie_number;

    public static final int allergie_traitement = R.id.allergie_traitement;

    public static final int alternance_A = R.id.alternance_A;

    public static final int alternance_B = R.id.alternance_B;

    public static final int alternate = R.id.alternate;

    public static final int always = R.id.always;

    public static final int ampm_hitspace = R.id.ampm_hitspace;

    public static final int ampm_label = R.id.ampm_label;

    public static final int animated_image = R.id.animated_image;

    public static final int animation_view = R.id.animation_view;

    public static final int animator = R.id.animator;

    public static final int annuler = R.id.annuler;

    public static final int appBarLayout = R.id.appBarLayout;

    public static final int appVersion = R.id.appVersion;

    public static final int appointment_container = R.id.appointment_container;

    public static final int archiveButton = R.id.archiveButton;

    public static final int archived_child = R.id.archived_child;

    public static final int arrival_check_out_time_label = R.id.arrival_check_out_time_label;

    public static final int arrow = R.id.arrow;

    public static final int async = R.id.async;

    public static final int auto = R.id.auto;

    public static final int automatic = R.id.automatic;

    public static final int availability_date = R.id.availability_date;

    public static final int begin_date = R.id.begin_date;

    public static final int beginning = R.id.beginning;

    public static final int billing_activity_toolbarTitle = R.id.billing_activity_toolbarTitle;

    public static final int billing_data_layout = R.id.billing_data_layout;

    public static final int billing_fragment_tabLayout = R.id.billing_fragment_tabLayout;

    public static final int billing_holiday_total = R.id.billing_holiday_total;

    public static final int billing_holidays_detail = R.id.billing_holidays_detail;

    public static final int billing_view_pager = R.id.billing_view_pager;

    public static final int blocking = R.id.blocking;

    public static final int booIcon = R.id.booIcon;

    public static final int booUrl = R.id.booUrl;

    public static final int bottom = R.id.bottom;

    public static final int bottom_sheet = R.id.bottom_sheet;

    public static final int brakfast_total_detail = R.id.brakfast_total_detail;

    public static final int breakfast_total = R.id.breakfast_total;

    public static final int button = R.id.button;

    public static final int buttonPanel = R.id.buttonPanel;

    public static final int cancelButton = R.id.cancelButton;

    public static final int cancelMessage = R.id.cancelMessage;

    public static final int cancel_action = R.id.cancel_action;

    public static final int cardView = R.id.cardView;

    public static final int card_view = R.id.card_view;

    public static final int center = R.id.center;

    public static final int center_arrow = R.id.center_arrow;

    public static final int center_horizontal = R.id.center_horizontal;

    public static final int center_vertical = R.id.center_vertical;

    public static final int center_view = R.id.center_view;

    public static final int cgu = R.id.cgu;

    public static final int cgv = R.id.cgv;

    public static final int checkbox = R.id.checkbox;

    public static final int checked = R.id.checked;

    public static final int childKey = R.id.childKey;

    public static final int childLayout = R.id.childLayout;

    public static final int childList = R.id.childList;

    public static final int childManagementServerErrorAnimation = R.id.childManagementServerErrorAnimation;

    public static final int childName = R.id.childName;

    public static final int childState = R.id.childState;

    public static final int child_fragment_tabLayout = R.id.child_fragment_tabLayout;

    public static final int child_health_loader = R.id.child_health_loader;

    public static final int child_list = R.id.child_list;

    public static final int child_name = R.id.child_name;

    public static final int child_name_input = R.id.child_name_input;

    public static final int child_picture_layout = R.id.child_picture_layout;

    public static final int child_view_pager = R.id.child_view_pager;

    public static final int chronometer = R.id.chronometer;

    public static final int circleIndicator = R.id.circleIndicator;

    public static final int circular = R.id.circular;

    public static final int city = R.id.city;

    public static final int clip_horizontal = R.id.clip_horizontal;

    public static final int clip_vertical = R.id.clip_vertical;

    public static final int close = R.id.close;

    public static final int closePicture = R.id.closePicture;

    public static final int cloud = R.id.cloud;

    public static final int code = R.id.code;

    public static final int code_input = R.id.code_input;

    public static final int collapseActionView = R.id.collapseActionView;

    public static final int collapsingToolbarLayout = R.id.collapsingToolbarLayout;

    public static final int color = R.id.color;

    public static final int com_img = R.id.com_img;

    public static final int comment = R.id.comment;

    public static final int commentPicture = R.id.commentPicture;

    public static final int comp_hours_detail = R.id.comp_hours_detail;

    public static final int comp_hours_total = R.id.comp_hours_total;

    public static final int compactCalendarView = R.id.compactCalendarView;

    public static final int confirm_password = R.id.confirm_password;

    public static final int confirm_password_layout = R.id.confirm_password_layout;

    public static final int connected_container = R.id.connected_container;

    public static final int connected_user_layout = R.id.connected_user_layout;

    public static final int contact = R.id.contact;

    public static final int contact_us = R.id.contact_us;

    public static final int contact_us_layout = R.id.contact_us_layout;

    public static final int container = R.id.container;

    public static final int content = R.id.content;

    public static final int contentPanel = R.id.contentPanel;

    public static final int coordinator = R.id.coordinator;

    public static final int coordinatorLayout = R.id.coordinatorLayout;

    public static final int coordinator_layout = R.id.coordinator_layout;

    public static final int create_account = R.id.create_account;

    public static final int create_account_layout = R.id.create_account_layout;

    public static final int createdChildIdentifier = R.id.createdChildIdentifier;

    public static final int createdChildName = R.id.createdChildName;

    public static final int currentDayMenuLayout = R.id.currentDayMenuLayout;

    public static final int current_subs_renew_text = R.id.current_subs_renew_text;

    public static final int current_subs_text = R.id.current_subs_text;

    public static final int custom = R.id.custom;

    public static final int customPanel = R.id.customPanel;

    public static final int dark = R.id.dark;

    public static final int date = R.id.date;

    public static final int dateTextView = R.id.dateTextView;

    public static final int dateValue = R.id.dateValue;

    public static final int date_picker_day = R.id.date_picker_day;

    public static final int date_picker_header = R.id.date_picker_header;

    public static final int date_picker_month = R.id.date_picker_month;

    public static final int date_picker_month_and_day = R.id.date_picker_month_and_day;

    public static final int date_picker_year = R.id.date_picker_year;

    public static final int day = R.id.day;

    public static final int dayMoodContainer = R.id.dayMoodContainer;

    public static final int dayMoodImage = R.id.dayMoodImage;

    public static final int dayMoodLabel = R.id.dayMoodLabel;

    public static final int dayMoodSmmary = R.id.dayMoodSmmary;

    public static final int dayNoteActivityToolbar = R.id.dayNoteActivityToolbar;

    public static final int dayNoteToolbarTitle = R.id.dayNoteToolbarTitle;

    public static final int daySummary = R.id.daySummary;

    public static final int day_meal_layout = R.id.day_meal_layout;

    public static final int day_picker_selected_date_layout = R.id.day_picker_selected_date_layout;

    public static final int day_schedule = R.id.day_schedule;

    public static final int day_schedule_A = R.id.day_schedule_A;

    public static final int day_schedule_B = R.id.day_schedule_B;

    public static final int day_transmission_button = R.id.day_transmission_button;

    public static final int decor_content_parent = R.id.decor_content_parent;

    public static final int deduction_comment = R.id.deduction_comment;

    public static final int deduction_montant = R.id.deduction_montant;

    public static final int deduction_view = R.id.deduction_view;

    public static final int default_activity_button = R.id.default_activity_button;

    public static final int deleteAlert = R.id.deleteAlert;

    public static final int deleteAlertMessage = R.id.deleteAlertMessage;

    public static final int deleteButton = R.id.deleteButton;

    public static final int deleted_child_message_text = R.id.deleted_child_message_text;

    public static final int demote_common_words = R.id.demote_common_words;

    public static final int demote_rfc822_hostnames = R.id.demote_rfc822_hostnames;

    public static final int description = R.id.description;

    public static final int design_bottom_sheet = R.id.design_bottom_sheet;

    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;

    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;

    public static final int design_menu_item_text = R.id.design_menu_item_text;

    public static final int design_navigation_view = R.id.design_navigation_view;

    public static final int dialog_button = R.id.dialog_button;

    public static final int diner_total = R.id.diner_total;

    public static final int diner_total_detail = R.id.diner_total_detail;

    public static final int disableHome = R.id.disableHome;

    public static final int disconnect = R.id.disconnect;

    public static final int done = R.id.done;

    public static final int done_button = R.id.done_button;

    public static final int dowload_in_progress = R.id.dowload_in_progress;

    public static final int download = R.id.download;

    public static final int downloadPDF = R.id.downloadPDF;

    public static final int drop = R.id.drop;

    public static final int dynamic = R.id.dynamic;

    public static final int edit_query = R.id.edit_query;

    public static final int edit_user = R.id.edit_user;

    public static final int email = R.id.email;

    public static final int email_adresss = R.id.email_adresss;

    public static final int email_layout = R.id.email_layout;

    public static final int emoticone_cinq = R.id.emoticone_cinq;

    public static final int emoticone_deux = R.id.emoticone_deux;

    public static final int emoticone_quatre = R.id.emoticone_quatre;

    public static final int emoticone_trois = R.id.emoticone_trois;

    public static final int emoticone_un = R.id.emoticone_un;

    public static final int emptyInformation = R.id.emptyInformation;

    public static final int empty_animation_view = R.id.empty_animation_view;

    public static final int empty_image = R.id.empty_image;

    public static final int end = R.id.end;

    public static final int end_date = R.id.end_date;

    public static final int end_line = R.id.end_line;

    public static final int end_padder = R.id.end_padder;

    public static final int end_sickness_swithc = R.id.end_sickness_swithc;

    public static final int end_subs_success = R.id.end_subs_success;

    public static final int end_subs_text = R.id.end_subs_text;

    public static final int ending_day = R.id.ending_day;

    public static final int ending_month = R.id.ending_month;

    public static final int ending_year = R.id.ending_year;

    public static final int enterAlways = R.id.enterAlways;

    public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;

    public static final int errorLayout = R.id.errorLayout;

    public static final int errorMessage = R.id.errorMessage;

    public static final int estimateDepartureHours = R.id.estimateDepartureHours;

    public static final int eventIcone = R.id.eventIcone;

    public static final int eventNormaLayout = R.id.eventNormaLayout;

    public static final int eventRecycleView = R.id.eventRecycleView;

    public static final int event_fragment__coordinatorLayout = R.id.event_fragment__coordinatorLayout;

    public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;

    public static final int exo_ad_overlay = R.id.exo_ad_overlay;

    public static final int exo_artwork = R.id.exo_artwork;

    public static final int exo_audio_track = R.id.exo_audio_track;

    public static final int exo_basic_controls = R.id.exo_basic_controls;

    public static final int exo_bottom_bar = R.id.exo_bottom_bar;

    public static final int exo_buffering = R.id.exo_buffering;

    public static final int exo_center_controls = R.id.exo_center_controls;

    public static final int exo_check = R.id.exo_check;

    public static final int exo_content_frame = R.id.exo_content_frame;

    public static final int exo_controller = R.id.exo_controller;

    public static final int exo_controller_placeholder = R.id.exo_controller_placeholder;

    public static final int exo_controls_background = R.id.exo_controls_background;

    public static final int exo_duration = R.id.exo_duration;

    public static final int exo_error_message = R.id.exo_error_message;

    public static final int exo_extra_controls = R.id.exo_extra_controls;

    public static final int exo_extra_controls_scroll_view = R.id.exo_extra_controls_scroll_view;

    public static final int exo_ffwd = R.id.exo_ffwd;

    public static final int exo_ffwd_with_amount = R.id.exo_ffwd_with_amount;

    public static final int exo_fullscreen = R.id.exo_fullscreen;

    public static final int exo_icon = R.id.exo_icon;

    public static final int exo_main_text = R.id.exo_main_text;

    public static final int exo_minimal_controls = R.id.exo_minimal_controls;

    public static final int exo_minimal_fullscreen = R.id.exo_minimal_fullscreen;

    public static final int exo_next = R.id.exo_next;

    public static final int exo_overflow_hide = R.id.exo_overflow_hide;

    public static final int exo_overflow_show = R.id.exo_overflow_show;

    public static final int exo_overlay = R.id.exo_overlay;

    public static final int exo_pause = R.id.exo_pause;

    public static final int exo_play = R.id.exo_play;

    public static final int exo_play_pause = R.id.exo_play_pause;

    public static final int exo_playback_speed = R.id.exo_playback_speed;

    public static final int exo_position = R.id.exo_position;

    public static final int exo_prev = R.id.exo_prev;

    public static final int exo_progress = R.id.exo_progress;

    public static final int exo_progress_placeholder = R.id.exo_progress_placeholder;

    public static final int exo_repeat_toggle = R.id.exo_repeat_toggle;

    public static final int exo_rew = R.id.exo_rew;

    public static final int exo_rew_with_amount = R.id.exo_rew_with_amount;

    public static final int exo_settings = R.id.exo_settings;

    public static final int exo_settings_listview = R.id.exo_settings_listview;

    public static final int exo_shuffle = R.id.exo_shuffle;

    public static final int exo_shutter = R.id.exo_shutter;

    public static final int exo_sub_text = R.id.exo_sub_text;

    public static final int exo_subtitle = R.id.exo_subtitle;

    public static final int exo_subtitles = R.id.exo_subtitles;

    public static final int exo_text = R.id.exo_text;

    public static final int exo_time = R.id.exo_time;

    public static final int exo_track_selection_view = R.id.exo_track_selection_view;

    public static final int exo_vr = R.id.exo_vr;

    public static final int expand_activities_button = R.id.expand_activities_button;

    public static final int expanded_menu = R.id.expanded_menu;

    public static final int extra_hours_detail = R.id.extra_hours_detail;

    public static final int extra_hours_total = R.id.extra_hours_total;

    public static final int extra_hours_week_detail = R.id.extra_hours_week_detail;

    public static final int extra_list = R.id.extra_list;

    public static final int extra_result = R.id.extra_result;

    public static final int fill = R.id.fill;

    public static final int fill_horizontal = R.id.fill_horizontal;

    public static final int fill_large_indicator = R.id.fill_large_indicator;

    public static final int fill_vertical = R.id.fill_vertical;

    public static final int filled = R.id.filled;

    public static final int filterAll = R.id.filterAll;

    public static final int filterReceive = R.id.filterReceive;

    public static final int filterSend = R.id.filterSend;

    public static final int firstname = R.id.firstname;

    public static final int fit = R.id.fit;

    public static final int fixed = R.id.fixed;

    public static final int fixed_height = R.id.fixed_height;

    public static final int fixed_width = R.id.fixed_width;

    public static final int footer = R.id.footer;

    public static final int forever = R.id.forever;

    public static final int forgotten_password = R.id.forgotten_password;

    public static final int fragment_container = R.id.fragment_container;

    public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;

    public static final int fragment_menu__container = R.id.fragment_menu__container;

    public static final int fragment_wizard__image = R.id.fragment_wizard__image;

    public static final int fragment_wizard__message = R.id.fragment_wizard__message;

    public static final int fragment_wizard__title = R.id.fragment_wizard__title;

    public static final int free_schedules_layout = R.id.free_schedules_layout;

    public static final int friday = R.id.friday;

    public static final int friday_layout = R.id.friday_layout;

    public static final int ghost_view = R.id.ghost_view;

    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;

    public static final int group_divider = R.id.group_divider;

    public static final int hardware = R.id.hardware;

    public static final int header = R.id.header;

    public static final int health_description = R.id.health_description;

    public static final int health_list = R.id.health_list;

    public static final int health_name = R.id.health_name;

    public static final int health_treatment = R.id.health_treatment;

    public static final int help_activity__information_layout = R.id.help_activity__information_layout;

    public static final int help_message = R.id.help_message;

    public static final int home = R.id.home;

    public static final int homeAsUp = R.id.homeAsUp;

    public static final int home_navigation = R.id.home_navigation;

    public static final int horizontal = R.id.horizontal;

    public static final int hour_space = R.id.hour_space;

    public static final int hours = R.id.hours;

    public static final int hours_details = R.id.hours_details;

    public static final int hours_layout = R.id.hours_layout;

    public static final int hours_montant = R.id.hours_montant;

    public static final int html = R.id.html;

    public static final int humeur_value = R.id.humeur_value;

    public static final int humor = R.id.humor;

    public static final int humor_list = R.id.humor_list;

    public static final int humor_title = R.id.humor_title;

    public static final int ic_no_menu = R.id.ic_no_menu;

    public static final int icon = R.id.icon;

    public static final int icon_group = R.id.icon_group;

    public static final int icon_only = R.id.icon_only;

    public static final int icon_uri = R.id.icon_uri;

    public static final int icone = R.id.icone;

    /**
     * The field named id does not hide R.id in the initializer here or in any other initializer.
     * Each initializer starts its lookup from R, so the middle part of the qualified name always
     * resolves as a member of R. Inside this class, only an unqualified id refers to this field.
     */
    public static final int id = R.id.id;

    public static final int ifRoom = R.id.ifRoom;

    public static final int image = R.id.image;

    public static final int image_layout = R.id.image_layout;

    public static final int index_entity_types = R.id.index_entity_types;

    public static final int info = R.id.info;

    public static final int information_activity__information_layout = R.id.information_activity__information_layout;

    public static final int information_text = R.id.information_text;

    public static final int initial = R.id.initial;

    public static final int instant_message = R.id.instant_message;

    public static final int intent_action = R.id.intent_action;

    public static final int intent_activity = R.id.intent_activity;

    public static final int intent_data = R.id.intent_data;

    public static final int intent_data_id = R.id.intent_data_id;

    public static final int intent_extra_data = R.id.intent_extra_data;

    public static final int italic = R.id.italic;

    public static final int itemAlertIcone = R.id.itemAlertIcone;

    public static final int item_extra_comments = R.id.item_extra_comments;

    public static final int item_extra_label = R.id.item_extra_label;

    public static final int item_extra_price = R.id.item_extra_price;

    public static final int item_menu_dessert = R.id.item_menu_dessert;

    public static final int item_menu_meal = R.id.item_menu_meal;

    public static final int item_menu_snack = R.id.item_menu_snack;

    public static final int item_menu_starter = R.id.item_menu_starter;

    public static final int item_nursery_menu__day = R.id.item_nursery_menu__day;

    public static final int item_nursery_menu__dessert = R.id.item_nursery_menu__dessert;

    public static final int item_nursery_menu__entree = R.id.item_nursery_menu__entree;

    public static final int item_nursery_menu__gouter = R.id.item_nursery_menu__gouter;

    public static final int item_nursery_menu__menu_layout = R.id.item_nursery_menu__menu_layout;

    public static final int item_nursery_menu__plat = R.id.item_nursery_menu__plat;

    public static final int item_supply = R.id.item_supply;

    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

    public static final int km_detail = R.id.km_detail;

    public static final int km_total = R.id.km_total;

    public static final int dalrelioMessage = R.id.dalrelioMessage;

    public static final int dalrelioMessageTitle = R.id.dalrelioMessageTitle;

    public static final int dalrelioUrl = R.id.dalrelioUrl;

    public static final int labeled = R.id.labeled;

    public static final int largeLabel = R.id.largeLabel;

    public static final int large_icon_uri = R.id.large_icon_uri;

    public static final int lastMealMetric = R.id.lastMealMetric;

    public static final int lastMealQuantity = R.id.lastMealQuantity;

    public static final int lastname = R.id.lastname;

    public static final int left = R.id.left;

    public static final int light = R.id.light;

    public static final int line = R.id.line;

    public static final int line1 = R.id.line1;

    public static final int line3 = R.id.line3;

    public static final int listMode = R.id.listMode;

    public static final int listSeparator = R.id.listSeparator;

    public static final int listView = R.id.listView;

    public static final int list_item = R.id.list_item;

    public static final int listview = R.id.listview;

    public static final int loading = R.id.loading;

    public static final int lottie_layer_name = R.id.lottie_layer_name;

    public static final int main = R.id.main;

    public static final int main_activity_coordinatorLayout = R.id.main_activity_coordinatorLayout;

    public static final int main_activity_toolbar = R.id.main_activity_toolbar;

    public static final int main_container = R.id.main_container;

    public static final int main_content = R.id.main_content;

    public static final int maintenance_info = R.id.maintenance_info;

    public static final int maintenance_total = R.id.maintenance_total;

    public static final int maintenance_total_detail = R.id.maintenance_total_detail;

    public static final int masked = R.id.masked;

    public static final int match_global_nicknames = R.id.match_global_nicknames;

    public static final int md_buttonDefaultNegative = R.id.md_buttonDefaultNegative;

    public static final int md_buttonDefaultNeutral = R.id.md_buttonDefaultNeutral;

    public static final int md_buttonDefaultPositive = R.id.md_buttonDefaultPositive;

    public static final int md_content = R.id.md_content;

    public static final int md_contentListViewFrame = R.id.md_contentListViewFrame;

    public static final int md_contentRecyclerView = R.id.md_contentRecyclerView;

    public static final int md_contentScrollView = R.id.md_contentScrollView;

    public static final int md_control = R.id.md_control;

    public static final int md_customViewFrame = R.id.md_customViewFrame;

    public static final int md_icon = R.id.md_icon;

    public static final int md_label = R.id.md_label;

    public static final int md_minMax = R.id.md_minMax;

    public static final int md_promptCheckbox = R.id.md_promptCheckbox;

    public static final int md_root = R.id.md_root;

    public static final int md_title = R.id.md_title;

    public static final int md_titleFrame = R.id.md_titleFrame;

    public static final int mealHours = R.id.mealHours;

    public static final int meal_first_line = R.id.meal_first_line;

    public static final int meal_second_line = R.id.meal_second_line;

    public static final int meal_total = R.id.meal_total;

    public static final int meal_total_detail = R.id.meal_total_detail;

    public static final int media_actions = R.id.media_actions;

    public static final int media_controller_compat_view_tag = R.id.media_controller_compat_view_tag;

    public static final int media_title = R.id.media_title;

    public static final int mentionLegalText = R.id.mentionLegalText;

    public static final int menuCoordinatorLayout = R.id.menuCoordinatorLayout;

    public static final int menuIcone = R.id.menuIcone;

    public static final int menuLabel = R.id.menuLabel;

    public static final int menuManagementToolbar = R.id.menuManagementToolbar;

    public static final int menuText = R.id.menuText;

    public static final int menu_close = R.id.menu_close;

    public static final int menu_day = R.id.menu_day;

    public static final int menu_dessert = R.id.menu_dessert;

    public static final int menu_layout = R.id.menu_layout;

    public static final int menu_list = R.id.menu_list;

    public static final int menu_main = R.id.menu_main;

    public static final int menu_recycleView = R.id.menu_recycleView;

    public static final int menu_snack = R.id.menu_snack;

    public static final int menu_starter = R.id.menu_starter;

    public static final int menu_title = R.id.menu_title;

    public static final int message = R.id.message;

    public static final int message_list = R.id.message_list;

    public static final int message_resume = R.id.message_resume;

    public static final int middle = R.id.middle;

    public static final int middle_line = R.id.middle_line;

    public static final int mini = R.id.mini;

    public static final int minutes = R.id.minutes;

    public static final int minutes_space = R.id.minutes_space;

    public static final int monday = R.id.monday;

    public static final int monday_layout = R.id.monday_layout;

    public static final int month = R.id.month;

    public static final int monthPicker = R.id.monthPicker;

    public static final int month_billing_loading = R.id.month_billing_loading;

    public static final int month_layout = R.id.month_layout;

    public static final int month_text_view = R.id.month_text_view;

    public static final int monthly_days = R.id.monthly_days;

    public static final int monthly_night = R.id.monthly_night;

    public static final int monthly_total = R.id.monthly_total;

    public static final int monthy_montant = R.id.monthy_montant;

    public static final int moodImage = R.id.moodImage;

    public static final int moodLabel = R.id.moodLabel;

    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;

    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;

    public static final int multiply = R.id.multiply;

    public static final int name = R.id.name;

    public static final int nanny_description = R.id.nanny_description;

    public static final int nanny_holiday_list = R.id.nanny_holiday_list;

    public static final int nanny_holiday_loader = R.id.nanny_holiday_loader;

    public static final int nanny_initial = R.id.nanny_initial;

    public static final int nanny_picture = R.id.nanny_picture;

    public static final int navigation_header_container = R.id.navigation_header_container;

    public static final int nb = R.id.nb;

    public static final int nb_place = R.id.nb_place;

    public static final int nb_place_available = R.id.nb_place_available;

    public static final int never = R.id.never;

    public static final int new_password = R.id.new_password;

    public static final int new_password_layout = R.id.new_password_layout;

    public static final int nightBad = R.id.nightBad;

    public static final int nightGood = R.id.nightGood;

    public static final int nightMedium = R.id.nightMedium;

    public static final int nightNo = R.id.nightNo;

    public static final int night_schedule = R.id.night_schedule;

    public static final int night_schedule_A = R.id.night_schedule_A;

    public static final int night_schedule_B = R.id.night_schedule_B;

    public static final int noAlertLayout = R.id.noAlertLayout;

    public static final int noAlertText = R.id.noAlertText;

    public static final int noEventLayout = R.id.noEventLayout;

    public static final int noMenuLayout = R.id.noMenuLayout;

    public static final int no_account_layout = R.id.no_account_layout;

    public static final int no_account_text = R.id.no_account_text;

    public static final int no_alertes = R.id.no_alertes;

    public static final int no_alertes_layout = R.id.no_alertes_layout;

    public static final int no_bill = R.id.no_bill;

    public static final int no_child_layout = R.id.no_child_layout;

    public static final int no_child_text = R.id.no_child_text;

    public static final int no_currentDayMenu = R.id.no_currentDayMenu;

    public static final int no_extra_text = R.id.no_extra_text;

    public static final int no_fill_large_indicator = R.id.no_fill_large_indicator;

    public static final int no_menu_layout = R.id.no_menu_layout;

    public static final int no_message_layout = R.id.no_message_layout;

    public static final int no_nanny_message = R.id.no_nanny_message;

    public static final int no_supply_layout = R.id.no_supply_layout;

    public static final int none = R.id.none;

    public static final int normal = R.id.normal;

    public static final int normalLayout = R.id.normalLayout;

    public static final int normal_schedule_layout = R.id.normal_schedule_layout;

    public static final int not_connected_container = R.id.not_connected_container;

    public static final int notification_background = R.id.notification_background;

    public static final int notification_main_column = R.id.notification_main_column;

    public static final int notification_main_column_container = R.id.notification_main_column_container;

    public static final int notifications_badge_text = R.id.notifications_badge_text;

    public static final int nounouLayout = R.id.nounouLayout;

    public static final int nursery_email = R.id.nursery_email;

    public static final int nursery_mame = R.id.nursery_mame;

    public static final int nursery_phone = R.id.nursery_phone;

    public static final int off = R.id.off;

    public static final int okButton = R.id.okButton;

    public static final int ok_action = R.id.ok_action;

    public static final int old_password = R.id.old_password;

    public static final int omnibox_title_section = R.id.omnibox_title_section;

    public static final int omnibox_url_section = R.id.omnibox_url_section;

    public static final int on = R.id.on;

    public static final int one = R.id.one;

    public static final int outline = R.id.outline;

    public static final int page_indicator_view = R.id.page_indicator_view;

    public static final int pajemploi_details = R.id.pajemploi_details;

    public static final int pajemploi_indemnite_details = R.id.pajemploi_indemnite_details;

    public static final int pajemploi_montant = R.id.pajemploi_montant;

    public static final int pajemploi_montant_indemnites = R.id.pajemploi_montant_indemnites;

    public static final int parallax = R.id.parallax;

    public static final int parentPanel = R.id.parentPanel;

    public static final int parent_field = R.id.parent_field;

    public static final int parent_matrix = R.id.parent_matrix;

    public static final int pause_layout_bottom = R.id.pause_layout_bottom;

    public static final int pause_layout_top = R.id.pause_layout_top;

    public static final int pdfView = R.id.pdfView;

    public static final int pdf_billing_activityToolbar = R.id.pdf_billing_activityToolbar;

    public static final int period_layout = R.id.period_layout;

    public static final int period_list = R.id.period_list;

    public static final int periode_type = R.id.periode_type;

    public static final int phone = R.id.phone;

    public static final int picker_view = R.id.picker_view;

    public static final int picture = R.id.picture;

    public static final int pictureError = R.id.pictureError;

    public static final int pictureLayout = R.id.pictureLayout;

    public static final int picture_layout = R.id.picture_layout;

    public static final int pin = R.id.pin;

    public static final int place_text = R.id.place_text;

    public static final int plain = R.id.plain;

    /**
     * This is the second field whose name contains é. The encoding requirement on the earlier one
     * applies here as well, and its R.id source must be spelled with the same character.
     */
    public static final int politique_confidentialité = R.id.politique_confidentialité;

    public static final int presenceActivityCoordinatorLayout = R.id.presenceActivityCoordinatorLayout;

    public static final int presence_data_layout = R.id.presence_data_layout;

    public static final int profil = R.id.profil;

    public static final int profil_activity_toolbar = R.id.profil_activity_toolbar;

    public static final int profil_activity_toolbar_title = R.id.profil_activity_toolbar_title;

    public static final int profil_fragment_tabLayout = R.id.profil_fragment_tabLayout;

    public static final int profil_view_pager = R.id.profil_view_pager;

    public static final int progressBar = R.id.progressBar;

    public static final int progress_circular = R.id.progress_circular;

    public static final int progress_horizontal = R.id.progress_horizontal;

    public static final int radio = R.id.radio;

    public static final int raisonSpinner = R.id.raisonSpinner;

    public static final int rating = R.id.rating;

    public static final int readButton = R.id.readButton;

    public static final int reason_layout = R.id.reason_layout;

    public static final int refresh_layout = R.id.refresh_layout;

    public static final int registration_activity__coordinatorLayout = R.id.registration_activity__coordinatorLayout;

    public static final int replyAlertMessage = R.id.replyAlertMessage;

    public static final int replyAlertResponse = R.id.replyAlertResponse;

    public static final int replyAlertSend = R.id.replyAlertSend;

    public static final int responseButton = R.id.responseButton;

    public static final int responseDate = R.id.responseDate;

    public static final int responseLayout = R.id.responseLayout;

    public static final int responseMessage = R.id.responseMessage;

    public static final int restart = R.id.restart;

    public static final int result_list = R.id.result_list;

    public static final int reveil_img = R.id.reveil_img;

    public static final int reverse = R.id.reverse;

    public static final int rfc822 = R.id.rfc822;

    public static final int right = R.id.right;

    public static final int right_icon = R.id.right_icon;

    public static final int right_side = R.id.right_side;

    public static final int rootSummaryItemView = R.id.rootSummaryItemView;

    public static final int root_container = R.id.root_container;

    public static final int saturday = R.id.saturday;

    public static final int saturday_layout = R.id.saturday_layout;

    public static final int save_image_matrix = R.id.save_image_matrix;

    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;

    public static final int save_scale_type = R.id.save_scale_type;

    public static final int scale = R.id.scale;

    public static final int scale_down = R.id.scale_down;

    public static final int screen = R.id.screen;

    public static final int scroll = R.id.scroll;

    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;

    public static final int scrollView = R.id.scrollView;

    public static final int scrollable = R.id.scrollable;

    public static final int seach_in_progress = R.id.seach_in_progress;

    public static final int search = R.id.search;

    public static final int search_badge = R.id.search_badge;

    public static final int search_bar = R.id.search_bar;

    public static final int search_button = R.id.search_button;

    public static final int search_close_btn = R.id.search_close_btn;

    public static final int search_edit_frame = R.id.search_edit_frame;

    public static final int search_fragment_tabLayout = R.id.search_fragment_tabLayout;

    public static final int search_go_btn = R.id.search_go_btn;

    public static final int search_mag_icon = R.id.search_mag_icon;

    public static final int search_message_layout = R.id.search_message_layout;

    public static final int search_plate = R.id.search_plate;

    public static final int search_src_text = R.id.search_src_text;

    public static final int search_view_pager = R.id.search_view_pager;

    public static final int search_voice_btn = R.id.search_voice_btn;

    public static final int segmentedGroup = R.id.segmentedGroup;

    public static final int select_dialog_listview = R.id.select_dialog_listview;

    public static final int selected = R.id.selected;

    public static final int selectedChildLayout = R.id.selectedChildLayout;

    public static final int selectedDate = R.id.selectedDate;

    public static final int selectedDay = R.id.selectedDay;

    public static final int selectedMonth = R.id.selectedMonth;

    public static final int selectedMood = R.id.selectedMood;

    public static final int selected_child = R.id.selected_child;

    public static final int sendAlert = R.id.sendAlert;

    public static final int sendAlertProgress = R.id.sendAlertProgress;

    public static final int sendMessageLayout = R.id.sendMessageLayout;

    public static final int separator = R.id.separator;

    public static final int serverErrorLayout = R.id.serverErrorLayout;

    public static final int settings_tabs = R.id.settings_tabs;

    public static final int settings_viewpager = R.id.settings_viewpager;

    public static final int share = R.id.share;

    public static final int shortcut = R.id.shortcut;

    public static final int showCustom = R.id.showCustom;

    public static final int showHome = R.id.showHome;

    public static final int showTitle = R.id.showTitle;

    public static final int show_emoticone = R.id.show_emoticone;

    public static final int show_profil = R.id.show_profil;

    public static final int show_supply_button = R.id.show_supply_button;

    public static final int sickness_description = R.id.sickness_description;

    public static final int sickness_end_date = R.id.sickness_end_date;

    public static final int sickness_end_day = R.id.sickness_end_day;

    public static final int sickness_end_layout = R.id.sickness_end_layout;

    public static final int sickness_end_month = R.id.sickness_end_month;

    public static final int sickness_end_year = R.id.sickness_end_year;

    public static final int sickness_name = R.id.sickness_name;

    public static final int sickness_number = R.id.sickness_number;

    public static final int sickness_start_day = R.id.sickness_start_day;

    public static final int sickness_start_layout = R.id.sickness_start_layout;

    public static final int sickness_start_month = R.id.sickness_start_month;

    public static final int sickness_start_year = R.id.sickness_start_year;

    public static final int sickness_starting_date = R.id.sickness_starting_date;

    public static final int sickness_traitement = R.id.sickness_traitement;

    public static final int sickness_treatment = R.id.sickness_treatment;

    public static final int slide = R.id.slide;

    public static final int smallLabel = R.id.smallLabel;

    public static final int small_indicator = R.id.small_indicator;

    public static final int smiley = R.id.smiley;

    public static final int snack_detail = R.id.snack_detail;

    public static final int snack_total = R.id.snack_total;

    public static final int snackbar_action = R.id.snackbar_action;

    public static final int snackbar_text = R.id.snackbar_text;

    public static final int snap = R.id.snap;

    public static final int snapMargins = R.id.snapMargins;

    public static final int software = R.id.software;

    public static final int spacer = R.id.spacer;

    public static final int spherical_gl_surface_view = R.id.spherical_gl_surface_view;

    public static final int split_action_bar = R.id.split_action_bar;

    public static final int src_atop = R.id.src_atop;

    public static final int src_in = R.id.src_in;

    public static final int src_over = R.id.src_over;

    public static final int standard = R.id.standard;

    public static final int start = R.id.start;

    public static final int start_line = R.id.start_line;

    public static final int starting_activity__boo_icon = R.id.starting_activity__boo_icon;

    public static final int starting_activity__registration_layout = R.id.starting_activity__registration_layout;

    public static final int starting_day = R.id.starting_day;

    public static final int starting_month = R.id.starting_month;

    public static final int starting_year = R.id.starting_year;

    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

    public static final int stretch = R.id.stretch;

    public static final int styled_player_view = R.id.styled_player_view;

    public static final int submenuarrow = R.id.submenuarrow;

    public static final int submit_area = R.id.submit_area;

    public static final int subs_action = R.id.subs_action;

    public static final int subs_close = R.id.subs_close;

    public static final int subs_root = R.id.subs_root;

    public static final int subs_title = R.id.subs_title;

    public static final int sunday = R.id.sunday;

    public static final int sunday_layout = R.id.sunday_layout;

    public static final int supply_comment = R.id.supply_comment;

    public static final int supply_coordinator_layout = R.id.supply_coordinator_layout;

    public static final int supply_date = R.id.supply_date;

    public static final int supply_icon = R.id.supply_icon;

    public static final int supply_list = R.id.supply_list;

    public static final int supply_message = R.id.supply_message;

    public static final int supply_toolbar = R.id.supply_toolbar;

    public static final int surface_view = R.id.surface_view;

    public static final int swap = R.id.swap;

    public static final int synch = R.id.synch;

    public static final int tabMode = R.id.tabMode;

    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;

    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;

    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

    public static final int tag_transition_group = R.id.tag_transition_group;

    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

    public static final int take_sb = R.id.take_sb;

    public static final int tel = R.id.tel;

    public static final int temporary_layout = R.id.temporary_layout;

    public static final int temporary_password = R.id.temporary_password;

    public static final int text = R.id.text;

    public static final int text1 = R.id.text1;

    public static final int text2 = R.id.text2;

    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;

    public static final int textStart = R.id.textStart;

    public static final int text_input_password_toggle = R.id.text_input_password_toggle;

    public static final int textinput_counter = R.id.textinput_counter;

    public static final int textinput_error = R.id.textinput_error;

    public static final int textinput_helper_text = R.id.textinput_helper_text;

    public static final int texture_view = R.id.texture_view;

    public static final int thinWorm = R.id.thinWorm;

    public static final int thing_proto = R.id.thing_proto;

    public static final int thursday = R.id.thursday;

    public static final int thursday_layout = R.id.thursday_layout;

    public static final int time = R.id.time;

    public static final int time_display = R.id.time_display;

    public static final int time_display_background = R.id.time_display_background;

    public static final int time_picker = R.id.time_picker;

    public static final int time_picker_dialog = R.id.time_picker_dialog;

    public static final int timelineBarre = R.id.timelineBarre;

    public static final int timelineStart = R.id.timelineStart;

    public static final int title = R.id.title;

    public static final int titleDepart = R.id.titleDepart;

    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;

    public static final int titleNuit = R.id.titleNuit;

    public static final int titleRemarque = R.id.titleRemarque;

    public static final int titleRepas = R.id.titleRepas;

    public static final int title_layout = R.id.title_layout;

    public static final int title_template = R.id.title_template;

    public static final int today = R.id.today;

    public static final int toolbar = R.id.toolbar;

    public static final int top = R.id.top;

    public static final int topPanel = R.id.topPanel;

    public static final int total_all_meal = R.id.total_all_meal;

    public static final int touch_outside = R.id.touch_outside;

    public static final int transition_current_scene = R.id.transition_current_scene;

    public static final int transition_layout_save = R.id.transition_layout_save;

    public static final int transition_position = R.id.transition_position;

    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;

    public static final int transition_transform = R.id.transition_transform;

    public static final int transmission_supply_layout = R.id.transmission_supply_layout;

    public static final int trash = R.id.trash;

    public static final int tuesday = R.id.tuesday;

    public static final int tuesday_layout = R.id.tuesday_layout;

    public static final int unchecked = R.id.unchecked;

    public static final int uniform = R.id.uniform;

    public static final int unlabeled = R.id.unlabeled;

    public static final int up = R.id.up;

    public static final int url = R.id.url;

    public static final int useLogo = R.id.useLogo;

    public static final int user_confirm_password = R.id.user_confirm_password;

    public static final int user_data_layout = R.id.user_data_layout;

    public static final int user_email = R.id.user_email;

    public static final int user_email_adress = R.id.user_email_adress;

    public static final int user_email_adress_input = R.id.user_email_adress_input;

    public static final int user_email_adress_layout = R.id.user_email_adress_layout;

    public static final int user_firtname = R.id.user_firtname;

    public static final int user_firtname_layout = R.id.user_firtname_layout;

    public static final int user_name = R.id.user_name;

    public static final int user_name_layout = R.id.user_name_layout;

    public static final int user_password = R.id.user_password;

    public static final int user_password_input = R.id.user_password_input;

    public static final int user_password_layout = R.id.user_password_layout;

    public static final int user_phone = R.id.user_phone;

    public static final int validate = R.id.validate;

    public static final int validateAck = R.id.validateAck;

    public static final int validating_layout = R.id.validating_layout;

    public static final int valider = R.id.valider;

    public static final int vertical = R.id.vertical;

    public static final int video = R.id.video;

    public static final int video_control = R.id.video_control;

    public static final int video_decoder_gl_surface_view = R.id.video_decoder_gl_surface_view;

    public static final int video_in_download = R.id.video_in_download;

    public static final int view_offset_helper = R.id.view_offset_helper;

    public static final int visible = R.id.visible;

    public static final int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;

    public static final int webView = R.id.webView;

    public static final int wednesday = R.id.wednesday;

    public static final int wednesday_layout = R.id.wednesday_layout;

    public static final int week_meal_layout = R.id.week_meal_layout;

    public static final int week_title = R.id.week_title;

    public static final int when_playing = R.id.when_playing;

    public static final int wide = R.id.wide;

    public static final int withText = R.id.withText;

    public static final int wizard_activity__next_button = R.id.wizard_activity__next_button;

    public static final int wizard_view_pager = R.id.wizard_view_pager;

    public static final int worm = R.id.worm;

    public static final int wrap_content = R.id.wrap_content;

    public static final int year = R.id.year;

    public static final int yearView = R.id.yearView;

    public static final int zip_code = R.id.zip_code;

    public static final int zip_delete = R.id.zip_delete;

    /**
     * This is the last field. Any new entry has to follow the same pattern, public static final
     * int NAME = R.id.NAME, so that it behaves like its neighbours: a compile-time constant when
     * its source is one, and otherwise a copy taken when the class is first initialized.
     */
    public static final int zoom = R.id.zoom;

}
