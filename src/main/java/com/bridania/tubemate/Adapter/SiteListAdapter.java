/*
 * Shows a list that mixes section headers and site rows, choosing the layout from each item's
 * isHeader. Each site row carries a checkbox image whose tag, "true" or "false", mirrors whether
 * its URL is among those ManageSiteSql returns; tapping it flips the tag and inserts or deletes
 * that site there. Tapping a row opens Browser with its URL, and a long press swaps the checkbox
 * for a remove icon that deletes a bookmark and the row's site entry. The shared dbHelper is
 * rebuilt on each site-row bind and checkbox tap, and the remove handler uses whichever instance
 * is current.
 */
package com.bridania.tubemate.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bridania.tubemate.Browser.Bookmark.Bookmark_sql;
import com.bridania.tubemate.Browser.Browser;
import com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class.Tab_Arrey;
import com.bridania.tubemate.R;
import com.bridania.tubemate.SqlDatabase.ManageSiteSql;
import com.bridania.tubemate.lisner.SitelistCliclLisner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class SiteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so rows removed here are also gone from the caller's list.
     */
    private ArrayList<ListItem> listItemArrayList;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int LAYOUT_HEADER = 0;
    private static final int LAYOUT_CHILD = 1;
    private LayoutInflater inflater;
    private Context context;
    private SitelistCliclLisner sitelistCliclLisner;
    ManageSiteSql dbHelper;
    private SparseBooleanArray itemStateArray = new SparseBooleanArray();




    public SiteListAdapter(Context context, ArrayList<ListItem> listItemArrayList, SitelistCliclLisner sitelistCliclLisner){

        inflater = LayoutInflater.from(context);
        this.context=context;
        this.sitelistCliclLisner=sitelistCliclLisner;
        this.listItemArrayList = listItemArrayList;
    }

    @Override
    public int getItemCount() {
        return listItemArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers get type 0 and every other item type 1, so any ListItem not reporting a header
        // uses the site-row layout.
        if(listItemArrayList.get(position).isHeader()) {
            return LAYOUT_HEADER;
        }
        return LAYOUT_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case LAYOUT_HEADER:
                View viewHeader = inflater.inflate(R.layout.header,parent,false);
                return new MyViewHolderHeader(viewHeader);
            case LAYOUT_CHILD:
                View viewChild = inflater.inflate(R.layout.sitelist,parent,false);
                return new MyViewHolderChild(viewChild);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if(holder.getItemViewType() == LAYOUT_HEADER){
            ((MyViewHolderHeader)holder).Header.setText(listItemArrayList.get(position).getName());
        }else{
            // A new ManageSiteSql per bind; the checkbox state below is read from it and the
            // remove handler deletes through it.
            dbHelper = new ManageSiteSql(context);
            // A reused holder may still show the cross of an earlier long press.
            ((MyViewHolderChild)holder).removeIcon.setVisibility(View.GONE);
            ((MyViewHolderChild)holder).checkBoxImage.setVisibility(View.VISIBLE);
            ((MyViewHolderChild)holder).siteName.setText(listItemArrayList.get(position).getName());
            ((MyViewHolderChild)holder).siteIcon.setImageBitmap(listItemArrayList.get(position).getimage());

            String title = listItemArrayList.get(position).getName();
            // A title passing the comparison against Facebook, Instagram, TikTok or Twitter is
            // drawn checked and left without a tag; its checkbox taps are ignored in the click
            // handler.
            if (title == "Facebook" || title == "Instagram" || title == "TikTok" || title == "Twitter") {
                ((MyViewHolderChild)holder).checkBoxImage.setImageResource(R.mipmap.chebox_img_true);

            } else {
                // Otherwise the image and tag follow whether the row's URL is in the collection
                // dbHelper.geturl returns; add_data reads that tag to decide between insert and
                // delete.
                if (dbHelper.geturl().contains(listItemArrayList.get(position).geturl())) {
                    ((MyViewHolderChild)holder).checkBoxImage.setImageResource(R.mipmap.chebox_img_true);
                    ((MyViewHolderChild)holder).checkBoxImage.setTag("true");

                } else {

                    ((MyViewHolderChild)holder).checkBoxImage.setImageResource(R.mipmap.chekbox_img);
                    ((MyViewHolderChild)holder).checkBoxImage.setTag("false");

                }
            }


        }
    }


    class MyViewHolderHeader extends RecyclerView.ViewHolder{
        TextView Header;
        public MyViewHolderHeader(View itemView) {
            super(itemView);
            Header =itemView.findViewById(R.id.header);
        }
    }
    class MyViewHolderChild extends RecyclerView.ViewHolder{
        protected TextView siteName;
        private ImageView siteIcon,checkBoxImage,removeIcon;

        public MyViewHolderChild(View itemView) {
            super(itemView);
            siteName =itemView.findViewById(R.id.sitename);
            siteIcon =itemView.findViewById(R.id.siteicon);
            // removeIcon comes from the view with id checkBox and the checkbox image from
            // checkBox_img.
            removeIcon = itemView.findViewById(R.id.checkBox);
            checkBoxImage = itemView.findViewById(R.id.checkBox_img);
            checkBoxImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dbHelper = new ManageSiteSql(context);
                    int position  = getAdapterPosition();

                    String title = listItemArrayList.get(position).getName();
                    // Fixed-name rows get no toggle, matching the checked image onBindViewHolder
                    // gives them.
                    if (title == "Facebook" || title == "Instagram" || title == "TikTok" || title == "Twitter") {
                    }
                    else {
                        add_data(position, checkBoxImage);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's URL goes to Browser under the same search_query extra IconAdapter
                    // uses.
                    Intent intent = new Intent(context, Browser.class);
                    intent.putExtra("search_query", listItemArrayList.get(getAdapterPosition()).geturl());
                    context.startActivity(intent);

                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Bookmark_sql bookmark_sql = new Bookmark_sql(context);

                    int size =  bookmark_sql.getdatas().size();

                    // The remove icon is only offered when bookmarks exist and the position is at
                    // most their count; with 3 bookmarks, positions up to 3 qualify and 4 returns
                    // false, leaving the press unconsumed.
                    if (getAdapterPosition() > size || size == 0){
                    return  false; }
                    else{
                    // The remove icon takes the checkbox's place until the row is bound again.
                    removeIcon.setVisibility(View.VISIBLE);
                    checkBoxImage.setVisibility(View.GONE);
                    removeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              Bookmark_sql sql = new Bookmark_sql(context);
                              int  p  = getAdapterPosition();
                              // A second tap while the row is being removed has no position.
                              if (p == RecyclerView.NO_POSITION) return;

                            // bookmark rows sit one position after the header
                            Tab_Arrey bookmark = sql.getdatas().get(p-1);
                            // With p = 2 the bookmark at index 1 is deleted by its URL, and
                            // separately the row's own URL is deleted from the site table.
                            int bookmarksDeleted =     sql.delete_1_bookmark(bookmark.url);

                              int  sitesDeleted =  dbHelper.delet(listItemArrayList.get(p).geturl());

                            // The row leaves the list if either store reports a deletion, even
                            // when the other one removed nothing.
                            if (bookmarksDeleted != 0 || sitesDeleted != 0) {
                                listItemArrayList.remove(p);
                                notifyItemRemoved(p);

                                Toast.makeText(context, "Deleted", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    return true;}
                }
            });

        }
    }
    void open_page(String url){

    }

    /**
     * Toggles a site row's home-screen entry by its checkbox tag: "false" checks it and inserts
     * the name, PNG icon bytes and URL, "true" deletes by URL and unchecks it. The image changes
     * whatever the database call returns; only the toast depends on it, and a tag that is neither
     * value, such as the null on fixed-name rows, changes nothing beyond the first toast.
     */
    private void add_data(int position, ImageView checkBox) {


        Toast.makeText(context, "Book", Toast.LENGTH_SHORT).show();

        if(checkBox.getTag()== "false"){
            checkBox.setImageResource(R.mipmap.chebox_img_true);
            checkBox.setTag("true");

           if (dbHelper.insertdata(listItemArrayList.get(position).getName(),
                    getBytesFromBitmap(listItemArrayList.get(position).getimage()),
                    listItemArrayList.get(position).geturl())){
               Toast.makeText(context, "Bookmark added to home screen", Toast.LENGTH_SHORT).show();
           }

        }
        else if(checkBox.getTag()=="true") {
            checkBox.setTag("false");

            if (dbHelper.delet(listItemArrayList.get(position).geturl()) != 0){
                Toast.makeText(context, "Bookmark removed from home screen ", Toast.LENGTH_LONG).show();
            }

            checkBox.setImageResource(R.mipmap.chekbox_img);
            itemStateArray.put(position, false);


        }
    }

    /**
     * PNG is lossless, so the quality value 20 is ignored and the full bitmap is encoded; a null
     * bitmap throws NullPointerException, so a row needs its icon before it can be checked.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 20, stream);
        return stream.toByteArray();
    }
}
