/*
 * Checks the search screen. Text submitted with the GO editor action must open Browser with that
 * text unchanged as the search_query extra, and an empty field must open nothing. The engine
 * spinner's choice must be saved and read back by SearchEngineModal when it builds search URLs and
 * picks icons. Tests take the next started activity from the shadow, which is null when nothing
 * was started.
 */
package com.bridania.tubemate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import com.bridania.tubemate.Browser.Common_Use_Brow;
import com.bridania.tubemate.Browser.Webview.SearchEngineModal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Search start() {
        Search search = Robolectric.setupActivity(Search.class);
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    /**
     * Calling onEditorAction directly fires the field's editor-action listener, as the keyboard's
     * GO key would.
     */
    private Intent submit(Search search, String text) {
        EditText field = search.findViewById(R.id.search_edit);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void wordsAndAddressesReachBrowserAsTyped() {
        Search search = start();
        for (String text : new String[]{"funny cats", "https://vimeo.com/"}) {
            Intent intent = submit(search, text);
            assertEquals(com.bridania.tubemate.Browser.Browser.class.getName(), intent.getComponent().getClassName());
            assertEquals(text, intent.getStringExtra("search_query"));
        }
    }

    @Test
    public void anEmptyFieldOpensNothing() {
        Search search = start();
        assertNull(submit(search, ""));
    }

    @Test
    public void theChosenEngineIsSavedAndFollowedBySearchAddressesAndIcon() {
        Search search = start();
        Spinner engines = search.findViewById(R.id.search_engine);
        // Position 0 is the default engine, and its search URL encodes the space as a plus sign.
        assertEquals(0, engines.getSelectedItemPosition());
        SearchEngineModal modal = new SearchEngineModal(search);
        assertEquals("https://www.google.com/search?q=funny+cats", modal.getSearchUrl(search, "funny cats"));
        assertEquals(R.mipmap.google, modal.SearchEngine());

        // Idling after setSelection lets the spinner's selection callback run and save position 3,
        // which Browser_type then reports. The modal built earlier must follow the new choice,
        // percent-encoding the ampersand as %26.
        engines.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, Common_Use_Brow.Browser_type(search));
        assertEquals("https://duckduckgo.com/?q=a%26b", modal.getSearchUrl(search, "a&b"));
        assertEquals(R.mipmap.duck, modal.SearchEngine());

        // A new Search screen must open with the saved position selected, so the choice outlasts
        // the activity.
        Search again = start();
        assertEquals(3, ((Spinner) again.findViewById(R.id.search_engine)).getSelectedItemPosition());
    }

    @Test
    public void aNullQueryGivesTheEngineHomePage() {
        Search search = start();
        ((Spinner) search.findViewById(R.id.search_engine)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // With engine 1 selected, a null query must yield that engine's home page rather than a
        // search URL.
        assertEquals("https://www.bing.com/", new SearchEngineModal(search).getSearchUrl(search, null));
    }
}
