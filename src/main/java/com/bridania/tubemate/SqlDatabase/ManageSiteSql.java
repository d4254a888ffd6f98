/*
 * Stores the home-screen sites in SQLite and reads them back for the grid. Each method asks
 * DateBaseHelper for the database, which creates the table on first use. getdatas builds the tile
 * list with decoded icons and appends an add tile; geturl returns only the addresses; insertdata
 * adds a row and delet removes rows by address.
 */
package com.bridania.tubemate.SqlDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;

import com.bridania.tubemate.Adapter.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The sites on the home-screen grid, one row each in the "site" table of the "Manage_site"
 * database.
 */
public class ManageSiteSql {
    /**
     * Created once per instance; every query goes through it, so table and column names come only
     * from its constants.
     */
    DateBaseHelper dateBaseHelper;

    public ManageSiteSql(Context context) {
        dateBaseHelper = new DateBaseHelper(context);
    }

    /**
     * The stored sites, oldest first, then the add tile that IconAdapter keeps as the last element
     * for opening ManageSite.
     */
    public List<User> getdatas() {
        List<User> sites = new ArrayList<>();
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        Cursor res = db.query(DateBaseHelper.TABLE_NAME, new String[]{DateBaseHelper.col2, DateBaseHelper.col3, DateBaseHelper.col4},
                null, null, null, null, DateBaseHelper.col1);
        while (res.moveToNext()) {
            // Column indexes follow the projection above: 0 is the title, 1 the icon blob and 2
            // the url.
            byte[] icon = res.getBlob(1);
            sites.add(new User(res.getString(0), BitmapFactory.decodeByteArray(icon, 0, icon.length), res.getString(2)));
        }
        res.close();
        // The add tile has no icon and no url; with no stored sites, the list holds only this tile
        // and has size 1.
        sites.add(new User("Add Site", null, null));
        return sites;
    }

    public ArrayList<String> geturl() {
        ArrayList<String> urls = new ArrayList<>();
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        // No ordering is given, so the urls come in whatever order SQLite returns.
        Cursor res = db.query(DateBaseHelper.TABLE_NAME, new String[]{DateBaseHelper.col4}, null, null, null, null, null);
        while (res.moveToNext()) {
            urls.add(res.getString(0));
        }
        res.close();
        return urls;
    }

    /**
     * Returns false when the insert fails (-1).
     */
    public boolean insertdata(String title, byte[] icon, String url) {
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DateBaseHelper.col2, title);
        contentValues.put(DateBaseHelper.col3, icon);
        contentValues.put(DateBaseHelper.col4, url);
        return db.insert(DateBaseHelper.TABLE_NAME, null, contentValues) != -1;
    }

    /**
     * Removes every row with this url and returns how many were removed, 0 when none matched.
     */
    public int delet(String url) {
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        // The url is a bound argument, so it is matched as a plain value, and every duplicate row
        // is removed.
        return db.delete(DateBaseHelper.TABLE_NAME, DateBaseHelper.col4 + "=?", new String[]{url});
    }

    static class DateBaseHelper extends SQLiteOpenHelper {
        public static final String DATABASE_NAME = "Manage_site";
        public static final String TABLE_NAME = "site";
        public static final String col1 = "_ID";
        public static final String col2 = "title";
        public static final String col3 = "bitmap";
        public static final String col4 = "url";
        public static final int DATABASE_VERSION = 1;

        public DateBaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // AUTOINCREMENT keeps ids from being reused after deletes, which keeps the id ordering
            // in getdatas equal to insertion order.
            sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME + " (" + col1 + " INTEGER PRIMARY KEY AUTOINCREMENT," + col2 + " TEXT," + col3 + " bLob," + col4 + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
            // Raising DATABASE_VERSION drops the table, so every stored site is lost before the
            // empty table is recreated.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(sqLiteDatabase);
        }
    }
}
