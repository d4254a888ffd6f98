/*
 * Runs the home screen: a toolbar with a side drawer, a bottom navigation bar, a search card, a
 * four-column grid of saved sites read from ManageSiteSql, and four shortcut tiles that open sites
 * in Browser. onCreate wires every view and listener and starts the Vungle ad SDK initializing in
 * the background. Later, page() checks whether that initialization finished and, if so, loads and
 * plays an ad before opening Browser with one of the url entries. The grid adapter is rebuilt from
 * the database in each onResume, and the delete flow from onLongClick calls onResume to refresh.
 * One AlertDialog.Builder is shared by the update and share dialogs.
 */
package com.bridania.tubemate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridania.tubemate.Adapter.IconAdapter;
import com.bridania.tubemate.Browser.Browser;
import com.bridania.tubemate.SqlDatabase.ManageSiteSql;
import com.bridania.tubemate.lisner.IconClickListner;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener, IconClickListner {

    CardView cardView;
    RecyclerView iconrecycle;
    IconAdapter iconAdapter;
    ManageSiteSql manageSiteSql;
    AlertDialog.Builder alertDialog;
    LinearLayout face,ins,twit,tikt;
    CoordinatorLayout hole;
    FrameLayout frame_hole;
    /**
     * Indexed by page(). onClick(View) maps the tile ids to 0 to 3, so this array must keep at
     * least four entries in that order.
     */
    String[] url={
            "https://www.facebook.com/","https://www.instagram.com/",
            "https://www.dailymotion.com/in","https://twitter.com/"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Removes the default title that setSupportActionBar places on the toolbar;
        // getSupportActionBar is non-null here because the toolbar was just set.
        getSupportActionBar().setTitle(null);
        manageSiteSql=new ManageSiteSql(this);
        alertDialog=new AlertDialog.Builder(this);
        // Initialization runs asynchronously, and Vungle.isInitialized() stays false until it
        // succeeds, so page() skips ads until then. Both callbacks only log, so a failed init just
        // means pages open without an ad.
        Vungle.init(getString(R.string.vungle_app_id), getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                Log.d("app_ads", "Vungle onSuccess");
            }

            @Override
            public void onError(VungleException exception) {
                Log.d("app_ads", "Vungle init onError");
            }
        });
         DrawerLayout   drawer =  findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navview);
        // The toggle puts the drawer icon on the toolbar. Registering it as a drawer listener
        // keeps that icon in step as the drawer moves, and syncState matches it to the drawer's
        // current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        BottomNavigationView   bnv = findViewById(R.id.bottomnavbview);
        bnv.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        cardView=findViewById(R.id.searchbar);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        startActivity(new Intent(Activity.this,Search.class));
            }
        });
        iconrecycle =findViewById(R.id.iconrecycle);
        iconrecycle.setLayoutManager(new GridLayoutManager(this, 4));
      // This activity is handed to the adapter as its IconClickListner. The adapter is replaced
      // again in onResume, which runs after onCreate, so the grid is built twice on first launch.
      iconAdapter=new IconAdapter(this,manageSiteSql.getdatas(),this);
        iconrecycle.setHasFixedSize(true);
        iconrecycle.setAdapter(iconAdapter);
        face=findViewById(R.id.face);
        ins=findViewById(R.id.insta);
        twit=findViewById(R.id.twit);
        tikt=findViewById(R.id.tikt);

