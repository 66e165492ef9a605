/* Stand-in for Google's AdMobAdapter: only its Class object is used, as the key of the extras bundle. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
