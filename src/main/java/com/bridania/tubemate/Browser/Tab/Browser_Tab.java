/*
 * Fragment that shows the stored browser tabs as a sideways list with a tab count, plus controls
 * to add a tab or close them all. When its view is built it reads the tab rows from Tab_sql and
 * hands them to Tab_Adapter, registering itself as the tab_clicklishner. The adapter then calls
 * deletetab after it removes a row. The popup menu actions change the database first and then
 * start the Browser activity.
 */
package com.bridania.tubemate.Browser.Tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridania.tubemate.Browser.Browser;
import com.bridania.tubemate.Browser.Common_Use_Brow;
import com.bridania.tubemate.Browser.SqlDatabase.Tab_sql;
import com.bridania.tubemate.R;

/**
 * Implementing tab_clicklishner lets Tab_Adapter report each deleted row back here, so the count
 * label can be refreshed.
 */
public class Browser_Tab extends Fragment implements View.OnClickListener,tab_clicklishner {
    RecyclerView tab_recycler;
    Tab_Adapter tab_adapter;
    Tab_sql tab_sql;
    TextView count_tab;
    ImageView tab_popup,create_tab;
    FrameLayout num_tab;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.browser_tab,container,false);
        tab_recycler = view.findViewById(R.id.tab_recycler);
        tab_popup = view.findViewById(R.id.tab_popup);
        create_tab = view.findViewById(R.id.create_tab);
        num_tab = view.findViewById(R.id.num_tab);
        count_tab = view.findViewById(R.id.count_tab);
        count_tab.setOnClickListener(this);
        tab_popup.setOnClickListener(this);
        create_tab.setOnClickListener(this);
        num_tab.setOnClickListener(this);
        // The adapter's list and the initial count come from two separate getdatas calls on this
        // Tab_sql.
        tab_sql = new Tab_sql(getActivity());
        tab_adapter = new Tab_Adapter(getActivity(),tab_sql.getdatas(),this);
        // HORIZONTAL with reverseLayout false lays the tabs out left to right in list order.
        tab_recycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        tab_recycler.setAdapter(tab_adapter);
        count_tab.setText(String.valueOf(tab_sql.getdatas().size()));
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tab_popup){
            PopupMenu popup = new PopupMenu(getActivity(),view);
            popup.inflate(R.menu.tab_popup);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Returning true marks the menu item as handled, and any id not listed falls
                    // through to false.
                    switch (item.getItemId()){
                        case R.id.new_tab:
                            // Newtab is called before Browser is started, so the new tab exists by
                            // the time the activity opens.
                            Common_Use_Brow.Newtab(getActivity());
                            Intent intent = new Intent(getActivity(),Browser.class);
                            startActivity(intent);
                            return true;
                        case R.id.icog_tab:
                            return true;
                        case R.id.cloas_tab:
                            // The database rows go first, then the adapter list is cleared so the
                            // strip empties, and only then is Browser relaunched.
                            new Tab_sql(getActivity()).delete_all_tab();
                            tab_adapter.delet();
                            getActivity().startActivity(new Intent(getContext(), Browser.class));
                            return true;

                    }
                    return false;
                }
            });
            popup.show();
        }
        else if (view.getId() == R.id.create_tab){
            // Unlike the menu's new_tab item, this button calls Newtab without starting Browser.
            Common_Use_Brow.Newtab(getActivity());
        }
        else if (view.getId() == R.id.num_tab){

        }
    }

    @Override
    public void deletetab() {
        int size = tab_sql.getdatas().size();
        if (size>0){
            count_tab.setText(String.valueOf(size));
        }
        else{
            startActivity(new Intent(getContext(), Browser.class));
        }

    }
}
