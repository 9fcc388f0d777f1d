/*
 * Stand-in for Google Mobile Ads' AdSize, an ad service that no registry here serves.
 * A banner's width and height in dp.
 */
package com.google.android.gms.ads;

public class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
