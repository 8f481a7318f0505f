/*
 * Opens the app's storage when the activity is created and closes it when the activity is
 * destroyed.
 */
package idn.dewa.wlb2c.ligaplay88;

import android.app.Activity;
import android.os.Bundle;

import idn.dewa.wlb2c.ligaplay88.storage.DatabaseHelper;
import idn.dewa.wlb2c.ligaplay88.storage.LP88DB;

public class MainActivity extends Activity {

    private LP88DB lp88db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called only so the helper creates or opens the database; the returned handle is not
        // kept.
        new DatabaseHelper(this).getWritableDatabase();
        lp88db = new LP88DB(this);
        lp88db.openDatabase();
    }

    @Override
    protected void onDestroy() {
        lp88db.close();
        super.onDestroy();
    }
}
