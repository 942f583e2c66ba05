package com.welvenex.bus.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default SharedPreferences.
 */
public class PreferencesHelper {

    public static final String AGENCY_TAG = "agency_tag";

    /**
     * 設定値の問い合わせ/編集のためのPreferenceを返す.
     * @param context コンテキスト
     * @return Preference
     */
    protected static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 設定値のEditorを返す.
     * @param context コンテキスト
     * @return Editor
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        // Each call returns a new Editor, and changes take effect only after the caller commits or
        // applies it.
        return getSharedPreferences(context).edit();
    }

    /**
     * 選択中の交通機関(agency)のIDを取得する.
     * 未設定の場合は空文字
     * @param context コンテキスト
     * @return agency tag
     */
    public static String getAgencyTag(Context context) {
        // The key is AGENCY_TAG. An empty value is also what the provider uses as its default
        // agency_tag.
        return getSharedPreferences(context).getString(AGENCY_TAG, "");
    }
}
