/*
 * Runs every check over the five screens in SCREENS, which share the drawer, the floating button
 * and the Back handling. Each test opens a screen fresh and drives it through the drawer menu, a
 * dialog or a button, then reads what was started. Timing rests on idling the main looper, and the
 * greeting test changes the process-wide default time zone and restores it.
 */
package son.lieuphamtuhuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static son.lieuphamtuhuan.Screens.open;
import static son.lieuphamtuhuan.Screens.started;
import static son.lieuphamtuhuan.Screens.string;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer, its info dialog and error report, Back and the floating button of the five screens. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /** Each screen, its last numbered drawer item, the player that those items open, and the floating button's target. */
    private static final Object[][] SCREENS = {
        {pham.class, 4, audio.class, mucluc.class},
        {audio.class, 4, audio.class, MainActivity.class},
        {phamcg.class, 20, audiocg.class, mucluc.class},
        {mucluccg.class, 20, audiocg.class, MainActivity.class},
        {audiocg.class, 20, audiocg.class, MainActivity.class},
    };

    /**
     * The cast is unchecked because SCREENS holds plain Objects; 4 is a number every listed screen
     * can take.
     */
    @SuppressWarnings("unchecked")
    private static Activity open(Object[] screen) {
        return Screens.open((Class<? extends Activity>) screen[0], 4);
    }

    private static DrawerLayout drawer(Activity screen) {
        return screen.findViewById(R.id.drawer_layout);
    }

    /** Whether the drawer is still open once its animation has run, a frame every 16 ms. */
    private static boolean settledOpen(DrawerLayout drawer) {
        // Sixty 16 ms frames give about a second of animation; computeScroll advances the drawer's
        // settling, since no frames are drawn in the test.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    /** Picks the item in the open drawer, checks that the drawer closes, and gives what was started. */
    private static Intent select(Activity screen, int item) {
        // Opening without animation makes the drawer open at once, so settledOpen later sees only
        // the closing that the item causes.
        drawer(screen).openDrawer(GravityCompat.START, false);
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        assertFalse(settledOpen(drawer(screen)));
        return started(screen);
    }

    private static void assertOpens(String link, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(link), intent.getData());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLinks() {
        for (Object[] row : SCREENS) {
            Activity screen = open(row);
            assertEquals(MainActivity.class.getName(), select(screen, R.id.home).getComponent().getClassName());
            // Only p1 and the row's last item are tried; both must open the row's player with
            // their number under audio in the Myaudio bundle, the same keys Screens.intent writes
            // for players.
            for (int n : new int[] {1, (int) row[1]}) {
                Intent player = select(screen, screen.getResources().getIdentifier("p" + n, "id", screen.getPackageName()));
                assertEquals(((Class<?>) row[2]).getName(), player.getComponent().getClassName());
                assertEquals(n, player.getBundleExtra("Myaudio").getInt("audio"));
            }
            // Link targets are read from string resources, so the check follows the resources
            // rather than fixed addresses.
            assertOpens(string("offline_ver_link"), select(screen, R.id.offline));
            assertOpens(string("omachi_link"), select(screen, R.id.more));
        }
    }

    @Test
    public void infoDialogRatesOrCloses() {
        for (Object[] row : SCREENS) {
            Activity screen = open(row);
            select(screen, R.id.info);
            AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
            // The info dialog must not close on Back; only its buttons end it.
            assertFalse(shadowOf(info).isCancelable());
            info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The dialog delivers button clicks through a message on the main looper, so the
            // looper is idled before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent rate = started(screen);
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("play.google.com", rate.getData().getHost());

            select(screen, R.id.info);
            info = ShadowAlertDialog.getLatestAlertDialog();
            info.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(info.isShowing());
            // The neutral button only closes the dialog; started returns null because nothing was
            // queued.
            assertEquals(null, started(screen));
        }
    }

    @Test
    public void errorReportGoesToTheGmailAddressOrSaysThereIsNoClient() {
        for (Object[] row : SCREENS) {
            Activity screen = open(row);
            Intent chooser = select(screen, R.id.sent_email);
            // The report must go through a chooser wrapping a SEND intent of type message/rfc822,
            // addressed from a string resource, with a body that opens with the SDK level and
            // release.
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, email.getAction());
            assertEquals("message/rfc822", email.getType());
            assertArrayEquals(new String[] {string("gmail")}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertEquals("Error infomation", email.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("Android SDK: " + Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")\nDetails:",
                    email.getStringExtra(Intent.EXTRA_TEXT));
        }
        // With checkActivities on, startActivity throws when no activity resolves the intent, as
        // on a device without a mail client, so each screen must show the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Object[] row : SCREENS) {
            select(open(row), R.id.sent_email);
            assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
            // Resetting makes a screen that shows no toast fail rather than pass on the previous
            // screen's toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void headerGreetsByTheHour() {
        TimeZone zone = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The UTC time of day is taken once, and every zone offset below is computed relative to
        // it.
        int minutes = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
        // The hours sit on both sides of the greeting's changeovers, 11 against 12 and 17 against
        // 18; the expected texts are named by resource.
        Object[][] hours = {{11, "sang"}, {12, "chieu"}, {17, "chieu"}, {18, "toi"}};
        try {
            for (Object[] hour : hours) {
                // Local time becomes hour:30.
                TimeZone.setDefault(new SimpleTimeZone(((int) hour[0] * 60 + 30 - minutes) * 60000, "test"));
                for (Object[] row : SCREENS) {
                    NavigationView nav = open(row).findViewById(R.id.nav_view);
                    TextView greeting = nav.getHeaderView(0).findViewById(R.id.tv_drawer);
                    assertEquals(row[0] + " at " + hour[0], string((String) hour[1]), greeting.getText().toString());
                }
            }
        } finally {
            // The default zone is shared by the whole process, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void backClosesTheDrawerFirst() {
        for (Object[] row : SCREENS) {
            Activity screen = open(row);
            drawer(screen).openDrawer(GravityCompat.START, false);
            // With the drawer open, the first Back must only close it and leave the screen
            // running; the second Back finishes the screen.
            screen.onBackPressed();
            assertFalse(settledOpen(drawer(screen)));
            assertFalse(screen.isFinishing());
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void floatingButtonOpensHomeOrContents() {
        for (Object[] row : SCREENS) {
            Activity screen = open(row);
            screen.findViewById(R.id.fab).performClick();
            // Column 3 of SCREENS: the two readers lead to mucluc, the other screens to
            // MainActivity.
            assertEquals(((Class<?>) row[3]).getName(), started(screen).getComponent().getClassName());
        }
    }
}
