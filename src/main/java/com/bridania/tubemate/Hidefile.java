/*
 * Shows the activity_hidefile layout and nothing more; onToolbarAction and onKeyPressed each take
 * a View and have empty bodies.
 */
package com.bridania.tubemate;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class Hidefile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidefile);
    }
    public void onToolbarAction(View view) {

    }

    public void onKeyPressed(View view) {

    }
}
