/*
 * Shows browsing history as one list grouped by date, with a search box that narrows it and a
 * button that wipes it. On start, populateList reads the dates from Hist_sql and flattens them
 * into tab as one header row per date followed by that date's entries. The same list is handed to
 * Hist_Adaper. Each keystroke in the search box replaces the adapter's list with matching entries,
 * and the clear button deletes the history and relaunches this activity with its own intent.
 */
package com.bridania.tubemate.Browser.History;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class.Date_Arrey;
import com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class.Hist_Arrey;
import com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class.Hist_Arrey_Sql;
import com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class.Hist_arry_combine;
import com.bridania.tubemate.Browser.SqlDatabase.Hist_sql;
import com.bridania.tubemate.R;

import java.util.ArrayList;

public class BrowserHistory extends AppCompatActivity implements View.OnClickListener{

    RecyclerView hist_recycler;
    int size,entryCount,dateCount;
    Hist_Adaper hist_adaper;
    private ArrayList<Hist_arry_combine> tab;
    FrameLayout clear_hist;
    Hist_sql hist_sql;
    ImageView cut_hist;
    EditText hist_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_history);

        hist_recycler=findViewById(R.id.his_recycler);
        clear_hist=findViewById(R.id.clear_hist);
        clear_hist.setOnClickListener(this);

        // Row changes never alter the RecyclerView's own size, so it can skip a full relayout when
        // items are added or removed.
        hist_recycler.setHasFixedSize(true);
        tab=new ArrayList<>();
        hist_sql=new Hist_sql(this);
        // Only dateCount drives populateList.
        entryCount=hist_sql.getdatas().size();
        dateCount=hist_sql.get_date().size();
        size=entryCount+dateCount;

        // tab is filled before the adapter is built, so the first layout already sees every row
        // without a notify call.
        populateList();

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
        hist_recycler.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL); //divider_add in recyclerview
        hist_recycler.addItemDecoration(dividerItemDecoration);
        hist_adaper=new Hist_Adaper(this, tab);
        hist_recycler.setAdapter(hist_adaper);

        cut_hist = findViewById(R.id.cut_hist);
        cut_hist.setOnClickListener(this);
        hist_edit = findViewById(R.id.hist_edit);
        hist_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = charSequence.toString();
                // This runs on every change, including a change back to empty. The empty string is
                // contained in every body, so clearing the box shows all entries again, but as a
                // flat list without date headers.
                filter(text);
                // The icon test trims the text and the filter does not. Typing only spaces hides
                // the icon, yet it still filters for bodies that contain those spaces.
                if(!hist_edit.getText().toString().trim().isEmpty()){
                    cut_hist.setVisibility(View.VISIBLE);
                }
                else{
                    cut_hist.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void populateList(){
        for (int i=0;i<dateCount;i++){
            // The label depends only on the date's position in get_date. The first date gets
            // "Today- ", the second gets "Yesterday- ", and later ones show the plain date.
            String date = hist_sql.get_date().get(i);
            Date_Arrey date_arrey= new Date_Arrey();
            if (i==0){
                date_arrey.setDate("Today- "+date);
            }else if (i==1){
                date_arrey.setDate("Yesterday- "+date);
            }else {
                date_arrey.setDate(date);
            }
            tab.add(date_arrey);
            // Each date's entries follow its header, giving a flat list such as header, entry,
            // entry, header, entry.
            for (int j=0;j<hist_sql.getdatas_by_date(date).size();j++){
                Hist_Arrey hist_arrey= new Hist_Arrey();
                hist_arrey.setString_url(hist_sql.getdatas_by_date(date).get(j).string_url);
                hist_arrey.setUrl(hist_sql.getdatas_by_date(date).get(j).url);
                hist_arrey.setB1(hist_sql.getdatas_by_date(date).get(j).b1);
                tab.add(hist_arrey);
            }
        }
    }

    private void filter(String text) {
        ArrayList<Hist_arry_combine> histo = new ArrayList<>();
        for (Hist_arry_combine item : hist_sql.getdatas()) {
            if (item.getBody().toLowerCase().contains(text.toLowerCase())) {
                histo.add(item);
            }
        }
        hist_adaper.update(histo);
    }


    public void back_page(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.cut_hist) {
            // Setting empty text fires onTextChanged, which refilters with "" and hides this icon.
            hist_edit.setText("");
        }else if (v.getId()==R.id.clear_hist){
            hist_sql.delete_history();
            // Reload current activity
            Intent intent = getIntent();
            // Reuses the intent that started this screen. NO_ANIMATION keeps the reload from
            // showing a transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

}
