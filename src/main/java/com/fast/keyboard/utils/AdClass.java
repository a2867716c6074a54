package com.fast.keyboard.utils;

import android.content.Context;

import com.fast.keyboard.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** The app's one interstitial ad: Home starts loading it and the pickers show it. */
public class AdClass {

    private static AdClass instance;
    private final Context context;
    private InterstitialAd interstitialAd;

    private AdClass(Context context) {
        this.context = context;
    }

    public static AdClass getDefaultInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AdClass(context.getApplicationContext());
        }
        return instance;
    }

    /** Loads with the test unit id unless IsInTestMode is stored false. */
    public void loadNewAd() {
        interstitialAd = new InterstitialAd(context);
        if (PreferenceUtils.getInstance(context).getBooleanValue(Constants.IsInTestMode, true)) {
            interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_test));
        } else {
            interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_live));
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Shows a loaded ad and returns true; else starts a new load and returns false. */
    public boolean showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        loadNewAd();
        return false;
    }
}
