/* Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: only the
 * members the app calls, under the SDK's public names. No network: nothing is fetched or shown. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
