/*
 * Loads one interstitial per call and shows it as soon as it loads. The listener hears onAdOpen
 * when the ad opens, then onInsertOver(true) when it closes, or onInsertOver(false) if loading
 * fails.
 */
package caldaria.ad;

import com.blankj.utilcode.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import weather.android.widget.WeatherApplication;

/**
 * Shows interstitial ads.
 */
public class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    /**
     * Loads an interstitial and shows it as soon as it is loaded.
     */
    public void showInterstitial(final InsertAdCallbacks.Listener listener) {
        // Each call makes a fresh ad object. The anonymous listener below calls show on this same
        // object once loading finishes.
        final InterstitialAd interstitialAd = new InterstitialAd(Utils.getContext());
        interstitialAd.setAdUnitId(WeatherApplication.admobInsertId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown straight from the load callback, with no check or delay in between.
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onInsertOver(false);
            }

            @Override
            public void onAdOpened() {
                listener.onAdOpen();
            }

            @Override
            public void onAdClosed() {
                listener.onInsertOver(true);
            }
        });
        // Loading starts only after the listener is set, so no callback can come before it.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
