/*
 * Holds one site row for the site list: a name, icon bitmap and URL filled in through setters and
 * read back through ListItem, with isHeader reporting false so SiteListAdapter binds it with the
 * site-row layout.
 */
package com.bridania.tubemate.Adapter;

import android.graphics.Bitmap;

public class ChildHeader implements  ListItem{
    private String child;
    private Bitmap image;
    private boolean isChecked;
    String url;
    public void setChild(String child){
        this.child =child;
    }
    public void setimage(Bitmap img){
        this.image =img;
    }
    public void seturl(String url){
        this.url=url;
    }

    @Override
    public String getName() {
        return child;
    }

    @Override
    public  Bitmap getimage() {
        return image;
    }

    @Override
    public boolean getChecked() {
        return isChecked;
    }

    @Override
    public String geturl() {
        return url;
    }

    @Override
    public boolean isHeader() {
        return false;
    }
}
