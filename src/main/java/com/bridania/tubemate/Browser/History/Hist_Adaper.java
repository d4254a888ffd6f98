/*
 * Feeds a RecyclerView from a list of Hist_arry_combine items that mixes date headers and visited
 * sites. getItemViewType marks each row as a date or a site from isHeader, onCreateViewHolder
 * picks the matching layout, and onBindViewHolder fills the row. A site row's cut button deletes
 * that URL from Hist_sql and, on success, removes the row. Tapping the row opens Browser with the
 * URL as its search query. update swaps in a different list, which BrowserHistory uses for search
 * results.
 */
package com.bridania.tubemate.Browser.History;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridania.tubemate.Browser.Browser;
import com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class.Hist_arry_combine;
import com.bridania.tubemate.Browser.SqlDatabase.Hist_sql;
import com.bridania.tubemate.R;

import java.util.ArrayList;

public class Hist_Adaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes passed from getItemViewType to onCreateViewHolder; each one selects a row
     * layout.
     */
    private static final int site=2,
            date=1,
            no_site=3;
    private ArrayList<Hist_arry_combine>tab;
    Context context;
    private ArrayList<Hist_arry_combine> contactListFiltered;
    private LayoutInflater layoutInflater;
    boolean headerPending=true;


    public Hist_Adaper(Context context, ArrayList<Hist_arry_combine> tab) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        // The list is kept by reference, so row removals below also change the caller's list.
        this.tab = tab;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount reports tab.size(), so RecyclerView only asks for positions inside tab.
        if (tab.get(position).isHeader()) {
            return date;
        }else {
            return site;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case date:
                return new Date(layoutInflater.inflate(R.layout.browser_history_designc, parent, false));
            case site:
                return new Site(layoutInflater.inflate(R.layout.browser_history_designb, parent, false));
            case no_site:
                return new No_Site(layoutInflater.inflate(R.layout.browser_history_designd, parent, false));
            default:
                return new view(layoutInflater.inflate(R.layout.browser_history_designa, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For a header row, getTitle supplies the date label.
        if (holder.getItemViewType()==date) {
            ((Date) holder).dateLabel.setText(tab.get(position).getTitle());
            headerPending = false;
        }else if (holder.getItemViewType()==site){
            Site site = (Site) holder;
            // The title line shows getTitle and the second line shows the body, which is the same
            // string used for deletion and for opening the page.
            site.title.setText(tab.get(position).getTitle());
            site.url.setText(tab.get(position).getBody());
            site.icon.setImageBitmap(tab.get(position).getBitmap());
        }
    }

    @Override
    public int getItemCount() {
        return tab.size();
    }

    public class Site extends RecyclerView.ViewHolder {
        protected TextView title,url;
        protected ImageView icon;
        protected ImageView cutButton;

        public Site(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.his_title);
            url = itemView.findViewById(R.id.his_url);
            icon=itemView.findViewById(R.id.site_icon);
            cutButton = itemView.findViewById(R.id.cut_hist);
            // Listeners are set once per holder and read getAdapterPosition at click time. After
            // recycling, they act on whichever row the holder is currently bound to.
            cutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos=getAdapterPosition();
                    // A second tap while the row is being removed has no position.
                    if (pos == RecyclerView.NO_POSITION) return;
                    // Deletes by the row's body text. A result of 0 means no database row matched,
                    // so the list is left as it is.
                    if (new Hist_sql(context).delete_1_entry(tab.get(pos).getBody())==0){
                        Toast.makeText(context, "not delet ", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(context, " delet ", Toast.LENGTH_SHORT).show();
                        // Removing from tab and then calling notifyItemRemoved with the same
                        // position keeps the adapter and the RecyclerView in step, so only that
                        // row animates out instead of the whole list rebinding.
                        tab.remove(pos);
                        notifyItemRemoved(pos);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos=getAdapterPosition();
                    Intent intent=new Intent(context, Browser.class);
                    // Browser receives the row's body under the "search_query" extra.
                    intent.putExtra("search_query",tab.get(pos).getBody());
                    context.startActivity(intent);
                }
            });
        }
    }


    public class Date extends RecyclerView.ViewHolder {
        protected TextView dateLabel;

        public Date(View itemView) {
            super(itemView);
            dateLabel=itemView.findViewById(R.id.date);
        }
    }

    public class view extends RecyclerView.ViewHolder {
        protected View divider;

        public view(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.view);
        }
    }

    public class No_Site extends RecyclerView.ViewHolder {
        protected TextView noSiteLabel;

        public No_Site(View itemView) {
            super(itemView);
            noSiteLabel=itemView.findViewById(R.id.no_site);
        }
    }

    public void update(ArrayList<Hist_arry_combine> tab) {
        // The new list replaces the old reference rather than being copied into it, so later
        // deletions act on the new list. notifyDataSetChanged then rebinds every visible row.
        this.tab = tab;
        notifyDataSetChanged();
    }
}
