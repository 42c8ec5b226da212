// Stand-in for the Unity Ads SDK (not served here). initialize keeps the listener and, later on
// the main looper, makes ready each non-empty placement the app asked about with isReady, calling
// onUnityAdsReady for it. show of a ready placement writes one log line, calls onUnityAdsStart and
// onUnityAdsFinish(COMPLETED) and uses the placement up; of one not ready, onUnityAdsError and
// onUnityAdsFinish(ERROR).
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    /**
     * gameId and testMode are ignored, and only placements already passed to isReady become ready;
     * the SDK readies the game's configured placements from its servers.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String placementId : asked.toArray(new String[0])) {
                if (placementId != null && !placementId.isEmpty() && ready.add(placementId)) {
                    UnityAds.listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    /**
     * Puts nothing on screen; the SDK plays the ad in its own activity.
     */
    public static void show(Activity activity, String placementId) {
        if (listener == null) {
            return;
        }
        if (ready.remove(placementId)) {
            Log.i("adstandin", "unity placement shown: " + placementId);
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        } else {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
            listener.onUnityAdsFinish(placementId, FinishState.ERROR);
        }
    }
}
