/*
 * Stores browsing history in the history table of the Browser_history SQLite database, which the
 * nested helper creates on first open. insertdata adds an entry, and it first removes any row with
 * the same url, so a revisited url gets a fresh, higher _ID. The readers return rows newest first
 * by _ID DESC and turn each stored blob back into a Bitmap through toBitmap. get_date lists the
 * distinct dates and getdatas_by_date returns one date's rows, so a caller can build a list
 * grouped by date. delete_history discards the whole database file.
 */
package com.bridania.tubemate.Browser.SqlDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class.Hist_Arrey_Sql;

import java.util.ArrayList;

public class Hist_sql {
    Context context;
    DateBaseHelper dateBaseHelper;
    /**
     * Building the helper neither opens nor creates the database. That happens on the first
     * getWritableDatabase call made by any method.
     */
    public Hist_sql(Context context) {
        dateBaseHelper = new DateBaseHelper(context);
        this.context = context;
    }
    /**
     * Deletes every row whose url equals the argument and returns how many went, 0 if none.
     * insertdata uses it to drop the older entry before the url is added again.
     */
    public Integer delete_1_entry(String url) {
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();

        return db.delete("history", "url=?", new String[]{String.valueOf(url)});
    }
    /**
     * Same delete as delete_1_entry, binding url directly, and it returns the count of removed
     * rows.
     */
    public Integer delete_entry_using_url(String url) {
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        return db.delete("history", "url=?", new String[]{url});
    }


    /**
     * Removes the Browser_history file itself, not just its rows. The next method that asks the
     * helper for a database opens a new empty file, and onCreate builds the table again.
     */
    public void delete_history()
    {
        SQLiteDatabase sqLiteDatabase=dateBaseHelper.getWritableDatabase();
        // Closed first, so this helper does not go on using the deleted file.
        sqLiteDatabase.close();
        context.deleteDatabase("Browser_history");
    }

    /**
     * Returns the rows whose date column equals the argument exactly, newest first, or an empty
     * list if none match. The argument is stored into each result instead of reading the column
     * back, since every returned row matched it.
     */
    public  ArrayList<Hist_Arrey_Sql> getdatas_by_date(String date)
    {
        ArrayList<Hist_Arrey_Sql> rows = new ArrayList<>(1);
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        Cursor res = db.query("history", new String[]{"_ID", "url","B_type","string_url","bitmap","date"}, "date=?", new String[]{date}, null, null, "_ID DESC");
        while (res.moveToNext()) {
            int id =res.getInt(res.getColumnIndex("_ID"));
            String url=res.getString(res.getColumnIndex("url"));
            int b_type = res.getInt(res.getColumnIndex("B_type"));
            String string_url=res.getString(res.getColumnIndex("string_url"));
            // The bitmap column must not be null, since toBitmap reads its length.
            byte[] image = res.getBlob(res.getColumnIndex("bitmap"));
            Bitmap bitmap = toBitmap(image);
            rows.add(new Hist_Arrey_Sql(id,url,b_type,string_url,bitmap, date));
        }
        res.close();
        return rows;
    }
    /**
     * Same decoding as getdatas_by_date, but over every row and reading each row's own date, so
     * one Bitmap is decoded per history entry.
     */
    public  ArrayList<Hist_Arrey_Sql> getdatas()
    {
        ArrayList<Hist_Arrey_Sql> rows = new ArrayList<>(1);
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        Cursor res = db.query("history", new String[]{"_ID", "url","B_type","string_url","bitmap","date"}, null, null, null, null, "_ID DESC");
        while (res.moveToNext()) {
            int id =res.getInt(res.getColumnIndex("_ID"));
            String url=res.getString(res.getColumnIndex("url"));
            int b_type = res.getInt(res.getColumnIndex("B_type"));
            String string_url=res.getString(res.getColumnIndex("string_url"));
            byte[] image = res.getBlob(res.getColumnIndex("bitmap"));
            Bitmap bitmap = toBitmap(image);
            String date=res.getString(res.getColumnIndex("date"));
            rows.add(new Hist_Arrey_Sql(id,url,b_type,string_url,bitmap, date));
        }
        res.close();
        return rows;
    }
    /**
     * Lists date values with duplicates removed by the distinct flag, the first argument true. For
     * example, rows dated A, A and B give A and B once each. The query asks for _ID DESC order.
     */
    public  ArrayList<String> get_date()
    {
        ArrayList<String> dates = new ArrayList<>(1);
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        Cursor res = db.query(true,"history", new String[]{"date"}, null, null, null, null, "_ID DESC",null);
        while (res.moveToNext()) {
            String date=res.getString(res.getColumnIndex("date"));
            dates.add(date);
        }
        res.close();
        return dates;
    }

