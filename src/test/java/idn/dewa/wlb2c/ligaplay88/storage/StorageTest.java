/*
 * Exercises the storage layer against real SQLite files under Robolectric: the helper's schema and
 * upgrade, per-account notification tables reached by Context and account id, and shared tables
 * for push notifications, badge counts, users and fingerprint logins. Lookups by user rely on a
 * static current user set through LP88DB.getUser(String), and names are expected to match
 * regardless of case.
 */
package idn.dewa.wlb2c.ligaplay88.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LP88DB lp88db = new LP88DB(context);

    @Test
    public void appDatabaseHasBothTablesAndUpgradeMakesThemAnew() {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues notification = new ContentValues();
        notification.put("messageId", "m1");
        notification.put("isRead", "0");
        ContentValues navigation = new ContentValues();
        navigation.put("title", "Home");
        navigation.put("LinkURI", "/");
        assertTrue(db.insert("notification", null, notification) > 0);
        assertTrue(db.insert("navigation", null, navigation) > 0);

        // Any version pair is expected to drop and recreate both tables, emptying them.
        helper.onUpgrade(db, 1, 2);

        assertEquals(0, DatabaseUtils.queryNumEntries(db, "notification"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "navigation"));
        helper.close();
    }

    @Test
    public void accountInboxCountsPagesLoadsAndMarksRead() throws Exception {
        lp88db.CreateNotifDb(context, "1001");
        for (int id = 1; id <= 3; id++) {
            lp88db.InsertNotif(context, "1001", id, "title" + id, "content" + id, "1", "uri" + id, "msg" + id);
        }
        assertFalse(lp88db.isNotifEmpty(context, "1001"));
        assertEquals(3, lp88db.getlastidnotif(context, "1001"));

        // Pages come newest first, limited to the page size: three rows with size 2 give ids 3 and
        // 2.
        List<String[]> page = lp88db.readNotif(context, "1001", 2);
        assertEquals(2, page.size());
        assertArrayEquals(new String[]{"3", "title3", "content3", "1", "uri3", "0"}, Arrays.copyOf(page.get(0), 6));
        assertEquals("2", page.get(1)[0]);
        // Offset 2 skips the first page, leaving only id 1.
        List<String[]> next = lp88db.nextNotif(context, "1001", 2, 2);
        assertEquals(1, next.size());
        assertEquals("1", next.get(0)[0]);

        assertArrayEquals(new String[]{"title2", "content2", "1", "uri2"}, lp88db.loadnotif(context, "1001", 2));
        // CountNotif counts unread rows, so marking id 2 read gives 2, while CountAllNotif still
        // gives 3.
        lp88db.readednotif(context, "1001", 2);
        assertEquals(2, lp88db.CountNotif(context, "1001"));
        assertEquals(3, lp88db.CountAllNotif(context, "1001"));
    }

    @Test
    public void pushNotificationsForTheUserAndForAll() {
        LP88DB.getUser("Alice");
        long mine = lp88db.insertData("m1", "alice", "Hello", "Your bonus", "", "0", "", "info", "", "", "0", "2026-12-01");
        long other = lp88db.insertData("m2", "bob", "Hi", "Not yours", "", "0", "", "info", "", "", "0", "2026-12-02");
        long all = lp88db.insertData("m3", "", "News", "For all", "", "0", "", "info", "", "", "0", "2026-12-03");

        // Only rows for the current user or with an empty target are expected, newest first, so
        // the other user's row is excluded.
        Cursor data = lp88db.getData();
        assertEquals(2, data.getCount());
        assertTrue(data.moveToFirst());
        assertEquals(all, data.getLong(0));
        assertTrue(data.moveToNext());
        assertEquals(mine, data.getLong(0));
        data.close();

        ContentValues row = lp88db.get(mine);
        assertEquals("Hello", row.getAsString("title"));
        assertEquals("Your bonus", row.getAsString("message"));

        // Update calls return the rows changed; readallnotification changes all three regardless
        // of target.
        assertEquals(1, lp88db.readnotification(mine, "1"));
        assertEquals(3, lp88db.readallnotification("1"));
        // Loading by id is not filtered by user, so the other user's row is visible.
        Cursor loaded = lp88db.loadnotification(other);
        assertTrue(loaded.moveToFirst());
        assertEquals("1", loaded.getString(loaded.getColumnIndexOrThrow("isRead")));
        loaded.close();

        lp88db.delete(all);
        assertEquals(1, lp88db.getData().getCount());
        lp88db.deleteAll();
        assertEquals(0, lp88db.getData().getCount());
    }

    @Test
    public void badgeCountsPerUserAndForNoUser() {
        LP88DB.getUser("Alice");
        // Inserted in uppercase, updated in lowercase and read through the current user: all three
        // are expected to match ignoring case.
        long id = lp88db.insertCount(2, "ALICE");
        lp88db.insertCount(5, "");

        assertEquals(1, lp88db.updateCount(id, 7, "alice"));

        Cursor mine = lp88db.getCount();
        assertTrue(mine.moveToFirst());
        assertEquals(7, mine.getInt(1));
        // Only the empty-user row comes back from getCountNull.
        Cursor none = lp88db.getCountNull();
        assertTrue(none.moveToFirst());
        assertEquals(5, none.getInt(1));
    }

    @Test
    public void usersAreFoundByTheCurrentUser() {
        lp88db.insertUser("Alice");
        lp88db.insertUser("bob");
        // The stored name comes back lowercased; getUser() finds one row while getAllUser ignores
        // the current user.
        LP88DB.getUser("ALICE");

        Cursor user = lp88db.getUser();
        assertTrue(user.moveToFirst());
        assertEquals("alice", user.getString(1));
        assertEquals(1, user.getCount());
        assertEquals(2, lp88db.getAllUser().getCount());
    }

    @Test
    public void fingerprintLoginIsKeptPerUser() {
        // The row id is cast because updateFingerprint takes an int.
        long id = lp88db.insertFingerprint("Alice", "secret", "off", "phone");

        assertEquals(1, lp88db.updateFingerprint((int) id, "alice", "on"));

        Cursor fingerprint = lp88db.getUserFingerPrint("ALICE");
        assertTrue(fingerprint.moveToFirst());
        assertEquals("secret", fingerprint.getString(2));
        assertEquals("on", fingerprint.getString(3));
    }

    @Test
    public void refusedAndEmptyCases() throws Exception {
        // A backtick, which SQLite accepts as an identifier quote, checks that the per-account
        // table name still works.
        String account = "10`02";
        lp88db.CreateNotifDb(context, account);
        // An empty table reports 0 as its last id.
        assertTrue(lp88db.isNotifEmpty(context, account));
        assertEquals(0, lp88db.getlastidnotif(context, account));

        lp88db.InsertNotif(context, account, 1, "t", "c", "0", "u", "same");
        // The last InsertNotif argument is expected to be unique per account: a repeat throws and
        // the count stays 1.
        assertThrows(SQLException.class, () -> lp88db.InsertNotif(context, account, 2, "t", "c", "0", "u", "same"));
        assertEquals(1, lp88db.CountAllNotif(context, account));

        long id = lp88db.insertFingerprint("alice", "secret", "off", "phone");
        // A valid id with another user name updates nothing.
        assertEquals(0, lp88db.updateFingerprint((int) id, "bob", "on"));
    }
}
