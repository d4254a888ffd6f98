/*
 * RecyclerView adapter that draws one row per stored tab, showing its URL, a search-engine icon
 * for its type and a thumbnail. It keeps the list reference passed in and edits it in place. A
 * close tap deletes the row from Tab_sql by id, and only if that succeeds does it drop the row
 * from the list and call the listener. A row tap opens Browser with the row position and passes
 * the tab id to Common_Use_Brow.tabnom.
 */
package com.bridania.tubemate.Browser.Tab;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridania.tubemate.Browser.Browser;
import com.bridania.tubemate.Browser.Common_Use_Brow;
import com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class.Tab_Arrey;
import com.bridania.tubemate.Browser.SqlDatabase.Tab_sql;
import com.bridania.tubemate.R;

import java.util.ArrayList;

public class Tab_Adapter extends RecyclerView.Adapter<Tab_Adapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    Context context;
    private ArrayList<Tab_Arrey> tab;
    tab_clicklishner tab_click;

    public Tab_Adapter(Context context, ArrayList<Tab_Arrey> tab,tab_clicklishner tab_clicklishner) {
        // The inflater is built once from the constructor's context and reused for every row.
        layoutInflater = LayoutInflater.from(context);
        this.tab = tab;
        this.context = context;
        tab_click =tab_clicklishner;
    }

    /**
     * Only the in-memory list and the screen are cleared here, and the database is left alone.
     * Browser_Tab deletes the rows itself just before calling this.
     */
    public void delet(){
        tab.clear();
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.browser_tab_design, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,int position) {
        holder.urlText.setText(tab.get(position).St_url);
        // Because the value goes to setImageResource, Common_Use_Brow.SearchEngine must return a
        // drawable resource id for the tab's bro_type.
        holder.iconView.setImageResource(Common_Use_Brow.SearchEngine(tab.get(position).bro_type));
        holder.thumbnail.setImageBitmap(tab.get(position).bitmap);
    }

    @Override
    public int getItemCount() {
        // The count follows the list size, so every change to the list must be paired with a
        // notify call.
        return tab.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        protected TextView urlText;
        protected ImageView iconView, closeButton,thumbnail;
        public MyViewHolder(View itemView) {
            super(itemView);
            urlText = itemView.findViewById(R.id.tab_url);
            iconView = itemView.findViewById(R.id.tab_icon);
            closeButton = itemView.findViewById(R.id.cut_tab);
            thumbnail = itemView.findViewById(R.id.tab_image);
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A second tap while the row is being removed has no position.
                    if (position == RecyclerView.NO_POSITION) return;
                     Tab_sql tab_sql =new Tab_sql(context);
                    // When delete_1_tab returns 0 no row was removed, so the list stays as it is
                    // and the screen still matches the database.
                    if (tab_sql.delete_1_tab(tab.get(position).id) == 0) {
                        Log.d("tab", "tab not delete");
                    } else {
                        Log.d("tab", "tab delete");
                        // The removal comes before notifyItemRemoved, and later rows shift down by
                        // one. For example, removing position 1 of 3 moves the old position 2 to
                        // 1.
                        tab.remove(position);
                        notifyItemRemoved(position);
                        // The listener runs after the list is updated, so the fragment's re-query
                        // already sees the smaller database.
                        tab_click.deletetab();
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    Intent intent = new Intent(context, Browser.class);
                    // The extra carries the row's list position, while the database id goes
                    // separately to tabnom.
                    intent.putExtra("intVariableName",position);
                    context.startActivity(intent);
                    // This runs after startActivity returns, at which point the new activity has
                    // only been requested and not yet created.
                    Common_Use_Brow.tabnom(context,tab.get(position).id);
                }
            });
        }
    }
}
