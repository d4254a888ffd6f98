/*
 * Wraps one Android WebView as a browser tab. The constructor builds and configures the view, adds
 * it to the caller's layout and loads one of three things: a URL, a search for free text, or a
 * saved tab's URL. Page events go to MyWebChromeClient and MyWebViewClient. Downloads pass through
 * a confirmation popup to the system DownloadManager, and long presses build a context menu that
 * saves, copies or shares the pressed link or image. An incognito flag, read once from shared
 * preferences, decides whether caching, DOM storage, databases and third-party cookies are
 * enabled. tab() stores a snapshot of the page in the tab table and opens the tab list screen.
 */
package com.bridania.tubemate.Browser.Webview;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.bridania.tubemate.Browser.Common_Use_Brow;
import com.bridania.tubemate.Browser.Interface.Webview_Interface;
import com.bridania.tubemate.Browser.SqlDatabase.Screen_sot;
import com.bridania.tubemate.Browser.SqlDatabase.Tab_sql;
import com.bridania.tubemate.Browser.Tab.Browser_Tab;
import com.bridania.tubemate.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Webview {
    WebView webView;
    Context context;
    /**
     * Set in the constructor before configureWebSettings runs, because that method branches on it
     * to choose storage, cache and cookie behaviour.
     */
    boolean incognito;
    FrameLayout frameLayout;
    Webview_Interface webview_interface;
    /**
     * Cached once per process, so every instance tests the same API level in configureWebSettings.
     */
    @SuppressLint("InlinedApi")
    private static final int sdkVersion = Build.VERSION.SDK_INT;
    ProgressBar progressBar;
    /**
     * Assigned each time incognight_tab runs; points at the private "tab" preferences file.
     */
    SharedPreferences pref;


    /**
     * upadate_id below zero means open url as a new page; zero or more means reload the saved tab
     * at that position, and url is then ignored.
     */
    public Webview(Context context,String url,ProgressBar progressBar,FrameLayout layout,int upadate_id,Webview_Interface webview_interface){
        this.context=context;
        this.progressBar=progressBar;
        webView=new WebView(context);
        this.webview_interface=webview_interface;
        frameLayout=new FrameLayout(context);
        // Must come before configureWebSettings below, which reads incognito to decide what the
        // page may store.
        incognito=incognight_tab();
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setDrawingCacheEnabled(false);
        webView.setWillNotCacheDrawing(true);
        webView.setBackgroundColor(Color.WHITE);
        webView.setScrollbarFadingEnabled(true);
        webView.setSaveEnabled(true);
        webView.setNetworkAvailable(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // Both clients get the same progress bar and interface, so page progress and page events
        // reach the caller through them.
        webView.setWebChromeClient(new MyWebChromeClient(context,this.progressBar,webview_interface));
        webView.setWebViewClient(new MyWebViewClient(this.progressBar,context,webview_interface));
        webView.setDownloadListener(downloadListener);
        webView.setOnCreateContextMenuListener(contextMenuListener);
        configureWebSettings();
        // The view is attached to the caller's layout before the first load starts.
        layout.addView(webView);
        loadurl(url,upadate_id);

    }


    public void loadurl(String url,int upadate_id){
        // Negative ids come from a fresh request; non-negative ids restore a row from the tab
        // database.
        if(upadate_id<0){
            if(URLUtil.isValidUrl(url)){
                webView.loadUrl(url);
            }
            else {
                // Text that URLUtil does not accept as a URL, such as "cat videos", is turned into
                // a search URL by SearchEngineModal instead of being loaded as is.
                SearchEngineModal searchEngineModal=new SearchEngineModal(context);

                webView.loadUrl(searchEngineModal.getSearchUrl(context,url));}
        }
        else {
            // The id is used as a position in the list that getdatas returns, and the stored url
            // of that entry is loaded.
            webView.loadUrl(new Tab_sql(context).getdatas().get(upadate_id).url);
        }
    }

    /**
     * Falls back to an empty string when there is no WebView, so callers always get a String from
     * this branch.
     */
    public String Url(){
        if(webView!=null){
            return webView.getUrl();
        }
        else {
            return    "";
        }
    }
    /**
     * With no WebView the caller gets the label "New Tab" instead of a page title.
     */
    public String Title(){
        if(webView!=null){
            return  webView.getTitle();
        }
        else {
            return "New Tab";
        }

    }

    @SuppressLint({"InlinedApi", "SetJavaScriptEnabled"})
    private void configureWebSettings()
    {
        if (webView != null)
        {

            WebSettings webSettings = webView.getSettings();

            if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) // Below API 18 (Jelly Bean MR2)
                webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

            if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) // Below API 17 (Jelly Bean MR1)
                webSettings.setEnableSmoothTransition(true);

            if (sdkVersion > Build.VERSION_CODES.JELLY_BEAN) // More than API 16 (Jelly Bean)
                webSettings.setMediaPlaybackRequiresUserGesture(true);

            // This mode is set again by the cookie block further down on API 21 and above, so that
            // later block decides the final mixed-content mode.
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) // API 21 (Lollipop) and above
                webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP)
                webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            // Incognito tabs keep no DOM storage, app cache or web databases, and every load
            // bypasses the HTTP cache, so nothing from the page persists through these stores.
            if (incognito)
            {
                webSettings.setDomStorageEnabled(false);
                webSettings.setAppCacheEnabled(false);
                webSettings.setDatabaseEnabled(false);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
            else
            {
                webSettings.setDomStorageEnabled(true);
                webSettings.setAppCacheEnabled(true);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webSettings.setDatabaseEnabled(true);

            }

            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);


            // Content and file URLs may be loaded, but from API 16 on, scripts in file URLs may
            // not reach other files or other origins.
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccess(true);

            if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN)
            {
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }

            webSettings.setJavaScriptEnabled(true);
            // Lets page scripts open windows without a user gesture; the chrome client is what
            // handles such requests.
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            // accept third party cookies on API 21 and above when not incognito
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP && !incognito) // API 21 (Lollipop) and above
            {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(webView, true);

                // Regular tabs on API 21+ end with compatibility mode, in which the WebView allows
                // some insecure content on HTTPS pages.
                webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) // API 21 (Lollipop) and above
            {
                // Incognito tabs on API 21+ end with never-allow, so HTTPS pages load no HTTP
                // subresources.
                webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

        }
    }


    public WebView view(){
        return webView;
    }

    /**
     * Delegates straight to the WebView; unlike reload, this method, canGoForward, goBack and
     * goForward do not check for null.
     */
    public boolean canGoBack(){
        if(webView.canGoBack()){
            return true;
        }else {
            return false;
        }
    }
    public boolean canGoForward(){
        if(webView.canGoForward()){
            return true;
        }else {
            return false;
        }
    }
    public void reload(){
        if(webView!=null){
            webView.reload();
        }

    }

    public void goBack(){
        webView.goBack();
    }
    public void goForward(){
        webView.goForward();
    }


    /**
     * A missing "incognite_tab" key counts as false.
     */
    public boolean incognight_tab(){
        // Reads from the same "tab" preferences file on every call, so the result reflects the
        // flag's value at call time.
        pref = context.getSharedPreferences("tab", Context.MODE_PRIVATE);
        if (pref.getBoolean("incognite_tab", false)){
            return  true;
        }else {
            return  false;
        }
    }

    /**
     * Saves the current page before the tab list is shown: with no stored tabs a new row is
     * inserted, otherwise an existing row is updated.
     */
    public void tab(){
        if(new Tab_sql(context).getdatas().size()==0){

            create_tab();
        }
        else{
            // The WebView's root view is captured as a bitmap, and Common_Use_Brow turns it into
            // bytes for the database row.
            Bitmap bitmap= Screen_sot.takescreenshotOfRootView(webView);
            // Updates with the fixed id 1; which toast appears depends only on whether updatedata
            // returns 0.
            if(new Tab_sql(context).updatedata(webView.getUrl(), Common_Use_Brow.getBytesFromBitmap(bitmap),webView.getTitle(),1)==0){
                Toast.makeText(context, "1111insert ", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(context, "1111not insert: ", Toast.LENGTH_LONG).show();
            }
        }


        // Both branches end here, so the tab list screen opens whether or not the store succeeded.
        Intent intent = new Intent(context, Browser_Tab.class);
        context.startActivity(intent);

    }
    private void create_tab(){
        Bitmap bitmap= Screen_sot.takescreenshotOfRootView(webView);
        // The new row holds the URL, the screenshot bytes, the browser type from Common_Use_Brow
        // and the title; insertdata's boolean result picks the toast.
        if(new Tab_sql(context).insertdata(webView.getUrl(), Common_Use_Brow.getBytesFromBitmap(bitmap), Common_Use_Brow.Browser_type(context),webView.getTitle())){
            Toast.makeText(context, "insert ", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(context, "not insert: ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a PopupMenu anchored at view, built from the searchenginepoppup menu resource plus an
     * extra "One" item; mUrl and words are not read.
     */
    private void showPopupMenu(String mUrl, View view) {
        Collection<String> words = new ArrayList<>();
         words.add(context.getString(R.string.n9));
        words.add(context.getString(R.string.n9));
        words.add(context.getString(R.string.n9));
        words.add(context.getString(R.string.n9));
        words.add(context.getString(R.string.n9));
        Toast.makeText(context, "66666", Toast.LENGTH_SHORT).show();
        final PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.searchenginepoppup, popupMenu.getMenu());
        popupMenu.getMenu().add("One");
        popupMenu.show();

    }

    private View.OnCreateContextMenuListener contextMenuListener=new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Captured when the menu is built; the click handler reads it later, so every item
            // acts on the element that was long-pressed.
            final WebView.HitTestResult result = webView.getHitTestResult();
             MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    // Branches on the clicked item's title, comparing it with the labels passed to
                    // menu.add below.
                    if(item.getTitle()=="Save Image"){
                        String DownloadUrl = result.getExtra();
                        if(URLUtil.isValidUrl(DownloadUrl)){
                            // Downloads the image URL directly to DownloadManager's default
                            // destination, without the cookies and user agent that downloadDialog
                            // attaches.
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(DownloadUrl));
                            request.allowScanningByMediaScanner();
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                            dm.enqueue(request);
                            Toast.makeText(context, "image saved.", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(context, "Invalid image url.", Toast.LENGTH_SHORT).show();
                        }

                    }
                    else if(item.getTitle()=="Copy link"){
                        String link = result.getExtra();
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the link or image URL as plain text and echoes it in a toast.
                        ClipData clip = ClipData.newPlainText("label", link);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, link, Toast.LENGTH_SHORT).show();
                    }
                    else if(item.getTitle()=="Open in new tab"){
                        Toast.makeText(context, item.getTitle(), Toast.LENGTH_SHORT).show();
                    }

                    else if(item.getTitle()=="open Link"){
                        Toast.makeText(context, item.getTitle(), Toast.LENGTH_SHORT).show();
                    }
                    else if(item.getTitle()=="Share"){
                        // Expects the extra to be a data URI; the payload after "base64," is
                        // decoded and written out by downloadFileFromBase64.
                        String base64 = parseBase64(result.getExtra());
                        Toast.makeText(context, base64, Toast.LENGTH_SHORT).show();
                        downloadFileFromBase64(base64);
                    }

                    // Every item reports the click as handled, including the two that only show a
                    // toast.
                    return true;
                }
            };
            switch (result.getType()) {

                // All three image hit types share one set of five items, with the image URL as the
                // menu header.
                case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                case WebView.HitTestResult.IMAGE_TYPE:
                case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
                    Toast.makeText(context, "66666", Toast.LENGTH_SHORT).show();
                    // A missing or empty URL adds no items.
                    if (result.getExtra() != null && !result.getExtra().isEmpty() ) {
                        menu.setHeaderTitle(result.getExtra());
                        menu.add("Save Image").setOnMenuItemClickListener(handler);
                        menu.add("Copy link").setOnMenuItemClickListener(handler);
                        menu.add("Open in new tab").setOnMenuItemClickListener(handler);
                        menu.add("open Link").setOnMenuItemClickListener(handler);
                        menu.add("Share").setOnMenuItemClickListener(handler);
                    }
                    break;
                case WebView.HitTestResult.SRC_ANCHOR_TYPE:

                // Link-only presses get the shorter item list from addContextMenuItems.
                case WebView.HitTestResult.ANCHOR_TYPE:
                    Toast.makeText(context, "5555", Toast.LENGTH_SHORT).show();
                    if (result.getExtra() != null&& !result.getExtra().isEmpty()) {
                        addContextMenuItems(result.getExtra(), menu, handler);
                    }

                    break;
                // Unknown hit types fall through to default and add nothing.
                case WebView.HitTestResult.UNKNOWN_TYPE:

                default:
                    break;
            }
        }
    };



    /**
     * The lookbehind keeps everything after the first "base64,", across line breaks thanks to
     * DOTALL; for example "data:image/png;base64,xyz" yields "xyz". With no match, or if matching
     * throws, the stack trace is printed and "" is returned.
     */
    public static String parseBase64(String value) {
        String result = "";
        try {
            Pattern pattern = Pattern.compile("((?<=base64,).*\\s*)", Pattern.MULTILINE | Pattern.DOTALL);
            Matcher matcher = pattern.matcher(value);
            if(matcher.find()){
                result = matcher.group();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return result;
    }
    private void downloadFileFromBase64(String base64) {
        try {
            // Creates the folder under the external storage root if needed; mkdirs' result is not
            // checked, and a failure surfaces later as an exception.
            File folder = new File( Environment.getExternalStorageDirectory() + "/com/myApp/img/");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (base64 != null){
                // The caller has already taken the data after "base64,".
                byte[] imageBytes = Base64.decode(base64, Base64.DEFAULT);

                // The file name is fixed, so each share overwrites the previous file;
                // FileOutputStream truncates an existing file.
                File file = new File(folder.getAbsolutePath(),"sample.jpg");
                file.createNewFile();
                try (FileOutputStream fos=new FileOutputStream(file)) {
                    fos.write(imageBytes);
                }

                Toast.makeText(context.getApplicationContext(), "File downloaded", Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {
            Toast.makeText(context, "not download", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

/**
 * Asks the media scanner to index the file at imageUri by sending an
 * ACTION_MEDIA_SCANNER_SCAN_FILE broadcast.
 */
private   static void scanFile(Context context, Uri imageUri) {
    Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    scanFileIntent.setData(imageUri);
    context.sendBroadcast(scanFileIntent);
}

 /**
  * Uses the link URL as the header and adds four items that share one handler; the last item's
  * title ends with a space.
  */
 private void addContextMenuItems(String extra, ContextMenu menu, MenuItem.OnMenuItemClickListener handler) {
     menu.setHeaderTitle(extra);
     menu.add("Copy link").setOnMenuItemClickListener(handler);
     menu.add("open Link").setOnMenuItemClickListener(handler);
     menu.add("Open in new tab").setOnMenuItemClickListener(handler);
     menu.add("Share ").setOnMenuItemClickListener(handler);
    }

private DownloadListener downloadListener=new DownloadListener() {
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The download dialog opens only when the interface reports that permission is granted;
        // otherwise the download request is dropped.
        if(webview_interface.permission()){
            downloadDialog( url,  userAgent,  contentDisposition,  mimetype);
        }
    }
};





/**
 * Shows a centered popup that asks the user to confirm a file name before the URL is handed to
 * DownloadManager.
 */
public  void  downloadDialog(final String url, final String userAgent, String contentDisposition, String mimetype){

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View popupLayout=inflater.inflate(R.layout.during_download,null);
    final PopupWindow mPopupWindow = new PopupWindow(popupLayout,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
    mPopupWindow.setOutsideTouchable(false);
    // Must run before the dimming step: the popup's container view and its window layout params
    // exist only once the popup is showing.
    mPopupWindow.showAtLocation(view(), Gravity.CENTER, 0, 0);
    mPopupWindow.setFocusable(true);
    View container = (View) mPopupWindow.getContentView().getParent();
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
    // Replaces all window flags with FLAG_DIM_BEHIND, so the page behind the popup is darkened by
    // 30 percent.
    p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    p.dimAmount = 0.3f;
    wm.updateViewLayout(container, p);
    final  EditText file_name=popupLayout.findViewById(R.id.file_name);
    final TextView locationView = popupLayout.findViewById(R.id.location);
    final  TextView cancel=popupLayout.findViewById(R.id.cancel);
    final  TextView download=popupLayout.findViewById(R.id.download);
    final  LinearLayout locaton_click=popupLayout.findViewById(R.id.locaton_click);
    // Suggests a name from the URL, header and MIME type; for example, ".../song.mp3" with no
    // Content-Disposition gives "song.mp3". The user may edit it before downloading.
    final  String filename=URLUtil.guessFileName( url, contentDisposition,  mimetype);
    file_name.setText(filename);
    locationView.setText("Internal Storage/TubeMate");

    locaton_click.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    });

    download.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Sends the WebView's cookies for this URL and the page's user agent, so the server
            // sees the same session that started the download.
            String cookies = CookieManager.getInstance().getCookie(url);
            request.addRequestHeader("Cookie",cookies);
            request.addRequestHeader("User-Agent",userAgent);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Saves into "TubeMate" under the public Download directory: since Android 10 only the
            // standard public directories are taken here.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"TubeMate/"+file_name.getText());

            // The request is queued first, then the popup is closed.
            dm.enqueue(request);
            mPopupWindow.dismiss();
        }

    });
    cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the popup without queuing anything.
            mPopupWindow.dismiss();
        }
    });



}


}
