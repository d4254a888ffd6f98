package com.bridania.tubemate.lisner;

import android.widget.ImageView;

/**
 * Callbacks from the home-screen grid of site tiles.
 */
public interface IconClickListner {
    void onLongClick(int position, ImageView delet, int i);
    void onClick(int i, String page_name);
}
