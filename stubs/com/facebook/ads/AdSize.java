/* Stand-in for Audience Network's AdSize: only the 50-high banner size. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
