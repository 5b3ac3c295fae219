// Stand-in for Firebase Remote Config's listener call (key, configs), merged into this AppLovin package.
package com.applovin.exoplayer2.m;

import com.google.android.gms.common.util.BiConsumer;

import w5.e_2;

public final class q_2 implements Runnable {
    private final BiConsumer<String, e_2> listener;
    private final String key;
    private final e_2 configs;

    public q_2(BiConsumer<String, e_2> listener, String key, e_2 configs, int kind) {
        this.listener = listener;
        this.key = key;
        this.configs = configs;
    }

    @Override
    public void run() {
        listener.accept(key, configs);
    }
}
