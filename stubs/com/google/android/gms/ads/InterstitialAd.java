// Stand-in for the Google Mobile Ads SDK (not served here). A load answers later on the main
// looper: a non-empty ad unit id loads, an empty one fails with ERROR_CODE_INVALID_REQUEST.
// show() of a loaded ad writes one log line, calls onAdOpened and uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    private String adUnitId = "";
    private AdListener listener = new AdListener() {};
    private boolean loaded;

    /**
     * The context is ignored here; the SDK's ad uses it to load and show.
     */
    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only logs and calls back; the SDK's show opens a full-screen ad.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("adstandin", "admob interstitial shown: " + adUnitId);
            listener.onAdOpened();
        }
    }
}
