// Stand-in for Google Mobile Ads' banner view: this ad service is served by no registry here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows no ad: each load answers its listener on the main thread as loaded.
 */
public class AdView extends View {
    private AdListener mAdListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // If no listener is set, this throws, where the real AdView just has no one to
                // tell.
                mAdListener.onAdLoaded();
            }
        });
    }
}
