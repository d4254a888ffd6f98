/*
 * Represents a section title row in the site list: only its name is set, image and URL come back
 * as null, and isHeader returns true so SiteListAdapter inflates the header layout for it.
 */
package com.bridania.tubemate.Adapter;

import android.graphics.Bitmap;

public class HeaderModel implements ListItem {
    private String header;
    private boolean isChecked;
    public void setheader(String header){
        this.header =header;
    }


    @Override
    public   String getName() {
        return header;
    }

    @Override
    public   Bitmap getimage() {
        return null;
    }


    @Override
    public boolean getChecked() {
        return isChecked;
    }

    @Override
    public String geturl() {
        return null;
    }

    @Override
    public boolean isHeader() {
        return true;
    }
}
