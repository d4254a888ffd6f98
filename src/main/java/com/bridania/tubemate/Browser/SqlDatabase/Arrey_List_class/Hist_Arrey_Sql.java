package com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class;

import android.graphics.Bitmap;

/**
 * Holds one history row as read from the database. As a list row its title is string_url, its body
 * the url and its image b1.
 */
public class Hist_Arrey_Sql  implements Hist_arry_combine {
   public int id;
   public String url;
    public int b_type;
 public String string_url;
   public Bitmap b1;

    public String getString_url() {
        return string_url;
    }

    public String date;

    public Hist_Arrey_Sql(int id, String url, int b_type, String string_url, Bitmap b1, String date) {
        this.id = id;
        this.url = url;
        this.b_type = b_type;
        this.string_url = string_url;
        this.b1 = b1;
        this.date = date;
    }



    @Override
    public String getBody() {
        return url;
    }

    @Override
    public String getTitle() {
        return string_url;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    @Override
    public Bitmap getBitmap() {
        return b1;
    }
}
