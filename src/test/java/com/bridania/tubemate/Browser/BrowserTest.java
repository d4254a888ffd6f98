/*
 * Robolectric tests of Browser. Each test builds the screen with a "search_query" extra and drains
 * the main looper. It then drives the screen through its views, the shadow web view's callbacks,
 * the list popup, the tab list fragment, downloads and the web view's context menu. Tab rows and
 * preferences are written directly before the screen opens, to fix the stored state. The
 * assertions read the shadow's last loaded url and its goBack, goForward and reload counts rather
 * than real page loads.
 */
package com.bridania.tubemate.Browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.bridania.tubemate.Browser.History.BrowserHistory;
import com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class.Tab_Arrey;
import com.bridania.tubemate.Browser.SqlDatabase.Tab_sql;
import com.bridania.tubemate.ManageSite;
import com.bridania.tubemate.R;
import com.bridania.tubemate.Search;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private static void idle() {
        // Drains the main thread's queue so that work posted by a click has run before the test
        // looks at its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Browser open(String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Browser.class);
        intent.putExtra("search_query", query);
        // setup runs the lifecycle through resume, so the query has been handed to the web view by
        // the time this returns.
        Browser browser = Robolectric.buildActivity(Browser.class, intent).setup().get();
        idle();
        return browser;
    }

    private ShadowWebView page(Browser browser) {
        // The screen's web view, through its shadow, which records loads, history and the
        // registered clients.
        return shadowOf(browser.webview.view());
    }

    private Intent next(Browser browser) {
        return shadowOf(browser).getNextStartedActivity();
    }

    private void assertOpens(Browser browser, Class<?> screen) {
        assertEquals(screen.getName(), next(browser).getComponent().getClassName());
    }

    @Test
    public void aUrlLoadsAsIsAndWordsAsTheEngineSearch() {
        Browser browser = open("https://vimeo.com/");
        assertEquals("https://vimeo.com/", page(browser).getLastLoadedUrl());
        // A url is loaded unchanged and echoed in the address field.
        assertEquals("https://vimeo.com/", browser.urlset.getText().toString());
        assertNotNull(shadowOf(browser.browserimage.getDrawable()));

        browser = open("funny cats");
        // With no engine saved, position 0 applies: the words are URL-encoded, with a space
        // becoming a plus, then appended to that engine's search address and shown in the field.
        assertEquals("https://www.google.com/search?q=funny+cats", page(browser).getLastLoadedUrl());
        assertEquals("https://www.google.com/search?q=funny+cats", browser.urlset.getText().toString());
    }

    @Test
    public void pageCallbacksUpdateTheToolbar() {
        Browser browser = open("https://vimeo.com/");
        WebView view = browser.webview.view();
        page(browser).getWebViewClient().onPageStarted(view, "https://vimeo.com/start", null);
        // onPageStarted writes the starting url to the field before the page finishes.
        assertEquals("https://vimeo.com/start", browser.urlset.getText().toString());
        // Setting canGoBack before onPageFinished is what turns the back button on; forward stays
        // off and is dimmed to 0.3 alpha.
        page(browser).setCanGoBack(true);
        page(browser).getWebViewClient().onPageFinished(view, "https://vimeo.com/end");
        assertEquals("https://vimeo.com/end", browser.urlset.getText().toString());
        assertTrue(browser.backword.isEnabled());
        assertFalse(browser.forward.isEnabled());
        assertEquals(0.3f, browser.forward.getAlpha(), 0f);

        // At 40 the bar shows that value and the cut button replaces refresh; at 100 the bar hides
        // and refresh returns.
        page(browser).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, browser.progressBar.getVisibility());
        assertEquals(40, browser.progressBar.getProgress());
        assertEquals(View.VISIBLE, browser.cut.getVisibility());
        assertEquals(View.GONE, browser.refresh.getVisibility());
        page(browser).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.INVISIBLE, browser.progressBar.getVisibility());
        assertEquals(View.VISIBLE, browser.refresh.getVisibility());
    }

    @Test
    public void toolbarButtons() {
        Browser browser = open("https://vimeo.com/");
        page(browser).pushEntryToHistory("https://vimeo.com/");
        // Two history entries give the shadow a page to go back to, so the back button calls
        // goBack instead of leaving the screen.
        page(browser).pushEntryToHistory("https://vimeo.com/next");
        browser.backword.performClick();
        assertEquals(1, page(browser).getGoBackInvocations());
        browser.forward.performClick();
        assertEquals(1, page(browser).getGoForwardInvocations());
        browser.refresh.performClick();
        assertEquals(1, page(browser).getReloadInvocations());
        // Home opens the main screen; the address field and the engine icon both open Search.
        browser.home.performClick();
        assertOpens(browser, com.bridania.tubemate.Activity.class);
        browser.urlset.performClick();
        assertOpens(browser, Search.class);
        browser.browserimage.performClick();
        assertOpens(browser, Search.class);
        browser.refreshcut.performClick();
        assertEquals("", browser.urlset.getText().toString());
        browser.download.performClick();
        assertEquals("You Can See Your Downloaded Item IN TubeMate folder  For Now", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record proves that the second button shows its own toast, not a
        // leftover from the first.
        ShadowToast.reset();
        browser.download_buton.performClick();
        assertEquals("You Can See Your Downloaded Item IN TubeMate folder  For Now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anIncognitoTabKeepsNoStorage() {
        // The flag is committed before the screen opens, so the web view comes up with no DOM
        // storage, no database and no cache.
        RuntimeEnvironment.getApplication().getSharedPreferences("tab", Context.MODE_PRIVATE).edit()
                .putBoolean("incognite_tab", true).commit();
        WebSettings settings = open("https://vimeo.com/").webview.view().getSettings();
        assertFalse(settings.getDomStorageEnabled());
        assertFalse(settings.getDatabaseEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
    }

    @Test
    public void backLeavesTheScreenAtTheFirstPage() {
        Browser browser = open("https://vimeo.com/");
        browser.backword.performClick();
        // With no history, back finishes the screen instead of calling goBack.
        assertEquals(0, page(browser).getGoBackInvocations());
        assertTrue(browser.isFinishing());
    }

    private List<String> popupRows(Browser browser) {
        // The rows are read each time the popup opens, so they reflect the number of tabs stored
        // at that moment.
        browser.popup.performClick();
        idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < browser.listPopupWindow.getListView().getCount(); i++) {
            rows.add((String) browser.listPopupWindow.getListView().getItemAtPosition(i));
        }
        return rows;
    }

    private void choose(Browser browser, String row) {
        // Rows are found by their text because positions shift when the close rows appear; a
        // missing row gives -1.
        int position = popupRows(browser).indexOf(row);
        browser.listPopupWindow.performItemClick(position);
        idle();
    }

    private void addTabs(int count) {
        Tab_sql tabs = new Tab_sql(RuntimeEnvironment.getApplication());
        for (int i = 0; i < count; i++) {
            // The rows go straight to storage without passing through the screen.
            tabs.insertdata("https://site" + i + ".example/", new byte[]{1}, 0, "Site " + i);
        }
    }

    @Test
    public void popupRowsWithOneAndWithTwoTabs() {
        Browser browser = open("https://vimeo.com/");
        // With a single tab, the two close rows are left out.
        assertEquals(Arrays.asList("New Tab", "New Incognite Tab", "History", "Manage Sites", "Share"), popupRows(browser));
        // The popup is reopened after the extra rows are stored, and the close rows appear between
        // the new-tab rows and History.
        addTabs(2);
        assertEquals(Arrays.asList("New Tab", "New Incognite Tab", "Close Tab", "Close Other Tabs", "History",
                "Manage Sites", "Share"), popupRows(browser));
    }

    @Test
    public void popupHistoryAndManageSites() {
        Browser browser = open("https://vimeo.com/");
        choose(browser, "History");
        assertOpens(browser, BrowserHistory.class);
        choose(browser, "Manage Sites");
        assertOpens(browser, ManageSite.class);
        choose(browser, "New Incognite Tab");
        choose(browser, "Share");
        // Neither New Incognite Tab nor Share starts an activity here.
        assertNull(next(browser));
    }

    @Test
    public void popupNewTabSavesThePageAndOpensANewTab() {
        Browser browser = open("https://vimeo.com/");
        choose(browser, "New Tab");
        // New Tab stores the current page with its thumbnail and a row titled New Tab, then starts
        // another Browser.
        List<Tab_Arrey> tabs = new Tab_sql(browser).getdatas();
        assertEquals(2, tabs.size());
        assertEquals("https://vimeo.com/", tabs.get(1).url);
        assertNotNull(tabs.get(1).bitmap);
        assertEquals("New Tab", tabs.get(0).St_url);
        assertOpens(browser, Browser.class);

        // A Browser started without a query loads the engine's home page, as getSearchUrl gives
        // for null, and takes the new row's id as its tab.
        Browser second = Robolectric.buildActivity(Browser.class).setup().get();
        idle();
        assertEquals("https://www.google.com/", page(second).getLastLoadedUrl());
        assertEquals(tabs.get(0).id, second.tabId);
        choose(second, "Close Tab");
        // Closing leaves one row and shows framehole, the holder of the tab list.
        assertEquals(1, new Tab_sql(second).getdatas().size());
        assertEquals(View.VISIBLE, second.framehole.getVisibility());
    }

    @Test
    public void popupCloseOtherTabsKeepsTheCurrentTab() {
        addTabs(3);
        int current = new Tab_sql(RuntimeEnvironment.getApplication()).getdatas().get(1).id;
        // Marking the middle of three rows as current decides which row survives.
        Common_Use_Brow.tabnom(RuntimeEnvironment.getApplication(), current);
        Browser browser = open("https://vimeo.com/");
        choose(browser, "Close Other Tabs");
        List<Tab_Arrey> tabs = new Tab_sql(browser).getdatas();
        assertEquals(1, tabs.size());
        assertEquals(current, tabs.get(0).id);
        Intent intent = next(browser);
        assertEquals(Browser.class.getName(), intent.getComponent().getClassName());
        // The restart clears the activities above Browser and reloads the page that was showing.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("https://vimeo.com/", intent.getStringExtra("search_query"));
    }

    @Test
    public void anEleventhTabIsRefused() {
        addTabs(10);
        Browser browser = open("https://vimeo.com/");
        choose(browser, "New Tab");
        // Ten rows is the cap: an eleventh is refused with a toast, nothing is started and the
        // count stays at ten.
        assertEquals(10, new Tab_sql(browser).getdatas().size());
        assertEquals("Maximum no of tabs reach.please cloase  tab beffore crating new tab", ShadowToast.getTextOfLatestToast());
        assertNull(next(browser));
    }

    private RecyclerView tabList(Browser browser) {
        browser.tabcount.performClick();
        idle();
        assertEquals(View.VISIBLE, browser.framehole.getVisibility());
        // The list lives in a fragment tagged "tab" inside framehole.
        View list = browser.getSupportFragmentManager().findFragmentByTag("tab").getView();
        RecyclerView recycler = list.findViewById(R.id.tab_recycler);
        // Measuring and laying out the list by hand gives it bound view holders to find.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        return recycler;
    }

    @Test
    public void theTabCounterShowsTheTabList() {
        Browser browser = open("https://vimeo.com/");
        // Opening with no stored tabs leaves one tab, and the counter shows it.
        assertEquals("1", browser.tabcount.getText().toString());
        RecyclerView recycler = tabList(browser);
        assertEquals(1, recycler.getAdapter().getItemCount());
        View row = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(((android.widget.ImageView) row.findViewById(R.id.tab_image)).getDrawable());
        assertNotNull(((android.widget.ImageView) row.findViewById(R.id.tab_icon)).getDrawable());
        assertEquals("https://vimeo.com/", new Tab_sql(browser).getdatas().get(0).url);

        row.performClick();
        Intent intent = next(browser);
        // A row click passes its list position, 0 here, and saves the row's id under "id" in the
        // "tab" preferences.
        assertEquals(0, intent.getIntExtra("intVariableName", -1));
        int id = new Tab_sql(browser).getdatas().get(0).id;
        assertEquals(id, browser.getSharedPreferences("tab", Context.MODE_PRIVATE).getInt("id", -1));
        // A Browser built from that intent loads the url stored in the row.
        Browser reopened = Robolectric.buildActivity(Browser.class, intent).setup().get();
        assertEquals("https://vimeo.com/", page(reopened).getLastLoadedUrl());

        browser.webview.view().loadUrl("https://tubidy.mobi/");
        // Opening the list again writes the page now showing into the current tab's row.
        tabList(browser);
        assertEquals("https://tubidy.mobi/", new Tab_sql(browser).getdatas().get(0).url);
    }

    @Test
    public void aTabsCrossClosesItAndTheCounterFollows() {
        addTabs(2);
        Browser browser = open("https://vimeo.com/");
        RecyclerView recycler = tabList(browser);
        View list = browser.getSupportFragmentManager().findFragmentByTag("tab").getView();
        TextView count = list.findViewById(R.id.count_tab);
        // The fragment's own counter shows the two stored rows.
        assertEquals("2", count.getText().toString());
        View cross = recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cut_tab);
        cross.performClick();
        // A second click on the same cross removes no other row: one row is left, and both the
        // counter and the adapter follow.
        cross.performClick();
        assertEquals(1, new Tab_sql(browser).getdatas().size());
        assertEquals("1", count.getText().toString());
        assertEquals(1, recycler.getAdapter().getItemCount());
    }

    private void tabMenu(Browser browser, int position) {
        View list = browser.getSupportFragmentManager().findFragmentByTag("tab").getView();
        list.findViewById(R.id.tab_popup).performClick();
        idle();
        // The tab menu is a popup window; its row list is found by searching the popup's content
        // views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = findList(menu.getContentView());
        // performItemClick takes the row view, the position and an id, and the position is passed
        // again as the id.
        rows.performItemClick(rows.getChildAt(position), position, position);
        idle();
    }

    private static ListView findList(View view) {
        // Depth-first search that returns the first ListView found, or null when the tree has
        // none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theTabListMenuMakesANewTabOrClosesAll() {
        Browser browser = open("https://vimeo.com/");
        tabList(browser);
        // Menu row 0 adds a tab and starts Browser; row 2 removes every row and empties the list.
        tabMenu(browser, 0);
        assertEquals(2, new Tab_sql(browser).getdatas().size());
        assertOpens(browser, Browser.class);
        tabMenu(browser, 2);
        assertEquals(0, new Tab_sql(browser).getdatas().size());
        View list = browser.getSupportFragmentManager().findFragmentByTag("tab").getView();
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.tab_recycler)).getAdapter().getItemCount());
        // create_tab adds one row even while the list is empty.
        list.findViewById(R.id.create_tab).performClick();
        assertEquals(1, new Tab_sql(browser).getdatas().size());

        Tab_sql tabs = new Tab_sql(browser);
        // delete_all_tab followed by one insert must leave exactly that one row.
        tabs.delete_all_tab();
        tabs.insertdata("https://vimeo.com/", new byte[]{1}, 0, "Vimeo");
        assertEquals(1, new Tab_sql(browser).getdatas().size());
    }

    private static String lastDownload(DownloadManager dm, String column) {
        // Reads every queued download and keeps the column value of the last row, or null when
        // nothing is queued.
        android.database.Cursor cursor = dm.query(new DownloadManager.Query());
        String last = null;
        while (cursor.moveToNext()) {
            last = cursor.getString(cursor.getColumnIndex(column));
        }
        return last;
    }

    @Test
    public void aDownloadWithoutPermissionAsksForIt() {
        Browser browser = open("https://vimeo.com/");
        page(browser).getDownloadListener().onDownloadStart("https://vimeo.com/file.pdf", "agent", null, "application/pdf", 10);
        // Without WRITE_EXTERNAL_STORAGE, the download asks for it and shows no dialog.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(browser).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aDownloadShowsTheDialogThatQueuesTheFile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Browser browser = open("https://vimeo.com/");
        page(browser).getDownloadListener().onDownloadStart("https://vimeo.com/file.pdf", "agent", null, "application/pdf", 10);
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = dialog.getContentView();
        // The file name comes from the url's last segment, and the location label names the
        // TubeMate folder.
        assertEquals("file.pdf", ((EditText) content.findViewById(R.id.file_name)).getText().toString());
        assertEquals("Internal Storage/TubeMate", ((TextView) content.findViewById(R.id.location)).getText().toString());
        content.findViewById(R.id.download).performClick();
        DownloadManager dm = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("https://vimeo.com/file.pdf", lastDownload(dm, DownloadManager.COLUMN_URI));
        // Download queues one request whose local file is file.pdf in the TubeMate folder under
        // Download, then closes the dialog.
        assertTrue(lastDownload(dm, DownloadManager.COLUMN_LOCAL_URI).endsWith("/Download/TubeMate/file.pdf"));
        assertFalse(dialog.isShowing());

        page(browser).getDownloadListener().onDownloadStart("https://vimeo.com/b.zip", "agent", null, "application/zip", 10);
        dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dialog.getContentView().findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without queuing, so the count stays at one.
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    private ContextMenuBuilder longPress(Browser browser, int type, String extra) {
        // The shadow returns this hit-test result, so the menu is built as if the press landed on
        // that kind of element.
        page(browser).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        ContextMenuBuilder menu = new ContextMenuBuilder(browser);
        // Building the menu through the web view lets the screen's registered handler add its
        // items.
        browser.webview.view().createContextMenu(menu);
        return menu;
    }

    private void tap(ContextMenuBuilder menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().equals(title)) {
                menu.performItemAction(item, 0);
                return;
            }
        }
        // A missing item fails the test instead of passing silently.
        throw new AssertionError("no " + title);
    }

    private String clipboard(Browser browser) {
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the text of the primary clip's first item, and throws if nothing was copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void longPressOnAnImage() throws Exception {
        Browser browser = open("https://vimeo.com/");
        ContextMenuBuilder menu = longPress(browser, WebView.HitTestResult.IMAGE_TYPE, "https://vimeo.com/a.png");
        // For an http image, Save Image queues a download of that url and reports it with a toast.
        tap(menu, "Save Image");
        assertEquals("image saved.", ShadowToast.getTextOfLatestToast());
        DownloadManager dm = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("https://vimeo.com/a.png", lastDownload(dm, DownloadManager.COLUMN_URI));
        tap(menu, "Copy link");
        assertEquals("https://vimeo.com/a.png", clipboard(browser));

        menu = longPress(browser, WebView.HitTestResult.IMAGE_TYPE, "data:image/png;base64,AAEC");
        tap(menu, "Save Image");
        // Save Image refuses a data url with a toast.
        assertEquals("Invalid image url.", ShadowToast.getTextOfLatestToast());
        tap(menu, "Share");
        // Share writes the data carried in the url to one fixed file under external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "com/myApp/img/sample.jpg");
        assertEquals(Arrays.toString(new byte[]{0, 1, 2}), Arrays.toString(Files.readAllBytes(saved.toPath())));
        // A second share overwrites that same file.
        tap(longPress(browser, WebView.HitTestResult.IMAGE_TYPE, "data:image/png;base64,AwQF"), "Share");
        assertEquals(Arrays.toString(new byte[]{3, 4, 5}), Arrays.toString(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void longPressOnALinkCopiesIt() {
        Browser browser = open("https://vimeo.com/");
        ContextMenuBuilder menu = longPress(browser, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://vimeo.com/next");
        tap(menu, "Copy link");
        assertEquals("https://vimeo.com/next", clipboard(browser));
        tap(menu, "open Link");
        // open Link only shows a toast with its own title.
        assertEquals("open Link", ShadowToast.getTextOfLatestToast());
    }
}
