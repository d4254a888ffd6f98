package com.bridania.tubemate.Browser.Webview;

import android.content.Context;

import com.bridania.tubemate.Browser.Common_Use_Brow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The search engine chosen on the Search screen: its icon, its search address for a query and its
 * home page. Engines follow the order of Common_Use_Brow.SearchEngine; any other position is
 * Google, as there.
 */
public class SearchEngineModal {
    private static final String[] SEARCH = {
            "https://www.google.com/search?q=",
            "https://www.bing.com/search?q=",
            "https://yandex.com/search/?text=",
            "https://duckduckgo.com/?q=",
            "https://www.baidu.com/s?wd=",
            "https://search.yahoo.com/search?p="};
    private static final String[] HOME = {
            "https://www.google.com/",
            "https://www.bing.com/",
            "https://yandex.com/",
            "https://duckduckgo.com/",
            "https://www.baidu.com/",
            "https://www.yahoo.com/"};
    Context context;

    public SearchEngineModal(Context context) {
        this.context = context;
    }

    public int SearchEngine() {
        return Common_Use_Brow.SearchEngine(Common_Use_Brow.Browser_type(context));
    }

    /**
     * The url-encoded query on the chosen engine, or the engine's home page for a null query.
     */
    public String getSearchUrl(Context context, String query) {
        int type = Common_Use_Brow.Browser_type(context);
        if (type < 0 || type >= SEARCH.length) {
            type = 0;
        }
        if (query == null) {
            return HOME[type];
        }
        try {
            return SEARCH[type] + URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
