package dralarix.myanmar.audiobooks.m_RSS;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;

import java.io.IOException;

import dralarix.myanmar.audiobooks.PlayBackgroundAudioActivity;

/**
 * Plays one audio url with MediaPlayer and, while a player exists, sends the screen's handler an
 * AUDIO_PROGRESS_UPDATE_TYPE message about once a second.
 */
public class AudioServiceBinder extends Binder {
    public static final int AUDIO_PROGRESS_UPDATE_TYPE = 1;
    private static final long AUDIO_PROGRESS_UPDATE_MILLISECONDS = 1000;

    /** Null before the first play and after destroyAudioPlayer. */
    public MediaPlayer audioPlayer = null;
    private String audioFileUrl = "";
    private boolean streamAudio = false;
    private Context context = null;
    private Handler audioProgressUpdateHandler = null;

    private final Runnable audioProgressUpdater = new Runnable() {
        @Override
        public void run() {
            if (audioPlayer != null) {
                audioProgressUpdateHandler.sendEmptyMessage(AUDIO_PROGRESS_UPDATE_TYPE);
                audioProgressUpdateHandler.postDelayed(this, AUDIO_PROGRESS_UPDATE_MILLISECONDS);
            }
        }
    };

    public void setAudioFileUrl(String audioFileUrl) {
        this.audioFileUrl = audioFileUrl;
    }

    public void setStreamAudio(boolean streamAudio) {
        this.streamAudio = streamAudio;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAudioProgressUpdateHandler(Handler audioProgressUpdateHandler) {
        this.audioProgressUpdateHandler = audioProgressUpdateHandler;
    }

    /** Resumes the player, or creates one that starts once the url is prepared. */
    public void startAudio() {
        if (audioPlayer != null) {
            audioPlayer.start();
            return;
        }
        audioPlayer = new MediaPlayer();
        audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Started first: the new max reaches the screen's onProgressChanged, which releases
                // a player that is not playing while the bar is at 0.
                mediaPlayer.start();
                PlayBackgroundAudioActivity.seekBar.setMax(mediaPlayer.getDuration());
                audioProgressUpdateHandler.removeCallbacks(audioProgressUpdater);
                audioProgressUpdateHandler.post(audioProgressUpdater);
            }
        });
        try {
            if (streamAudio) {
                audioPlayer.setDataSource(audioFileUrl);
            } else {
                audioPlayer.setDataSource(context, Uri.parse(audioFileUrl));
            }
            audioPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            destroyAudioPlayer();
        }
    }

    public void pauseAudio() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    /**
     * Stops and sets the bar back to 0, where the screen releases the player, so the next play
     * starts from the beginning. A player whose bar was at 0 already is released here.
     */
    public void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            PlayBackgroundAudioActivity.seekBar.setProgress(0);
            destroyAudioPlayer();
        }
    }

    /** Releasing also stops playback. */
    public void destroyAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }
}
