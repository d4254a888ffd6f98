package com.bridania.tubemate.Browser.SqlDatabase;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Pictures of the screen, stored as tab thumbnails.
 */
public class Screen_sot {
    /**
     * The root view of v as it is drawn now.
     */
    public static Bitmap takescreenshotOfRootView(View v) {
        View root = v.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
