/*
 * Stand-in for Google Mobile Ads' AdRequest, an ad service that no registry here serves.
 * The placeholders serve no real ads, so a request carries nothing to filter them by.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder setIsDesignedForFamilies(boolean isDesignedForFamilies) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
