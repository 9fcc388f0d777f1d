/*
 * Stand-in for Google Mobile Ads' AdListener, an ad service that no registry here serves.
 * Only the callbacks that com.velvilia.google.MFAD overrides; each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
