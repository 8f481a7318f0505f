/*
 * Opens one SQLite database through SQLiteOpenHelper and hands schema creation and upgrades to
 * NotificationDb and NavigationDb, always calling the notification side first.
 */
package idn.dewa.wlb2c.ligaplay88.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import idn.dewa.wlb2c.ligaplay88.storage.navigation.NavigationDb;
import idn.dewa.wlb2c.ligaplay88.storage.notification.NotificationDb;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ligaplay88.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade with the stored and new versions
     * the next time the database is opened.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        NotificationDb.onCreate(db);
        NavigationDb.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        NotificationDb.onUpdate(db, oldVersion, newVersion);
        NavigationDb.onUpdate(db, oldVersion, newVersion);
    }
}
