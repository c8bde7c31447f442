// Stand-in for Google's ads SDK, an ad service that can't be had here: an ad loads a second later on the
// main looper, as over a network, and a shown ad is closed at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {
    };
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds here; the real ad can fail to load.
     */
    public void loadAd(AdRequest request) {
        handler.postDelayed(new Runnable() {
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        }, 1000);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only logs; the real method displays a full-screen ad.
     */
    public void show() {
        Log.i("Ads", "interstitial ad shown: " + adUnitId);
        loaded = false;
        listener.onAdClosed();
    }
}
