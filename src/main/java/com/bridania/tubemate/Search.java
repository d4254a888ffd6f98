/*
 * Lets the user type an address or search words and pick a search engine. The spinner starts on
 * the position saved in preferences, and each new selection is saved back, so Browser, which reads
 * that preference, uses the engine chosen here. Submitting a non-blank field starts Browser with
 * the raw text in the "search_query" extra.
 */
package com.bridania.tubemate;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridania.tubemate.Browser.Browser;
import com.bridania.tubemate.Browser.Common_Use_Brow;

/**
 * Address field and search-engine choice. Submitting the field opens Browser with the text as
 * typed; Browser turns words into the chosen engine's search address.
 */
public class Search extends AppCompatActivity implements TextView.OnEditorActionListener, AdapterView.OnItemSelectedListener {

    EditText search_edit;
    Spinner search_engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        search_edit = findViewById(R.id.search_edit);
        search_edit.setOnEditorActionListener(this);
        search_engine = findViewById(R.id.search_engine);
        // Browser_type reads the saved position, so the spinner reopens on the last engine chosen.
        search_engine.setSelection(Common_Use_Brow.Browser_type(this));
        search_engine.setOnItemSelectedListener(this);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        String text = textView.getText().toString();
        // An empty field opens nothing.
        if (!text.trim().isEmpty()) {
            Intent intent = new Intent(this, Browser.class);
            intent.putExtra("search_query", text);
            startActivity(intent);
        }
        // Returning true marks the action as handled, including for a blank field.
        return true;
    }

    /**
     * Saves the position that Common_Use_Brow.Browser_type reads.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        getSharedPreferences("MyPref", MODE_PRIVATE).edit().putInt("key_name", position).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
