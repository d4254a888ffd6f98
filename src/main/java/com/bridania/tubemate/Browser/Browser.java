/*
 * Runs an in-app browser screen around a Webview, which reports page changes back through
 * Webview_Interface so the toolbar's address text, icon, progress bar and back/forward buttons can
 * be updated. onCreate wires every toolbar view to one onClick switch and builds the Webview from
 * the "search_query" and "intVariableName" extras. Open tabs are rows in a Tab_sql table, and the
 * current tab's row id is read from the "tab" SharedPreferences. tab() saves the current URL,
 * title and a screenshot of the frame into that row, or inserts a row when the table is empty,
 * before the Browser_Tab fragment is shown. The overflow popup matches item text against literal
 * labels to add or close tabs or to open the history and site screens.
 */
package com.bridania.tubemate.Browser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.bridania.tubemate.Browser.History.BrowserHistory;
import com.bridania.tubemate.Browser.Interface.Webview_Interface;
import com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class.Tab_Arrey;
import com.bridania.tubemate.Browser.SqlDatabase.Screen_sot;
import com.bridania.tubemate.Browser.SqlDatabase.Tab_sql;
import com.bridania.tubemate.Browser.Tab.Browser_Tab;
import com.bridania.tubemate.Browser.Webview.PopupAdapter;
import com.bridania.tubemate.Browser.Webview.SearchEngineModal;
import com.bridania.tubemate.Browser.Webview.Webview;
import com.bridania.tubemate.ManageSite;
import com.bridania.tubemate.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public  class Browser extends AppCompatActivity implements View.OnClickListener , Webview_Interface {
    ImageView backword ,home ,forward ,cut ,refresh ,download,popup;
    ProgressBar progressBar;
    Toolbar toolbar;
    FloatingActionButton download_buton ;
    FrameLayout framehole ,tab ,refreshcut;
    /**
     * tabId is the Tab_sql row id of the tab on screen and stays -1 when the "tab" preferences
     * hold no id; id and index are only written out by tabnum().
     */
    int id ,index , tabId ;
    RelativeLayout brow;
    String searchQuery;
    int intValue;
    ListPopupWindow listPopupWindow;
    FrameLayout frame;
    TextView  urlset , tabcount;
    ImageView browserimage;
     SharedPreferences pref;
     Webview webview;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Holds either a full URL or plain search text, and is null when the extra is absent.
        searchQuery = getIntent().getStringExtra("search_query");
        backword=findViewById(R.id.backword);
        home=findViewById(R.id.home);
        forward=findViewById(R.id.forword);
        cut=findViewById(R.id.cut);
        refresh=findViewById(R.id.refresh);
        refreshcut=findViewById(R.id.refreshcut);
        urlset=findViewById(R.id.urlset);
        browserimage=findViewById(R.id.browserimage);
        progressBar=findViewById(R.id.browserprogressbar);
        download=findViewById(R.id.download);
        popup=findViewById(R.id.popup);
        tabcount=findViewById(R.id.tab_count);
        tab=findViewById(R.id.tab);
        frame=findViewById(R.id.frame);
        framehole=findViewById(R.id.framehole);
        brow=findViewById(R.id.brow);
        download_buton=findViewById(R.id.download_buton);


        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        backword.setOnClickListener(this);
        forward.setOnClickListener(this);
        home.setOnClickListener(this);
        refreshcut.setOnClickListener(this);
        urlset.setOnClickListener(this);
        browserimage.setOnClickListener(this);
        download.setOnClickListener(this);
        popup.setOnClickListener(this);
        tabcount.setOnClickListener(this);
        tab.setOnClickListener(this);
        refresh.setOnClickListener(this);
        download_buton.setOnClickListener(this);

        // With no saved rows the badge still reads 1, so the page now on screen is counted before
        // any row exists for it.
        if( new Tab_sql(this).getdatas().size()!=0){
            tabcount.setText(String.valueOf(new Tab_sql(this).getdatas().size()));
       }else{
            tabcount.setText("1");
        }
        SharedPreferences tabPref= getSharedPreferences("tab", MODE_PRIVATE);
        tabId=tabPref.getInt("id",-1);

         // Passed to Webview unchanged, and is -1 when the launching Intent has no such extra.
         intValue = getIntent().getIntExtra("intVariableName", -1);
        webview=new Webview(Browser.this,searchQuery, progressBar, frame,intValue , this);

        // A valid URL is shown as typed, while other text shows the search URL that
        // SearchEngineModal builds for it.
        if (URLUtil.isValidUrl(searchQuery)) {
            urlset.setText(searchQuery);

        }else {
            urlset.setText(new SearchEngineModal(this).getSearchUrl(Browser.this,searchQuery));

        }
       // Starts with the chosen search engine's icon resource, which url_img later replaces with
       // the page's own bitmap.
       browserimage.setImageBitmap(BitmapFactory.decodeResource(getResources(), new SearchEngineModal(this).SearchEngine()));


    }
    
    /**
     * Stores both id and index under "tab". commit() writes synchronously, so the values are saved
     * before this returns.
     */
    public void tabnum(){

        SharedPreferences.Editor editor=getSharedPreferences("tab",MODE_PRIVATE).edit();
            editor.putInt("id", id);
            editor.putInt("index", index);
            editor.commit();
        }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.forword:
                forward();
                break;
            case R.id.backword:
                backword();
                break;

            case R.id.home:
                home();
                break;

            case R.id.refreshcut:
                refreshcut();
                break;

            case R.id.download:
            case R.id.download_buton:
                download();
                break;

            case R.id.popup:
                popup(view);
                break;

            case R.id.urlset:
            case R.id.browserimage:
                webviewhed();
                break;
            case R.id.tab_count:
            // tab() runs first so the current tab's row holds its latest URL and screenshot before
            // the tab list fragment reads the rows.
            case R.id.tab:
                tab();
                open_activity();
                break;
            case R.id.refresh:
                webview.reload();
                break;
        }

    }

    private void popup(View view) {

        // Two items are added only when more than one tab row exists, and the last one only when
        // the Webview has a view.
        int size = new Tab_sql(this).getdatas().size();
        listPopupWindow = new ListPopupWindow(this);
        ArrayList<String> list = new ArrayList<>();
        list.add(this.getString(R.string.s));
        list.add(this.getString(R.string.t));
        if (size>1) {
            list.add(this.getString(R.string.u));
        }
        if (size>1) {
            list.add(this.getString(R.string.v));
        }
        list.add(this.getString(R.string.w));
        list.add(this.getString(R.string.x));
        if (webview.view() != null) {
            list.add(this.getString(R.string.y));
        }
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        listPopupWindow.setAdapter(new PopupAdapter(this, list));
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setWidth((int) (display.getWidth() / 1.5));
        listPopupWindow.setModal(true);
        listPopupWindow.setAnchorView(view);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choices are matched by exact item text, so an entry whose text equals none of
                // these literals does nothing when tapped.
                String itemValue = (String) parent.getItemAtPosition(position);
                if (itemValue.equals("New Tab")) {
                    // Saves the current page into its row first, then Newtab inserts a row and
                    // starts Browser again.
                    tab();
                    Common_Use_Brow.Newtab(Browser.this);
                }
                if (itemValue.equals("New Incognite Tab")) {
                }
                if (itemValue.equals("Close Tab")){
                    // delete_1_tab returns the number of rows removed: 0 keeps the user here, and
                    // otherwise the tab list opens on the remaining tabs.
                    if (new Tab_sql(Browser.this).delete_1_tab(tabId)==0){
                        Toast.makeText(Browser.this,"not delet ",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(Browser.this," delet ",Toast.LENGTH_SHORT).show();
                        open_activity();
                    }

                }

                if (itemValue.equals("Close Other Tabs")){
                    // Every row but the current tab's (tabId) is deleted.
                    Tab_sql tabs = new Tab_sql(Browser.this);
                    for (Tab_Arrey other : tabs.getdatas()) {
                        if (other.id != tabId) tabs.delete_1_tab(other.id);
                    }
                    Intent intent = new Intent(Browser.this,Browser.class);
                    // Relaunches Browser on the current page with CLEAR_TOP. An instance already
                    // in the task has everything above it cleared.
                    intent.putExtra("search_query", webview.Url());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
                if (itemValue.equals("History")) {
                    Intent intent = new Intent(Browser.this, BrowserHistory.class);
                    startActivity(intent);
                }
                if (itemValue.equals("Manage Sites")) {
                    Intent intent = new Intent(Browser.this, ManageSite.class);
                    startActivity(intent);
                }
                if (itemValue.equals("Share")) {
                }
                if (itemValue.equals("Block Ads on Web")) {
                    Toast.makeText(Browser.this, "hello", Toast.LENGTH_SHORT).show();

                }
            }
        });
        listPopupWindow.show();
    }

    /**
     * Only shows a toast and starts no download.
     */
    private void download() {
        Toast.makeText(Browser.this,"You Can See Your Downloaded Item IN TubeMate folder  For Now",Toast.LENGTH_SHORT).show();
    }

    public void forward() {
        webview.goForward();

    }

    /**
     * Steps back in the page history. With none left it shows the brow layout and hands the press
     * to the activity's default back handling.
     */
    public void backword() {

         if(webview.canGoBack()){
             webview.goBack();

         }
         else {
             brow.setVisibility(View.VISIBLE);
             super.onBackPressed();

         }
    }
    /**
     * Starts the app's main Activity with no Intent flags.
     */
    public void home() {      Intent i= new Intent(this, com.bridania.tubemate.Activity.class);
        startActivity(i);

    }

    public void webviewhed() {

        Intent i= new Intent(this, com.bridania.tubemate.Search.class);
        startActivity(i);
    }
    /**
     * Clears only the address text and does not stop or change the page load.
     */
    public void refreshcut() {
       urlset.setText("");

    }

    @Override
    public void onBackPressed() {


        // Same order as backword(): page history first, then the activity's default back handling,
        // but brow is not made visible.
        if(webview.canGoBack()){
            webview.goBack();
        }
        else
        super.onBackPressed();
    }



    /**
     * An empty table gets a new row through create_tab(). Otherwise the row tabId is updated with
     * the URL, the PNG bytes of a frame screenshot and the title. When tabId is -1 or matches no
     * row, updatedata returns 0 and the change is only logged.
     */
    public void tab() {
        if(new Tab_sql(this).getdatas().size()==0) {
            create_tab();
        }else {
            Bitmap bitmap = Screen_sot.takescreenshotOfRootView(frame);
                if (new Tab_sql(this).updatedata(webview.Url(), Common_Use_Brow.getBytesFromBitmap(bitmap),webview.Title(),tabId)==0) {
                    Log.d("tab", "not update");
                }
            }

        }
    /**
     * Makes the framehole container visible and replaces its content with Browser_Tab.
     * addToBackStack lets the back key pop the fragment before onBackPressed reaches the page
     * history.
     */
    void open_activity(){
         framehole.setVisibility(View.VISIBLE);
        Browser_Tab tab=new Browser_Tab();
        getSupportFragmentManager().beginTransaction().replace(R.id.framehole, tab,"tab").addToBackStack(null).commit();
         }

    private void create_tab() {
        // The screenshot covers only the frame view, not the toolbar, and is stored with the URL,
        // title and current Browser_type.
        Bitmap bitmap = Screen_sot.takescreenshotOfRootView(frame);
            if (new Tab_sql(this).insertdata(webview.Url(), Common_Use_Brow.getBytesFromBitmap(bitmap), Common_Use_Brow.Browser_type(this),webview.Title())) {
                // The new row (newest first) becomes the current tab that later saves update.
                tabId = new Tab_sql(this).getdatas().get(0).id;
                Common_Use_Brow.tabnom(this, tabId);
                Log.d("tab", "create");
            } else{
                Log.d("tab", "not create");
            }

        }
    /**
     * A null or empty URL shows "Untitled" instead of a blank address.
     */
    @Override
    public void url(String url) {
        if (url == null || url.isEmpty()) {
            urlset.setText("Untitled");

        } else {
            urlset.setText(url);
        }

    }

    @Override
    public void url_img(Bitmap bitmap) {
        browserimage.setImageBitmap(bitmap);

    }

    /**
     * Any value below 100 counts as loading. At 45, for example, cut shows, refresh hides and the
     * bar is set to 45 and made visible. At 100, refresh returns and the bar hides.
     */
    @Override
    public void progress(int newProgress) {
        boolean isLoading = newProgress < 100;
        if (isLoading){
            cut.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }else{
            cut.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);

        }

        if (isLoading) {    progressBar.setProgress(newProgress);
            setProgressVisible(true);
        }else {
            setProgressVisible(false);

        }

    }

    /**
     * Returns early when the bar is already in the requested state. Hiding uses INVISIBLE, so the
     * bar keeps its layout space.
     */
    public void setProgressVisible(boolean visible) {

        if (visible && progressBar.getVisibility() == View.VISIBLE || !visible && progressBar.getVisibility() == View.INVISIBLE) {
            return;
        }
        progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * A disabled button is dimmed to 0.3 alpha. Nothing changes while the Webview has no view.
     */
    @Override
    public void forward(boolean canGoForward) {
        if (webview.view() != null) {
            if (canGoForward) {
                forward.setAlpha(1f);
            } else {
                forward.setAlpha(0.3f);
            }
            forward.setEnabled(canGoForward);
        }
    }

    @Override
    public void backword(boolean canGoBack) {
        if (webview.view() != null) {
            if (canGoBack) {
                backword.setAlpha(1f);
            } else {
                backword.setAlpha(0.3f);
            }
            backword.setEnabled(canGoBack);
        }
    }

    /**
     * From API 23 the permission is checked at runtime. When it is missing, a request with code 1
     * is sent and false is returned at once, before the user answers. Below API 23 the method
     * returns true without checking.
     */
    public boolean haveStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission error","You have permission");
                return true;
            } else {

                Log.e("Permission error","You have asked for permission");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            Log.e("Permission error","You already have the permission");
            return true;
        }
    }

    @Override
    public boolean permission() {
        return  haveStoragePermission();

    }

    /**
     * Only forwards to super, so a grant takes effect the next time permission() is called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }
