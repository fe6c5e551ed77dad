/*
 * Stand-in for the AdMob SDK (com.google.android.gms:play-services-ads), an ad service that is not
 * rebuilt here: only the members this app calls. A load always gives a plain placeholder ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
