// Stand-in for the AdTiming ad SDK's callback type (an ad service, not rebuilt).
package com.adtiming;

public interface AdTimingCallback {

    interface Callback {
        void onSuccess();

        void onError(String errorMsg);
    }
}
