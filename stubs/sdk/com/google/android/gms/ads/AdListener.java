package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/**
 * Stand-in for Google Mobile Ads' listener: the events that the app overrides.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    /**
     * There is no ad service: a load reports a blank ad as loaded, on the main thread, to the
     * listener set by then.
     */
    static void reportLoaded(Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.get() != null) {
                listener.get().onAdLoaded();
            }
        });
    }
}
