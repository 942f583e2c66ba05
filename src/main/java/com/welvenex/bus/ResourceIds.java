/*
 * Defines named int constants for ids, used in code in place of raw numbers. The 117 values lie
 * between 2131296256 and 2131296373, but the listing does not follow the values, so neighbouring
 * lines often hold distant numbers.
 */
package com.welvenex.bus;

/**
 * Plain ints, not an enum: Java accepts any of these wherever an int is expected, so passing a
 * ResourceIds value where a LayoutIds or StringIds value belongs still compiles; the three classes
 * use ranges that do not overlap, so a mixed-up value can still be told apart by its number.
 */
public final class ResourceIds {
    /**
     * Shows the listing order: action_bar is 2131296332, while the next name,
     * action_bar_activity_content, holds the lowest value in the class, 2131296256.
     */
    public static final int action_bar = 2131296332;
    public static final int action_bar_activity_content = 2131296256;
    public static final int action_bar_container = 2131296331;
    public static final int action_bar_root = 2131296327;
    public static final int action_bar_spinner = 2131296257;
    public static final int action_bar_subtitle = 2131296314;
    public static final int action_bar_title = 2131296313;
    public static final int action_context_bar = 2131296333;
    public static final int action_menu_divider = 2131296258;
    public static final int action_menu_presenter = 2131296259;
    public static final int action_mode_bar = 2131296329;
    public static final int action_mode_bar_stub = 2131296328;
    public static final int action_mode_close_button = 2131296315;
    public static final int activity_chooser_view_content = 2131296316;
    public static final int adjust_height = 2131296285;
    public static final int adjust_width = 2131296286;
    public static final int alias = 2131296353;
    public static final int always = 2131296290;
    public static final int auto_fit = 2131296281;
    public static final int beginning = 2131296282;
    public static final int book_now = 2131296306;
    public static final int btn_cancel = 2131296355;
    public static final int btn_go = 2131296352;
    public static final int btn_save = 2131296354;
    public static final int bus_stop_code = 2131296371;
    public static final int buyButton = 2131296303;
    public static final int buy_now = 2131296307;
    public static final int buy_with_google = 2131296308;
    /**
     * Listed after buy_with_google even though its name sorts before bus_stop_code; only the
     * value, 2131296349, matters to code that uses it.
     */
    public static final int busArrival_fragment = 2131296349;
    public static final int checkbox = 2131296324;
    public static final int classic = 2131296310;
    public static final int clickRemove = 2131296276;
    public static final int collapseActionView = 2131296291;
    public static final int decor_content_parent = 2131296330;
    public static final int default_activity_button = 2131296319;
    public static final int description = 2131296348;
    public static final int dialog = 2131296295;
    public static final int disableHome = 2131296268;
    /**
     * distance here is 2131296373, the highest value in the class; StringIds.distance is
     * 2131427391, a different id with the same name.
     */
    public static final int distance = 2131296373;
    public static final int donate_with_google = 2131296309;
    public static final int dropdown = 2131296296;
    public static final int edit_query = 2131296334;
    public static final int end = 2131296283;
    public static final int expand_activities_button = 2131296317;
    public static final int expanded_menu = 2131296323;
    public static final int favorite_panel = 2131296369;
    public static final int flingRemove = 2131296277;
    public static final int grayscale = 2131296311;
    public static final int holo_dark = 2131296298;
    public static final int holo_light = 2131296299;
    public static final int home = 2131296260;
    public static final int homeAsUp = 2131296269;
    public static final int hybrid = 2131296287;
    public static final int icon = 2131296321;
    public static final int ifRoom = 2131296292;
    public static final int image = 2131296318;
    public static final int listMode = 2131296265;
    public static final int list_item = 2131296320;
    public static final int mainLayout = 2131296346;
    public static final int match_parent = 2131296305;
    public static final int message = 2131296366;
    public static final int middle = 2131296284;
    public static final int monochrome = 2131296312;
    public static final int never = 2131296293;
    public static final int none = 2131296270;
    public static final int normal = 2131296266;
    public static final int onDown = 2131296278;
    public static final int onLongPress = 2131296279;
    public static final int onMove = 2131296280;
    public static final int pager = 2131296350;
    public static final int panel_time_arrival = 2131296360;
    public static final int production = 2131296300;
    public static final int progress_circular = 2131296261;
    public static final int progress_horizontal = 2131296262;
    public static final int radio = 2131296326;
    public static final int road_name = 2131296372;
    /**
     * route, route_name and route_dir take the consecutive values 2131296356, 2131296357 and
     * 2131296358; StringIds also has a route constant, 2131427413, so code must name the class to
     * get the right one.
     */
    public static final int route = 2131296356;
    public static final int route_dir = 2131296358;
    public static final int route_name = 2131296357;
    public static final int route_number = 2131296368;
    public static final int sandbox = 2131296301;
    public static final int satellite = 2131296288;
    public static final int search = 2131296351;
    /**
     * search_badge and the other search_ names below, together with submit_area, take 2131296335
     * through 2131296345, while search just above stands apart at 2131296351.
     */
    public static final int search_badge = 2131296336;
    public static final int search_bar = 2131296335;
    public static final int search_button = 2131296337;
    public static final int search_close_btn = 2131296342;
    public static final int search_edit_frame = 2131296338;
    public static final int search_go_btn = 2131296344;
    public static final int search_mag_icon = 2131296339;
    public static final int search_plate = 2131296340;
    public static final int search_src_text = 2131296341;
    public static final int search_voice_btn = 2131296345;
    public static final int selectionDetails = 2131296304;
    public static final int shortcut = 2131296325;
    public static final int showCustom = 2131296271;
    public static final int showHome = 2131296272;
    public static final int showTitle = 2131296273;
    public static final int slide = 2131296275;
    public static final int split_action_bar = 2131296263;
    public static final int stop_id = 2131296370;
    public static final int stop_name = 2131296347;
    public static final int strict_sandbox = 2131296302;
    public static final int submit_area = 2131296343;
    public static final int tabMode = 2131296267;
    public static final int terrain = 2131296289;
    /**
     * time1 to time5 hold the consecutive values 2131296361 to 2131296365, directly after
     * panel_time_arrival at 2131296360, so for example time1 + 2 equals time3, 2131296363;
     * arithmetic like that holds only while the run stays unbroken.
     */
    public static final int time1 = 2131296361;
    public static final int time2 = 2131296362;
    public static final int time3 = 2131296363;
    public static final int time4 = 2131296364;
    public static final int time5 = 2131296365;
    public static final int time_desc = 2131296359;
    public static final int title = 2131296322;
    public static final int up = 2131296264;
    public static final int useLogo = 2131296274;
    public static final int withText = 2131296294;
    /**
     * Ends the listing but not the range: wrap_content's value 2131296297 sits near the low end.
     */
    public static final int wrap_content = 2131296297;
}
