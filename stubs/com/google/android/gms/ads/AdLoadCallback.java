/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls. It never fills. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    /** Answers a load with "no fill", later, on the main thread, as a served answer would come. */
    public void answerNoFill() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onAdFailedToLoad(LoadAdError.NO_FILL);
            }
        });
    }
}
