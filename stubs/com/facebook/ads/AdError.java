/* Stand-in for Audience Network's AdError: the code and message of a failed load. */
package com.facebook.ads;

/**
 * Lacks the real getErrorCode and getErrorMessage accessors.
 */
public class AdError {
    static final int INVALID_PLACEMENT = 1;

    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
