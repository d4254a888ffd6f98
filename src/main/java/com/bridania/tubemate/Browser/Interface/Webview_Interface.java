/*
 * Callback set reporting an int progress, two boolean flags, a url, a Bitmap, plus a boolean
 * permission query.
 */
package com.bridania.tubemate.Browser.Interface;

import android.graphics.Bitmap;

public interface Webview_Interface {
    void progress(int a);
    void backword(boolean b);
    void forward(boolean b);
    void url(String a);
    void url_img(Bitmap b);
    boolean permission();
}
