/*
 * Exercises the site-management screen under Robolectric. It shows fixed groups of sites, led by a
 * My site group only when bookmarks are stored. Rows open the browser, and their checkboxes toggle
 * tiles on the home grid through ManageSiteSql. Bookmark rows can also be deleted after a long
 * press. Bookmarks are seeded directly through Bookmark_sql or through the screen's add dialog.
 * The helpers lay the list out before reading it and idle the main looper after actions whose
 * effects are posted there.
 */
package com.bridania.tubemate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridania.tubemate.Adapter.SiteListAdapter;
import com.bridania.tubemate.Browser.Bookmark.Bookmark_sql;
import com.bridania.tubemate.Browser.Browser;
import com.bridania.tubemate.Browser.Common_Use_Brow;
import com.bridania.tubemate.SqlDatabase.ManageSiteSql;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManageSiteTest {

    /**
     * Runs everything queued on the main looper, so posted work such as fragment transactions
     * completes before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ManageSite open() {
        ManageSite screen = Robolectric.setupActivity(ManageSite.class);
        idle();
        return screen;
    }

    /**
     * Measure and layout are redone on every call, so holders reflect the adapter's current
     * contents. A position beyond the 3000-pixel box would give a null holder.
     */
    private View row(ManageSite screen, int position) {
        RecyclerView recycler = screen.findViewById(R.id.siterecycle);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 3000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> names(ManageSite screen) {
        RecyclerView recycler = screen.findViewById(R.id.siterecycle);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View row = row(screen, i);
            // Group header rows are plain TextViews, while site rows hold their label in sitename.
            names.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.sitename))).getText().toString());
        }
        return names;
    }

    /**
     * Stores a bookmark with a blank two-by-two icon. The 0 argument is passed through unchanged
     * and is not checked by any test.
     */
    private void addBookmark(String url, String title) {
        new Bookmark_sql(RuntimeEnvironment.getApplication()).insertdata(url,
                Common_Use_Brow.getBytesFromBitmap(android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888)), 0, title);
    }

    @Test
    public void listsMySiteOnlyWithBookmarksThenSocialAndVideoSites() {
        // Without bookmarks the list starts at the social header, and each header is followed by
        // its sites in a fixed order. One bookmark adds My site and the bookmark's title in front,
        // so ten rows become twelve.
        List<String> sites = List.of("Social Sites", "Facebook", "Instagram", "TikTok", "Twitter",
                "Video Sites", "DailyMotion", "Vimeo", "Tubiby", "LiveLeak");
        assertEquals(sites, names(open()));
        addBookmark("https://news.example/", "News");
        List<String> withBookmark = new ArrayList<>(List.of("My site", "News"));
        withBookmark.addAll(sites);
        assertEquals(withBookmark, names(open()));
    }

    @Test
    public void aRowOpensBrowserAtItsUrl() {
        ManageSite screen = open();
        // Counting the headers at positions 0 and 5, position 7 is the second site of the video
        // group.
        row(screen, 7).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Browser.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://vimeo.com/", intent.getStringExtra("search_query"));
    }

    @Test
    public void aCheckBoxAddsTheSiteToTheHomeGridAndASecondTapRemovesIt() {
        ManageSite screen = open();
        // A handle on the home-grid store, which the tests read directly to see what the
        // checkboxes wrote.
        ManageSiteSql home = new ManageSiteSql(screen);
        // Ticking a site's checkbox must store its URL for the home grid. A newly created Activity
        // then reports two items in iconrecycle while one URL is stored.
        row(screen, 7).findViewById(R.id.checkBox_img).performClick();
        assertEquals(List.of("https://vimeo.com/"), home.geturl());
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.iconrecycle)).getAdapter().getItemCount());

        // A second tap on the same checkbox must remove the URL again.
        row(screen, 7).findViewById(R.id.checkBox_img).performClick();
        assertEquals(List.of(), home.geturl());
        row(screen, 1).findViewById(R.id.checkBox_img).performClick();
        assertEquals(List.of(), home.geturl());
    }

    /**
     * Opens the add-bookmark dialog from the bookmark button, fills in the title and the given
     * URL, then presses add. The dialog fragment is found by the tag dialog. Its view is returned,
     * so a test can inspect the fields or press add again.
     */
    private View bookmarkDialog(ManageSite screen, String url) {
        screen.findViewById(R.id.bookmark).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.url_title)).setText("News");
        ((EditText) view.findViewById(R.id.url)).setText(url);
        view.findViewById(R.id.add).performClick();
        idle();
        return view;
    }

    @Test
    public void theBookmarkDialogStoresANewUrlAndRestartsTheScreen() {
        ManageSite screen = open();
        // A new valid URL must be stored, the dialog removed and the screen restarted with
        // FLAG_ACTIVITY_CLEAR_TOP. Reopening then shows the title at position 1, just under My
        // site.
        bookmarkDialog(screen, "https://news.example/");
        assertEquals("https://news.example/", new Bookmark_sql(screen).getdatas().get(0).url);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ManageSite.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals("News", names(open()).get(1));
    }

    @Test
    public void theBookmarkDialogRefusesAnInvalidOrStoredUrl() {
        ManageSite screen = open();
        // An unparsable URL must set an error on the URL field and leave the dialog added.
        View view = bookmarkDialog(screen, "not a url");
        assertEquals("enter url is not valid", ((EditText) view.findViewById(R.id.url)).getError().toString());
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("dialog").isAdded());

        // The dialog stayed open, so its view is reused. A URL already stored must be refused with
        // a toast, leaving one row and starting no activity.
        addBookmark("https://news.example/", "News");
        ((EditText) view.findViewById(R.id.url)).setText("https://news.example/");
        view.findViewById(R.id.add).performClick();
        idle();
        assertEquals("url exist", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new Bookmark_sql(screen).getdatas().size());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aLongPressedBookmarksCrossDeletesItAndItsHomeTile() {
        addBookmark("https://news.example/", "News");
        ManageSite screen = open();
        // Position 1 is the seeded bookmark under My site. Its checkbox puts it on the home grid
        // first, so the deletion below can be seen removing that tile too.
        row(screen, 1).findViewById(R.id.checkBox_img).performClick();
        assertEquals(List.of("https://news.example/"), new ManageSiteSql(screen).geturl());
        // A long press on position 3, one of the fixed sites, must not be handled. The bookmark's
        // long press must be handled and must reveal its checkBox cross.
        assertFalse(row(screen, 3).performLongClick());
        View bookmark = row(screen, 1);
        assertTrue(bookmark.performLongClick());
        View cross = bookmark.findViewById(R.id.checkBox);
        assertEquals(View.VISIBLE, cross.getVisibility());
        // Two clicks on the cross must delete the one bookmark together with its home-grid URL.
        // The My site header must still be listed, followed directly by the social header.
        cross.performClick();
        cross.performClick();
        assertEquals(0, new Bookmark_sql(screen).getdatas().size());
        assertEquals(List.of(), new ManageSiteSql(screen).geturl());
        assertEquals("My site", names(screen).get(0));
        assertEquals("Social Sites", names(screen).get(1));
    }

    @Test
    public void aRowReusedAfterALongPressShowsItsCheckBox() {
        addBookmark("https://news.example/", "News");
        ManageSite screen = open();
        View bookmark = row(screen, 1);
        assertTrue(bookmark.performLongClick());
        RecyclerView recycler = screen.findViewById(R.id.siterecycle);
        ((SiteListAdapter) recycler.getAdapter()).bindViewHolder(recycler.findViewHolderForAdapterPosition(1), 8);
        assertEquals(View.GONE, bookmark.findViewById(R.id.checkBox).getVisibility());
        assertEquals(View.VISIBLE, bookmark.findViewById(R.id.checkBox_img).getVisibility());
    }

    @Test
    public void backPageAndCloseLeaveTheScreen() {
        // A fresh screen is opened for the second check, because the first is already finishing.
        ManageSite screen = open();
        screen.findViewById(R.id.back_page).performClick();
        assertTrue(screen.isFinishing());
        screen = open();
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }
}
