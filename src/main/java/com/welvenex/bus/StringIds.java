/*
 * Defines named int constants for ids, used in code in place of raw numbers. Unlike ResourceIds,
 * the listing order here matches the values: from 2131427328 they rise with each line up to
 * 2131427424, by one at every step except two.
 */
package com.welvenex.bus;

/**
 * Every field is a compile-time constant, so its value is copied into each class that reads it and
 * can be used as a switch case label; giving two names the same number would make a switch that
 * uses both as cases fail to compile.
 */
public final class StringIds {
    /**
     * Lowest value in the class, 2131427328; the abc_ names run from here to 2131427343 with no
     * step larger than one.
     */
    public static final int abc_action_bar_home_description = 2131427328;
    public static final int abc_action_bar_home_description_format = 2131427329;
    public static final int abc_action_bar_home_subtitle_description_format = 2131427330;
    public static final int abc_action_bar_up_description = 2131427331;
    public static final int abc_action_menu_overflow_description = 2131427332;
    public static final int abc_action_mode_done = 2131427333;
    public static final int abc_activity_chooser_view_see_all = 2131427334;
    public static final int abc_activitychooserview_choose_application = 2131427335;
    public static final int abc_searchview_description_clear = 2131427336;
    public static final int abc_searchview_description_query = 2131427337;
    public static final int abc_searchview_description_search = 2131427338;
    public static final int abc_searchview_description_submit = 2131427339;
    public static final int abc_searchview_description_voice = 2131427340;
    public static final int abc_shareactionprovider_share_with = 2131427341;
    public static final int abc_shareactionprovider_share_with_application = 2131427342;
    public static final int abc_toolbar_collapse_description = 2131427343;
    public static final int accept = 2131427344;
    public static final int add = 2131427345;
    /**
     * add_favorite at 2131427346 and add_favorite_conf at 2131427347 sit next to each other,
     * showing how each listed name takes the next number.
     */
    public static final int add_favorite = 2131427346;
    public static final int add_favorite_conf = 2131427347;
    public static final int added_to_favorite = 2131427348;
    public static final int address = 2131427349;
    public static final int alias_hint = 2131427350;
    /**
     * First of the two steps by two: alias_hint is 2131427350 and this is 2131427352, and no
     * constant in the class holds 2131427351.
     */
    public static final int arrival_time_desc = 2131427352;
    public static final int cancel = 2131427353;
    /**
     * The common_ names, including commono_google_play_services_api_unavailable_text, take
     * 2131427354 through 2131427384 in listing order, 31 values for 31 names.
     */
    public static final int common_android_wear_notification_needs_update_text = 2131427354;
    public static final int common_android_wear_update_text = 2131427355;
    public static final int common_android_wear_update_title = 2131427356;
    public static final int common_google_play_services_enable_button = 2131427357;
    public static final int common_google_play_services_enable_text = 2131427358;
    public static final int common_google_play_services_enable_title = 2131427359;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131427360;
    public static final int common_google_play_services_install_button = 2131427361;
    public static final int common_google_play_services_install_text_phone = 2131427362;
    public static final int common_google_play_services_install_text_tablet = 2131427363;
    public static final int common_google_play_services_install_title = 2131427364;
    public static final int common_google_play_services_invalid_account_text = 2131427365;
    public static final int common_google_play_services_invalid_account_title = 2131427366;
    public static final int common_google_play_services_needs_enabling_title = 2131427367;
    public static final int common_google_play_services_network_error_text = 2131427368;
    public static final int common_google_play_services_network_error_title = 2131427369;
    public static final int common_google_play_services_notification_needs_installation_title = 2131427370;
    public static final int common_google_play_services_notification_needs_update_title = 2131427371;
    public static final int common_google_play_services_notification_ticker = 2131427372;
    public static final int common_google_play_services_sign_in_failed_text = 2131427373;
    public static final int common_google_play_services_sign_in_failed_title = 2131427374;
    public static final int common_google_play_services_unknown_issue = 2131427375;
    public static final int common_google_play_services_unsupported_text = 2131427376;
    public static final int common_google_play_services_unsupported_title = 2131427377;
    public static final int common_google_play_services_update_button = 2131427378;
    public static final int common_google_play_services_update_text = 2131427379;
    public static final int common_google_play_services_update_title = 2131427380;
    public static final int common_open_on_phone = 2131427381;
    public static final int common_signin_button_text = 2131427382;
    public static final int common_signin_button_text_long = 2131427383;
    public static final int commono_google_play_services_api_unavailable_text = 2131427384;
    /**
     * confirmation follows that run at 2131427385, and the numbers then climb one per line up to
     * search_hint.
     */
    public static final int confirmation = 2131427385;
    public static final int create_calendar_message = 2131427386;
    public static final int create_calendar_title = 2131427387;
    public static final int decline = 2131427388;
    public static final int departure_time_desc = 2131427389;
    public static final int direction = 2131427390;
    /**
     * Same name as ResourceIds.distance but a different number, 2131427391 against 2131296373;
     * statically importing both classes would make an unqualified use of the name ambiguous.
     */
    public static final int distance = 2131427391;
    public static final int edit_favorite = 2131427392;
    public static final int error = 2131427393;
    public static final int favorite = 2131427394;
    public static final int favorites = 2131427395;
    public static final int find_stop = 2131427396;
    public static final int general_preferences = 2131427397;
    public static final int info = 2131427398;
    public static final int invalid_bus_code = 2131427399;
    /**
     * The menu_ names run from 2131427400 to 2131427406, one apart, between invalid_bus_code and
     * nearby.
     */
    public static final int menu_add_favorite = 2131427400;
    public static final int menu_browse_apps = 2131427401;
    public static final int menu_edit_favorite = 2131427402;
    public static final int menu_locate = 2131427403;
    public static final int menu_refresh = 2131427404;
    public static final int menu_remove_favorite = 2131427405;
    public static final int menu_search = 2131427406;
    public static final int nearby = 2131427407;
    public static final int no_favorites = 2131427408;
    public static final int ok = 2131427409;
    public static final int remove = 2131427410;
    public static final int remove_favorite_conf = 2131427411;
    public static final int removed_to_favorite = 2131427412;
    /**
     * route is 2131427413 here and 2131296356 in ResourceIds, so the class used to qualify the
     * name decides which id code gets.
     */
    public static final int route = 2131427413;
    public static final int save = 2131427414;
    public static final int search_hint = 2131427415;
    /**
     * Second step by two: search_hint is 2131427415 and stops is 2131427417, with no constant at
     * 2131427416.
     */
    public static final int stops = 2131427417;
    public static final int store_picture_message = 2131427418;
    public static final int store_picture_title = 2131427419;
    public static final int summary_send_analytics_preference = 2131427420;
    public static final int title_preferences = 2131427421;
    public static final int title_send_analytics_preference = 2131427422;
    public static final int type_bus_stop_id = 2131427423;
    /**
     * Highest value, 2131427424; counting from 2131427328 that spans 97 numbers for 95 constants,
     * the difference being the two skipped values.
     */
    public static final int wallet_buy_button_place_holder = 2131427424;
}
