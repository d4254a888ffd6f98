/*
 * Binds a list of User tiles, treating the final entry as an add-site tile drawn with a plus icon
 * that opens ManageSite, while every other tile opens Browser with its URL under the search_query
 * extra. A long press on any other tile reveals its cross, and tapping that deletes the site's URL
 * through ManageSiteSql and, if a row went, removes the tile. The ManageSiteSql helper is created
 * during binding, so the delete handler uses whichever one the latest bind made.
 */
package com.bridania.tubemate.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bridania.tubemate.Browser.Browser;
import com.bridania.tubemate.ManageSite;
import com.bridania.tubemate.R;
import com.bridania.tubemate.SqlDatabase.ManageSiteSql;
import com.bridania.tubemate.lisner.IconClickListner;

import java.util.ArrayList;
import java.util.List;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.MyViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, so tiles removed here also
     * disappear from the caller's list.
     */
    public List<User> list = new ArrayList<>();
    private LayoutInflater layoutInflater;
    Context context;
    ManageSiteSql manageSiteSql;
    IconClickListner iconClickListner;
    int size;

    public IconAdapter(Context context, List<User> list, IconClickListner iconClickListner) {
        this.list = list;
       this.context=context;
       this.iconClickListner=iconClickListner;
        this.layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.icontab, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
           // A fresh helper on each bind; it is the one the cross's click handler later deletes
           // through.
           manageSiteSql = new ManageSiteSql(context);
           // A reused holder may still show the cross of an earlier long press.
           holder.deleteView.setVisibility(View.GONE);
        // the last entry is the "add site" tile
        if (position == list.size()-1) {
            // The add tile shows its list title but always the plus drawable instead of its
            // bitmap.
            holder.titleView.setText(list.get(position).title);
            holder.iconView.setImageResource(R.drawable.ic_add);
        }
         else {
           holder.titleView.setText(list.get(position).title);
            holder.iconView.setImageBitmap(list.get(position).image);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleView;
        protected ImageView iconView;
        protected ImageView deleteView;

        public MyViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            iconView = view.findViewById(R.id.icon);
            deleteView = view.findViewById(R.id.cross);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    {
                        // Every tile but the add tile may show the cross: with five entries,
                        // positions 0 to 3 qualify and position 4 does not.
                        if (getAdapterPosition() != list.size()-1) {
                            deleteView.setVisibility(View.VISIBLE);
                            deleteView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A second tap while the tile is being removed has no position.
                                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                    // A zero result from delet is taken as nothing removed, so the
                                    // tile stays and only a message appears.
                                    if (manageSiteSql.delet(list.get(getAdapterPosition()).url) == 0) {
                                        Toast.makeText(context, "not delet", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The list is changed before notifying; getAdapterPosition
                                        // still gives the old index because the adapter has not
                                        // yet been told of the removal.
                                        list.remove(getAdapterPosition());
                                        notifyItemRemoved(getAdapterPosition());
                                        Toast.makeText(context, " remove ", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                        // Returning true consumes the long press, including on the add tile, so no
                        // ordinary click follows it.
                        return  true;
                    }
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == list.size()-1){
                    context.startActivity(new Intent(context, ManageSite.class));

                    }
                   else {
                    Intent intent = new Intent(context, Browser.class);
                    intent.putExtra("search_query", list.get(getAdapterPosition()).url);
                    context.startActivity(intent);
                }
                }
            });
        }
    }
}
