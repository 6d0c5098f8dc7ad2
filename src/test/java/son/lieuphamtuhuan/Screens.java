/*
 * Helper shared by the tests: builds intents carrying the bundle each screen reads, runs
 * activities through full setup, and reads back started intents, shown text and string resources
 * by name.
 */
package son.lieuphamtuhuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the screens as the app does, with the extras that their callers put in. */
final class Screens {
    private Screens() {
    }

    /** pham and phamcg take page n, audio and audiocg chapter or track n, mucluccg nothing. */
    static <T extends Activity> T open(Class<T> screen, int n) {
        return open(intent(screen, n), screen);
    }

    static Intent intent(Class<? extends Activity> screen, int n) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        Bundle bundle = new Bundle();
        // Players read the number under audio inside Myaudio; all other screens read it under so
        // inside MyPackage.
        boolean player = screen == audio.class || screen == audiocg.class;
        bundle.putInt(player ? "audio" : "so", n);
        intent.putExtra(player ? "Myaudio" : "MyPackage", bundle);
        return intent;
    }

    static <T extends Activity> T open(Intent intent, Class<T> screen) {
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // on screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent that the screen started last, removed from its queue. */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String string(String name) {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        // The name must exist among the app's strings; an unknown name gives id 0, and getString
        // then throws.
        return res.getString(res.getIdentifier(name, "string", "son.lieuphamtuhuan"));
    }

    static void doubleTap(Activity activity) {
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at the same point, each held 10 ms, fall within the usual
        // double-tap window, so a GestureDetector fed these events reports a double tap.
        for (long at : new long[] {t, t + 100}) {
            activity.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            activity.dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        }
    }
}
