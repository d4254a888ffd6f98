/*
 * Stores bookmarks in the SQLite database file "Browser", table "Bookmark", through the nested
 * SQLiteOpenHelper, which creates the table the first time a connection is opened. Each row holds
 * a URL, an icon as image bytes, a browser type number and a title. Every public method opens the
 * writable database through the same helper. getdatas turns rows back into Tab_Arrey objects,
 * newest first, and delete_all_bookmarks removes the whole database file rather than emptying the
 * table.
 */
package com.bridania.tubemate.Browser.Bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.bridania.tubemate.Browser.SqlDatabase.Arrey_List_class.Tab_Arrey;

import java.util.ArrayList;

public class Bookmark_sql {

    DateBaseHelper dateBaseHelper;
    Context context;

    public Bookmark_sql(Context context) {
        dateBaseHelper=new DateBaseHelper(context);
        this.context=context;
    }

    /**
     * onCreate runs only when the file does not exist yet. Raising DATABASE_VERSION makes
     * onUpgrade drop and rebuild the table, losing all bookmarks.
     */
    static class DateBaseHelper extends SQLiteOpenHelper {

        public static final String TABLE_NAME = "Bookmark";
        public static final String DATABASE_NAME = "Browser";
        public static final int DATABASE_VERSION = 1;

        public static final String col1 = "_ID";
        public static final String col2 = "url";
        public static final String col3 = "bitmap";
        public static final String col4 = "B_type";
        /**
         * Holds the title: insertdata writes its title argument here and getdatas reads it back as
         * the title.
         */
        public static final String col5 = "string_url";

        private static final String SQL_DELETE_ENTRIES =
                "DROP TABLE IF EXISTS " + TABLE_NAME;

        public DateBaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }                        // 3rd argument to be passed is CursorFactory instance

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT keeps _ID values rising and never reused, so ordering by _ID DESC
            // gives the newest inserts first. The url column has no UNIQUE constraint, so
            // duplicates are kept out only by callers that check chekurl first.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + col1 + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    col2 + " TEXT" +","+col3+" bLob "+","+col4+" Integer "+","+col5+" TEXT"+")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrade policy: discard the data and start over
            db.execSQL(SQL_DELETE_ENTRIES);
            onCreate(db);
        }
    }

    /**
     * Removes every row whose url equals key exactly and returns how many were removed, which is 0
     * when nothing matched.
     */
    public Integer delete_1_bookmark(String key){
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        return db.delete(dateBaseHelper.TABLE_NAME,"url=?",new String[]{key});
    }

    public void delete_all_bookmarks(){
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        Toast.makeText(context, " ggggItem:"+"cut ", Toast.LENGTH_SHORT).show();
        // Closed first, so this helper does not go on using the deleted file.
        db.close();
        // The whole file goes, not just this table. The next getWritableDatabase call recreates
        // it, and onCreate builds an empty table.
        context.deleteDatabase(dateBaseHelper.DATABASE_NAME);
    }

    public ArrayList<Tab_Arrey> getdatas(){
        ArrayList<Tab_Arrey> bookmarks=new ArrayList<>(1);
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        String[] column={dateBaseHelper.col1,dateBaseHelper.col2,dateBaseHelper.col3,
                dateBaseHelper.col4,dateBaseHelper.col5};
        // Sorting by _ID DESC puts the most recently added bookmark at index 0 of the returned
        // list.
        Cursor cursor = db.query(dateBaseHelper.TABLE_NAME, column, null, null, null, null, "_ID DESC");
        while (cursor.moveToNext()){

            int id = cursor.getInt(cursor.getColumnIndex(dateBaseHelper.col1));
            String url = cursor.getString(cursor.getColumnIndex(dateBaseHelper.col2));
            byte[] img = cursor.getBlob(cursor.getColumnIndex(dateBaseHelper.col3));
            int s_type = cursor.getInt(cursor.getColumnIndex(dateBaseHelper.col4));
            String title = cursor.getString(cursor.getColumnIndex(dateBaseHelper.col5));

            // The constructor order is url, icon, browser type, title, id.
            bookmarks.add(new Tab_Arrey(
                    url,
                    toBitmap(img),
                    s_type,
                    title,
                    id));
        }
        cursor.close();
        return bookmarks;
    }

    /**
     * BitmapFactory returns null when the bytes cannot be decoded as an image.
     */
    public Bitmap toBitmap(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    public boolean insertdata(String href, byte[] img, int type, String title){
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put(dateBaseHelper.col2,href);
        contentValues.put(dateBaseHelper.col3,img);
        contentValues.put(dateBaseHelper.col4,type);
        contentValues.put(dateBaseHelper.col5,title);
        // insert returns -1 on failure, so true means a row was written.
        return db.insert(dateBaseHelper.TABLE_NAME,null,contentValues)!=-1;
    }

    public boolean chekurl(String href){
        SQLiteDatabase db = dateBaseHelper.getWritableDatabase();
        String[] column={dateBaseHelper.col2};
        // LIMIT 1 is enough because only whether a row exists matters. SQLite's default text
        // comparison makes the match case-sensitive.
        Cursor cursor = db.query(dateBaseHelper.TABLE_NAME, column, "url=?",
                new String[] {href}, null, null, null, "1");
        boolean exists = cursor.getCount()>0;
        cursor.close();
        return exists;
    }

}
