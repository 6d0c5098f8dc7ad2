/*
 * Reads the launch intent from the package manager and checks that it names MainActivity. It then
 * builds that activity through its full setup, clicks each home button and checks the class of the
 * intent started.
 */
package son.lieuphamtuhuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher that the manifest names comes up, and its buttons open the contents. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherStartsAndOpensBothContents() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage("son.lieuphamtuhuan");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        home.findViewById(R.id.btkinhvan).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // intent the second click started.
        assertEquals(mucluc.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btchugiai).performClick();
        assertEquals(mucluccg.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