    /**
     * Decodes stored image bytes with BitmapFactory, which returns null when the bytes are not a
     * decodable image.
     */
    public Bitmap toBitmap(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }



    /**
     * Adds a history row and returns false only when insert reports -1. If the url is already
     * stored, its old rows go first, so the url keeps one row with a new, higher _ID and the
     * latest title, image and date. That row then comes first in the _ID DESC readers.
     */
    public boolean insertdata(String url,int type,String string_url, byte[] image,String date)
    {
        if(chekdata(url))
        {
            delete_1_entry(url);
            SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(dateBaseHelper.col2, url);
            contentValues.put(dateBaseHelper.col3, type);
            contentValues.put(dateBaseHelper.col4, string_url);
            contentValues.put(dateBaseHelper.col5, image);
            contentValues.put(dateBaseHelper.col6, date);
            // col1 is left out so that AUTOINCREMENT assigns the next _ID.
            long res = db.insert(dateBaseHelper.TABLE_NAME, null, contentValues);
            if (res == -1)
                return false;
            else
                return true;
        }
        else {
            SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(dateBaseHelper.col2, url);
            contentValues.put(dateBaseHelper.col3, type);
            contentValues.put(dateBaseHelper.col4, string_url);
            contentValues.put(dateBaseHelper.col5, image);
            contentValues.put(dateBaseHelper.col6, date);
            long res = db.insert(dateBaseHelper.TABLE_NAME, null, contentValues);
            if (res == -1)
                return false;
            else
                return true;
        }

    }

    /**
     * True if at least one row has this url. The limit "1" stops the query at the first match, so
     * the count is 0 or 1.
     */
    public boolean chekdata(String url) {
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        Cursor cursor = db.query(dateBaseHelper.TABLE_NAME, new String[]{dateBaseHelper.col2}, dateBaseHelper.col2 + "=?", new String[]{url}, null, null, null, "1");
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Opens and versions the Browser_history database. The column names here must match the
     * literal names that the queries above spell out.
     */
    static class DateBaseHelper extends SQLiteOpenHelper {
        public static final String DATABASE_NAME="Browser_history";
        public static final String TABLE_NAME="history";
        public static final String col1="_ID";
        public static final String col2="url";
        public static final String col3="B_type";
        public static final String col4="string_url";
        public static final String col5="bitmap";
        public static final String col6="date";
        public static final int DATABASE_VERSION = 1;
        private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + TABLE_NAME;

        public DateBaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // AUTOINCREMENT makes ids rise with insertion order and never reuses them after
            // deletes, which is why _ID DESC means newest first.
            sqLiteDatabase.execSQL("CREATE TABLE "+TABLE_NAME+" ("+col1+" INTEGER PRIMARY KEY AUTOINCREMENT,"+col2+" TEXT,"+col3+" Integer"+" ,"+col4+" TEXT"+", "+col5+" bLob"+" ,"+col6+" TEXT)");
        }
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
            sqLiteDatabase.execSQL(SQL_DELETE_ENTRIES);
            onCreate(sqLiteDatabase);
        }
    }

}
