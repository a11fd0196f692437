// Stand-in for Google Mobile Ads' InterstitialAd: this ad service is served by no registry here.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Each load answers its callback on the main thread with a loaded ad, whose show() shows nothing.
 */
public class InterstitialAd {
    /**
     * Unlike the real load, this ignores the unit id and the request and never fails.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void show(Activity activity) {
    }
}
