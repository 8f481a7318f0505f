/*
 * Launches the activity named by the package's launcher intent, creates and destroys it, then
 * checks that both database files exist on disk.
 */
package idn.dewa.wlb2c.ligaplay88;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherActivityOpensTheStorage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("idn.dewa.wlb2c.ligaplay88");
        // Resolving the class from the intent keeps the test on whichever activity the manifest
        // declares as launcher.
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // setup() runs onCreate, so the storage is opened before destroy() closes it.
        Robolectric.buildActivity(activity, launch).setup().destroy();

        assertTrue(context.getDatabasePath("ligaplay88.db").exists());
        assertTrue(context.getDatabasePath("notification.db").exists());
    }
}
