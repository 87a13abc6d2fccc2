package com.evsadex.mangazenfull.database;

import android.content.ContentValues;
import android.content.Context;

import com.evsadex.mangazenfull.model.ModelKomikHistory;

import java.util.ArrayList;

/**
 * The reading history in historykomik, kept in the database of KomikDatabaseHelper.
 */
public class KomikHistoryDatabaseHelper {

    private final KomikDatabaseHelper database;

    public KomikHistoryDatabaseHelper(Context context) {
        database = new KomikDatabaseHelper(context);
    }

    public void addFavouriteRecent(String table, ContentValues values, String nullColumnHack, int id) {
        database.addFavouriteRecent(table, values, nullColumnHack, id);
    }

    /**
     * The manga read, most recent first.
     */
    public ArrayList<ModelKomikHistory> getFavouriteRecent() {
        return database.getRows("historykomik", ModelKomikHistory::new);
    }
}
