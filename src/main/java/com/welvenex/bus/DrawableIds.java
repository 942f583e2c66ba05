package com.welvenex.bus;

/**
 * Drawable resource ids of type 0x02. For example, 2130837579 is 0x7f02004b (entry 75). Like the
 * other id classes, these are copied into callers when they compile.
 */
public final class DrawableIds {
    public static final int bg_light_gray = 2130837579;
    public static final int bg_white = 2130837580;
    public static final int ic_action_done = 2130837581;
    public static final int ic_action_edit = 2130837582;
    public static final int ic_action_favorite = 2130837583;
    public static final int ic_action_not_favorite = 2130837584;
    public static final int ic_action_refresh = 2130837585;
}
