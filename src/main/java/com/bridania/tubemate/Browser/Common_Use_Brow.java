/*
 * Static helpers for the browser screens: they read the chosen engine number and current tab id
 * from SharedPreferences, turn bitmaps into PNG bytes for Tab_sql rows, add a new tab and restart
 * Browser, and map engine numbers to icon resources.
 */
package com.bridania.tubemate.Browser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.bridania.tubemate.Browser.SqlDatabase.Tab_sql;
import com.bridania.tubemate.R;

import java.io.ByteArrayOutputStream;

public class Common_Use_Brow {

/**
 * Reads "key_name" from "MyPref" and returns 0 when it is unset. SearchEngine maps 0 to the
 * default icon.
 */
public static int Browser_type(Context context){
    SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    return sharedPreferences.getInt("key_name", 0);
}
    public static byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 20 has no effect on the bytes produced.
        bitmap.compress(Bitmap.CompressFormat.PNG, 20, stream);
        return stream.toByteArray();
    }

    public static void Newtab(Context context) {
        Tab_sql tab_sql = new Tab_sql(context);

        // At most 10 rows are allowed. At 10 or more only a toast appears, and nothing is inserted
        // or started.
        if (tab_sql.getdatas().size() < 10) {
            if (tab_sql.insertdata("url", getBytesFromBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.google))
                    ,Browser_type(context),"New Tab")) {
                Log.d("tab", "new tab");
            } else{
                Log.d("tab", "new tab not create");
            }

            // The new row is found by its "New Tab" title and saved as the current tab id, which
            // the restarted Browser's onCreate reads as tabId.
            int tabid= new Tab_sql(context).getid("New Tab");
            tabnom(context,tabid);
            context.startActivity(new Intent(context, Browser.class));

        }else {
            Toast.makeText(context, "Maximum no of tabs reach.please cloase  tab beffore crating new tab" , Toast.LENGTH_SHORT).show();

        }

    }
    public static void tabnom(Context  context , int id){
        SharedPreferences.Editor editor= context. getSharedPreferences("tab",Context.MODE_PRIVATE).edit();
        editor.putInt("id", id);
        editor.commit();
    }
    /**
     * Numbers 1 to 5 each select their own icon. Any other value, including 0, falls back to
     * R.mipmap.google.
     */
    public static int SearchEngine(int i){
        int icon;
        switch (i) {
            case 1:
                icon= R.mipmap.bing;

                break;
            case 2:
                icon= R.mipmap.yandex;

                break;
            case 3:
                icon= R.mipmap.duck;

                break;
            case 4:
                icon= R.mipmap.bai;

                break;
            case 5:
                icon= R.mipmap.yahoo;

                break;
            default:
                icon= R.mipmap.google;

                break;

        }
        return icon;
    }

}
