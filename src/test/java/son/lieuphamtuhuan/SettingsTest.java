/*
 * Checks under Robolectric that picking a text size or background colour from a screen's menu
 * changes that screen at once and every screen opened afterwards. Each pass opens a screen through
 * open, clicks a menu item on its shadow, then reads sizes and colours back from views. The
 * screens share the stored choice, so call order matters: the final loop depends on which choices
 * the earlier loops made last.
 */
package son.lieuphamtuhuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static son.lieuphamtuhuan.Screens.open;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Text size and background colour: applied at once, stored, and applied by every screen opened next. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * SIZE_ITEMS and SIZES are parallel arrays, so item i must yield SIZES[i] in sp; COLOUR_ITEMS
     * and COLOURS pair up the same way.
     */
    private static final int[] SIZE_ITEMS = {R.id.fontnho, R.id.fontvua, R.id.fontto};
    private static final float[] SIZES = {15, 18, 25};
    private static final int[] COLOUR_ITEMS = {R.id.bgtrang, R.id.bgvang, R.id.bgxanhlc, R.id.bgxamnhat};
    private static final int[] COLOURS = {Color.WHITE, Color.YELLOW, Color.GREEN, Color.LTGRAY};
    private static final List<Class<? extends Activity>> SCREENS =
            Arrays.asList(pham.class, phamcg.class, audio.class, audiocg.class);

    private static float sp(Activity screen, int id) {
        // getTextSize returns pixels, so dividing by scaledDensity gives sp back; for example,
        // 25sp at scaledDensity 1.5 reads as 37.5px, which gives 25.
        return ((TextView) screen.findViewById(id)).getTextSize() / screen.getResources().getDisplayMetrics().scaledDensity;
    }

    private static int background(Activity screen) {
        // The cast throws ClassCastException unless lo1's background is a ColorDrawable.
        return ((ColorDrawable) screen.findViewById(R.id.lo1).getBackground()).getColor();
    }

    @Test
    public void everyChoiceIsShownAndKeptForTheNextScreen() {
        for (Class<? extends Activity> screen : SCREENS) {
            // audiocg never gets a size click, so the last size chosen is fontto in audio.
            for (int i = 0; i < SIZE_ITEMS.length && screen != audiocg.class; i++) {
                Activity shown = open(screen, 4);
                shadowOf(shown).clickMenuItem(SIZE_ITEMS[i]);
                assertEquals(screen.getName(), SIZES[i], sp(shown, R.id.textView1), 0.01);
                assertEquals(screen.getName(), SIZES[i], sp(shown, R.id.textView2), 0.01);
                // A fresh pham opened afterwards must show the same size, which shows that the
                // choice was stored.
                assertEquals(screen.getName(), SIZES[i], sp(open(pham.class, 1), R.id.textView2), 0.01);
            }
            for (int i = 0; i < COLOUR_ITEMS.length; i++) {
                Activity shown = open(screen, 4);
                shadowOf(shown).clickMenuItem(COLOUR_ITEMS[i]);
                assertEquals(screen.getName(), COLOURS[i], background(shown));
                assertEquals(screen.getName(), COLOURS[i], background(open(phamcg.class, 4)));
            }
        }
        // The last choices, fontto in audio and bgxamnhat in audiocg, reach every screen.
        for (Class<? extends Activity> screen : SCREENS) {
            Activity next = open(screen, 4);
            assertEquals(screen.getName(), 25, sp(next, R.id.textView1), 0.01);
            assertEquals(screen.getName(), Color.LTGRAY, background(next));
        }
    }
}
