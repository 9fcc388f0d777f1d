/*
 * Stand-in for Google Mobile Ads' banner AdView, an ad service that no registry here serves.
 * Once an ad is loaded it shows a plain solid placeholder of its AdSize (in dp) with its ad unit
 * ID as text, and nothing after destroy(). No network is used.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        TextView placeholder = new TextView(getContext());
        placeholder.setText(adUnitId);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        removeAllViews();
        // Adds the placeholder at once, where the real AdView fetches an ad over the network.
        addView(placeholder, new LayoutParams((int) (adSize.width * density + 0.5f), (int) (adSize.height * density + 0.5f)));
    }

    public void destroy() {
        removeAllViews();
    }
}
