/*
 * Opens rechargexp.db through SQLiteOpenHelper, which calls onCreate on first open and onUpgrade
 * when the stored version is below DATABASE_VERSION.
 */
package com.mobile.bonrix.rechargexp.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the push messages received, in tbl_gcm_message.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "rechargexp.db";
    /**
     * Raising this value runs onUpgrade, which drops the message table and every stored message.
     */
    private static final int DATABASE_VERSION = 1;

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns id; date_time is TEXT too, so any ordering on it compares strings.
        db.execSQL("CREATE TABLE tbl_gcm_message (id INTEGER PRIMARY KEY AUTOINCREMENT, date_time TEXT, message TEXT, title TEXT, sender TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS tbl_gcm_message");
        onCreate(db);
    }
}
