/*
 * Shared ad facade. init stores the activity, the debug flag and the initialization listener,
 * after first initializing the companion singleton. The load and show calls pass through
 * checkNotOk, which requires an initialized SDK and a live activity. They report progress to
 * listeners that callers register beforehand through the setters. onDestroy drops the held
 * references and the shared instance.
 */
package com.norvilor.artcall.module.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.norvilor.artcall.adjust.AdjustUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class MoPubDefault {
    /**
     * Shared instance handed out by getDefault and cleared by onDestroy.
     */
    private static MoPubDefault instance;

    private MoPubInitializationListener moPubInitializationListener;

    private InterstitialAdListener interstitialAdListener;
    private NativeAdNetworkListener userAdNetworkListener;
    private UserMoPubRewardedVideoListener userMoPubRewardedVideoListener;

    private Handler delayHandler;
    private Activity activity;

    private boolean isDebugMode;
    private boolean isInterstitialLoading;
    private boolean isNativeAdLoading;

    /**
     * Key under which initLocalExtrasMap stores a unit id and getUnitAdByLocalExtras reads it
     * back.
     */
    private final String EXTRA_AD_UNIT_ID = "EXTRA_AAAAA_DDD_AAAA";

    private MoPubDefault() {
    }

    /**
     * Created lazily on first call; after onDestroy nulls it, the next call builds a new instance
     * with empty state.
     */
    public static MoPubDefault getDefault() {
        if (instance == null) {
            synchronized (MoPubDefault.class) {
                instance = new MoPubDefault();
            }
        }
        return instance;
    }

    /**
     * Returns an unshared instance with its own state; calling onDestroy on it still clears the
     * shared static instance.
     */
    public static MoPubDefault getFresh() {
        return new MoPubDefault();
    }

    /**
     * Bound to the main looper so posted tasks run on the UI thread; created once and reused.
     */
    private Handler getDelayHandler() {
        if (delayHandler == null) {
            delayHandler = new Handler(Looper.getMainLooper());
        }
        return delayHandler;
    }

    /**
     * Must run before any load or show call, because checkNotOk rejects the request while activity
     * is null.
     */
    public void init(Activity activity, final boolean isDebugMode, final String payload, final MoPubInitializationListener moPubInitializationListener) {
        //init ogury
        OguryDefault.getInstance().init(activity, isDebugMode);

        this.isDebugMode = isDebugMode;
        this.activity = activity;
        this.moPubInitializationListener = moPubInitializationListener;

        HashMap<String, String> mRequestParametersMap = new HashMap<>();
        mRequestParametersMap.put("native_banner", "true");

        final HashMap<String, String> mPersonalInfoManager = new HashMap<>(1);
        mPersonalInfoManager.put("npa", "1");
    }

    /**
     * Afterwards checkNotOk sees a null activity, so loadInterstitial reports failure. The native
     * and rewarded listeners are kept.
     */
    public void onDestroy() {
        try {
            moPubInitializationListener = null;
            activity = null;
            interstitialAdListener = null;

            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkNotOk() {
        // The null test comes first, so isFinishing and isDestroyed are never called on a null
        // activity.
        return !isSdkInitialized() || activity == null || activity.isFinishing() || activity.isDestroyed();
    }


    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    /**
     * Three outcomes: failure callback when checkNotOk is true, a loading callback when a load is
     * already marked in progress, otherwise a loading callback and then a tracking event.
     */
    public void loadInterstitial(String unitId, boolean isAdBreak) {
        if (checkNotOk()) {
            if (interstitialAdListener != null) {
                interstitialAdListener.onInterstitialFailed();
            }
            return;
        }
        // A repeat request during a load is reported as loading instead of starting a second load.
        if (isInterstitialLoading) {
            if (interstitialAdListener != null) {
                interstitialAdListener.onInterstitialLoading();
            }
            return;
        }

        if (interstitialAdListener != null) {
            interstitialAdListener.onInterstitialLoading();
        }

        AdjustUtils.trackInsterstitialShouldShow();
    }


    /**
     * The map holds only the unit id, stored under EXTRA_AD_UNIT_ID.
     */
    private Map<String, Object> initLocalExtrasMap(String unitId) {
        Map<String, Object> localExtrasMap = new TreeMap<String, Object>();
        localExtrasMap.put(EXTRA_AD_UNIT_ID, unitId);

        return localExtrasMap;
    }

    /**
     * Returns null when the key is missing or its value is not a String.
     */
    private String getUnitAdByLocalExtras(Map<String, Object> localExtrasMap) {
        Object object = localExtrasMap.get(EXTRA_AD_UNIT_ID);
        if (object instanceof String) return (String) object;

        return null;
    }


    public boolean showInterstitial(String adUnitId, boolean isAdBreak) {
        // Rejects the call without any listener callback, unlike loadInterstitial.
        if (checkNotOk()) {
            return false;
        }
        boolean showOk = false;
        if (!TextUtils.isEmpty(adUnitId)) {

        }
        return showOk == true;
    }



    /**
     * The int arguments are resource ids for the ad layout and its views; a request rejected by
     * checkNotOk gives no callback.
     */
    public void loadNativeAd(String unitId, final int layoutResId, final int titleId, final int textId,
                             final int mainImageId, final int iconImageId,
                             final int callToActionId, final int privacyIconId,
                             final int adChoicesId) {
        if (checkNotOk()) {
            return;
        }
        if (isNativeAdLoading) {
            if (userAdNetworkListener != null) {
                userAdNetworkListener.onNativeLoading();
            }
            return;
        }
        // Marks a load in progress, so later calls report onNativeLoading and return early while
        // the flag stays set.
        isNativeAdLoading = true;
    }

    public void setUserAdNetworkListener(NativeAdNetworkListener userAdNetworkListener) {
        this.userAdNetworkListener = userAdNetworkListener;
    }

    public void setUserMoPubRewardedVideoListener(UserMoPubRewardedVideoListener userMoPubRewardedVideoListener) {
        // The listener is stored before initRewardedVideoListener runs, so that step sees the new
        // listener.
        this.userMoPubRewardedVideoListener = userMoPubRewardedVideoListener;
        initRewardedVideoListener();
    }

    private void initRewardedVideoListener() {

    }


    public boolean isSdkInitialized() {
        return false;
    }
    private void safeCache() {

    }


    public void loadRewardedVideo(String adUnitId, String gift) {

    }

    public boolean showRewardedVideo(String adUnitId, String gift) {
        return false;
    }

    /**
     * Callback for when initialization completes; stored by init.
     */
    public interface MoPubInitializationListener {
        void onInitializationFinished();
    }

    public interface NativeAdNetworkListener {
        void onNativeLoading();

        void onNativeLoad();

        void onNativeFail();
    }


    public interface InterstitialAdListener {
        void onInterstitialLoading();

        void onInterstitialLoaded();

        void onInterstitialFailed();

        void onInterstitialShown();

        void onInterstitialClicked();

        void onInterstitialDismissed();
    }


    public interface MoPubNativeEventListener {
        void onImpression();

        void onClick();
    }

    public View getNativeView(String adUnitId, ViewGroup parentView, MoPubNativeEventListener eventListener) {
        return null;
    }

    /**
     * Rewarded-video callbacks keyed by unit id; completion reports a set of unit ids rather than
     * one.
     */
    public interface UserMoPubRewardedVideoListener {
        void onRewardedVideoStarted(String adUnitId);

        void onRewardedVideoClicked(String adUnitId);

        void onRewardedVideoLoadSuccess(String adUnitId);

        void onRewardedVideoLoadFailure(String adUnitId);

        void onRewardedVideoCompleted(Set<String> adUnitIds);

        void onRewardedVideoClosed(String adUnitId);

        void onRewardedVideoPlaybackError(String adUnitId);
    }
}
