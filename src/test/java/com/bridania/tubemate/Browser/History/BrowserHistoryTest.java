/*
 * Drives the browsing-history screen and the browser under Robolectric. Each test seeds rows
 * straight into the Hist_sql store, then reads them back through the screen's RecyclerView.
 * Separate store handles are created freely, and the tests rely on them all seeing the same rows.
 * The helpers lay the list out before reading it, because a RecyclerView creates no view holders
 * until layout. Tests cover recording a page when the web chrome client receives its icon, date
 * grouping, opening and deleting entries, clearing, going back and filtering by URL.
 */
package com.bridania.tubemate.Browser.History;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridania.tubemate.Browser.Browser;
import com.bridania.tubemate.Browser.Common_Use_Brow;
import com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class.Hist_Arrey_Sql;
import com.bridania.tubemate.Browser.SqlDatabase.Hist_sql;
import com.bridania.tubemate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserHistoryTest {

    /**
     * One small blank bitmap, converted once to bytes, serves as the stored icon for every seeded
     * entry; its content is never checked.
     */
    private static final byte[] ICON = Common_Use_Brow.getBytesFromBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));

    /**
     * A new handle on the history store on every call, built over the application context.
     */
    private Hist_sql history() {
        return new Hist_sql(RuntimeEnvironment.getApplication());
    }

    /**
     * Idling the main looper after setup lets any work posted during creation run before a test
     * reads the screen.
     */
    private BrowserHistory open() {
        BrowserHistory screen = Robolectric.setupActivity(BrowserHistory.class);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private RecyclerView list(BrowserHistory screen) {
        RecyclerView recycler = screen.findViewById(R.id.his_recycler);
        // Measuring with zero specs and laying out into a 1000 by 3000 box makes the RecyclerView
        // bind its holders. Without layout, findViewHolderForAdapterPosition returns null and the
        // callers would throw.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 3000);
        return recycler;
    }

    /** What each row shows: a date header's label, or an entry's url. */
    private List<String> rows(BrowserHistory screen) {
        RecyclerView recycler = list(screen);
        List<String> rows = new ArrayList<>();
        // Assumes every adapter position fits in the 3000-pixel layout, since a position left
        // unbound would give a null holder here.
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            View row = recycler.findViewHolderForAdapterPosition(i).itemView;
            // Entry rows contain an his_url text view. Any row without one is taken to be a header
            // and cast to TextView as a whole.
            TextView text = row.findViewById(R.id.his_url) != null ? row.findViewById(R.id.his_url) : (TextView) row;
            rows.add(text.getText().toString());
        }
        return rows;
    }

    @Test
    public void aReceivedIconRecordsThePageOnceOnTop() {
        // The search_query extra names the first page loaded. The icon callback then fires after
        // each of three loads, and the last load revisits the first URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Browser.class).putExtra("search_query", "https://vimeo.com/");
        Browser browser = Robolectric.buildActivity(Browser.class, intent).setup().get();
        WebView view = (WebView) ((android.view.ViewGroup) browser.findViewById(R.id.frame)).getChildAt(0);
        Bitmap icon = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        shadowOf(view).getWebChromeClient().onReceivedIcon(view, icon);
        view.loadUrl("https://tubidy.mobi/");
        shadowOf(view).getWebChromeClient().onReceivedIcon(view, icon);
        view.loadUrl("https://vimeo.com/");
        shadowOf(view).getWebChromeClient().onReceivedIcon(view, icon);

        // Two rows rather than three means a revisited URL keeps a single record. That record
        // coming first means the newest visit is on top.
        List<Hist_Arrey_Sql> rows = history().getdatas();
        assertEquals(2, rows.size());
        assertEquals("https://vimeo.com/", rows.get(0).url);
        // The stored date is today's date in the default locale's FULL DateFormat, the same form
        // as the date strings seeded in the other tests.
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(new Date()), rows.get(0).date);
        assertEquals("https://tubidy.mobi/", rows.get(1).url);
    }

    @Test
    public void entriesAreListedUnderDatedHeaders() {
        // Seeds three distinct dates with two entries on the newest. The expected rows put headers
        // newest first: the newest is prefixed Today-, the next Yesterday-, and the oldest is left
        // bare. Within one date, the later insert comes first.
        history().insertdata("https://a.example/", 0, "A", ICON, "Monday, 14 December 2026");
        history().insertdata("https://b.example/", 0, "B", ICON, "Tuesday, 15 December 2026");
        history().insertdata("https://c.example/", 0, "C", ICON, "Wednesday, 16 December 2026");
        history().insertdata("https://d.example/", 0, "D", ICON, "Wednesday, 16 December 2026");
        assertEquals(List.of("Today- Wednesday, 16 December 2026", "https://d.example/", "https://c.example/",
                "Yesterday- Tuesday, 15 December 2026", "https://b.example/",
                "Monday, 14 December 2026", "https://a.example/"), rows(open()));
    }

    @Test
    public void anEntryOpensBrowserAndItsCrossDeletesIt() {
        // Both entries share one date, so position 0 is the header, 1 is the later insert b and 2
        // is a.
        history().insertdata("https://a.example/", 0, "A", ICON, "Monday, 14 December 2026");
        history().insertdata("https://b.example/", 0, "B", ICON, "Monday, 14 December 2026");
        BrowserHistory screen = open();
        RecyclerView recycler = list(screen);
        // Tapping an entry row must start Browser with that entry's URL as the search_query extra.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Browser.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://b.example/", intent.getStringExtra("search_query"));

        // After the first click, position 1 may be rebound to a. The assertions therefore require
        // that clicking the same cross twice removes only b.
        View cross = recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cut_hist);
        cross.performClick();
        cross.performClick();
        assertEquals(1, history().getdatas().size());
        assertEquals("https://a.example/", history().getdatas().get(0).url);
        // The header stays above the remaining entry, and rows reads the same screen instance, so
        // the list must refresh in place.
        assertEquals(List.of("Today- Monday, 14 December 2026", "https://a.example/"), rows(screen));
    }

    @Test
    public void clearEmptiesTheHistoryAndReloadsAndBackPageGoesBack() {
        history().insertdata("https://a.example/", 0, "A", ICON, "Monday, 14 December 2026");
        BrowserHistory screen = open();
        // Clear must empty the store and restart this screen with FLAG_ACTIVITY_CLEAR_TOP set.
        screen.findViewById(R.id.clear_hist).performClick();
        assertEquals(0, history().getdatas().size());
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserHistory.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ((EditText) screen.findViewById(R.id.hist_edit)).setText("a");
        // After clearing, neither a filter typed into the old instance nor a newly opened screen
        // shows any row.
        assertEquals(List.of(), rows(screen));
        assertEquals(List.of(), rows(open()));

        // Passing null as the clicked View is enough for back_page to finish the activity, as the
        // assertion requires.
        screen.back_page(null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSearchFieldFiltersByUrlInAnyCase() {
        // Both entries share one date, yet the filtered list expected below has no header row.
        history().insertdata("https://vimeo.com/", 0, "Vimeo", ICON, "Monday, 14 December 2026");
        history().insertdata("https://tubidy.mobi/", 0, "Tubidy", ICON, "Monday, 14 December 2026");
        BrowserHistory screen = open();
        // Looked up on the whole screen, cut_hist must resolve to the search field's clear button,
        // which is hidden while the field is empty.
        View clear = screen.findViewById(R.id.cut_hist);
        EditText field = screen.findViewById(R.id.hist_edit);
        assertEquals(View.GONE, clear.getVisibility());
        // An upper-case query still matches the lower-case URL, so matching ignores case.
        field.setText("VIMEO");
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(List.of("https://vimeo.com/"), rows(screen));

        // The clear button must empty the field, hide itself and restore every entry, still
        // without headers and with the later insert first.
        clear.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(List.of("https://tubidy.mobi/", "https://vimeo.com/"), rows(screen));
    }
}
