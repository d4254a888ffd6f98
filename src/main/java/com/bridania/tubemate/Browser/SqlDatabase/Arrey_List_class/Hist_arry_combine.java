/*
 * Common row contract that lets date headers and history entries share one list, with isHeader
 * telling them apart.
 */
package com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class;

import android.graphics.Bitmap;

public interface Hist_arry_combine {
    String getTitle();
    String getBody();
    boolean isHeader();
    /**
     * Returns the image to display.
     */
    Bitmap getBitmap();
}
