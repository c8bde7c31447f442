// Stand-in for Google's ads SDK, an ad service that can't be had here: a banner view that serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs; the real view loads a banner.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner ad requested");
    }
}
