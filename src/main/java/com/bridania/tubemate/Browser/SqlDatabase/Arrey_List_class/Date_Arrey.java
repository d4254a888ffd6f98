/*
 * Header row for a history list. isHeader is true and the title is the date given to setDate,
 * which stays null until that call. Body and image are always null.
 */
package com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class;

import android.graphics.Bitmap;

public class Date_Arrey implements Hist_arry_combine {
    String date;

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public boolean isHeader() {
        return true;
    }

    @Override
    public String getTitle() {
        return date;
    }

    @Override
    public String getBody() {
        return null;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }
}
