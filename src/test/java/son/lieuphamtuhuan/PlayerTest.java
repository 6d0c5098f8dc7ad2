/*
 * Tests the audio and audiocg players, registering each stream with ShadowMediaPlayer under the
 * address the player is expected to build, with a duration and a load delay. Time moves only when
 * idle advances the main looper. That lets the tests check that pressing play returns at once
 * while the stream prepares, and lets them step playback to its end. Thread checks confirm that
 * one seek bar Timer runs during play and that it ends when the screen is left.
 */
package son.lieuphamtuhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static son.lieuphamtuhuan.Screens.open;
import static son.lieuphamtuhuan.Screens.string;
import static son.lieuphamtuhuan.Screens.text;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The two players, with Robolectric's MediaPlayer standing in for the remote streams. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Chapter n of audio is expected at CHAPTER + n + .mp3, and track n of audiocg at TRACK with n
     * padded to two digits.
     */
    private static final String CHAPTER = "http://media.example/Lieuphamtuhuan/chuong";
    private static final String TRACK = "http://mp3.sachphat.net/PhapAm/HT-TinhKhong/LieuPhamTuHuan/LieuPhamTuHuan_";

    static {
        // A call in the wrong state goes wrong as on a device, not silently.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
    }

    /** The stream takes loadMs to load, as over a network. */
    private static void stream(String url, int durationMs, int loadMs) {
        // MediaInfo takes the duration, then the preparation delay, both in milliseconds of the
        // looper clock.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, loadMs));
    }

    private static void stream(String url, int durationMs) {
        stream(url, durationMs, 0);
    }

    private static MediaPlayer mediaPlayer(Activity player) {
        // Both players keep their MediaPlayer in a field named mediaPlayer, so the cast only picks
        // the right class.
        return player instanceof audio ? ((audio) player).mediaPlayer : ((audiocg) player).mediaPlayer;
    }

    /** Presses play; the screen must not wait for the stream, which loads while play is off. */
    private static void playWhileLoading(Activity player) {
        long before = SystemClock.uptimeMillis();
        player.findViewById(R.id.btplay).performClick();
        // The uptime must be unchanged, so the press returned without waiting out any of the load
        // delay.
        assertEquals(before, SystemClock.uptimeMillis());
        assertFalse(player.findViewById(R.id.btplay).isEnabled());
        assertFalse(mediaPlayer(player).isPlaying());
    }

    /** The live timer threads that were not among those given. */
    private static Set<Thread> timerThreads(Set<Thread> old) {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads Timer-N; threads in the given set, alive before
            // the test, are left out.
            if (thread.getName().startsWith("Timer-") && thread.isAlive() && !old.contains(thread)) threads.add(thread);
        }
        return threads;
    }

    /** A cancelled timer's thread ends shortly after, on its own. */
    private static void assertTimerThreads(int expected, Set<Thread> old) {
        // Polls every 10 ms for up to a second, because a cancelled Timer's thread exits on its
        // own schedule; the final assert then reports the count reached.
        for (int waited = 0; timerThreads(old).size() != expected && waited < 1000; waited += 10) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(expected, timerThreads(old).size());
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertImage(Activity player, int button, int drawable) {
        assertEquals(drawable, shadowOf(((ImageButton) player.findViewById(button)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void chaptersShowTheirSections() {
        // Each row holds chapter, first section and last section: chapter 2 must show sections 9
        // to 19, with title td9 and a body that starts at nd9.
        int[][] sections = {{1, 4, 8}, {2, 9, 19}, {3, 20, 42}, {4, 43, 45}};
        for (int[] chapter : sections) {
            Activity player = open(audio.class, chapter[0]);
            String body = text(player, R.id.textView2);
            assertEquals(string("td" + chapter[1]), text(player, R.id.textView1));
            // The body starts with the first section's text followed by the next title on its own
            // line, and ends with the last title and its text.
            assertTrue(body.startsWith(string("nd" + chapter[1]) + string("td" + (chapter[1] + 1)) + "\n"));
            assertTrue(body.endsWith(string("td" + chapter[2]) + "\n" + string("nd" + chapter[2])));
            // No later section may appear, except in chapter 4, whose last section 45 is the final
            // one.
            assertTrue(chapter[2] == 45 || !body.contains(string("td" + (chapter[2] + 1))));
        }
    }

    @Test
    public void playPauseSeekAndReplayAtTheEnd() {
        // A 5 s stream that takes 1 s to load: after 1000 ms play is enabled again with the pause
        // image, and the total shows as 0:5, with minutes and seconds unpadded.
        stream(CHAPTER + "2.mp3", 5000, 1000);
        audio player = open(audio.class, 2);
        playWhileLoading(player);
        idle(1000);
        assertTrue(player.findViewById(R.id.btplay).isEnabled());
        assertImage(player, R.id.btplay, R.drawable.pausebt);
        assertEquals("0:5", text(player, R.id.textView4));
        // Two more seconds move the elapsed label to 0:2 and the seek bar to about 2000, with 100
        // ms of slack for update timing.
        idle(2000);
        assertEquals("0:2", text(player, R.id.textView3));
        SeekBar seekBar = player.findViewById(R.id.seekBar);
        assertEquals(2000, seekBar.getProgress(), 100);

        player.findViewById(R.id.btplay).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertImage(player, R.id.btplay, R.drawable.playbt);
        // The listener is called as if the user dragged to 4000 ms while paused; after one update
        // the position and the label follow.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 4000, true);
        idle(100);
        assertEquals(4000, player.mediaPlayer.getCurrentPosition());
        assertEquals("0:4", text(player, R.id.textView3));

        // Replay mode 1, stored at the first opening: the track is loaded again, off the UI
        // thread, and played.
        player.findViewById(R.id.btplay).performClick();
        // From 4000 ms of 5000 the track ends within the 1100 ms idled; the clock landing exactly
        // on end shows that nothing slept on the main thread.
        long end = SystemClock.uptimeMillis() + 1100;
        idle(1100);
        assertEquals(end, SystemClock.uptimeMillis());
        assertFalse(player.findViewById(R.id.btplay).isEnabled());
        idle(1000);
        assertTrue(player.mediaPlayer.isPlaying());
        assertTrue(player.mediaPlayer.getCurrentPosition() < 1000);
    }

    @Test
    public void replayOffStopsAtTheEnd() {
        stream(CHAPTER + "1.mp3", 3000);
        audio player = open(audio.class, 1);
        // Each test starts with fresh app data, so the stored mode is the one written at first
        // opening, and this press turns replay off.
        player.findViewById(R.id.btreplay).performClick();
        player.findViewById(R.id.btplay).performClick();
        // With no load delay, 3500 ms is past the 3000 ms track; the player must stop with play
        // enabled and showing the play image.
        idle(3500);
        assertTrue(player.findViewById(R.id.btplay).isEnabled());
        assertFalse(player.mediaPlayer.isPlaying());
        assertImage(player, R.id.btplay, R.drawable.playbt);
    }

    @Test
    public void tracksStreamWithTwoDigitNumbers() {
        for (int track : new int[] {7, 12}) {
            // Track 7 must stream as 07 and track 12 as 12; a duration of 60000 ms shows as 1:0.
            stream(TRACK + (track < 10 ? "0" : "") + track + ".mp3", 60000, 1000);
            audiocg player = open(audiocg.class, track);
            assertEquals("Tập " + track, text(player, R.id.textView1));
            playWhileLoading(player);
            idle(1000);
            assertTrue(player.mediaPlayer.isPlaying());
            assertEquals("1:0", text(player, R.id.textView4));
        }
    }

    @Test
    public void replayButtonFlipsTheStoredMode() {
        // The mode persists across openings: a fresh screen of the same class shows the image of
        // the last choice, and each press flips it and shows a toast.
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
    public void aStreamThatFailsToLoadShowsTheToastAndCanBeTriedAgain() {
        for (Class<? extends Activity> screen : new Class[] {audio.class, audiocg.class}) {
            // Nothing is registered for number 3, so setDataSource throws.
            Activity player = open(screen, 3);
            ShadowToast.reset();
            player.findViewById(R.id.btplay).performClick();
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("You might not set the URI correctly!", ShadowToast.getTextOfLatestToast());
            // After the failure no MediaPlayer is kept and play stays enabled, so the user can
            // press again.
            assertNull(mediaPlayer(player));
            assertTrue(player.findViewById(R.id.btplay).isEnabled());

            // Number 1 is there but the network fails while it loads.
            stream(screen == audio.class ? CHAPTER + "1.mp3" : TRACK + "01.mp3", 4000, 1000);
            player = open(screen, 1);
            player.findViewById(R.id.btplay).performClick();
            ShadowToast.reset();
            // Simulates an I/O error while loading; the player must show the same toast, go back
            // to the play image and load afresh on the next press.
            shadowOf(mediaPlayer(player)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            assertEquals("You might not set the URI correctly!", ShadowToast.getTextOfLatestToast());
            assertImage(player, R.id.btplay, R.drawable.playbt);
            player.findViewById(R.id.btplay).performClick();
            idle(1000);
            assertTrue(mediaPlayer(player).isPlaying());
        }
    }

    @Test
    public void leavingThePlayerStopsItsUpdatesAndTimersAndReleasesIt() {
        for (Class<? extends Activity> screen : new Class[] {audio.class, audiocg.class}) {
            stream(screen == audio.class ? CHAPTER + "4.mp3" : TRACK + "04.mp3", 60000);
            // Timer threads alive before this pass, including any left by the previous screen
            // class, are excluded.
            Set<Thread> timers = timerThreads(Collections.emptySet());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, Screens.intent(screen, 4)).setup();
            View play = controller.get().findViewById(R.id.btplay);
            play.performClick();
            // With no load delay the stream is ready after 100 ms, so the next three presses
            // toggle playback.
            idle(100);
            play.performClick();
            play.performClick();
            play.performClick();
            // Four presses, one seek bar timer.
            assertTimerThreads(1, timers);
            MediaPlayer mediaPlayer = mediaPlayer(controller.get());
            // Runs the activity through its remaining lifecycle; afterwards the MediaPlayer must
            // be in the END state, which only release reaches, and the timer thread must end.
            controller.pause().stop().destroy();
            // A released player throws at the next update, were one still posted.
            idle(1000);
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
            assertTimerThreads(0, timers);
        }
    }
}
