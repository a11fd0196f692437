// Stand-in for Google Mobile Ads' AdRequest: this ad service is served by no registry here.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
