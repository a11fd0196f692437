// Stand-in for Google Mobile Ads' RequestConfiguration: this ad service is served by no registry
// here.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
