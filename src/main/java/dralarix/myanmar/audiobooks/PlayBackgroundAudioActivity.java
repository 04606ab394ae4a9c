/*
 * Plays an audio URL, passed in the launching intent along with a title, through a bound
 * AudioService, and puts an interstitial ad in front of starting playback. onCreate reads the
 * extras, loads a banner and a first interstitial, wires the seek bar and three buttons, and binds
 * the service. The binder only arrives later in onServiceConnected, so a play request made before
 * then does nothing. The play button sets isStartPlay and calls showInterstitial, which either
 * starts playback at once or leaves it to the ad's dismiss or failed-to-show callback. Once
 * playing, the service posts progress messages to a handler created here, which moves the seek bar
 * and updates both time labels.
 */
package dralarix.myanmar.audiobooks;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dralarix.myanmar.audiobooks.m_RSS.AudioService;
import dralarix.myanmar.audiobooks.m_RSS.AudioServiceBinder;

@SuppressWarnings("FieldCanBeLocal")
public class PlayBackgroundAudioActivity extends AppCompatActivity {

    /**
     * Null until onServiceConnected runs. Every use checks it, and most also check its
     * audioPlayer, because the player may not exist before the first start or after
     * destroyAudioPlayer.
     */
    private AudioServiceBinder audioServiceBinder = null;
    /**
     * Created lazily by createAudioProgressbarUpdater and reused for every later start, so the
     * service always receives the same handler.
     */
    private Handler audioProgressUpdateHandler = null;
    /**
     * Copied from url after binding and handed to the binder on every start.
     */
    private String audioFileUrl = "";
    /**
     * These views are static, so each onCreate replaces them with the views of the newest
     * instance.
     */
    public static SeekBar seekBar;
    public static TextView currentTime, totalTime;
    private static final String TAG = "PlayBackgroundAudioActivity";
    /**
     * Set by the play button and consumed once. Playback starts right away when no interstitial is
     * loaded, or later when the shown one is dismissed or fails to show. Each path clears the flag,
     * so a later dismissal does not restart playback.
     */
    private boolean isStartPlay;
    /**
     * Holds the result of bindService; unBoundAudioService unbinds only when this is true.
     */
    private boolean isServiceBound;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Holds the ad ready to show. It is null while a load is pending, after a failed load, and
     * once an ad has been dismissed or failed to show.
     */
    private InterstitialAd interstitialAd;
    private CountDownTimer countDownTimer;
    /**
     * Remaining milliseconds of the countdown, saved on every tick so onResume can restart the
     * timer with what is left.
     */
    private long timerMilliseconds;
    /**
     * Set by resumeGame and cleared when the countdown finishes; onResume restarts the timer only
     * while it is true.
     */
    private boolean gameIsInProgress;
    private Button retryButton;

    private static final long GAME_LENGTH_MILLISECONDS = 3000;
    //interstitial ad
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    String url,title;
    TextView txtTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before any of the findViewById calls below.
        setContentView(R.layout.activity_media);

        Intent intent = getIntent();

        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");

        // Cleared on every create, so no play request is pending until the play button is pressed.
        isStartPlay = false;

        // With no url there is nothing to stream. finish only schedules the close, so the rest of
        // onCreate still runs first.
        if(TextUtils.isEmpty(url)){
            Toast.makeText(getApplicationContext(), "URL not found", Toast.LENGTH_SHORT).show();
            finish();
        }
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(title);
        //admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Starts loading the first interstitial so that one may be ready by the time play is
        // pressed.
        loadAd();

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        currentTime = findViewById(R.id.tvCurrentTime);
        totalTime = findViewById(R.id.tvTotalTime);
        seekBar = findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // When a drag begins, both labels are refreshed from the player. Here totalTime
                // shows the full duration, whereas the progress handler shows the time remaining.
                currentTime.setVisibility(View.VISIBLE);
                if(audioServiceBinder != null && audioServiceBinder.audioPlayer != null) {
                    long totalDuration = audioServiceBinder.audioPlayer.getDuration();
                    long currentDuration = audioServiceBinder.audioPlayer.getCurrentPosition();

                    // Displaying Total Duration time
                    totalTime.setText(getTimeString(totalDuration));
                    // Displaying time completed playing
                    currentTime.setText(getTimeString(currentDuration));
                }

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentTime.setVisibility(View.VISIBLE);
                // Rounds up to whole seconds, so only progress 0 gives 0; for example, progress 1
                // gives ceil(0.001) = 1.
                int progressInSec = (int) Math.ceil(progress / 1000f);

