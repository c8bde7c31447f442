// Stand-in for the Wazz ads SDK, an ad service that can't be had here: a loaded ad stays ready after it is
// shown, as an SDK that preloads its next ad.
package org.wazzapps.sdk;

import android.app.Activity;
import android.util.Log;

public class WazzAdvertising {

    private boolean adReady;

    public WazzAdvertising(Activity activity) {
    }

    public void loadAd() {
        adReady = true;
    }

    public boolean isAdReady() {
        return adReady;
    }

    public void showAd() {
        Log.i("Wazz", "ad shown");
    }
}
