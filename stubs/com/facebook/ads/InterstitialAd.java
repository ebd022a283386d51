// Stand-in for the Facebook Audience Network interstitial, which is not rebuilt here: no network,
// a load succeeds at once and show() displays and dismisses the ad.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }

    /**
     * Both callbacks fire inside this call, not later when the user dismisses the ad.
     */
    public void show() {
        if (loaded) {
            listener.onInterstitialDisplayed(this);
            loaded = false;
            listener.onInterstitialDismissed(this);
        }
    }
}
