/*
 * Static schema hooks for the notification table; every column is text, so flags such as isRead
 * are stored as strings.
 */
package idn.dewa.wlb2c.ligaplay88.storage.notification;

import android.database.sqlite.SQLiteDatabase;

public class NotificationDb {

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL("create table notification"
                + " (_id integer primary key autoincrement, messageId text, target text, title text, body text, webbody text, isLink text, LinkURI text, type text, imgntf text, NotifMessage text, isRead text, date text)");
    }

    /**
     * Versions are ignored; every upgrade discards all stored notifications.
     */
    public static void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists notification");
        onCreate(db);
    }
}
