/*
 * Builds the local database stack in dependency order: a Cupboard with Gson converters and the
 * entity classes, then a writable SQLite database opened through StickersSQLiteOpenHelper and
 * wrapped for Rx queries, then the DatabaseRepository on top of that wrapper. The generated
 * factories call these methods, so the Cupboard must exist before the database, and the database
 * before the repository.
 */
package com.pelderen.stickers.data.local.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.pelderen.stickers.data.local.database.model.ShareAppLocal;
import com.pelderen.stickers.data.local.database.util.GsonListFieldConverterFactory;
import com.pelderen.stickers.data.local.database.util.GsonMapFieldConverterFactory;
import com.pelderen.stickers.domain.model.Channel;

import nl.nl2312.rxcupboard.RxCupboard;
import nl.nl2312.rxcupboard.RxDatabase;
import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.CupboardBuilder;

public class DatabaseModule {

    Cupboard provideCupboard(Gson gson) {
        // The Gson-backed converter factories let map and list fields be stored as single columns,
        // serialised with the injected Gson.
        Cupboard cupboard = new CupboardBuilder()
                .useAnnotations()
                .registerFieldConverterFactory(new GsonMapFieldConverterFactory(gson))
                .registerFieldConverterFactory(new GsonListFieldConverterFactory(gson))
                .build();

        // Every entity the repository stores must be registered here, because table creation and
        // upgrade cover only registered classes.
        cupboard.register(DatabaseRepository.RecentSticker.class);
        cupboard.register(ShareAppLocal.class);
        cupboard.register(DatabaseRepository.FavoriteSticker.class);
        cupboard.register(DatabaseRepository.CustomSticker.class);
        cupboard.register(Channel.class);

        return cupboard;
    }

    RxDatabase provideRxDatabase(Context context, Cupboard cupboard) {
        StickersSQLiteOpenHelper databaseHelper
                = new StickersSQLiteOpenHelper(context, cupboard);
        // Opening the writable database runs the helper's onCreate or onUpgrade when needed,
        // before the Rx wrapper is built.
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        RxDatabase rxDatabase = RxCupboard.with(cupboard, database);

        cupboard.withDatabase(database).upgradeTables();

        return rxDatabase;
    }

    DatabaseRepository provideDatabaseRepository(RxDatabase rxDatabase) {
        return new DatabaseRepository(rxDatabase);
    }
}