hole=findViewById(R.id.hole);
frame_hole=findViewById(R.id.frame_hole);
        // All four tiles share onClick(View), which picks the url index from the view id.
        face.setOnClickListener(this);
        ins.setOnClickListener(this);
        twit.setOnClickListener(this);
        tikt.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. The activity's default back handling runs only when
        // the drawer is already closed.
        DrawerLayout  drawer =  findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Both the browser and settings items open Browser without a search_query extra.
        if (id == R.id.browser) {

              startActivity(new Intent(Activity.this, Browser.class));
            return true;
        }

        if (id == R.id.settings) {
            startActivity(new Intent(Activity.this, Browser.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Starts this same activity again with a plain intent and no flags.
        if (id == R.id.nav_home) {
            startActivity(new Intent(Activity.this, Activity.class ));
        }

        else if (id == R.id.nav_share) {

            share();

        } else if (id == R.id.update) {
            // This Builder is shared with share(). Each use sets the title, message, icon and both
            // buttons before show(), so nothing from the other dialog carries over.
            alertDialog.setTitle(R.string.updatle)
                    .setMessage(R.string.updatemsg)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                        // Tries the store app's market: scheme first. If no installed app handles
                        // it, startActivity throws ActivityNotFoundException and the web store
                        // page for the same package id opens instead.
                        public void onClick(DialogInterface dialog, int id)
                        {
                            String appPackageName = getApplicationContext().getPackageName();

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                            try
                            {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e)
                            {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                            }
                        }
                    })
                    .setNegativeButton("Later", null)
                    .show();

        } else if (id == R.id.pri) {
            // Returns here and skips the drawer close below, which every other branch reaches.
            Intent intent=new Intent(Activity.this, Browser.class);
            intent.putExtra("search_query", "https://policy.example/privacypolicy");
            startActivity(intent);
            return true;

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The return value decides the highlight: true marks the tapped item as selected, and false
     * keeps the previous selection. So download only shows a toast and leaves the bar where it
     * was, and any unlisted id also returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.home:
                return true;
                case R.id.hidefile:
                    startActivity(new Intent(Activity.this, Hidefile.class));
                    return true;
           case R.id.download:
               Toast.makeText(Activity.this, "You Can See Your Downloaded Item IN TubeMate folder  For Now", Toast.LENGTH_SHORT).show();
               return false;
           case R.id.searchicon:
            startActivity(new Intent(Activity.this, Search.class));
            return true;
            }
            return false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
      // Re-reads the database each time the activity comes to the front, so sites added or removed
      // elsewhere appear in the grid. A new adapter is set instead of the old one being updated.
      iconAdapter=new IconAdapter(this,manageSiteSql.getdatas(),this);
      iconrecycle.setAdapter(iconAdapter);
    }

    @Override
    public void onLongClick(int position, ImageView delet,int i) {
        delet.setVisibility(View.VISIBLE);
        Toast.makeText(this, position+"+"+i, Toast.LENGTH_SHORT).show();
        delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // read the url before the row is removed from the list
                String deletedUrl = manageSiteSql.getdatas().get(position).url;
                // A result of 0 counts as nothing deleted. Any other result calls onResume
                // directly, which reloads the rows and swaps in a fresh adapter.
                if (manageSiteSql.delet(deletedUrl)==0)
                    Toast.makeText(Activity.this, "not delet ", Toast.LENGTH_SHORT).show();
                else {
                    onResume();
                    aa("delete+"+deletedUrl);
                }
            }
        });
    }
    public void aa(String name){

    }

    @Override
    public void onClick(int i, String page_name) {

    }

    @Override
    public void onClick(View view) {
        // Maps each tile to a url index: face to 0, insta to 1, tikt to 2 and twit to 3. A click
        // on any other view does nothing.
        switch (view.getId()) {
            case R.id.face:
page(0);
            break;
            case R.id.insta:
page(1);
                break;
            case R .id.tikt:
page(2);
                break;
            case R .id.twit:
page(3);
                break;
        }
    }
    /**
     * i must be 0 to 3 to index url. The Browser is started from the ad callbacks below: after
     * the ad ends, or when loading or playing fails. When Vungle is not initialized, no ad is
     * asked for and the Browser is started at once.
     */
    void page(final int i){
        if (Vungle.isInitialized()) {
            Vungle.loadAd("DEFAULT_PLACEMENT_ID", new LoadAdCallback() {
                @Override
                public void onAdLoad(String placementId) {

                    // The orientation value 2 is passed to the SDK unchanged, and the ad plays
                    // muted.
                    AdConfig adConfig=new AdConfig();
                    adConfig.setAdOrientation(2);
                    adConfig.setMuted(true);

                    Vungle.playAd("DEFAULT_PLACEMENT_ID",adConfig, new PlayAdCallback() {
                        @Override
                        public void onAdStart(String placementId) {
                            Log.d("app_ads", "Vungle mainactivity onAdStart");
                        }

                        @Override
                        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                            Log.d("app_ads", "Vungle mainactivity onAdEnd1");
                        }

                        @Override
                        public void onAdClick(String placementId) {

                        }

                        @Override
                        public void onAdLeftApplication(String placementId) {

                        }

                        @Override
                        public void onError(String placementId, VungleException exception) {
                            // Playback failed after a successful load, so the page opens without
                            // the ad.
                            Log.d("app_ads", "Vungle  onError");
                            Intent intent=new Intent(Activity.this, Browser.class);
                            intent.putExtra("search_query",url [i]);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdViewed(String placementId) {

                        }

                        @Override
                        public void onAdEnd(String placementId) {
                            Log.d("app_ads", "Vungle  onAdEnd2");
                            Intent intent=new Intent(Activity.this, Browser.class);
                            intent.putExtra("search_query",url [i]);
                            startActivity(intent);

                        }

                        @Override
                        public void onAdRewarded(String placementId) {
                            Log.d("app_ads", "Vungle  onAdRewarded");

                        }
                    });
                }

                @Override
                public void onError(String placementId, VungleException exception) {
                    Intent intent=new Intent(Activity.this, Browser.class);
                    intent.putExtra("search_query",url [i]);
                    startActivity(intent);
                }

            });
        } else {
            Intent intent=new Intent(Activity.this, Browser.class);
            intent.putExtra("search_query",url [i]);
            startActivity(intent);
        }
    }

    /**
     * ACTION_SEND with type text/plain carries the store page address for this package's id.
     * createChooser asks the user to pick an app on every share instead of using a default.
     */
    public void share(){
        alertDialog.setTitle("Share app with friends");
        alertDialog.setMessage(R.string.shmsg);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setPositiveButton("proceed", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id)
            {
                Intent send = new Intent();
                send.setAction(Intent.ACTION_SEND);
                send.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                send.setType("text/plain");
                startActivity(Intent.createChooser(send, "Share using....."));
                dialog.cancel();
            }
        });
        alertDialog.setNegativeButton("Later", null);
        alertDialog.show();

    }
}
