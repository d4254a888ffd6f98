/*
 * Shows one scrolling list of sites grouped under section headers, built once in onCreate when
 * populateList fills listItemArrayList. Each section is a HeaderModel followed by its ChildHeader
 * rows. The first section comes from Bookmark_sql and appears only when bookmarks exist; the other
 * two come from the fixed parallel arrays below. SiteListAdapter gets this activity as its
 * SitelistCliclLisner, whose onClick(String) has an empty body. The toolbar icons open the
 * Bookmark dialog, go back, or finish the activity.
 */
package com.bridania.tubemate;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridania.tubemate.Adapter.ChildHeader;
import com.bridania.tubemate.Adapter.HeaderModel;
import com.bridania.tubemate.Adapter.ListItem;
import com.bridania.tubemate.Adapter.SiteListAdapter;
import com.bridania.tubemate.Browser.Bookmark.Bookmark;
import com.bridania.tubemate.Browser.Bookmark.Bookmark_sql;
import com.bridania.tubemate.lisner.SitelistCliclLisner;

import java.util.ArrayList;

public class ManageSite extends AppCompatActivity implements SitelistCliclLisner ,View.OnClickListener{

    private RecyclerView sitetecycle;
    ImageView cross,back_page,bookmark;
    private SiteListAdapter siteAdapter;
    /**
     * populateList uses its loop value as the index here: 0 titles the bookmarks section, while 1
     * and 2 title the fixed-site sections.
     */
    private String[] sectionTitles = {
            "My site",
            "Social Sites",
            "Video Sites"
    };

    /**
     * siteIcons, childnames and url are parallel, so one index names the same site in all three;
     * for example, index 5 gives childnames[5], siteIcons[5] and url[5]. Indices 0 to 3 fill the
     * second section, and 4 up to siteIcons.length fill the third, so a new site must be added to
     * all three arrays at the same position.
     */
    int[]siteIcons={
            R.mipmap.facebook,
            R.mipmap.instagram ,
            R.mipmap.tiktok ,
            R.mipmap.twitter,
            R.mipmap.dailymotion,
            R.mipmap.vimeo,
            R.mipmap.tubidy,
            R.mipmap.liveleak};
    private String[] childnames = {
            "Facebook",
            "Instagram",
            "TikTok",
            "Twitter",
            "DailyMotion",
            "Vimeo",
            "Tubiby",
            "LiveLeak",
    };
    private String[] url = {
            "https://www.facebook.com/",
            "https://www.instagram.com/",
            "https://instube.com/tiktok-help",
            "https://twitter.com/",
            "https://www.dailymotion.com/in",
            "https://vimeo.com/",
            "https://tubidy.mobi/",
            "https://m.liveleak.com/",};

    private ArrayList<ListItem> listItemArrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_site);
        sitetecycle =findViewById(R.id.siterecycle);
        sitetecycle.setHasFixedSize(true);
        cross=findViewById(R.id.close);
        back_page=findViewById(R.id.back_page);
        listItemArrayList=new ArrayList<>();
        populateList();
        sitetecycle.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        sitetecycle.addItemDecoration(dividerItemDecoration);
        siteAdapter=new SiteListAdapter(this,listItemArrayList,this);
            sitetecycle.setAdapter(siteAdapter);
            bookmark=findViewById(R.id.bookmark);
            bookmark.setOnClickListener(this);
        cross.setOnClickListener(this);
        back_page.setOnClickListener(this);
    }

    @Override
    public void onClick(String page_name) {

        }
    /**
     * Appends in loop order, so sections appear in the order of i. Each pass opens a Bookmark_sql
     * and reads its size. The values 0, 1 and 2 each add one section, and 3 adds nothing.
     */
    private void populateList() {

        for (int i = 0; i < 4; i++) {
            Bookmark_sql bookmark_sql=new Bookmark_sql(this);
            int size= bookmark_sql.getdatas().size();
            HeaderModel headerItem = new HeaderModel();
            if(i==0){
                // With no bookmarks the header is skipped as well, so the list starts at the
                // Social Sites header.
                if(size!=0){
                    headerItem.setheader(sectionTitles[i]);
                    listItemArrayList.add(headerItem);
                    for (int i1 = 0; i1 < size; i1++) {
                        ChildHeader childItem = new ChildHeader();
                 // Each of the three fields comes from its own getdatas() call using the same i1,
                 // so they describe one bookmark row only while the row order stays the same
                 // between calls.
                 childItem.setChild( bookmark_sql.getdatas().get(i1).St_url);
                 childItem.setimage(bookmark_sql.getdatas().get(i1).bitmap);
                 childItem.seturl(bookmark_sql.getdatas().get(i1).url);
                        listItemArrayList.add(childItem);
                    }
                }
            }
            if(i==1){
                headerItem.setheader(sectionTitles[i]);
                listItemArrayList.add(headerItem);
                for (int j = 0; j < 4; j++) {
                    ChildHeader childItem = new ChildHeader();
                    childItem.setChild(childnames[j]);
                    // Icons are decoded from mipmap resources into Bitmaps, so these rows pass
                    // ChildHeader the same bitmap type as the bookmark rows.
                    childItem.setimage(BitmapFactory.decodeResource(getResources(), siteIcons[j]) );
                    childItem.seturl(url[j]);
                    listItemArrayList.add(childItem);
                }
            }
            if(i==2){
                headerItem.setheader(sectionTitles[i]);
                listItemArrayList.add(headerItem);
                // With eight entries this loop covers indices 4 to 7.
                for (int j = 4; j < siteIcons.length; j++) {
                    ChildHeader childItem = new ChildHeader();
                    childItem.setChild(childnames[j]);
                    childItem.setimage(BitmapFactory.decodeResource(getResources(), siteIcons[j]));
                    childItem.seturl(url[j]);
                    listItemArrayList.add(childItem);
                }
            }
        }
    }

     public void resume(){
        Toast.makeText(this, "fdjefhslifs", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        if(view.getId()== R.id.bookmark){
            // Any fragment already shown under the tag "dialog" is removed in the same
            // transaction, so repeated taps never stack two Bookmark dialogs. addToBackStack lets
            // Back undo the transaction, and show commits it.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            Bookmark newFragment = new Bookmark();
            newFragment.show(ft, "dialog");

        }
        // back_page goes through the normal back handling, while close calls finish directly.
        if(view.getId()== R.id.back_page){
           onBackPressed();
        }
        if(view.getId()== R.id.close){
           finish();
        }

    }
}
