/*
 * Mutable history entry, filled through its public fields or setters. As a list row it is not a
 * header, and it shows string_url as the title, url as the body and b1 as the image. The fields
 * id, b_type and date are carried along but no interface method reads them.
 */
package com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class;

import android.graphics.Bitmap;

public class Hist_Arrey  implements  Hist_arry_combine{
    public int id;
    public String url;
    public int b_type;
    public String string_url;
    public Bitmap b1;
    public String date;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setString_url(String string_url) {
        this.string_url = string_url;
    }

    public void setB1(Bitmap b1) {
        this.b1 = b1;
    }

    public String getString_url() {
        return string_url;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    @Override
    public String getTitle() {
        return string_url;
    }

    @Override
    public String getBody() {
        return url;
    }

    @Override
    public Bitmap getBitmap() {
        return b1;
    }
}
