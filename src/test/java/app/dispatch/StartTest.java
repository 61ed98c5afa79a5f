/*
 * Finds the package's launcher activity the way the system would, through the package manager's
 * launch intent, then drives that activity through Robolectric until it is resumed. The test
 * checks which class was launched and reads the activity's private resumed flag to confirm where
 * its lifecycle ended.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app in its host as Android does: the launcher activity of its package, to resumed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherActivityStarts() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate and resume in order, so the activity is resumed
        // before the assertions run.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("started " + activity.getClass().getName() + " in " + application.getPackageName());
        assertEquals("androidx.fragment.app.FragmentActivity", activity.getClass().getName());
        assertTrue((Boolean) ReflectionHelpers.getField(activity, "mResumed"));
    }
}
