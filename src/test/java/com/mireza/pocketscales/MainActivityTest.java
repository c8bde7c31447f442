/*
 * Exercises the app's launcher activity under Robolectric with the main looper paused, so each
 * test moves time forward through idle() and then checks views. Ad activity is counted from
 * ShadowLog: the stub ad SDKs log under "Ads" for a banner request and for each interstitial
 * shown, and under "Wazz" for each Wazz ad shown. The timings rely on the stub interstitial
 * loading 1000 ms after it is requested.
 */
package com.mireza.pocketscales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before
    public void launchFromLauncherIntent() throws Exception {
        // The class is taken from the manifest's launcher entry rather than named here; with no
        // such entry the intent is null and setup throws NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mireza.pocketscales");
        Class<? extends Activity> launched =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launched, intent).setup();
        activity = controller.get();
    }

    private void idle(long millis) {
        // Advances the clock and runs every task due in that span, such as the stub interstitial's
        // delayed load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String reading() {
        return ((TextView) view(R.id.text)).getText().toString();
    }

    private int shown(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    @Test
    public void startsWithReadingUnderLoadingOverlay() {
        // At 500 ms the interstitial, due at 1000 ms, has not loaded, so the overlay is still up
        // and the single "Ads" line is the banner request.
        idle(500);
        assertEquals("0.0", reading());
        assertEquals(View.VISIBLE, view(R.id.load).getVisibility());
        assertNotEquals(Typeface.DEFAULT, ((TextView) view(R.id.text)).getTypeface());
        assertEquals(1, shown("Ads"));
    }

    @Test
    public void overlayFadesOnLoadedAdAndGuardsStart() {
        // A click at 0 ms, before the ad loads, must leave the start screen in place; by 1500 ms
        // the load has landed and the overlay is gone.
        view(R.id.start).performClick();
        idle(500);
        assertEquals(View.VISIBLE, view(R.id.start).getVisibility());
        idle(1000);
        assertEquals(View.INVISIBLE, view(R.id.load).getVisibility());
    }

    @Test
    public void overlayFadesAfterFiveSecondsWithoutAd() {
        ((MainActivity) activity).interstitial.setAdListener(new AdListener() {
        });
        // With an empty listener, onAdLoaded never reaches the activity, so only a five-second
        // fallback can hide the overlay: it is still up at 4900 ms and gone by 5100 ms.
        idle(4900);
        assertEquals(View.VISIBLE, view(R.id.load).getVisibility());
        idle(200);
        assertEquals(View.INVISIBLE, view(R.id.load).getVisibility());
    }

    @Test
    public void startSlidesOutAndShowsTheFirstAd() {
        idle(1500);
        view(R.id.start).performClick();
        idle(400);
        assertEquals(View.INVISIBLE, view(R.id.start).getVisibility());
        // The second "Ads" line is the interstitial shown by the start press.
        assertEquals(2, shown("Ads"));
    }

    @Test
    public void menuAndBackBringTheStartScreenBackAndCountAdSlots() {
        idle(1500);
        view(R.id.menu).performClick();
        view(R.id.start).performClick();
        idle(1000);
        view(R.id.menu).performClick();
        assertEquals(View.VISIBLE, view(R.id.start).getVisibility());
        idle(1000);
        view(R.id.start).performClick();
        idle(1000);
        // Back while the start screen is hidden brings it back instead of finishing.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, view(R.id.start).getVisibility());
        assertFalse(activity.isFinishing());
        idle(1000);
        view(R.id.start).performClick();
        idle(1000);
        // The third start press gives the first Wazz ad, matching the rotation traced below.
        assertEquals(1, shown("Wazz"));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        // Once the menu key is consumed, two back presses are needed to finish.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void touch(int action, float pressure) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are equal, and only action and pressure vary between calls.
        view(R.id.scales).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, pressure, 1, 0, 1, 1, 0, 0));
    }

    @Test
    public void pressingThePanWeighsAndReleaseZeroes() {
        for (int action : new int[] {MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL}) {
            touch(MotionEvent.ACTION_DOWN, 0.5f);
            idle(500);
            float weight = Float.parseFloat(reading());
            // A pressure of 0.5 must read between 10 and 12; the message reports the shown text on
            // failure.
            assertTrue(reading(), weight >= 9.995f && weight <= 12.005f);
            touch(action, 0.5f);
            idle(500);
            assertEquals("0.0", reading());
        }
        TextView text = (TextView) view(R.id.text);
        touch(MotionEvent.ACTION_DOWN, 0.5f);
        // A press still held at destroy must not write a weight afterwards; the view was kept
        // beforehand so it can still be read.
        controller.pause().stop().destroy();
        idle(1000);
        assertEquals("0.0", text.getText().toString());
    }

    @Test
    public void adsRotateOverStartScreenCounts() {
        idle(1500);
        String seen = "";
        for (int count = 0; count <= 12; count++) {
            view(count % 2 == 0 ? R.id.start : R.id.menu).performClick();
            idle(1000);
            // Subtracting 1 drops the banner request, leaving interstitials shown / Wazz ads
            // shown.
            seen += shown("Ads") - 1 + "/" + shown("Wazz") + " ";
        }
        // Menu presses add nothing; the seven start presses show interstitial, interstitial, Wazz,
        // and then alternate interstitial and Wazz, so the third press (count 4) gives 2/1.
        assertEquals("1/0 1/0 2/0 2/0 2/1 2/1 3/1 3/1 3/2 3/2 4/2 4/2 4/3 ", seen);
    }
}
