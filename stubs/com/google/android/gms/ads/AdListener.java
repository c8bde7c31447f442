// Stand-in for Google's ads SDK, an ad service that can't be had here: the members that MainActivity calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
