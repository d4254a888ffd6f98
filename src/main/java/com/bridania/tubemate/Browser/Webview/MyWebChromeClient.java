/*
 * WebChromeClient that forwards page-load progress and the page icon to a Webview_Interface. Each
 * time an icon arrives, it also writes a history row through Hist_sql holding the page URL, the
 * browser type, the title, the icon bytes and the current date. History is therefore recorded per
 * icon callback, not per title or per load.
 */
package com.bridania.tubemate.Browser.Webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bridania.tubemate.Browser.Common_Use_Brow;
import com.bridania.tubemate.Browser.Interface.Webview_Interface;
import com.bridania.tubemate.Browser.SqlDatabase.Hist_sql;

import java.text.DateFormat;
import java.util.Calendar;

public class MyWebChromeClient  extends WebChromeClient {
    Context context ;
    ProgressBar progressBar ;
Webview_Interface webview_interface;
    public MyWebChromeClient(Context c , ProgressBar progressBar,Webview_Interface webview_interface){
        context = c;
        this.progressBar = progressBar;
this.webview_interface=webview_interface;

    }
   @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
       // WebView reports newProgress from 0 to 100, and the value is passed on unchanged.
       webview_interface.progress(newProgress);
    }
    @Override
    public void onReceivedTitle(WebView view,String  title) {
        // The title is only passed to super. The history row reads view.getTitle() later, when the
        // icon arrives.
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        webview_interface.url_img(icon);
        Hist_sql sql = new Hist_sql(context);
        Calendar calendar = Calendar.getInstance();
        // A FULL date instance in the default locale gives a long written date with no time of
        // day, and it is stored as text.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        String date = dateFormat.format(calendar.getTime());
        // A page that delivers its icon more than once keeps one history row, the newest.
        // A failed insert shows a toast and is not retried.
        if (!sql.insertdata(view.getUrl(),Common_Use_Brow.Browser_type(context),view.getTitle(),Common_Use_Brow.getBytesFromBitmap(icon),date)){
            Toast.makeText(context, "not insert:",Toast.LENGTH_LONG).show();
        }
    }


}
