/*
 * Robolectric tests of the home screen, Activity. They seed the site database through
 * ManageSiteSql and start the screen, then click views, menu items and dialog buttons and check
 * the intent each action starts. Sites are inserted before start so that the grid shows them. next
 * pops one started intent at a time, so consecutive assertOpens calls check successive starts, and
 * null means nothing was started.
 */
package com.bridania.tubemate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridania.tubemate.Adapter.IconAdapter;
import com.bridania.tubemate.Browser.Browser;
import com.bridania.tubemate.SqlDatabase.ManageSiteSql;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.vungle.warren.Vungle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {

    private Activity start() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Idling runs the tasks the activity posted during setup before a test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent next(Activity activity) {
        // Pops the oldest unread started intent, or returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpens(Activity activity, Class<?> screen) {
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private View tile(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.iconrecycle);
        // A holder exists only for laid-out rows; position 0 is the first stored site and the last
        // position is the add tile.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private void addSite(String title, String url) {
        // Uses the application context, so it can run before the activity exists; the icon blob is
        // a single byte.
        new ManageSiteSql(RuntimeEnvironment.getApplication()).insertdata(title, new byte[]{1}, url);
    }

    @Test
    public void opensWithTheGridOfStoredSitesAndTheAddTileLast() {
        addSite("Vimeo", "https://vimeo.com/");
        Activity activity = start();
        assertNotNull(activity.findViewById(R.id.toolbar));
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertNotNull(activity.findViewById(R.id.bottomnavbview));
        assertNotNull(activity.findViewById(R.id.searchbar));
        RecyclerView grid = activity.findViewById(R.id.iconrecycle);
        // One stored site plus the add tile gives two items on a four-column grid.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Vimeo", ((TextView) tile(activity, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("Add Site", ((TextView) tile(activity, 1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void searchCardAndBottomSearchOpenSearch() {
        Activity activity = start();
        activity.findViewById(R.id.searchbar).performClick();
        assertOpens(activity, Search.class);
        ((BottomNavigationView) activity.findViewById(R.id.bottomnavbview)).setSelectedItemId(R.id.searchicon);
        assertOpens(activity, Search.class);
    }

    @Test
    public void siteTileOpensBrowserAndAddTileOpensManageSite() {
        addSite("Vimeo", "https://vimeo.com/");
        Activity activity = start();
        tile(activity, 0).performClick();
        Intent intent = next(activity);
        assertEquals(Browser.class.getName(), intent.getComponent().getClassName());
        // The tile passes its stored url in the same extra that Search uses, and Browser loads a
        // url unchanged.
        assertEquals("https://vimeo.com/", intent.getStringExtra("search_query"));
        tile(activity, 1).performClick();
        assertOpens(activity, ManageSite.class);
    }

    @Test
    public void longPressShowsTheCrossThatDeletesTheSite() {
        addSite("Vimeo", "https://vimeo.com/");
        addSite("Tubidy", "https://tubidy.mobi/");
        Activity activity = start();
        View first = tile(activity, 0);
        View cross = first.findViewById(R.id.cross);
        // The cross stays hidden until a long press.
        assertEquals(View.GONE, cross.getVisibility());
        first.performLongClick();
        assertEquals(View.VISIBLE, cross.getVisibility());
        cross.performClick();
        // A second click on the same cross must not delete the next site: only the first site's
        // url is gone.
        cross.performClick();
        assertEquals("[https://tubidy.mobi/]", new ManageSiteSql(activity).geturl().toString());
        RecyclerView grid = activity.findViewById(R.id.iconrecycle);
        // Two items remain: the other site and the add tile.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void theAddTileHasNoCross() {
        addSite("Vimeo", "https://vimeo.com/");
        Activity activity = start();
        View add = tile(activity, 1);
        add.performLongClick();
        assertEquals(View.GONE, add.findViewById(R.id.cross).getVisibility());

        RecyclerView grid = activity.findViewById(R.id.iconrecycle);
        IconAdapter.MyViewHolder site = (IconAdapter.MyViewHolder) grid.findViewHolderForAdapterPosition(0);
        // The long press shows the cross on this site holder, so the check after rebinding proves
        // that the bind hides it again.
        site.itemView.performLongClick();
        // the holder is reused for the add tile
        ((IconAdapter) grid.getAdapter()).bindViewHolder(site, 1);
        assertEquals(View.GONE, site.itemView.findViewById(R.id.cross).getVisibility());
    }

    @Test
    public void shortcutTilesGoThroughTheAdToBrowser() {
        Activity activity = start();
        int[] tiles = {R.id.face, R.id.insta, R.id.tikt, R.id.twit};
        // Tile i must open Browser with url[i], so the tiles and the url array share one order.
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            Intent intent = next(activity);
            assertEquals(Browser.class.getName(), intent.getComponent().getClassName());
            assertEquals(activity.url[i], intent.getStringExtra("search_query"));
        }
    }

    @Test
    public void aShortcutTileOpensBrowserWhileTheAdServiceIsNotInitialised() throws Exception {
        Activity activity = start();
        // Vungle keeps its initialised state in a private static field; reflection sets it to
        // false, with a null receiver because the field is static, so the click runs as if the ad
        // service never started.
        Field initialized = Vungle.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        activity.findViewById(R.id.insta).performClick();
        // The second shortcut tile still reaches Browser with its url.
        assertEquals(activity.url[1], next(activity).getStringExtra("search_query"));
    }

    private void drawer(Activity activity, int item) {
        NavigationView navigationView = activity.findViewById(R.id.navview);
        // performIdentifierAction runs the item's handler as a tap would, and idling lets any work
        // that the handler posted finish.
        navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerHomeAndPrivacy() {
        Activity activity = start();
        drawer(activity, R.id.nav_home);
        // Home restarts this same screen.
        assertOpens(activity, Activity.class);
        drawer(activity, R.id.pri);
        Intent intent = next(activity);
        assertEquals(Browser.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://policy.example/privacypolicy", intent.getStringExtra("search_query"));
    }

    @Test
    public void drawerShareSendsTheStoreLinkThroughAChooser() {
        Activity activity = start();
        drawer(activity, R.id.nav_share);
        // Share first asks in a dialog; only its positive button sends.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, which carries the store page link as its text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.bridania.tubemate",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void drawerUpdateOpensTheMarketLink() {
        Activity activity = start();
        drawer(activity, R.id.update);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.bridania.tubemate"), next(activity).getData());
    }

    @Test
    public void drawerUpdateFallsBackToTheWebLinkWithoutAMarket() {
        Activity activity = start();
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.bridania.tubemate");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "web.browser";
        browser.activityInfo.name = "web.browser.Main";
        // Only the web link resolves to an activity. With checkActivities on, Robolectric throws
        // for the unresolvable market link, so the screen must fall back to starting the web link.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        drawer(activity, R.id.update);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web, next(activity).getData());
    }

    @Test
    public void optionsMenuOpensBrowser() {
        Activity activity = start();
        shadowOf(activity).clickMenuItem(R.id.browser);
        assertOpens(activity, Browser.class);
        shadowOf(activity).clickMenuItem(R.id.settings);
        assertOpens(activity, Browser.class);
    }

    @Test
    public void bottomBarHidefileAndDownload() {
        Activity activity = start();
        BottomNavigationView bnv = activity.findViewById(R.id.bottomnavbview);
        // Download only shows a toast and puts the selection back on home, starting nothing.
        bnv.setSelectedItemId(R.id.download);
        assertEquals("You Can See Your Downloaded Item IN TubeMate folder  For Now", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.home, bnv.getSelectedItemId());
        assertNull(next(activity));
        bnv.setSelectedItemId(R.id.hidefile);
        Intent intent = next(activity);
        assertEquals(Hidefile.class.getName(), intent.getComponent().getClassName());
        // Building Hidefile from the intent it received checks that it stays open rather than
        // finishing at once.
        Hidefile hidefile = Robolectric.buildActivity(Hidefile.class, intent).setup().get();
        assertFalse(hidefile.isFinishing());
    }

    @Test
    public void deletingAnUnknownUrlRemovesNothing() {
        addSite("Vimeo", "https://vimeo.com/");
        ManageSiteSql sql = new ManageSiteSql(RuntimeEnvironment.getApplication());
        // An unknown url deletes zero rows, and the list still holds the site and the add tile.
        assertEquals(0, sql.delet("https://unknown.example/"));
        assertEquals(2, sql.getdatas().size());
        assertEquals(1, sql.delet("https://vimeo.com/"));
        // Once the only site is gone, index 0 is the add tile, whose url is null.
        assertNull(sql.getdatas().get(0).url);
    }
}
