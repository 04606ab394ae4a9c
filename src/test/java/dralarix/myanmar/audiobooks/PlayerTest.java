/*
 * Exercises the player screen against a real AudioService binder and Robolectric's
 * ShadowMediaPlayer. The main looper is paused, so callbacks run only when a helper idles it.
 * Setup registers the stream's media and routes bindService to one binder, whose audioPlayer field
 * the tests then inspect directly. The tests cover opening, play, pause, stop, seeking, leaving
 * and the ad requests each of these makes.
 */
package dralarix.myanmar.audiobooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import dralarix.myanmar.audiobooks.m_RSS.AudioService;
import dralarix.myanmar.audiobooks.m_RSS.AudioServiceBinder;

/** The player screen as the app joins it: the bound AudioService and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static final String URL = "http://localhost:8080/audiobooks/1.mp3";
    /** Half a second over whole minutes, so that the remaining time shown stays clear of a rounding edge. */
    private static final int DURATION = 600500;
    /** The host's clock moves a few frames on each click. */
    private static final double CLICK_MILLIS = 100;

    private AudioServiceBinder binder;
    private PlayBackgroundAudioActivity player;

    @Before
    public void openPlayer() {
        // The host's part: the stream's media, and the binder that bindService hands on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        Application app = RuntimeEnvironment.getApplication();
        // AudioService returns its single binder field from onBind whatever the intent, so
        // onBind(null) yields the same object the screen will drive.
        binder = (AudioServiceBinder) Robolectric.setupService(AudioService.class).onBind(null);
        // Makes bindService deliver this binder to the screen's connection, so the tests see the
        // very object the screen drives.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), binder);
        player = open(URL);
    }

    private static PlayBackgroundAudioActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayBackgroundAudioActivity.class)
                .putExtra("title", "Audiobook 1").putExtra("url", url);
        PlayBackgroundAudioActivity activity =
                Robolectric.buildActivity(PlayBackgroundAudioActivity.class, intent).setup().get();
        // Idling delivers what opening posted, such as the ads' no-fill answers, before the test
        // looks at the screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        // Idling runs what the click posted, such as ad answers and, after play, the prepared
        // callback. It also moves the clock a few frames, hence CLICK_MILLIS.
        ShadowLooper.idleMainLooper();
    }

    private static void idleSeconds(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private void pressBack() {
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** Drags the seek bar's thumb from where it is to the given position in milliseconds. */
    private void drag(SeekBar bar, int toMillis) {
        float y = bar.getHeight() / 2f;
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // The float cast keeps progress/max from integer division, which would give 0 anywhere
        // short of the end. For example, on a 1000-pixel track, 300000 of 600500 lands about 499.6
        // pixels past the left padding.
        float from = bar.getPaddingLeft() + track * (float) bar.getProgress() / bar.getMax();
        float to = bar.getPaddingLeft() + track * (float) toMillis / bar.getMax();
        long t = SystemClock.uptimeMillis();
        // The press is made at the thumb's present spot and the release at the target, so the bar
        // takes it as a user's drag; all three events share one timestamp.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensWithTheTitleTheBoundServiceAndABannerRequest() {
        assertEquals("Audiobook 1", text(R.id.txtTitle));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        // AdView.loadAd logs its no-fill failure under the tag Ads, so a first log there shows the
        // screen requested a banner.
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.contains("No fill"));
    }

    @Test
    public void withoutUrlSaysSoAndCloses() {
        PlayBackgroundAudioActivity noUrl = open(null);
        assertEquals("URL not found", ShadowToast.getTextOfLatestToast());
        assertTrue(noUrl.isFinishing());
    }

    @Test
    public void playStreamsAndMovesTheBarEachSecond() {
        click(R.id.start_audio_in_background);
        assertTrue(binder.audioPlayer.isPlaying());
        SeekBar bar = player.findViewById(R.id.seekbar);
        // The max is set in onPrepared to the player's duration.
        assertEquals(DURATION, bar.getMax());

        idleSeconds(3);
        // Three idle seconds bring three progress messages from the binder. The remaining time is
        // about 600500 − 3000 = 597500 ms, displayed as 00:09:57.
        assertEquals(3000, bar.getProgress(), CLICK_MILLIS);
        assertEquals("00:00:03", text(R.id.tvCurrentTime));
        assertEquals("00:09:57", text(R.id.tvTotalTime));
    }

    @Test
    public void pauseHoldsThePositionAndPlayResumesFromIt() {
        click(R.id.start_audio_in_background);
        idleSeconds(2);
        click(R.id.pause_audio_in_background);
        MediaPlayer paused = binder.audioPlayer;
        // The position read right after pause is the reference: two idle seconds must leave it
        // unchanged, and one second after resuming it must be about 1000 ms further on.
        int position = paused.getCurrentPosition();
        assertFalse(paused.isPlaying());
        idleSeconds(2);
        assertEquals(position, paused.getCurrentPosition());

        click(R.id.start_audio_in_background);
        idleSeconds(1);
        assertTrue(paused.isPlaying());
        assertEquals(position + 1000, paused.getCurrentPosition(), CLICK_MILLIS);
    }

    @Test
    public void stopReleasesThePlayerAndPlayStartsFromTheBeginning() {
        click(R.id.start_audio_in_background);
        idleSeconds(2);
        MediaPlayer stopped = binder.audioPlayer;
        click(R.id.stop_audio_in_background);
        // stopAudio stops the player, sets the bar to 0 and releases the player, leaving
        // audioPlayer null.
        assertNull(binder.audioPlayer);
        assertEquals(0, ((SeekBar) player.findViewById(R.id.seekbar)).getProgress());

        click(R.id.start_audio_in_background);
        assertNotSame(stopped, binder.audioPlayer);
        // With no player, startAudio builds and prepares a new one, so playback restarts at 0
        // rather than at the 2 s reached before.
        assertEquals(0, binder.audioPlayer.getCurrentPosition(), CLICK_MILLIS);
    }

    @Test
    public void seekMovesPlaybackOnlyWhilePlaying() {
        SeekBar bar = player.findViewById(R.id.seekbar);
        drag(bar, 0); // no player yet: nothing to show or seek

        click(R.id.start_audio_in_background);
        drag(bar, 300000);
        assertEquals("00:10:00", text(R.id.tvTotalTime));
        // The tolerance is one hundredth of the length, about 6 s, for where the dragged thumb
        // settles on the track.
        assertEquals(300000, bar.getProgress(), DURATION / 100.0);
        assertEquals(bar.getProgress(), binder.audioPlayer.getCurrentPosition(), CLICK_MILLIS);

        click(R.id.pause_audio_in_background);
        int position = binder.audioPlayer.getCurrentPosition();
        // Dragging while paused must leave the player's position where pause put it.
        drag(bar, 100000);
        assertEquals(position, binder.audioPlayer.getCurrentPosition());
    }

    @Test
    public void backWhilePlayingAsksToConfirm() {
        click(R.id.start_audio_in_background);
        pressBack();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm", shadowOf(dialog).getTitle());
        // The negative button only closes the dialog: the screen stays and playback goes on.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(player.isFinishing());
        assertTrue(binder.audioPlayer.isPlaying());

        pressBack();
        // Confirming finishes the screen and releases the player, leaving the binder's audioPlayer
        // null.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(player.isFinishing());
        assertNull(binder.audioPlayer);
    }

    @Test
    public void backOrUpWhenNotPlayingClosesAtOnce() {
        pressBack();
        assertTrue(player.isFinishing());

        player = open(URL);
        click(R.id.start_audio_in_background);
        click(R.id.pause_audio_in_background);
        // After a pause, the action bar's up item closes the screen without asking and releases
        // the paused player.
        shadowOf(player).clickMenuItem(android.R.id.home);
        assertTrue(player.isFinishing());
        assertNull(binder.audioPlayer);
    }

    @Test
    public void everyAdLoadFailsAndTheNoAdPathsRun() {
        click(R.id.start_audio_in_background);
        click(R.id.pause_audio_in_background);
        click(R.id.stop_audio_in_background);
        pressBack();
        // Ad answers are posted to the main looper, so this count includes only loads whose answer
        // has been idled. Each helper idles after its action, so none is left pending.
        long failed = ShadowLog.getLogsForTag("PlayBackgroundAudioActivity").stream()
                .filter(log -> log.msg.equals("No fill.")).count();
        assertEquals(5, failed); // opening, play, pause, stop and back each load one
        assertTrue(player.isFinishing());
    }
}
