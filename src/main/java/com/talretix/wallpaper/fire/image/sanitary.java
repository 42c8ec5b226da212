/*
 * Coordinates interstitial ads from AdMob, Facebook Audience Network and Unity Ads through static
 * state, picking the network by comparing the string given to pipelines with names that mubarak
 * loads from the "patch" preferences, so both must run before the other methods. Two slots are
 * kept: peach preloads one slot, which newsroom checks and cocos later shows, while adventure
 * loads the other and shows it once loaded, routing AdMob through extending. extending and cocos
 * add to today's "ministers" show counters and then either open imagery for a nonzero duration,
 * with hook calling ucla when it returns OK, or call ucla at once. ucla picks the slot from
 * extendingFlow, click and finish callbacks add to per-day "sapan" counters, and botany and
 * rakshan read both kinds of counter back.
 */
package com.talretix.wallpaper.fire.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class sanitary
{
    /**
     * Lowercased network name set by pipelines; while it is null rishikesh does nothing, and the
     * other methods throw a NullPointerException inside their try blocks and fall into their catch
     * handlers.
     */
    private static String network = null;
    /**
     * AdMob ad of the adventure slot, which ucla shows when extendingFlow is true.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Rebuilt before every loadAd call in peach and adventure.
     */
    private static AdRequest adRequest;
    /**
     * Facebook ad of the adventure slot, shown from its own load callback or by ucla when
     * extendingFlow is true.
     */
    private static InterstitialAd fbInterstitial;
    /**
     * Facebook ad of the peach slot, checked by newsroom and shown by ucla when extendingFlow is
     * false.
     */
    private static InterstitialAd fbInterstitialAlt;
    /**
     * Number of peach and adventure calls since mubarak set it to 0; newsroom reports false while
     * it is still zero.
     */
    private static int loadAttempts;
    /**
     * Placement name from the last adventure call; it is the click-key suffix for adventure's
     * callbacks and also for peach's Unity finish callback.
     */
    public static String abhimoda;
    /**
     * Set to true by extending and to false by cocos; ucla reads it to choose between the
     * adventure slot (true) and the peach slot (false).
     */
    private static boolean extendingFlow;
    private static Context appContext;
    /**
     * Activity from the last peach or adventure call, used by the listeners for toasts and by
     * extending as the Intent context.
     */
    private static Context toastContext;
    /**
     * Activity from the last peach or adventure call; newsroom and cocos compare class names
     * against it, callbacks reopen prefs through it, extending starts imagery from it and ucla
     * shows Unity ads on it.
     */
    private static Activity currentActivity;
    /**
     * Activity passed to cocos, from which cocos starts imagery.
     */
    private static Activity resultActivity;
    /**
     * Network names read from preferences by mubarak and compared with equals against the
     * lowercased network, so only lowercase stored names can ever match; fbNetwork also acts as
     * mubarak's run-once guard.
     */
    private static String fbNetwork;
    private static String adMobNetwork;
    private static String unityNetwork;
    /**
     * Removed from java.sql.Date's "yyyy-mm-dd" text to give a "yyyymmdd" key part; it stays null
     * until mubarak runs, and String.replace throws on a null argument, so every date-keyed method
     * needs mubarak first.
     */
    private static String dateSeparator;
    /**
     * Text appended to logged error messages.
     */
    private static String errorSuffix;
    /**
     * Fallback string for the "clearance" preference when parsing the request code.
     */
    private static String defaultRequestCode;
    public static String misc;
    private static String empty;
    /**
     * Shared handle on the "patch" preferences file, reassigned by many methods and callbacks;
     * ucla and hook never set it, so an earlier call must have done so.
     */
    private static SharedPreferences prefs;
    /**
     * Request code for starting imagery; hook acts only on results carrying this code.
     */
    private static int activityRequestCode;
    /**
     * AdMob ad of the peach slot, checked by newsroom and shown by ucla when extendingFlow is
     * false.
     */
    public static com.google.android.gms.ads.InterstitialAd phenomenon;
    /**
     * Placement name from the last peach call, used as the click-key suffix by peach's AdMob and
     * Facebook callbacks.
     */
    public static String made;
    private static String unusedField;
    /**
     * Placement name from the last extending or cocos call.
     */
    public static String chaitan;
    /**
     * Game id and placement id of the adventure slot's Unity ad (mcafee, urine), then those of the
     * peach slot (stern, saints), all filled by splitting the key.
     */
    public static String mcafee = "";
    public static String urine = "";
    public static String stern = "";
    public static String saints = "";

    /**
     * Throws a NullPointerException on a null name; names are stored lowercased so that every
     * later equals check compares lowercase text.
     */
    public static void pipelines(String network) {
        sanitary.network = network.toLowerCase();
    }

    /**
     * The body runs only while fbNetwork is null; getString returns the "" default rather than
     * null, so the first call always sets fbNetwork and later calls skip the whole block.
     */
    public static void mubarak(Activity activity) {
        if (fbNetwork == null) {
            prefs = activity.getSharedPreferences("patch", Context.MODE_PRIVATE);
            loadAttempts = 0;
            empty = "";
            errorSuffix = prefs.getString("realtones", empty);
            defaultRequestCode = prefs.getString("crushed", empty);
            fbNetwork = prefs.getString("woodland", empty);
            adMobNetwork = prefs.getString("uploading", empty);
            unityNetwork = prefs.getString("slot", empty);
            // Parses "clearance", falling back to the "crushed" value; if neither is an integer
            // string, NumberFormatException leaves this method, and because fbNetwork is already
            // set, later calls do not retry and dateSeparator stays null.
            activityRequestCode = Integer.parseInt(prefs.getString("clearance", defaultRequestCode));
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's show count for this name, stored under "ministers" + yyyymmdd + name by
     * extending and cocos, or 0 when no show was recorded today.
     */
    public static long botany(Activity activity, String name) {
        String query = "ministers" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + name;
        prefs = activity.getSharedPreferences("patch", Context.MODE_PRIVATE);
        return prefs.getLong(query, 0L);
    }

    /**
     * Returns today's click or finish count for this name, stored under "sapan" + yyyymmdd + name
     * by the ad callbacks, or 0 when absent.
     */
    public static long rakshan(Activity activity, String name) {
        String query = "sapan" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + name;
        prefs = activity.getSharedPreferences("patch", Context.MODE_PRIVATE);
        return prefs.getLong(query, 0L);
    }

    // Bumps the call counter for this name and reports whether an ad is due on this call.
    public static Boolean arin(Activity activity, String name, Long count, Long increment, Long limit) {
        prefs = activity.getSharedPreferences("patch", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String counterKey = "same" + name;
        // The counter is saved before the decision, so every call counts, including calls that
        // return false.
        Long counter = prefs.getLong(counterKey, 0L) + 1L;
        editor.putLong(counterKey, counter);
        editor.apply();
        prefs = activity.getSharedPreferences("patch", Context.MODE_PRIVATE);
        // The "distress" + name value acts as the cap and is only read here, never written.
        Long shown = prefs.getLong("distress" + name, 0L);
        // diff counts calls past the first due call: with count 2 and increment 3, counter values
        // 3, 6 and 9 give diff 0, 3 and 6 and return true, while 4, 5 and 7 return false. An
        // increment of 0 makes the long remainder throw ArithmeticException, and null arguments
        // throw on unboxing.
        Long diff = counter - count - 1L;
        if (counter > count && diff % increment == 0L && shown < limit) {
            return true;
        }
        return false;
    }

    /**
     * Releases the ad objects of the current network; AdMob references are only nulled, Facebook
     * ads are destroyed but their fields keep pointing at them, and Unity needs nothing.
     */
    public static void rishikesh(Activity activity) {
        try {
            if (network != null) {
                if (network.equals(adMobNetwork)) {
                    if (phenomenon != null) {
                        phenomenon = null;
                    }
                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                } else if (network.equals(fbNetwork)) {
                    if (fbInterstitialAlt != null) {
                        fbInterstitialAlt.destroy();
                    }
                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }
                } else if (network.equals(unityNetwork)) {
                } else if (prefs.getBoolean("lakewood", false)) {
                    Toast.makeText(activity, prefs.getString("shyam", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Log.e("upgraded", ex.getMessage());
            if (prefs.getBoolean("lakewood", false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether the peach slot holds a ready ad for this activity; it returns false for a
     * null or different activity, before any peach or adventure call, and on any exception.
     */
    public static boolean newsroom(Activity activity) {
        if (currentActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("patch", Context.MODE_PRIVATE);
        // Activities are matched by local class name, so a new instance of the same activity class
        // still counts as the one peach was called from.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }
        try {
            if (loadAttempts == 0) {
                return false;
            }
            // A null network throws a NullPointerException here, which the catch below logs before
            // false is returned.
            if (network.equals(adMobNetwork)) {
                if (phenomenon == null) {
                    return false;
                }
                return phenomenon.isLoaded();
            }
            if (network.equals(fbNetwork)) {
                if (fbInterstitialAlt == null) {
                    return false;
                }
                return fbInterstitialAlt.isAdLoaded();
            }
            if (network.equals(unityNetwork)) {
                // Clears the adventure slot's Unity ids, then asks Unity whether the peach
                // placement saints is ready.
                mcafee = "";
                urine = "";
                return UnityAds.isReady(saints);
            }
            if (prefs.getBoolean("lakewood", false)) {
                Toast.makeText(appContext, prefs.getString("shyam", empty), Toast.LENGTH_LONG).show();
            }
            return false;
        } catch (Exception ex) {
            Log.e("upgraded", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("lakewood", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    /**
     * Preloads an interstitial into the peach slot without showing it; cocos or ucla shows it
     * later, and it records the caller as currentActivity and the placement name in made and misc.
     */
    public static void peach(String key, Activity activity, String name) {
        prefs = activity.getSharedPreferences("patch", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;
            appContext = activity.getApplicationContext();
            sanitary.unusedField = unusedField;
            made = name;
            misc = name;
            // Incremented before the network check, so even a failing or unknown-network call
            // makes newsroom stop returning false on this count.
            ++loadAttempts;
            if (network.equals(adMobNetwork)) {
                phenomenon = new com.google.android.gms.ads.InterstitialAd(activity);
                phenomenon.setAdUnitId(key);
                adRequest = new AdRequest.Builder().build();
                phenomenon.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int code) {
                        // Failures are logged as the SDK error code followed by errorSuffix, and
                        // shown as a toast only in "lakewood" mode.
                        Log.e("upgraded", code + errorSuffix);
                        if (prefs.getBoolean("lakewood", false)) {
                            Toast.makeText(toastContext, code + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app after a click adds 1 to two of today's counters: "sapan"
                        // + yyyymmdd + made for this placement, and "sapan" + yyyymmdd + the
                        // "jump" value as the total.
                        SharedPreferences.Editor editor = sanitary.prefs.edit();
                        String todayStr = new java.sql.Date(System.currentTimeMillis()).toString();
                        String clickKey = "sapan" + todayStr.replace(dateSeparator, empty) + made;
                        editor.putLong(clickKey, prefs.getLong(clickKey, 0L) + 1L);
                        String totalKey = "sapan" + todayStr.replace(dateSeparator, empty) + prefs.getString("jump", empty);
                        editor.putLong(totalKey, prefs.getLong(totalKey, 0L) + 1L);
                        editor.apply();
                        // Reopens the shared prefs field through currentActivity after apply, so
                        // later reads go through the most recent caller's context.
                        sanitary.prefs = sanitary.currentActivity.getSharedPreferences("patch", Context.MODE_PRIVATE);
                    }
                });
                phenomenon.loadAd(adRequest);
            } else if (network.equals(fbNetwork)) {
                // The Facebook peach ad is only loaded here; its load callback does nothing, so
                // showing waits for ucla.
                fbInterstitialAlt = new InterstitialAd(activity, key);
                fbInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        Log.e("upgraded", error.getErrorMessage() + errorSuffix);
                        if (sanitary.prefs.getBoolean("lakewood", false)) {
                            Toast.makeText(sanitary.toastContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = sanitary.prefs.edit();
                        String todayStr = new java.sql.Date(System.currentTimeMillis()).toString();
                        String clickKey = "sapan" + todayStr.replace(dateSeparator, empty) + made;
                        editor.putLong(clickKey, prefs.getLong(clickKey, 0L) + 1L);
                        String totalKey = "sapan" + todayStr.replace(dateSeparator, empty) + prefs.getString("jump", empty);
                        editor.putLong(totalKey, prefs.getLong(totalKey, 0L) + 1L);
                        editor.apply();
                        sanitary.prefs = sanitary.currentActivity.getSharedPreferences("patch", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbInterstitialAlt.loadAd();
            } else if (network.equals(unityNetwork)) {
                // Unity keys come as "gameId#placementId".
                String[] parts = key.split("#");
                stern = "";
                saints = "";
                // A key with no "#" or with more than one leaves stern and saints empty, so
                // nothing is loaded and no toast appears.
                if (parts.length == 2) {
                    stern = parts[0];
                    saints = parts[1];
                    // Unity is initialized only when the placement is not yet ready; the ready
                    // callback is empty, so this only prepares saints for newsroom and ucla.
                    if (!UnityAds.isReady(saints)) {
                        UnityAds.initialize(sanitary.currentActivity, stern, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placement) {
                            }

                            @Override
                            public void onUnityAdsStart(String id) {
                            }

                            @Override
                            public void onUnityAdsFinish(String id, UnityAds.FinishState which) {
                                // COMPLETED and ERROR both add to today's counters, keyed by
                                // abhimoda (set by adventure) rather than made, while SKIPPED adds
                                // nothing.
                                if (which == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = sanitary.prefs.edit();
                                    String todayStr = new java.sql.Date(System.currentTimeMillis()).toString();
                                    String clickKey = "sapan" + todayStr.replace(dateSeparator, empty) + abhimoda;
                                    editor.putLong(clickKey, prefs.getLong(clickKey, 0L) + 1L);
                                    String totalKey = "sapan" + todayStr.replace(dateSeparator, empty) + prefs.getString("jump", empty);
                                    editor.putLong(totalKey, prefs.getLong(totalKey, 0L) + 1L);
                                    editor.apply();
                                    sanitary.prefs = sanitary.currentActivity.getSharedPreferences("patch", Context.MODE_PRIVATE);
                                } else if (which == UnityAds.FinishState.SKIPPED) {
                                } else if (which == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = sanitary.prefs.edit();
                                    String todayStr = new java.sql.Date(System.currentTimeMillis()).toString();
                                    String clickKey = "sapan" + todayStr.replace(dateSeparator, empty) + abhimoda;
                                    editor.putLong(clickKey, prefs.getLong(clickKey, 0L) + 1L);
                                    String totalKey = "sapan" + todayStr.replace(dateSeparator, empty) + prefs.getString("jump", empty);
                                    editor.putLong(totalKey, prefs.getLong(totalKey, 0L) + 1L);
                                    editor.apply();
                                    sanitary.prefs = sanitary.currentActivity.getSharedPreferences("patch", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (sanitary.prefs.getBoolean("lakewood", false)) {
                                    Toast.makeText(sanitary.toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("lakewood", false));
                    }
                }
            } else if (prefs.getBoolean("lakewood", false)) {
                Toast.makeText(toastContext, prefs.getString("shyam", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            // Exceptions are printed and logged with errorSuffix; the call then returns without a
            // loaded ad.
            System.out.println(ex.getMessage());
            Log.e("upgraded", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("lakewood", false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Requests an ad into the adventure slot and shows it as soon as it is ready. AdMob goes
     * through extending, so a nonzero duration first opens imagery. Facebook and Unity show
     * directly from their load callbacks.
     */
    public static void adventure(String key, Activity activity, Long durationMillis, String name) {
        prefs = activity.getSharedPreferences("patch", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;
            appContext = activity.getApplicationContext();
            abhimoda = name;
            misc = name;
            sanitary.unusedField = unusedField;
            // Counted like peach, so newsroom's zero check also passes after only adventure calls.
            ++loadAttempts;
            if (network.equals(adMobNetwork)) {
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(key);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Showing starts from the load callback through extending, which records
                        // the show and may open imagery first; durationMillis is unboxed there, so
                        // a null duration throws in the callback, outside this method's try.
                        if (adMobInterstitial != null) {
                            extending(sanitary.currentActivity, durationMillis, name);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int code) {
                        // AdMob load failures are only printed and toasted here, not logged with
                        // Log.e as in peach.
                        System.out.println(code + errorSuffix);
                        if (sanitary.prefs.getBoolean("lakewood", false)) {
                            Toast.makeText(sanitary.toastContext, code + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = sanitary.prefs.edit();
                        String todayStr = new java.sql.Date(System.currentTimeMillis()).toString();
                        String clickKey = "sapan" + todayStr.replace(dateSeparator, empty) + abhimoda;
                        editor.putLong(clickKey, sanitary.prefs.getLong(clickKey, 0L) + 1L);
                        String totalKey = "sapan" + todayStr.replace(dateSeparator, empty) + sanitary.prefs.getString("jump", empty);
                        editor.putLong(totalKey, sanitary.prefs.getLong(totalKey, 0L) + 1L);
                        editor.apply();
                        sanitary.prefs = sanitary.currentActivity.getSharedPreferences("patch", Context.MODE_PRIVATE);
                    }
                });
                adMobInterstitial.loadAd(adRequest);
            } else if (network.equals(fbNetwork)) {
                fbInterstitial = new InterstitialAd(sanitary.currentActivity, key);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        System.out.println(error.getErrorMessage());
                        if (sanitary.prefs.getBoolean("lakewood", false)) {
                            Toast.makeText(sanitary.toastContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The Facebook ad is shown as soon as it loads, bypassing extending, so no
                        // "ministers" show counter is added for it.
                        if (fbInterstitial != null) {
                            fbInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = sanitary.prefs.edit();
                        String todayStr = new java.sql.Date(System.currentTimeMillis()).toString();
                        // Clicks on the adventure ad are keyed by abhimoda, following the same
                        // two-counter pattern as peach's listeners.
                        String clickKey = "sapan" + todayStr.replace(dateSeparator, empty) + abhimoda;
                        editor.putLong(clickKey, sanitary.prefs.getLong(clickKey, 0L) + 1L);
                        String totalKey = "sapan" + todayStr.replace(dateSeparator, empty) + sanitary.prefs.getString("jump", empty);
                        editor.putLong(totalKey, sanitary.prefs.getLong(totalKey, 0L) + 1L);
                        editor.apply();
                        sanitary.prefs = sanitary.currentActivity.getSharedPreferences("patch", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbInterstitial.loadAd();
            } else if (network.equals(unityNetwork)) {
                // Unity keys come as "gameId#placementId".
                String[] parts = key.split("#");
                mcafee = "";
                urine = "";
                if (parts.length == 2) {
                    mcafee = parts[0];
                    urine = parts[1];
                    // When the placement is already ready, Unity is not initialized and nothing is
                    // shown from this method; showing then depends on ucla with extendingFlow
                    // true.
                    if (!UnityAds.isReady(urine)) {
                        UnityAds.initialize(sanitary.currentActivity, mcafee, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placement) {
                                // Only the adventure placement urine is shown; readiness of any
                                // other placement, such as the peach slot's, is ignored.
                                if (placement.equals(urine)) {
                                    UnityAds.show(sanitary.currentActivity, urine);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String id) {
                            }

                            @Override
                            public void onUnityAdsFinish(String id, UnityAds.FinishState which) {
                                if (which == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = sanitary.prefs.edit();
                                    String todayStr = new java.sql.Date(System.currentTimeMillis()).toString();
                                    String clickKey = "sapan" + todayStr.replace(dateSeparator, empty) + abhimoda;
                                    editor.putLong(clickKey, sanitary.prefs.getLong(clickKey, 0L) + 1L);
                                    String totalKey = "sapan" + todayStr.replace(dateSeparator, empty) + sanitary.prefs.getString("jump", empty);
                                    editor.putLong(totalKey, sanitary.prefs.getLong(totalKey, 0L) + 1L);
                                    editor.apply();
                                    sanitary.prefs = sanitary.currentActivity.getSharedPreferences("patch", Context.MODE_PRIVATE);
                                } else if (which == UnityAds.FinishState.SKIPPED) {
                                } else if (which == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = sanitary.prefs.edit();
                                    String todayStr = new java.sql.Date(System.currentTimeMillis()).toString();
                                    String clickKey = "sapan" + todayStr.replace(dateSeparator, empty) + abhimoda;
                                    editor.putLong(clickKey, sanitary.prefs.getLong(clickKey, 0L) + 1L);
                                    String totalKey = "sapan" + todayStr.replace(dateSeparator, empty) + sanitary.prefs.getString("jump", empty);
                                    editor.putLong(totalKey, sanitary.prefs.getLong(totalKey, 0L) + 1L);
                                    editor.apply();
                                    sanitary.prefs = sanitary.currentActivity.getSharedPreferences("patch", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (sanitary.prefs.getBoolean("lakewood", false)) {
                                    Toast.makeText(sanitary.toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("lakewood", false));
                    }
                } else if (prefs.getBoolean("lakewood", false)) {
                    Toast.makeText(toastContext, prefs.getString("shyam", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // Errors are printed rather than logged with Log.e, and the flow ends without showing
            // anything.
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("lakewood", false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Records a show for today, then either opens imagery and waits for its result (nonzero
     * duration) or shows immediately (zero). Setting extendingFlow to true makes ucla use the
     * adventure slot.
     */
    public static void extending(Activity activity, long durationMillis, String placementName) {
        prefs = activity.getSharedPreferences("patch", Context.MODE_PRIVATE);
        // The flag is set before the try, so it already holds for any later hook and ucla call
        // even if the rest of this method throws.
        extendingFlow = true;
        try {
            sanitary.chaitan = placementName;
            SharedPreferences.Editor editor = prefs.edit();
            String todayStr = new java.sql.Date(System.currentTimeMillis()).toString();
            // With placement "home", today's per-placement show key is "ministers" + yyyymmdd +
            // "home", and the total key uses the "jump" value in place of the name.
            String shownKey = "ministers" + todayStr.replace(dateSeparator, empty) + placementName;
            editor.putLong(shownKey, prefs.getLong(shownKey, 0L) + 1L);
            String totalKey = "ministers" + todayStr.replace(dateSeparator, empty) + prefs.getString("jump", empty);
            editor.putLong(totalKey, prefs.getLong(totalKey, 0L) + 1L);
            editor.apply();
            prefs = activity.getSharedPreferences("patch", Context.MODE_PRIVATE);
            if (durationMillis != 0L) {
                SharedPreferences.Editor intentEditor = prefs.edit();
                // Copies "ekavir" into "adripathi" while imagery is open; ucla overwrites
                // "adripathi" with "spaces" just before the ad shows.
                intentEditor.putString("adripathi", prefs.getString("ekavir", empty));
                intentEditor.apply();
                Intent intent = new Intent(toastContext, imagery.class);
                intent.putExtra("usda", durationMillis);
                intent.putExtra("grocery", prefs.getString("grocery", empty));
                // The result goes to currentActivity, so the ad shows only once that activity's
                // result reaches hook with RESULT_OK.
                currentActivity.startActivityForResult(intent, activityRequestCode);
            } else {
                // A zero duration skips imagery and shows the adventure-slot ad right away.
                ucla();
            }
        } catch (Exception ex) {
            if (prefs.getBoolean("lakewood", false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the peach-slot ad for the given activity, recording today's show counts, but only when
     * that activity has the same class as the one peach last saw; otherwise it only toasts
     * "fielding" in "lakewood" mode.
     */
    public static void cocos(Activity activity, long durationMillis, String placementName) {
        prefs = activity.getSharedPreferences("patch", Context.MODE_PRIVATE);
        // Cleared before the try, so a later ucla picks the peach slot even if this call fails.
        extendingFlow = false;
        try {
            resultActivity = activity;
            appContext = activity.getApplicationContext();
            // A null currentActivity, meaning peach and adventure never ran, throws here and goes
            // to the catch.
            if (!currentActivity.getLocalClassName().equals(resultActivity.getLocalClassName())) {
                if (prefs.getBoolean("lakewood", false)) {
                    Toast.makeText(appContext, prefs.getString("fielding", empty), Toast.LENGTH_LONG).show();
                }
            } else {
                chaitan = placementName;
                SharedPreferences.Editor editor = prefs.edit();
                String todayStr = new java.sql.Date(System.currentTimeMillis()).toString();
                String shownKey = "ministers" + todayStr.replace(dateSeparator, empty) + placementName;
                editor.putLong(shownKey, prefs.getLong(shownKey, 0L) + 1L);
                String totalKey = "ministers" + todayStr.replace(dateSeparator, empty) + prefs.getString("jump", empty);
                editor.putLong(totalKey, prefs.getLong(totalKey, 0L) + 1L);
                editor.apply();
                prefs = activity.getSharedPreferences("patch", Context.MODE_PRIVATE);
                if (durationMillis != 0L) {
                    // Unlike extending, "adripathi" is not set from "ekavir" before imagery opens,
                    // and the Intent uses the application context.
                    Intent intent = new Intent(appContext, imagery.class);
                    intent.putExtra("usda", durationMillis);
                    intent.putExtra("grocery", prefs.getString("grocery", empty));
                    resultActivity.startActivityForResult(intent, activityRequestCode);
                } else {
                    ucla();
                }
            }
        } catch (Exception ex) {
            Log.e("upgraded", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("lakewood", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Shows the pending ad once the started activity returns successfully.
    static void hook(int requestCode, int resultCode, Intent intent) {
        // Other request codes or a non-OK result do nothing, leaving the loaded ad unshown.
        if (requestCode == activityRequestCode && resultCode == Activity.RESULT_OK) {
            ucla();
        }
    }

    /**
     * Shows the slot chosen by extendingFlow on the current network, first storing the "spaces"
     * value under "adripathi"; it relies on prefs, network and currentActivity from earlier calls.
     */
    static void ucla() {
        try {
            String spacesValue = prefs.getString("spaces", empty);
            if (network.equals(adMobNetwork)) {
                if (extendingFlow) {
                    // A null ad, such as after rishikesh cleared it, is skipped silently without a
                    // toast.
                    if (adMobInterstitial != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("adripathi", spacesValue);
                        editor.apply();
                        adMobInterstitial.show();
                    }
                } else if (phenomenon != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("adripathi", spacesValue);
                    editor.apply();
                    phenomenon.show();
                }
            } else if (network.equals(fbNetwork)) {
                if (extendingFlow) {
                    if (fbInterstitial != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("adripathi", spacesValue);
                        editor.apply();
                        fbInterstitial.show();
                    }
                } else if (fbInterstitialAlt != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("adripathi", spacesValue);
                    editor.apply();
                    fbInterstitialAlt.show();
                }
            } else if (network.equals(unityNetwork)) {
                if (extendingFlow) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("adripathi", spacesValue);
                    editor.apply();
                    // Unity is told to show without a readiness check; which placement appears
                    // depends only on extendingFlow: urine here, saints below.
                    UnityAds.show(currentActivity, urine);
                } else {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("adripathi", spacesValue);
                    editor.apply();
                    UnityAds.show(currentActivity, saints);
                }
            } else if (prefs.getBoolean("lakewood", false)) {
                Toast.makeText(appContext, prefs.getString("shyam", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Log.e("upgraded", ex.getMessage());
            if (prefs.getBoolean("lakewood", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
