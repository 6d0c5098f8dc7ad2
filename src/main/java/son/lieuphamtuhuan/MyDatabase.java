/*
 * Keeps a growing history of numbers in a one-table SQLite file named after the table. Each row
 * gets an increasing id, so reading by position in id order gives the values in the order stored.
 * Subclasses wrap insert and value with typed setters and getters. Rows are never updated or
 * deleted, so the latest value is found by counting rows and reading the last one.
 */
package son.lieuphamtuhuan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One stored setting: an SQLite table of the values chosen, in the order they were chosen, so
 * getcd(getidmax() - 1) in the subclasses is the value chosen last. Call open() before the other
 * members and close() after them.
 */
public class MyDatabase extends SQLiteOpenHelper {
    private final String table;
    private SQLiteDatabase database;

    MyDatabase(Context context, String table) {
        // Each table has its own database file at schema version 1, so onCreate runs once per
        // file.
        super(context, table + ".db", null, 1);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, cd REAL NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        database = getWritableDatabase();
    }

    /** The value stored last, as text; the literal "" while none is, which callers test with !=. */
    public String getData() {
        int count = getidmax();
        // Example: with three rows count is 3, position 2 is read, and a stored 18 comes back as
        // the text 18.0.
        return count == 0 ? "" : String.valueOf(value(count - 1));
    }

    /** How many values are stored. */
    public int getidmax() {
        return (int) DatabaseUtils.queryNumEntries(database, table);
    }

    /** The value stored at position (0 is the first stored). */
    protected double value(int position) {
        // OFFSET skips position rows in id order, so position must be below getidmax() for a row
        // to be found.
        Cursor cursor = database.rawQuery("SELECT cd FROM " + table + " ORDER BY id LIMIT 1 OFFSET ?",
                new String[] {String.valueOf(position)});
        try {
            cursor.moveToFirst();
            return cursor.getDouble(0);
        } finally {
            cursor.close();
        }
    }

    protected void insert(double value) {
        ContentValues values = new ContentValues();
        values.put("cd", value);
        database.insert(table, null, values);
    }
}