                if(audioServiceBinder != null && audioServiceBinder.audioPlayer != null) {
                    long totalDuration = audioServiceBinder.audioPlayer.getDuration();
                    long currentDuration = audioServiceBinder.audioPlayer.getCurrentPosition();

                    // Displaying Total Duration time
                    totalTime.setText(getTimeString(totalDuration));
                    // Displaying time completed playing
                    currentTime.setText(getTimeString(currentDuration));
                }

                // Reaching the very start while the player is not playing releases the player
                // through the binder and pins the bar at 0. A playing player is left alone.
                if (progressInSec == 0)
                {
                    if(audioServiceBinder != null && audioServiceBinder.audioPlayer != null && !audioServiceBinder.audioPlayer.isPlaying()) {
                        audioServiceBinder.destroyAudioPlayer();
                        seekBar.setProgress(0);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(audioServiceBinder != null && audioServiceBinder.audioPlayer != null

                        && audioServiceBinder.audioPlayer.isPlaying()) {
                    // Bar progress is in milliseconds, because the progress handler sets it from
                    // getCurrentPosition, so it goes straight to seekTo. Only a playing player is
                    // moved.
                    audioServiceBinder.audioPlayer.seekTo(seekBar.getProgress());
                }
            }
        });

        // Binding completes asynchronously; audioServiceBinder stays null until onServiceConnected
        // runs.
        bindAudioService();
        audioFileUrl = url;
        FloatingActionButton start_audio_in_background = findViewById(R.id.start_audio_in_background);
        start_audio_in_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set first, because showInterstitial reads it to decide whether
                // to start now or leave the start to the ad callbacks.
                isStartPlay = true;
                showInterstitial();

            }
        });
        FloatingActionButton pause_audio_in_background = findViewById(R.id.pause_audio_in_background);
        pause_audio_in_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isStartPlay unset, no ad callback starts playback. The pause runs right
                // after the show call, not after the ad closes.
                showInterstitial();
                if (audioServiceBinder != null) {
                    audioServiceBinder.pauseAudio();
                }
            }
        });
        FloatingActionButton stop_audio_in_background = findViewById(R.id.stop_audio_in_background);
        stop_audio_in_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with pause, the ad may be shown, but the stop runs immediately and starts
                // nothing.
                showInterstitial();
                if (audioServiceBinder != null) {
                    audioServiceBinder.stopAudio();
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the Up/Home item is handled, and it goes through the same back logic, including the
        // ad and the confirmation dialog.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                PlayBackgroundAudioActivity.this.onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Runs on every back press. With no play request pending, this only shows a ready ad or
        // starts loading a new one.
        showInterstitial();
        if (audioServiceBinder != null && audioServiceBinder.audioPlayer != null) {
            // While audio is playing, leaving needs confirmation. Cancelling the dialog keeps both
            // the activity and the playback.
            if (audioServiceBinder.audioPlayer.isPlaying()) {
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setCancelable(true);
                b.setTitle("Confirm");
                b.setMessage("Are you sure you went to stop");
                b.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // On confirm the activity leaves first, then the player is released
                        // through the binder.
                        PlayBackgroundAudioActivity.super.onBackPressed();
                        if (audioServiceBinder != null) {
                            audioServiceBinder.destroyAudioPlayer();
                        }
                    }
                });
                b.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
                AlertDialog alertDialog = b.create();
                alertDialog.show();


            } else {
                super.onBackPressed();
                if (audioServiceBinder != null) {
                    audioServiceBinder.destroyAudioPlayer();
                }

            }
        } else {
            // With no player, leaving is immediate, and destroyAudioPlayer is still called on a
            // connected binder.
            super.onBackPressed();
            if (audioServiceBinder != null) {
                audioServiceBinder.destroyAudioPlayer();
            }

        }
    }
    private void bindAudioService() {
        // Binding is skipped once a binder is held. BIND_AUTO_CREATE creates the service if it is
        // not running.
        if (this.audioServiceBinder == null) {
            Intent i = new Intent(PlayBackgroundAudioActivity.this, AudioService.class);
            isServiceBound = bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void unBoundAudioService() {
        // The unbind happens whenever bindService succeeded, even if no binder has arrived yet.
        if (isServiceBound) {
            unbindService(serviceConnection);
        }
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The service must return an AudioServiceBinder from onBind, or this cast throws
            // ClassCastException.
            audioServiceBinder = (AudioServiceBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    protected void onDestroy() {
        // Releases the connection made in onCreate; the audioServiceBinder field itself is left as
        // it was.
        unBoundAudioService();
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private void createAudioProgressbarUpdater(){
        if(audioProgressUpdateHandler==null){
            audioProgressUpdateHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message message) {
                    // Only progress messages are acted on, but every message is reported as
                    // handled by returning true.
                    if (message.what == AudioServiceBinder.AUDIO_PROGRESS_UPDATE_TYPE) {

                        if (audioServiceBinder != null && audioServiceBinder.audioPlayer != null) {
                            // This value is the remaining time, duration minus position. For
                            // example, 600000 - 150000 = 450000 ms is shown as 00:07:30.
                            long totalDuration = audioServiceBinder.audioPlayer.getDuration()-audioServiceBinder.audioPlayer.getCurrentPosition();
                            long currentDuration = audioServiceBinder.audioPlayer.getCurrentPosition();

                            // Updating progress bar
                            seekBar.setProgress((int) currentDuration);

                            // Displaying remaining time
                            totalTime.setText(getTimeString(totalDuration));
                            // Displaying time completed playing
                            currentTime.setText(getTimeString(currentDuration));
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds by integer division, drops any remainder
     * under a second, and pads each part to two digits. For example, 3723500 ms gives 1 h, 2 min,
     * 3 s, shown as "01:02:03"; more than 99 hours prints more digits.
     */
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf
                .append(String.format("%02d", hours))
                .append(":")
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }
    /**
     * Requests one interstitial. On success the ad is stored and given callbacks that settle any
     * pending play request when the ad closes or cannot be shown.
     */
    public void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,AD_UNIT_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                            interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");

                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Playback starts only if the play button asked for this show. The
                                // flag is then cleared, so a later dismissal after pause, stop or
                                // back does not start audio.
                                if(isStartPlay){
                                    System.out.println("start audio");
                                    startplayAudio();
                                }
                                isStartPlay = false;
                                // Starts the next load at once so a fresh ad may be ready for the
                                // next button press.
                                loadAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // There is no reload here; the next showInterstitial call finds
                                // the field null and loads one.
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                if(isStartPlay){
                                    startplayAudio();
                                }
                                isStartPlay = false;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");

                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadError) {
                        Log.i(TAG, loadError.getMessage());
                        // The field is left null, so showInterstitial falls back to starting any
                        // requested playback directly.
                        interstitialAd = null;

                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadError.getDomain(), loadError.getCode(), loadError.getMessage());
                            System.out.println("onAdFailedToLoad() with error: " + error);

                    }
                });

        }

    private void startplayAudio(){
        // Before the service connects there is no binder to play through.
        if (audioServiceBinder == null) {
            return;
        }
        // Every start resends the url, stream mode, context and progress handler before
        // startAudio, so the binder has them even on its first use.
        audioServiceBinder.setAudioFileUrl(audioFileUrl);
        audioServiceBinder.setStreamAudio(true);
        audioServiceBinder.setContext(getApplicationContext());
        createAudioProgressbarUpdater();
        audioServiceBinder.setAudioProgressUpdateHandler(audioProgressUpdateHandler);
        audioServiceBinder.startAudio();
    }

    /**
     * Cancels any previous timer so two never tick at once, then builds, but does not start, a
     * timer that ticks every 50 ms.
     */
    private void createTimer(long milliseconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        final TextView textView = findViewById(R.id.timer);
        countDownTimer =
                new CountDownTimer(milliseconds, 50) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        timerMilliseconds = millisUntilFinished;
                        // One is added so the label counts down from the full second; for example,
                        // 2950 ms left shows 3.
                        textView.setText("seconds remaining: " + ((millisUntilFinished / 1000) + 1));
                    }

                    @Override
                    public void onFinish() {
                        gameIsInProgress = false;
                        textView.setText("done!");
                    }
                };
    }
    @Override
    public void onResume() {
        super.onResume();
        if (gameIsInProgress) {
            // Restarts with the time saved on the last tick, not with the original length.
            resumeGame(timerMilliseconds);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /** Shows the interstitial. */
    private void showInterstitial() {

        // Show the ad if it's ready. Otherwise start a requested playback and load a new ad.
        if (interstitialAd != null) {
            // The ad's dismiss or failed-to-show callback now owns the pending play request.
            interstitialAd.show(this);
        } else {
            // No ad is ready, so a pending play starts now, since no ad callback will do it.
            if(isStartPlay){
                System.out.println("start audio");
                startplayAudio();
            }
            isStartPlay = false;
            // Requests a replacement ad; the current press gets no ad.
            if(interstitialAd ==null){
                loadAd();
            }
        }
    }

    /**
     * Resume the game timer with the remaining time.
     *
     */
    private void resumeGame(long milliseconds) {
        gameIsInProgress = true;
        timerMilliseconds = milliseconds;
        // Create a new timer for the correct length and start it.
        createTimer(milliseconds);
        // The new timer has to be started here, because createTimer only builds it.
        countDownTimer.start();
    }
}
