/*
 * Keeps one row per painting in a SQLite table keyed by item id, reached through static methods
 * that share a single open helper. open must run first: until it does, helper is null and load,
 * save or delete throw NullPointerException.
 */
package owl.coloring.book.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The painting status store: one row a painting in SQLite.
 */
public final class PaintingStatusStore {
    private static final String TABLE = "painting_status";
    private static SQLiteOpenHelper helper;

    /** Opens the store; App calls it at start. */
    public static void open(Context context) {
        // The database file is painting.db at schema version 1, and onCreate builds the table only
        // when that file is first created.
        helper = new SQLiteOpenHelper(context, "painting.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (item_id TEXT PRIMARY KEY, filled_ids TEXT, "
                        + "completed_ids TEXT, sort_colors TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The saved status of an item, or null when it has none. */
    public static PaintingStatusItem load(String itemId) {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT filled_ids, completed_ids, sort_colors FROM "
                + TABLE + " WHERE item_id = ?", new String[]{itemId})) {
            // A missing row yields null rather than an empty item, so callers can tell "never
            // saved" apart from "saved empty".
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Column indexes 0 to 2 follow the order of the SELECT list, not the table's column
            // order.
            return new PaintingStatusItem(itemId, cursor.getString(0), cursor.getString(1), cursor.getString(2));
        }
    }

    public static void save(PaintingStatusItem item) {
        ContentValues values = new ContentValues();
        values.put("item_id", item.getItemId());
        values.put("filled_ids", item.getFilledIds());
        values.put("completed_ids", item.getCompletedIds());
        values.put("sort_colors", item.getSortColors());
        // CONFLICT_REPLACE makes save an upsert, so saving an id again overwrites its earlier row.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void delete(String itemId) {
        // Deleting an id with no row changes nothing.
        helper.getWritableDatabase().delete(TABLE, "item_id = ?", new String[]{itemId});
    }
}
