// Stand-in for Google Mobile Ads' OnInitializationCompleteListener: this ad service is served by
// no registry here.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
