package dralarix.myanmar.audiobooks;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Loads an app-open ad when the app starts, so that SplashActivity can show it before MainActivity.
 */
public class MyApplication extends Application {
    private static final String LOG_TAG = "MyApplication";
    //app open ad
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private AppOpenAd appOpenAd = null;
    private boolean isLoadingAd = false;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadAd();
    }

    private void loadAd() {
        // One ad at a time: none is requested while one is loading or waiting to be shown.
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(this, AD_UNIT_ID, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        isLoadingAd = false;
                        Log.d(LOG_TAG, "App open ad failed to load: " + loadAdError.getMessage());
                    }
                });
    }

    /**
     * Shows the loaded ad and completes once it is dismissed or fails to show. With no ad loaded it
     * completes at once. Either way the next ad is loaded.
     */
    public void showAdIfAvailable(Activity activity, final OnShowAdCompleteListener listener) {
        if (appOpenAd == null) {
            listener.onShowAdComplete();
            loadAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                complete();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                complete();
            }

            private void complete() {
                appOpenAd = null;
                listener.onShowAdComplete();
                loadAd();
            }
        });
        appOpenAd.show(activity);
    }

    /** Told when the app-open ad step is over, shown or not. */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}
