/*
 * Stand-in for the AdMob SDK (com.google.android.gms:play-services-ads), an ad service that is not
 * rebuilt here: only the members this app calls. A load always gives a plain placeholder ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
