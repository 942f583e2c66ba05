package com.welvenex.bus.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * bus_stopsテーブルの検索時のカラムリスト
 * @see BaseColumns (_ID = "_id")
 */
public class BusStopColumns implements BaseColumns {
    /**
     * とりあえずカラムは網羅
     * agency_tagは含めていない
     */
    public static final String[] FULL_PROJECTION = {
            _ID, // 0
            "code", // 1
            "name", // 2
            "favorite", // 3
            "alias" // 4
    };
    /**
     * Used for code-prefix searches. Its positions match the first three of FULL_PROJECTION.
     */
    public static final String[] SHORT_PROJECTION = {
            _ID, // 0
            "code", // 1
            "name" // 2
    };

    public static Uri buildStopsUri(Uri baseUri) {
        return Uri.withAppendedPath(baseUri, "bus_stops");
    }
    /**
     * 並び替えURIを生成する
     * @param baseUri ベースURI
     * @param from 移動元
     * @param to 移動先
     * @return URI
     */
    public static Uri buildReorderUri(Uri baseUri, int from, int to) {
        // For example, from 2 and to 5 appends reorder/2/5 after the stops path, which the
        // provider reads back as path segments.
        return baseUri.buildUpon().appendPath("reorder").appendPath(String.valueOf(from)).appendPath(String.valueOf(to)).build();
    }
    /**
     * 停留所コードによる検索用URIを生成する.
     * @param baseUri ベースURI
     * @param code 停留所コード
     * @return URI
     */
    public static Uri buildLookupUri(Uri baseUri, String code) {
        // appendPath encodes the code as a single path segment.
        return baseUri.buildUpon().appendPath("lookup").appendPath(code).build();
    }
    /**
     * お気に入り更新用URIを生成する.
     * @param baseUri ベースURI
     * @return URI
     */
    public static Uri buildFavoriteUri(Uri baseUri) {
        // Through this URI, the provider assigns the next favorite position when the values give
        // none.
        return baseUri.buildUpon().appendPath("favorite").build();
    }
}
