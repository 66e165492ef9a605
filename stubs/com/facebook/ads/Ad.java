/* Stand-in for Audience Network's Ad: a marker for the ad objects that listeners receive. */
package com.facebook.ads;

public interface Ad {
}
