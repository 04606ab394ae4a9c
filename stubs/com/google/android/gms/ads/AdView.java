/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls. It never fills. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/** A banner that stays empty. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "Banner failed to load: " + LoadAdError.NO_FILL.getMessage());
    }
}
