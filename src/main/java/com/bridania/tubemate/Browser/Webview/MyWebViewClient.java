package com.bridania.tubemate.Browser.Webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bridania.tubemate.Browser.Interface.Webview_Interface;

/**
 * Reports page loads to Webview_Interface: the url when a page starts and finishes, and at finish
 * whether the view can go back and forward.
 */
public class MyWebViewClient extends WebViewClient {
    Webview_Interface webview_interface;

    /**
     * Progress reaches the interface through MyWebChromeClient, so the bar and context are not kept.
     */
    public MyWebViewClient(ProgressBar progressBar, Context context, Webview_Interface webview_interface) {
        this.webview_interface = webview_interface;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webview_interface.url(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webview_interface.url(url);
        webview_interface.backword(view.canGoBack());
        webview_interface.forward(view.canGoForward());
    }
}
