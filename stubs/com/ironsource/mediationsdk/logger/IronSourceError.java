// Stand-in for the IronSource SDK (an ad service, not rebuilt): why a load or show failed.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

    private final String errorMessage;

    /**
     * Holds only a message, while the real class also carries an error code.
     */
    public IronSourceError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
