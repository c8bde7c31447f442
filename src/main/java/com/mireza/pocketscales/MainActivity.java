/*
 * Simulates a weighing scale. Touching the scales image sets a weight from the touch pressure plus
 * a random extra, and a handler loop shows it as a number every half second. A loading overlay
 * stays up until the interstitial loads or five seconds pass, whichever comes first. The start
 * button slides away to begin a round and comes back through the menu image or Back. Each of these
 * transitions calls showAd, which counts them in countGames and chooses between the interstitial
 * and the Wazz ad.
 */
package com.mireza.pocketscales;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nineoldandroids.animation.Animator;

import org.wazzapps.sdk.WazzAdvertising;
import org.wazzapps.sdk.WazzTrackedActivity;

public class MainActivity extends AppCompatActivity implements WazzTrackedActivity {

    private WazzAdvertising wazzAdvertising;
    /**
     * Multiplier from touch pressure to displayed weight; see updUpdater for a traced example.
     */
    private final int SCALE = 20;

    public InterstitialAd interstitial;
    private TextView text;
    private final int AD_INTERVAL = 50000;
    /**
     * Written by the touch listener and read by updUpdater, both on the main thread; zero whenever
     * no finger rests on the scales.
     */
    private float value = 0;
    /**
     * Number of showAd calls so far; it is read before the increment to pick which ad, if any,
     * appears.
     */
    private int countGames = 0;

    @Override
    public String getActivityName() {
        return "MainActivity";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        AdView mAdView = findViewById(R.id.adV);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .build();
        mAdView.loadAd(adRequest);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        final AdRequest adRequestI = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build();
        // Reloading on close keeps a fresh interstitial ready for the next showAd, and the first
        // successful load also dismisses the loading overlay.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitial.loadAd(adRequestI);
            }

            @Override
            public void onAdLoaded() {
                hideLoad();
            }
        });
        interstitial.loadAd(adRequestI);


        wazzAdvertising = new WazzAdvertising(this);
        wazzAdvertising.loadAd();

        final ImageView scales = findViewById(R.id.scales);
        scales.setOnTouchListener(touchListener);
        text = findViewById(R.id.text);

        Typeface fontface = Typeface.createFromAsset(getAssets(), "font.ttf");
        text.setTypeface(fontface);

        // Starts the display loop, whose runnable re-posts itself.
        updHdl.postDelayed(updUpdater, 500);
        // Fallback so the overlay disappears after five seconds even if no interstitial loads.
        adHdl.postDelayed(adUpdater, 5000);

        final ImageView start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ImageView loading = findViewById(R.id.load);
                // Taps are ignored while the loading overlay is still shown.
                if (loading.getVisibility() != View.VISIBLE) {
                    YoYo.with(Techniques.SlideOutLeft).duration(300).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The button is hidden only after the slide finishes, so the animation
                            // stays visible. Menu and Back test for INVISIBLE to know that a round
                            // is running.
                            start.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).playOn(start);
                    showAd();

                }
            }
        });
        final ImageView menu = findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ImageView start = findViewById(R.id.start);
                if (start.getVisibility() == View.INVISIBLE) {
                    start.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInLeft).duration(300).playOn(start);
                    showAd();
                }
            }
        });

    }

    /**
     * The choice uses the count before the increment. Counts 0, 2, 6 and 10 show the interstitial
     * if it is loaded, 4, 8 and 12 show the Wazz ad if it is ready, and odd counts show nothing.
     * When Wazz is chosen but not ready, the interstitial is not tried.
     */
    private void showAd() {
        if (countGames % 4 == 0 && countGames > 1) {
            if (wazzAdvertising.isAdReady())
                wazzAdvertising.showAd();

        } else
            if (countGames % 2 == 0 && interstitial != null && interstitial.isLoaded())
                interstitial.show();

        countGames++;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        updHdl.removeCallbacks(updUpdater);
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        final ImageView start = findViewById(R.id.start);
        if (start.getVisibility() == View.INVISIBLE) {
            start.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInLeft).duration(300).playOn(start);
            showAd();
        } else
            super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the Menu key so the default handling never runs.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true for ACTION_DOWN makes the view receive the later UP and CANCEL events
            // that reset the reading.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Adds up to a fifth more at random, so pressure 0.5 gives a value between 0.5
                    // and 0.6. The value then stays fixed until release, since movement changes
                    // nothing.
                    value = event.getPressure() + (float) (Math.random() * event.getPressure() / 5);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    value = 0;
                    break;

                case MotionEvent.ACTION_MOVE:

                    break;
            }
            return true;
        }

    };

    final Handler updHdl = new Handler();

    final Runnable updUpdater = new Runnable() {
        public void run() {
            // Converts to thousandths of the displayed unit; for example, value 0.55 gives
            // 0.55*1000*20 = 11000.
            double thousandths = value * 1000 * SCALE;

            // While pressed, a jitter of -5 to +5 thousandths makes the last digits flicker. At
            // zero no jitter is added, so the display stays exactly 0.0.
            thousandths = thousandths + (value > 0 ? (Math.random() * 10 - 5) : 0);

            thousandths = Math.round(thousandths);
            // Rounding and then dividing by 1000 keeps at most three decimals, so 11003 shows as
            // 11.003.
            text.setText(String.valueOf((float) thousandths / 1000));
            // Re-posts itself every 500 ms until onDestroy removes it.
            updHdl.postDelayed(updUpdater, 500);
        }
    };

    final Handler adHdl = new Handler();

    final Runnable adUpdater = new Runnable() {
        public void run() {
            hideLoad();
        }
    };


    public void hideLoad() {
        try {
            final ImageView loading = findViewById(R.id.load);
            // Once the fade has ended and the overlay is invisible, later calls do nothing, so the
            // ad-loaded trigger and the timer trigger don't conflict.
            if (loading.getVisibility() == View.VISIBLE) {
                AlphaAnimation anim = new AlphaAnimation(1f, 0.0f);
                anim.setDuration(1000);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        // Set after the fade because an alpha animation alone does not change
                        // visibility.
                        loading.setVisibility(View.INVISIBLE);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                loading.startAnimation(anim);
            }
        } catch (Exception ex) {

        }
    }

}
