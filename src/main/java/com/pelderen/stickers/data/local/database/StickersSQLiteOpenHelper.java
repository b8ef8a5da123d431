/*
 * Opens the app's SQLite file and lets the shared Cupboard create or adjust tables for every
 * registered entity class. A new database gets its tables in onCreate; when DATABASE_VERSION is
 * raised, onUpgrade runs upgradeTables whatever the old version, with no per-version migration
 * steps. Raising the version is what triggers that upgrade on existing installs.
 */
package com.pelderen.stickers.data.local.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import nl.qbusict.cupboard.Cupboard;

import timber.log.Timber;

public class StickersSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "stickers.db";
    private static final int DATABASE_VERSION = 10;

    private Cupboard cupboard;

    public StickersSQLiteOpenHelper(Context context, Cupboard cupboard) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.cupboard = cupboard;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        cupboard.withDatabase(db).createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Timber.d("Upgrade database from " + oldVersion + " to " + newVersion);
        cupboard.withDatabase(db).upgradeTables();
    }
}
