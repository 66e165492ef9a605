/* Stand-in for Unity Ads' BannerErrorInfo: the message of a failed banner load. */
package com.unity3d.services.banners;

/**
 * Carries only a message; the real class also has an error code.
 */
public class BannerErrorInfo {
    private final String message;

    public BannerErrorInfo(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
