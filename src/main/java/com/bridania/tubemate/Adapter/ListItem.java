/*
 * Row contract for SiteListAdapter; isHeader decides which of its two layouts a row gets.
 */
package com.bridania.tubemate.Adapter;

import android.graphics.Bitmap;

public interface ListItem {


      boolean isHeader();

      String getName();
      Bitmap getimage();
      boolean getChecked();
    public String geturl();

}
