/*
 * Both methods simply hand back the argument they were given.
 */
package com.bridania.tubemate.Browser.Webview;

import android.graphics.Bitmap;

public class Helper_Class {
    public  Bitmap icon(Bitmap i){
       return  i;
    }
    public String title(String s ){
        return s ;
    }
}
