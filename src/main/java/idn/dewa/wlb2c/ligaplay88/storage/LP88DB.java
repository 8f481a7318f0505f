/*
 * Keeps notification data in two separate SQLite files. Per-account tables named notif_<account>
 * live in LP88DB-1.db, which every notif method opens with Context.openOrCreateDatabase and closes
 * before returning. CreateNotifDb must run for an account before the other notif methods touch its
 * table. The notification, count, user and fingerprint tables live in notification.db, reached
 * through the inner open helper. Methods that read the current user depend on the static userid,
 * which only the static getUser(String) sets, and methods returning a Cursor leave that database
 * open for the caller.
 */
package idn.dewa.wlb2c.ligaplay88.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LP88DB {
    public static final String DATABASE_NAME = "LP88DB-1.db";
    public static final int DATABASE_VERSION = 0;
    /**
     * Filled by openDatabase and by the helper's onCreate; close() closes it, so openDatabase must
     * be called before close().
     */
    SQLiteDatabase dbase;
    private SQLiteDatabase db;
    private SQLiteOpenHelper _openHelper;
    /**
     * Lowercased user key shared by all instances; it stays null until getUser(String) is called.
     */
    static String userid;

    /**
     * Creates the four tables of notification.db at version 1; onUpgrade is empty, so a higher
     * version changes no schema.
     */
    class SimpleSQLiteOpenHelper extends SQLiteOpenHelper {

        SimpleSQLiteOpenHelper(Context context) {
            super(context, "notification.db", null, 1);

        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            String query = "create table notification"
                    + " (_id integer primary key autoincrement, messageId text, target text, title text, body text, webbody text, isLink text, LinkURI text, type text, imgntf text, NotifMessage text, isRead text, date text)";

            db.execSQL(query);
            String query_count = "create table count"
                    + " (_id integer primary key autoincrement, count integer, user text)";
            db.execSQL(query_count);
            String query_user = "create table user"
                    + " (_id integer primary key autoincrement, username text)";
            db.execSQL(query_user);
            String query_fingerprint = "create table fingerprint"
                    + " (_id integer primary key autoincrement, username text, password text, status text, device text)";
            db.execSQL(query_fingerprint);
            dbase = db;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
    public LP88DB(Context context) {

        _openHelper = new SimpleSQLiteOpenHelper(context);
    }

    /**
     * The first getWritableDatabase call creates notification.db, which runs the helper's
     * onCreate.
     */
    public void openDatabase(){
        dbase = _openHelper.getWritableDatabase();

    }

    public void close(){
        dbase.close();

    }

    /**
     * Builds a quoted table name for one account by wrapping the value in backticks and doubling
     * any backtick inside it, so the whole value stays one identifier. For example "a`b" gives
     * `notif_a``b`, and a null account gives `notif_null` through String.valueOf.
     */
    private static String notifTable(String accountnumber) {
        return "`notif_" + String.valueOf(accountnumber).replace("`", "``") + "`";
    }
    public void CreateNotifDb(Context context, String accountnumber){
        db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
        // id is a plain primary key, not an autoincrement rowid alias, so callers must supply it;
        // a repeated id or messageID makes a later insert fail. IF NOT EXISTS lets this statement
        // run again without error.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+notifTable(accountnumber)+" (`id` int(255), `messageID` VARCHAR(255) not null unique ,`title` VARCHAR(255),`content` longtext,`isLink` int(2),`LinkURI` longtext, `is_read` int(2),`date` TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,PRIMARY KEY (`id`));");
        db.close();
    }
    /**
     * Counts unread rows: InsertNotif stores is_read as '0', and readednotif sets it to '1'.
     */
    public int CountNotif(Context context, String accountnumber){
        db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
        Cursor cursor = db.rawQuery("SELECT count(*) FROM "+notifTable(accountnumber)+" WHERE `is_read` = '0'", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    public int CountAllNotif(Context context, String accountnumber){
        db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
        // Same query as CountNotif without the unread filter; WHERE 1 matches every row.
        Cursor cursor = db.rawQuery("SELECT count(*) FROM "+notifTable(accountnumber)+" WHERE 1", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Returns true only when the table has zero rows.
     */
    public boolean isNotifEmpty(Context context, String accountnumber){
        db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
        Cursor cursor = db.rawQuery("SELECT count(*) FROM "+notifTable(accountnumber), null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        boolean response;
        if(count > 0){
            response = false;
        }else{
            response = true;
        }
        db.close();
        return response;
    }
    /**
     * Returns the largest id in the table, or 0 when the table is empty; the count is taken first
     * so the id query runs only when rows exist.
     */
    public int getlastidnotif(Context context, String accountnumber){
        db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
        Cursor cursor = db.rawQuery("SELECT count(*) FROM "+notifTable(accountnumber), null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        int resp = 0;
        if(count > 0){
            Cursor curs = db.rawQuery("SELECT `id` FROM "+notifTable(accountnumber)+" WHERE 1 ORDER BY `id` DESC LIMIT 1;", null);
            curs.moveToFirst();
            if (curs != null) {
                resp = curs.getInt(0);
            }
            curs.close();
        }
        db.close();
        return resp;
    }
    public void InsertNotif(Context context, String accountnumber, int id, String title, String content, String isLink, String LinkURI, String mesageID) throws Exception {
        db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
        // is_read is always written as '0', so every new row counts as unread. The values are
        // bound as arguments, and the table name comes from notifTable. execSQL throws on a
        // duplicate id or messageID.
        db.execSQL("INSERT INTO "+notifTable(accountnumber)+" (`id`,`title`, `content`, `isLink`, `LinkURI`, `is_read`, `messageID`) VALUES (?,?,?,?,?,'0',?)",
                new Object[]{id, title, content, isLink, LinkURI, mesageID});
        db.close();
    }

    /**
     * Returns the newest rows by id. In SQLite's LIMIT offset,count form, LIMIT 0,start skips
     * nothing and takes start rows, so start=10 returns at most ten rows.
     */
    public List<String[]> readNotif( Context context, String accountnumber, int start){
        db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
        Cursor cursor = db.rawQuery("SELECT * FROM "+notifTable(accountnumber)+" WHERE 1 ORDER BY `id` DESC LIMIT 0,"+start+";", null);
        cursor.moveToFirst();
        List<String[]> responseValue = new ArrayList<String[]>();

        while (!cursor.isAfterLast()) {
            // Column indexes follow the order declared in CreateNotifDb, and index 1 (messageID)
            // is skipped. Each row becomes a seven-string array: id, title, content, isLink,
            // LinkURI, is_read, date.
            int id = cursor.getInt(0);
            String NewTitle = cursor.getString(2);
            String NewContent = cursor.getString(3);
            int NewisLink  = cursor.getInt(4);
            String NewLinkURI  = cursor.getString(5);
            int isRead = cursor.getInt(6);
            String date = cursor.getString(7);
            String[] responseArray = {Integer.toString(id), NewTitle, NewContent, Integer.toString(NewisLink), NewLinkURI, Integer.toString(isRead), date};

            responseValue.add(responseArray);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return responseValue;
    }

    /**
     * Pages through the same ordering as readNotif: it skips limit_start rows and returns start
     * rows, so limit_start=20 with start=10 yields the 21st to 30th newest rows.
     */
    public List<String[]> nextNotif(Context context, String accountnumber, int start, int limit_start){
        db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
        Log.d("MIME",  "SELECT * FROM `notif_"+accountnumber+"` WHERE 1 ORDER BY `id` DESC LIMIT "+limit_start+","+start+";");
        Cursor cursor = db.rawQuery("SELECT * FROM "+notifTable(accountnumber)+" WHERE 1 ORDER BY `id` DESC LIMIT "+limit_start+","+start+";", null);
        cursor.moveToFirst();
        List<String[]> responseValue = new ArrayList<String[]>();

        while (!cursor.isAfterLast()) {
            int id = cursor.getInt(0);
            String NewTitle = cursor.getString(2);
            String NewContent = cursor.getString(3);
            int NewisLink  = cursor.getInt(4);
            String NewLinkURI  = cursor.getString(5);
            int isRead = cursor.getInt(6);
            String date = cursor.getString(7);
            String[] responseArray = {Integer.toString(id), NewTitle, NewContent, Integer.toString(NewisLink), NewLinkURI, Integer.toString(isRead), date};

            responseValue.add(responseArray);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return responseValue;
    }

    /**
     * Reads the four fields right after moveToFirst, so a row with this id must exist. isLink is
     * returned as text.
     */
    public String[] loadnotif(Context context, String accountnumber,int ids){
        db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
        String qry = "SELECT `title`,`content`,`isLink`,`LinkURI` FROM "+notifTable(accountnumber)+" WHERE `id` = "+ids;
        Cursor cursor = db.rawQuery(qry, null);
        cursor.moveToFirst();
        String NewTitle = cursor.getString(0);
        String NewContent = cursor.getString(1);
        String NewisLink  = cursor.getString(2);
        String NewLinkURI  = cursor.getString(3);
        String[] responseArray = {NewTitle,NewContent,NewisLink,NewLinkURI};
        cursor.close();
        db.close();
        return responseArray;
    }

    public void readednotif(Context context, String accountnumber,int ids){
        db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
        // Sets is_read to '1' for this id, which removes the row from CountNotif's total.
        String qry = "UPDATE "+notifTable(accountnumber)+" SET `is_read` = '1' WHERE `id` = "+ids;
        db.execSQL(qry);
        db.close();
    }

    /**
     * Lists rows addressed to the current userid or to everyone (empty target), newest date first.
     * date is stored as text, so the rows are sorted by its string value. The caller must close
     * the returned cursor.
     */
    public Cursor getData() {
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if (db == null) {
            return null;
        }
        String qry = "SELECT * FROM notification WHERE target = ? OR target = '' ORDER BY date DESC";
        Log.e("userrrr",userid);
        return db.rawQuery(qry, new String[]{userid});
    }

    public Cursor getCount() {
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if (db == null) {
            return null;
        }
        // String.valueOf turns an unset userid into the text "null" rather than passing null.
        return db.rawQuery("SELECT * FROM count WHERE user = ?", new String[]{String.valueOf(userid)});
    }

    public Cursor getCountNull() {
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if (db == null) {
            return null;
        }
        // Matches count rows stored with an empty user value.
        return db.rawQuery("SELECT * FROM count WHERE user = ''", null);
    }

    public Cursor getUser() {
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if (db == null) {
            return null;
        }
        // insertUser lowercases names and getUser(String) lowercases userid, so the match ignores
        // the original case.
        return db.rawQuery("SELECT * FROM user WHERE username = ?", new String[]{String.valueOf(userid)});
    }

    public Cursor getAllUser() {
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if (db == null) {
            return null;
        }
        return db.rawQuery("SELECT * FROM user", null);
    }

    /**
     * Returns an empty ContentValues when no row has this _id. Column names are remapped: body
     * goes under "message", and isLink, read as an int, goes under "imageurl". Unlike the Cursor
     * methods, this one closes the database before returning.
     */
    public ContentValues get(long id) {
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if (db == null) {
            return null;
        }
        ContentValues map = new ContentValues();
        Cursor c = db.rawQuery("select _id, title, body, isLink, date from notification where _id = ?", new String[]{String.valueOf(id)});
        if (c.moveToNext()) {
            map.put("id", c.getLong(0));
            map.put("title", c.getString(1));
            map.put("message", c.getString(2));
            map.put("imageurl", c.getInt(3));
            map.put("date", c.getString(4));
        }
        c.close();
        db.close();
        return map;
    }

    public Cursor getUserFingerPrint(String _userId) {
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if (db == null) {
            return null;
        }
        // The name is lowercased to match insertFingerprint; _userId must not be null, or
        // toLowerCase throws.
        return db.rawQuery("SELECT * FROM fingerprint WHERE username=?", new String[]{_userId.toLowerCase()});
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert.
     */
    public long insertFingerprint(String _userId, String _password, String _status, String _device) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("username", _userId.toLowerCase());
        values.put("password", _password);
        values.put("status", _status);
        values.put("device", _device);

        long id = db.insert("fingerprint", null, values);
        db.close();
        return id;
    }

    public long updateFingerprint(int _fingerId, String _userId, String _status) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        Log.e("status",_status);
        values.put("status", _status);
        // Changes status only on a row matching both _id and the lowercased user. It returns the
        // number of rows changed, so 0 means the id does not exist or belongs to another user.
        long rows = db.update("fingerprint", values, "_id=" + _fingerId + " AND username=?", new String[]{_userId.toLowerCase()});
        db.close();
        return rows;
    }

    /**
     * Each argument is stored in its own column, with _message going to body. Returns the new _id,
     * which get, loadnotification, readnotification and delete take.
     */
    public long insertData(String _messageId,String _target,String _title, String _message,String _webbody,String _isLink,
                             String _LinkURI,String _type,String _imgntf,String _notifmessage,String _isread, String _date) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("messageId", _messageId);
        values.put("target", _target);
        values.put("title", _title);
        values.put("body", _message);
        values.put("webbody", _webbody);
        values.put("isLink", _isLink);
        values.put("LinkURI", _LinkURI);
        values.put("type", _type);
        values.put("imgNtf", _imgntf);
        values.put("NotifMessage", _notifmessage);
        values.put("isRead", _isread);
        values.put("date", _date);

        long id = db.insert("notification", null, values);
        db.close();
        return id;
    }

    public long insertCount(Integer _count, String _user) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("count", _count);
        // The user is lowercased so that getCount, which matches on the lowercased userid, finds
        // it.
        values.put("user", _user.toLowerCase());

        long id = db.insert("count", null, values);
        db.close();
        return id;
    }

    public long insertUser(String _username) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("username", _username.toLowerCase());

        long id = db.insert("user", null, values);
        Log.e("userid", String.valueOf(id));
        db.close();
        return id;
    }

    /**
     * Rewrites count and user on the row matching both id and the lowercased user. _id is set to
     * its own value, so the key does not change. Returns the number of rows updated, or 0 when no
     * row matches.
     */
    public long updateCount(long id, long _count, String _user) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("count", _count);
        values.put("user", _user.toLowerCase());
        long rows = db.update("count", values, "_id=" + id + " AND user=?", new String[]{_user.toLowerCase()});
        db.close();
        return rows;
    }

    /**
     * Returns every column of one notification row; the cursor keeps the database open until it is
     * closed.
     */
    public Cursor loadnotification(long _Id) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return null;
        }
        return db.rawQuery("SELECT * FROM notification WHERE _id = '"+_Id+"'",null);
    }

    /**
     * Sets isRead on one row and returns 1 when the id exists, otherwise 0.
     */
    public long readnotification(long id,String _isRead) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("isRead", _isRead);
        long rows = db.update("notification", values, "_id = ?", new String[]{String.valueOf(id)});
        db.close();
        return rows;
    }

    public long readallnotification(String _isRead) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("isRead", _isRead);
        // A null where clause updates every notification row, whatever its target.
        long rows = db.update("notification", values, null, null);
        db.close();
        return rows;
    }

    public void delete(long id) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return;
        }
        // Removes one row by _id; an unknown id deletes nothing.
        db.delete("notification", "_id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Removes all notification rows and leaves the count, user and fingerprint tables unchanged.
     */
    public void deleteAll() {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return;
        }
        db.delete("notification", null, null);
        db.close();
    }

    /**
     * Sets the shared userid, lowercased; it does not read it. getData, getCount and getUser() on
     * every instance then use this value. A null id throws.
     */
    public static void getUser(String id) {
        userid = id.toLowerCase();
    }

}
