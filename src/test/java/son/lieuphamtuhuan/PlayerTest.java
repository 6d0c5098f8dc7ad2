package son.lieuphamtuhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static son.lieuphamtuhuan.Screens.open;
import static son.lieuphamtuhuan.Screens.string;
import static son.lieuphamtuhuan.Screens.text;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.SeekBar;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The two players, with Robolectric's MediaPlayer standing in for the remote streams. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static final String CHAPTER = "http://media.example/Lieuphamtuhuan/chuong";
    private static final String TRACK = "http://mp3.sachphat.net/PhapAm/HT-TinhKhong/LieuPhamTuHuan/LieuPhamTuHuan_";

    private static void stream(String url, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertImage(Activity player, int button, int drawable) {
        assertEquals(drawable, shadowOf(((ImageButton) player.findViewById(button)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void chaptersShowTheirSections() {
        int[][] sections = {{1, 4, 8}, {2, 9, 19}, {3, 20, 42}, {4, 43, 45}};
        for (int[] chapter : sections) {
            Activity player = open(audio.class, chapter[0]);
            String body = text(player, R.id.textView2);
            assertEquals(string("td" + chapter[1]), text(player, R.id.textView1));
            assertTrue(body.startsWith(string("nd" + chapter[1]) + string("td" + (chapter[1] + 1)) + "\n"));
            assertTrue(body.endsWith(string("td" + chapter[2]) + "\n" + string("nd" + chapter[2])));
            assertTrue(chapter[2] == 45 || !body.contains(string("td" + (chapter[2] + 1))));
        }
    }

    @Test
    public void playPauseSeekAndReplayAtTheEnd() {
        stream(CHAPTER + "2.mp3", 5000);
        audio player = open(audio.class, 2);
        player.findViewById(R.id.btplay).performClick();
        assertImage(player, R.id.btplay, R.drawable.pausebt);
        assertEquals("0:5", text(player, R.id.textView4));
        idle(2000);
        assertEquals("0:2", text(player, R.id.textView3));
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        assertEquals(2000, seekBar.getProgress(), 100);

        player.findViewById(R.id.btplay).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertImage(player, R.id.btplay, R.drawable.playbt);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 4000, true);
        idle(100);
        assertEquals(4000, player.mediaPlayer.getCurrentPosition());
        assertEquals("0:4", text(player, R.id.textView3));

        // Replay mode 1, stored at the first opening: the track is loaded and played again.
        player.findViewById(R.id.btplay).performClick();
        idle(1500);
        assertTrue(player.mediaPlayer.isPlaying());
        assertTrue(player.mediaPlayer.getCurrentPosition() < 1000);
    }

    @Test
    public void replayOffStopsAtTheEnd() {
        stream(CHAPTER + "1.mp3", 3000);
        audio player = open(audio.class, 1);
        player.findViewById(R.id.btreplay).performClick();
        player.findViewById(R.id.btplay).performClick();
        idle(3500);
        assertFalse(player.mediaPlayer.isPlaying());
        assertImage(player, R.id.btplay, R.drawable.playbt);
    }

    @Test
    public void tracksStreamWithTwoDigitNumbers() {
        for (int track : new int[] {7, 12}) {
            stream(TRACK + (track < 10 ? "0" : "") + track + ".mp3", 60000);
            audiocg player = open(audiocg.class, track);
            assertEquals("Tập " + track, text(player, R.id.textView1));
            player.findViewById(R.id.btplay).performClick();
            assertTrue(player.mediaPlayer.isPlaying());
            assertEquals("1:0", text(player, R.id.textView4));
        }
    }

    @Test
    public void replayButtonFlipsTheStoredMode() {
        for (Class<? extends Activity> screen : new Class[] {audio.class, audiocg.class}) {
            Activity player = open(screen, 1);
            player.findViewById(R.id.btreplay).performClick();
            assertImage(player, R.id.btreplay, R.drawable.replay_off);
            assertEquals("Không nghe lại khi kết thúc", ShadowToast.getTextOfLatestToast());
            player = open(screen, 1);
            assertImage(player, R.id.btreplay, R.drawable.replay_off);
            player.findViewById(R.id.btreplay).performClick();
            assertImage(player, R.id.btreplay, R.drawable.replay);
            assertEquals("Nghe lại khi kết thúc", ShadowToast.getTextOfLatestToast());
            assertImage(open(screen, 1), R.id.btreplay, R.drawable.replay);
        }
    }

    @Test
    public void aUrlWithNoStreamShowsTheToast() {
        // Nothing is registered for chapter 3, so setDataSource throws.
        try {
            open(audio.class, 3).findViewById(R.id.btplay).performClick();
        } catch (NullPointerException e) {
            // After that, Robolectric's player has no media info to read (a device's would be in
            // its error state); the app's own code is not where it stops.
            assertEquals(ShadowMediaPlayer.class.getName(), e.getStackTrace()[0].getClassName());
        }
        assertEquals("You might not set the URI correctly!", ShadowToast.getTextOfLatestToast());
    }
}
