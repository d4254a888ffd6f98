/*
 * Plain holder for one IconAdapter tile: a title, icon bitmap and the URL it opens or deletes.
 */
package com.bridania.tubemate.Adapter;

import android.graphics.Bitmap;

public class User {
    public String title;
    public String url;
    public Bitmap image;
    public User(String Title, Bitmap icon,String Url) {
        this.title = Title;
        this.url = Url;
        this.image = icon;
    }
}
