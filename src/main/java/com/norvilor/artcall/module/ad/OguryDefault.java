/*
 * Lazily created singleton that holds a debug flag and an activity. loadInterstitial runs its two
 * setup checks in order and swallows any Throwable they raise. logInfo writes to the Android log
 * only in debug mode, and onDestroy drops the activity reference.
 */
package com.norvilor.artcall.module.ad;

import android.app.Activity;
import android.util.Log;

public class OguryDefault {
    private static OguryDefault instance;

    private boolean isDebugMode;
    private Activity activity;

    public static OguryDefault getInstance() {
        if (instance == null) {
            synchronized (OguryDefault.class) {
                instance = new OguryDefault();
            }
        }
        return instance;
    }

    public void init(Activity activity, boolean isDebugMode) {

    }

    public void loadInterstitial() {
        try {
            // The interstitial check runs before the callback setup, and an exception in either is
            // caught below.
            checkInterstitialAndInit();
            checkCallbackAndInitCallBack();
        } catch (Throwable throwable) {

        }
    }

    public boolean showInterstitial() {
        boolean show = false;
        return show;
    }



    private void checkInterstitialAndInit() {

    }

    private void checkCallbackAndInitCallBack() {

    }

    private void logInfo(String message) {
        if (isDebugMode) {
            Log.i("Ogury", message);
        }
    }


    public void onDestroy() {
        // Only the activity is released; the singleton and its debug flag stay in place.
        activity = null;
    }
}
