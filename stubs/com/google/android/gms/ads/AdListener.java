// Stand-in for the Google Mobile Ads listener: the callbacks that the stand-in InterstitialAd makes.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
