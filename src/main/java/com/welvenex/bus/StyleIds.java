package com.welvenex.bus;

/**
 * Style resource ids of type 0x07. For example, 2131165503 is 0x7f07013f (entry 319).
 */
public final class StyleIds {
    public static final int Theme_BusCommon_Dialog = 2131165503;
}
