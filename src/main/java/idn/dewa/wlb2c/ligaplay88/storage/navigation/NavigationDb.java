/*
 * Static schema hooks for the navigation table, holding title and LinkURI rows under an
 * autoincrement _id.
 */
package idn.dewa.wlb2c.ligaplay88.storage.navigation;

import android.database.sqlite.SQLiteDatabase;

public class NavigationDb {

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL("create table navigation"
                + " (_id integer primary key autoincrement, title text, LinkURI text)");
    }

    /**
     * Versions are ignored; every upgrade discards all rows.
     */
    public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists navigation");
        onCreate(db);
    }
}
