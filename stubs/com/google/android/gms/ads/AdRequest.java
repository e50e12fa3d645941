package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest (SDK not served): an ad request with no targeting.
 */
public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    /**
     * Builds an AdRequest.
     */
    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
