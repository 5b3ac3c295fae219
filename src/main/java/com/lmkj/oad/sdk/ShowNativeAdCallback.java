/*
 * Forwards the native ad's load result to the activity given at construction. That activity must
 * be an A3, or the cast throws ClassCastException.
 */
package com.lmkj.oad.sdk;

import android.app.Activity;

import ads.LoadCallback;

/**
 * A3's native load callback: shows the loaded ad.
 */
public final class ShowNativeAdCallback implements LoadCallback {
    public final Activity activity;

    public ShowNativeAdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(boolean isLoaded) {
        ((A3) activity).showNativeAd(isLoaded);
    }
}
