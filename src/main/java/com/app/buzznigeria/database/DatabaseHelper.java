/*
 * Lazily creates one shared DatabaseHelper holding the Context from the first call; every later
 * call returns that instance and ignores its argument.
 */
package com.app.buzznigeria.database;

import android.content.Context;

public class DatabaseHelper
{

    private static DatabaseHelper SQLite_helper=null;
    private Context context=null;

    private DatabaseHelper(Context context)
    {
        this.context=context;
    }

    public static DatabaseHelper getSQLiteDatabaseHelperObject(Context context)
    {
        if(SQLite_helper==null)
        {
            SQLite_helper=new DatabaseHelper(context);

        }

        return SQLite_helper;
    }

}
