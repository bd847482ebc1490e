/*
 * Stores favourite news posts in the favourites table of a SQLite database and reads them back as
 * NewsBean objects. setFavouriteList first checks favouriteExists by post id, then maps the bean
 * into ContentValues and inserts it through insertQuery. getFavouriteList reads every row through
 * fetchQuery and rebuilds the beans by column position. The static instance from getInstance is
 * shared, and isLogin reads through it rather than through the object it is called on.
 */
package com.app.buzznigeria.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.buzznigeria.model.NewsBean;

import java.util.ArrayList;

public class DbAdapter extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 2;
    /**
     * The column order here fixes the positions getFavouriteList reads: 0 favourite_id, 1 post_id,
     * 2 content, 3 image_url, 4 title, 5 date, 6 author_name, 7 link, 8 categoryname. Change both
     * together.
     */
    private final String DATABASE_CREATE_TABLE_FAVOURITE = "CREATE TABLE favourites(favourite_id INTEGER PRIMARY KEY AUTOINCREMENT, post_id INTEGER,content, image_url, title, date , author_name, link, categoryname)";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_POST_ID = "post_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_FAVOURITE_ID = "favourite_id";
    public static final String COLUMN_IMAGE_URL = "image_url";


    //Constant
    public static final String DATABASE_NAME = "BuzzNigeria";
    public static final String TABLE_NAME_FAVOURITE = "favourites";

    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_AUTHORNAME = "author_name";
    public static final String COLUMN_LINK = "link";
    public static final String COLUMN_CATEGORYNAME = "categoryname";


    private static DbAdapter mDbHelper = null;

    public DbAdapter(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the Context from that
     * first call is the one kept.
     */
    public static synchronized DbAdapter getInstance(Context context) {
        if (mDbHelper == null) {
            mDbHelper = new DbAdapter(context);
        }
        return mDbHelper;
    }

    /**
     * Reads through the shared instance, not this one, so getInstance must have run before this is
     * called. True when the table holds at least one row, false when it can't be read.
     */
    public boolean isLogin(String TABLE_NAME) {
        Cursor cursor = mDbHelper.fetchQuery(TABLE_NAME);
        if (cursor == null)
            return false;
        int count = cursor.getCount();
        cursor.close();
        if (count > 0)
            return true;
        else
            return false;
    }


    /**
     * Returns the row id from insert, or -1 when insert reports a failure. When an exception is
     * caught and printed it returns 0, so nothing is thrown from the body.
     */
    public long insertQuery(String TABLE_NAME, ContentValues contentValues) throws SQLException {


        long primaryKey = 0;
        try {

            // Gets the data repository in write mode
            SQLiteDatabase db = this.getWritableDatabase();
            primaryKey = db.insert(TABLE_NAME, null, contentValues);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return primaryKey;
    }

    /**
     * Appends the table name to the SQL text, so the name must be a valid identifier. Returns null
     * when the query throws; otherwise it returns an open cursor that the caller must close.
     */
    public Cursor fetchQuery(String TABLE_NAME) {
        Cursor cursor = null;
        try {

            String selectQuery = "SELECT  * FROM " + TABLE_NAME;
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public void deleteAll(String TABLE_NAME) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row, but the table itself stays.
        db.delete(TABLE_NAME, null, null);

    }

    /**
     * Any row with this post_id counts.
     */
    public boolean favouriteExists(int postId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the presence of a first row matters: an empty result makes moveToFirst false, and
        // the method returns false.
        Cursor data = db.rawQuery("Select * from favourites where post_id = " + postId, null);
        if (data == null || !data.moveToFirst()) {
            if (data != null)
                data.close();
            return false;
        }

        data.close();
        return true;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE_TABLE_FAVOURITE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the favourites table, so saved favourites are lost before
        // onCreate rebuilds the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FAVOURITE);
        onCreate(db);
    }

    public long setFavouriteList(NewsBean favouriteBean) {

        long primaryKey = 0;
        // getId must hold a decimal integer string, because parseInt throws NumberFormatException
        // otherwise. An id already stored skips the insert and returns 0.
        if (!(favouriteExists(Integer.parseInt(favouriteBean.getId())))) {
            ContentValues contentValues = new ContentValues();
            // post_id receives the id string; the INTEGER column affinity stores a numeric string
            // such as "42" as the integer 42.
            contentValues.put(COLUMN_POST_ID, favouriteBean.getId());
            contentValues.put(COLUMN_IMAGE_URL, favouriteBean.getImage_path());
            contentValues.put(COLUMN_CONTENT, favouriteBean.getContent());
            contentValues.put(COLUMN_TITLE, favouriteBean.getTitle());
            contentValues.put(COLUMN_DATE, favouriteBean.getDate());
            contentValues.put(COLUMN_AUTHORNAME, favouriteBean.getAuthor());
            contentValues.put(COLUMN_LINK, favouriteBean.getLink());
            contentValues.put(COLUMN_CATEGORYNAME, favouriteBean.getCategory());
            primaryKey = insertQuery(DbAdapter.TABLE_NAME_FAVOURITE, contentValues);
        }
        return primaryKey;
    }

    public ArrayList<NewsBean> getFavouriteList() {
        ArrayList<NewsBean> favouriteBeanArrayList = new ArrayList<>();
        Cursor data = fetchQuery(DbAdapter.TABLE_NAME_FAVOURITE);

        try {
            // An exception while reading a row is swallowed, so the returned list holds only the
            // rows read before it. The cursor is still closed below.
            if (data != null && data.moveToFirst()) {
                do {
                    NewsBean favouriteBean = new NewsBean();
                    // post_id is read as an int and turned back into a string, e.g. 42 becomes
                    // "42".
                    favouriteBean.setId(data.getInt(1)+"");
                    favouriteBean.setContent(data.getString(2));
                    favouriteBean.setImage_path(data.getString(3));
                    favouriteBean.setTitle(data.getString(4));
                    favouriteBean.setDate(data.getString(5));
                    favouriteBean.setAuthor(data.getString(6));
                    favouriteBean.setLink(data.getString(7));
                    favouriteBean.setCategory(data.getString(8));
                    favouriteBeanArrayList.add(favouriteBean);
                } while (data.moveToNext());
            }
        } catch (Exception e) {
        }
        if (data != null)
            data.close();
        return favouriteBeanArrayList;
    }

}
