/*
 * Creates and serves the SQLite file komik.db, which holds two tables with identical columns:
 * favourites and history. addFavouriteRecent replaces the row of one manga id in either table.
 * getRows reads a whole table, ordered by tanggal descending, into model objects made by the given
 * supplier. KomikHistoryDatabaseHelper reuses both methods for historykomik.
 */
package com.evsadex.mangazenfull.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evsadex.mangazenfull.model.ModelKomikFav;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * The app's database: the favourites in recentkomik and the reading history in historykomik,
 * one row per manga in each.
 */
public class KomikDatabaseHelper extends SQLiteOpenHelper {

    public KomikDatabaseHelper(Context context) {
        // Schema version 1; opening with a higher number would call onUpgrade.
        super(context, "komik.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables get the same columns, which is what lets getRows map either one into
        // ModelKomikFav fields.
        for (String table : new String[]{"recentkomik", "historykomik"}) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY, name TEXT, image TEXT,"
                    + " genre TEXT, deskription TEXT, tanggal TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the values as the row of manga id in the table, in place of the one stored before.
     */
    public void addFavouriteRecent(String table, ContentValues values, String nullColumnHack, int id) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first keeps one row per id; a plain insert would not store new values over an
        // existing id.
        db.delete(table, "id = ?", new String[]{String.valueOf(id)});
        db.insert(table, nullColumnHack, values);
    }

    /**
     * The favourites, newest first.
     */
    public ArrayList<ModelKomikFav> getFavouriteRecent() {
        return getRows("recentkomik", ModelKomikFav::new);
    }

    <T extends ModelKomikFav> ArrayList<T> getRows(String table, Supplier<T> newRow) {
        ArrayList<T> rows = new ArrayList<>();
        // try-with-resources closes the cursor. tanggal is a TEXT column, so the order is by
        // string comparison of the stored values.
        try (Cursor cursor = getReadableDatabase().query(table, null, null, null, null, null, "tanggal DESC")) {
            while (cursor.moveToNext()) {
                T row = newRow.get();
                // id is an INTEGER column, but it is read back as a string.
                row.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                row.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                row.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                row.setGenre(cursor.getString(cursor.getColumnIndexOrThrow("genre")));
                row.setDeskription(cursor.getString(cursor.getColumnIndexOrThrow("deskription")));
                row.setTanggal(cursor.getString(cursor.getColumnIndexOrThrow("tanggal")));
                rows.add(row);
            }
        }
        return rows;
    }
}
