/*
 * Shows a five-second countdown, then asks MyApplication to show an ad if it has one, and starts
 * MainActivity once that call reports completion. onCreate builds and starts the timer through
 * createTimer, onFinish hands off to the application, and onDestroy cancels the timer. If the
 * application object is not a MyApplication, MainActivity starts straight away without any ad.
 */
package dralarix.myanmar.audiobooks;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    /**
     * Countdown length in seconds; createTimer multiplies it by 1000 for the timer.
     */
    private static final long COUNTER_TIME = 5;
    private static final String LOG_TAG = "SplashActivity";
    private long secondsRemaining;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        createTimer(COUNTER_TIME);
    }

    private void createTimer(long seconds) {
        final TextView counterTextView = findViewById(R.id.timer);

        countDownTimer =
                new CountDownTimer(seconds * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // One is added, so with 4999 ms left the label shows 5 rather than 4.
                        secondsRemaining = (millisUntilFinished / 1000) + 1;
                        counterTextView.setText("seconds remaining: " + secondsRemaining);
                    }

                    @Override
                    public void onFinish() {
                        secondsRemaining = 0;


                        Application application = getApplication();

                        // This check lets a different Application class still reach MainActivity,
                        // just without an ad.
                        if (!(application instanceof MyApplication)) {
                            Log.e(LOG_TAG, "Failed to cast application to MyApplication.");
                            startMainActivity();
                            return;
                        }

                        ((MyApplication) application)
                                .showAdIfAvailable(
                                        SplashActivity.this,
                                        new MyApplication.OnShowAdCompleteListener() {
                                            @Override
                                            public void onShowAdComplete() {
                                                // Runs once the application reports the ad step
                                                // complete. The splash activity is not finished
                                                // here, only left behind by the new activity.
                                                startMainActivity();
                                            }
                                        });
                    }
                };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // A timer left running would start MainActivity from a closed or rotated splash screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /** Start the MainActivity. */
    public void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
