package com.applovin.exoplayer2.e.b;

import android.app.Activity;

import com.lmkj.oad.sdk.A3;

import ads.LoadCallback;

/**
 * A3's native load callback: shows the loaded ad.
 */
public final class c_2 implements LoadCallback {
    public final Activity activity;

    public c_2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(boolean isLoaded) {
        ((A3) activity).showNativeAd(isLoaded);
    }
}
