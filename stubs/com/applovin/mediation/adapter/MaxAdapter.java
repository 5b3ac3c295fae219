// Stand-in for AppLovin MAX's MaxAdapter.
package com.applovin.mediation.adapter;

public interface MaxAdapter {
    /**
     * This enum lacks the NOT_INITIALIZED and INITIALIZED_UNKNOWN statuses that MAX has.
     */
    enum InitializationStatus { INITIALIZING, INITIALIZED_SUCCESS, INITIALIZED_FAILURE, DOES_NOT_APPLY }

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String message);
    }
}
