/*
 * Opens the readers from their contents screens, moves between pages through the double-tap
 * dialog, and switches between pham and phamcg through the options menu. Pages are identified by
 * string resources: td plus the page number for the title, and nd or cg plus the page number for
 * the body.
 */
package son.lieuphamtuhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static son.lieuphamtuhuan.Screens.open;
import static son.lieuphamtuhuan.Screens.started;
import static son.lieuphamtuhuan.Screens.string;
import static son.lieuphamtuhuan.Screens.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The contents screens, the two readers and their page dialog. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    private static void assertPage(Activity reader, String body, int page) {
        assertEquals(string("td" + page), text(reader, R.id.textView1));
        assertEquals(string(body + page), text(reader, R.id.textView2));
    }

    /** Opens the screen's button, then the page that it started, as the app would. */
    private static <T extends Activity> T follow(Activity contents, int button, Class<T> reader) {
        contents.findViewById(contents.getResources().getIdentifier("button" + button, "id", contents.getPackageName())).performClick();
        // The contents screen must finish itself when it opens a page, as mucluc.gopham does.
        assertTrue(contents.isFinishing());
        Intent intent = started(contents);
        assertEquals(reader.getName(), intent.getComponent().getClassName());
        // The reader is opened from the started intent itself, so the extras under test are the
        // ones the contents screen wrote.
        return open(intent, reader);
    }

    @Test
    public void contentsButtonsOpenTheirPage() {
        assertPage(follow(Robolectric.setupActivity(mucluc.class), 1, pham.class), "nd", 1);
        assertPage(follow(Robolectric.setupActivity(mucluc.class), 45, pham.class), "nd", 45);
        assertPage(follow(Robolectric.setupActivity(mucluccg.class), 4, phamcg.class), "cg", 4);
        assertPage(follow(Robolectric.setupActivity(mucluccg.class), 45, phamcg.class), "cg", 45);
    }

    private static void choose(Activity reader, int button) {
        Screens.doubleTap(reader);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The double tap must show the page dialog, and any of its buttons must close it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertTrue(!dialog.isShowing());
    }

    /** Pages step within first..45; the middle button leaves for the contents. */
    private static void checkPageDialog(Class<? extends Activity> screen, String body, int first, Class<?> contents) {
        // Starts one page above first; previous twice must stop at first, then next returns to
        // first + 1. Example: phamcg opens at 5, goes to 4, stays at 4, then returns to 5.
        Activity reader = open(screen, first + 1);
        choose(reader, R.id.bttruoc);
        assertPage(reader, body, first);
        choose(reader, R.id.bttruoc);
        assertPage(reader, body, first);
        choose(reader, R.id.btsau);
        assertPage(reader, body, first + 1);

        // From 44, next reaches 45 and a second next stays there.
        reader = open(screen, 44);
        choose(reader, R.id.btsau);
        assertPage(reader, body, 45);
        choose(reader, R.id.btsau);
        assertPage(reader, body, 45);

        // The middle button must start the screen's contents and finish the reader.
        choose(reader, R.id.btmucluc);
        assertEquals(contents.getName(), started(reader).getComponent().getClassName());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void doubleTapInPhamMovesBetweenPagesOneTo45() {
        checkPageDialog(pham.class, "nd", 1, mucluc.class);
    }

    @Test
    public void doubleTapInPhamcgMovesBetweenPagesFourTo45() {
        checkPageDialog(phamcg.class, "cg", 4, mucluccg.class);
    }

    @Test
    public void textAndCommentarySwitchOnThePageShown() {
        pham text = open(pham.class, 3);
        // From page 3 next shows 4, and the menu item must open phamcg at page 4, the page shown,
        // not the page pham was opened with.
        choose(text, R.id.btsau);
        shadowOf(text).clickMenuItem(R.id.chugiai);
        assertTrue(text.isFinishing());
        assertPage(open(started(text), phamcg.class), "cg", 4);

        phamcg commentary = open(phamcg.class, 10);
        // Likewise from 10 previous shows 9, and pham must open at 9.
        choose(commentary, R.id.bttruoc);
        shadowOf(commentary).clickMenuItem(R.id.kinhvan);
        assertTrue(commentary.isFinishing());
        assertPage(open(started(commentary), pham.class), "nd", 9);
    }
}
