/*
 * Defines named int constants for layouts, used in code in place of raw numbers. Listed
 * alphabetically, the values rise with the names from 2130903040 to 2130903078, by one at each
 * step except where noted.
 */
package com.welvenex.bus;

/**
 * Every field is static final with a constant initializer, so Java copies each value into the
 * classes that use it at compile time; changing a number only reaches code that is recompiled, and
 * these fields can serve as switch case labels.
 */
public final class LayoutIds {
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_include = 2130903048;
    public static final int abc_activity_chooser_view_list_item = 2130903049;
    public static final int abc_expanded_menu_layout = 2130903050;
    public static final int abc_list_menu_item_checkbox = 2130903051;
    public static final int abc_list_menu_item_icon = 2130903052;
    public static final int abc_list_menu_item_layout = 2130903053;
    public static final int abc_list_menu_item_radio = 2130903054;
    public static final int abc_popup_menu_item_layout = 2130903055;
    public static final int abc_screen_content_include = 2130903056;
    public static final int abc_screen_simple = 2130903057;
    public static final int abc_screen_simple_overlay_action_mode = 2130903058;
    public static final int abc_screen_toolbar = 2130903059;
    public static final int abc_search_dropdown_item_icons_2line = 2130903060;
    public static final int abc_search_view = 2130903061;
    public static final int abc_simple_dropdown_hint = 2130903062;
    public static final int activity_bus_stop = 2130903063;
    public static final int activity_tab_based = 2130903064;
    public static final int collapsible_edit_text = 2130903065;
    public static final int favorite_editor = 2130903066;
    public static final int fragment_favorite = 2130903067;
    public static final int grid_item_bus_route = 2130903068;
    /**
     * Here the value steps by two: grid_item_bus_route is 2130903068 and this is 2130903070, and
     * no constant in the class holds 2130903069.
     */
    public static final int list_item_bus_route = 2130903070;
    public static final int list_item_favorite = 2130903071;
    public static final int list_item_history = 2130903072;
    public static final int list_item_nearby_stop = 2130903073;
    public static final int list_item_stop = 2130903074;
    public static final int spinner_dropdown_item = 2130903075;
    public static final int spinner_item = 2130903076;
    public static final int support_simple_spinner_dropdown_item = 2130903077;
    /**
     * Highest value in the class, 2130903078; it stays below the lowest ResourceIds value,
     * 2131296256, so the two sets of numbers do not collide.
     */
    public static final int tab_indicator_holo = 2130903078;
}
