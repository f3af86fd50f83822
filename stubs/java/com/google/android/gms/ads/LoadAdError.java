/* Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: only the
 * members the app calls, under the SDK's public names. No network: nothing is fetched or shown. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
