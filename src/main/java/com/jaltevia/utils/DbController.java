package com.jaltevia.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved-history table: one row for each poster or video the editors save.
 */
public class DbController extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "jaltevia.db";
    public static final String TABLE_IMAGES = "images_history";

    public DbController(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_IMAGES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, msg TEXT, date TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertImagesdata(String msg, String date, String time) {
        getWritableDatabase().execSQL("INSERT INTO " + TABLE_IMAGES + " (msg, date, time) VALUES (?, ?, ?)",
                new Object[]{msg, date, time});
    }
}
