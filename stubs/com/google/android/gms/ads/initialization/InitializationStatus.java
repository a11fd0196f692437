// Stand-in for Google Mobile Ads' InitializationStatus: this ad service is served by no registry
// here.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
