package com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class;

import android.graphics.Bitmap;

/**
 * Holds one history row as read from the database. Its list accessors return null and false, so
 * callers read the public fields directly.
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
        return null;
    }

    @Override
    public String getTiltle() {
        return null;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    @Override
    public Bitmap setBitmap() {
        return null;
    }
}
