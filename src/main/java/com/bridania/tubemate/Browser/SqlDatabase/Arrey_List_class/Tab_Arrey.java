/*
 * Plain holder for one saved tab row. The constructor takes url, bitmap, bro_type, St_url and then
 * id, an order unlike the field order.
 */
package com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class;

import android.graphics.Bitmap;

public class Tab_Arrey {
    public int id;
    public String url;
    public Bitmap bitmap;
    public int bro_type;
    public String St_url;
    public Tab_Arrey(String url, Bitmap bitmap,int bro_type,String St_url,int id) {
        this.url = url;
        this.St_url=St_url;
        this.id=id;
        this.bro_type=bro_type;
        this.bitmap = bitmap;
    }
}
