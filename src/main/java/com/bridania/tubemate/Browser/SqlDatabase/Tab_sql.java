/*
 * Keeps the open tabs in the Tab table of a separate Browser_tab SQLite database. Each tab is a
 * row holding a url, an image blob, a type and string_url, and its autoincrement _ID is the handle
 * that updatedata and delete_1_tab take. insertdata does not return that id, so a caller finds it
 * through getid by string_url. getdatas reads every tab back, newest first, as Tab_Arrey objects
 * with decoded bitmaps, and delete_all_tab wipes the whole file.
 */
package com.bridania.tubemate.Browser.SqlDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class.Tab_Arrey;

import java.util.ArrayList;

public class Tab_sql {
    DateBaseHelper dateBaseHelper;
    Context context;
    /**
     * Dumps every tab as text, one line each, with string_url, id and url run together, then a
     * space and the type. For example, "a", 3, "u" and 1 give "a3u 1". Columns are read by
     * position, so the projection must keep the order _ID, url, B_type, string_url.
     */
    public String getAllData() {
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        Cursor res= db.query("Tab", new String[]{"_ID","url","B_type","string_url"},null, null, null, null, null);


        StringBuffer stringBuffer=new StringBuffer();
        while (res.moveToNext())
        {
            int id=res.getInt(0);
            String url=res.getString(1);
            int type=res.getInt(2);
            String string_url=res.getString(3);
            stringBuffer.append(string_url+id+url+" "+type+"\n");
        }
        res.close();
        return stringBuffer.toString();
    }

    /**
     * No database is opened here. The helper opens it lazily on the first method call.
     */
    public Tab_sql(Context context) {
        dateBaseHelper = new DateBaseHelper(context);
        this.context=context;
    }
    /**
     * Deletes the tab with this _ID and returns 0 or 1, since _ID is the primary key.
     */
    public Integer delete_1_tab(int id) {
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        return db.delete("Tab", "_ID=?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the whole Browser_tab file. The next access recreates an empty Tab table through
     * onCreate.
     */
    public void delete_all_tab()
    {
        SQLiteDatabase sqLiteDatabase=dateBaseHelper.getWritableDatabase();
        // Closed first, so this helper does not go on using the deleted file.
        sqLiteDatabase.close();
        context.deleteDatabase("Browser_tab");
    }

    /**
     * Overwrites url, bitmap and string_url of the tab with this _ID, leaving B_type as it is, and
     * returns 1 on a match or 0 otherwise. Here col3 is bitmap and col5 is string_url, unlike the
     * numbering in Hist_sql.
     */
    public Integer updatedata(String url, byte[] image,String string_url,int id)
    {
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(dateBaseHelper.col2, url);
        contentValues.put(dateBaseHelper.col3, image);
        contentValues.put(dateBaseHelper.col5, string_url);
        return db.update(dateBaseHelper.TABLE_NAME, contentValues,"_ID=?",new String[]{String.valueOf(id)});
    }



    /**
     * Reads all tabs newest first and decodes each blob, so every row needs non-null bitmap bytes
     * for toBitmap. Tab_Arrey takes id as its last argument.
     */
    public  ArrayList<Tab_Arrey> getdatas()
    {
        ArrayList<Tab_Arrey> rows = new ArrayList<>();
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        Cursor res = db.query("Tab", new String[]{"_ID","url","bitmap","B_type","string_url"}, null, null, null, null, "_ID DESC");
        while (res.moveToNext()) {
                int id =res.getInt(res.getColumnIndex("_ID"));
                String url=res.getString(res.getColumnIndex("url"));
                byte[] image = res.getBlob(res.getColumnIndex("bitmap"));
                Bitmap bitmap = toBitmap(image);
                int b_type = res.getInt(res.getColumnIndex("B_type"));
                String string_url=res.getString(res.getColumnIndex("string_url"));
                rows.add(new Tab_Arrey(url,bitmap,b_type,string_url,id));
        }
        res.close();
        return rows;
    }
    /**
     * Returns the _ID of a tab whose string_url matches. With several matches the last row the
     * cursor yields wins, and 0 means none, since autoincrement ids start at 1.
     */
    public int getid(String string_url)
    {int id=0;
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        Cursor res = db.query("Tab", new String[]{"_ID","string_url"}, "string_url=?", new String[]{string_url}, null, null, null);
        while (res.moveToNext()) {
             id=res.getInt(res.getColumnIndex("_ID"));
        }
        res.close();
        return id;
    }
    /**
     * Same decoding as in Hist_sql: the result is null when the bytes are not an image.
     */
    public Bitmap toBitmap(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    /**
     * Adds a tab and returns false only when insert gives -1. The new _ID is dropped here, so
     * getid is the way to look it up.
     */
    public boolean insertdata(String url, byte[] image,int type,String string_url)
    {
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(dateBaseHelper.col2, url);
        contentValues.put(dateBaseHelper.col3, image);
        contentValues.put(dateBaseHelper.col4,type);
        contentValues.put(dateBaseHelper.col5, string_url);
        long res = db.insert(dateBaseHelper.TABLE_NAME, null, contentValues);
        if (res == -1)
            return false;
        else
            return true;
    }
/**
 * Opens the Browser_tab database, a file separate from Browser_history, and creates the Tab table
 * on first use.
 */
static class DateBaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "Browser_tab";
    public static final String TABLE_NAME = "Tab";
    public static final String col1 = "_ID";
    public static final String col2 = "url";
    public static final String col3 = "bitmap";
    public static final String col4 = "B_type";
    public static final String col5= "string_url";
    public static final int DATABASE_VERSION = 1;
    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public DateBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The columns follow col2 to col5 as url, bitmap, B_type and string_url. AUTOINCREMENT
        // keeps ids rising, so _ID DESC lists the newest tabs first.
        sqLiteDatabase.execSQL("CREATE TABLE "+TABLE_NAME+" ("+col1+" INTEGER PRIMARY KEY AUTOINCREMENT,"+col2+" TEXT,"+col3+" bLob"+" ,"+col4+" Integer"+" ,"+col5+" TEXT)");
    }
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL(SQL_DELETE_ENTRIES);
        onCreate(sqLiteDatabase);
    }
}
}
