/*
 * Opens a SQLite database named by Database_Name at version 1, but its creation hook only shows a
 * toast inside a try block and creates no tables. The constructor also shows a toast, so building
 * an instance displays one.
 */
package com.app.buzznigeria.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class DatabaseManager extends SQLiteOpenHelper
{
    private static int Database_Version=1;
    private static String Database_Name="Buzz";
    private static DatabaseManager SQLite_manager=null;
    private Context ctx=null;

    public DatabaseManager(Context context)
    {
        super(context, Database_Name, null, Database_Version);
        this.ctx=context;
        Toast.makeText(ctx, "object create", Toast.LENGTH_LONG).show();


    }



    
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
       try
       {
           Toast.makeText(ctx, "bgdhfghf", Toast.LENGTH_LONG).show();
       }catch(Exception e)
       {
       }

    }



    
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion)
    {
        // Upgrades reuse onCreate, so they change no schema either.
        onCreate(sqLiteDatabase);
    }
}
