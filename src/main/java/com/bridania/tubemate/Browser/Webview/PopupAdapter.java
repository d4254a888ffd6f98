package com.bridania.tubemate.Browser.Webview;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of Browser's popup menu; each item is the row's text.
 */
public class PopupAdapter extends ArrayAdapter<String> {
    public PopupAdapter(Context context, ArrayList<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
