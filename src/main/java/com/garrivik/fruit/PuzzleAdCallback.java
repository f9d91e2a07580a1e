/*
 * Holds a reference to the activity, and both its AdTiming callbacks are empty, so success and
 * error results are ignored.
 */
package com.garrivik.fruit;

import com.adtiming.AdTimingCallback;

class PuzzleAdCallback implements AdTimingCallback.Callback {
    final PuzzleActivity activity;

    PuzzleAdCallback(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String errorMsg) {
    }
}
