/*
 * Contract that the ad callbacks use to store the current interstitial, request a new load, and
 * show it.
 */
package app.ids;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface AdFlow {
    void setInterstitialAd(InterstitialAd interstitialAd);
    void loadAd(Activity activity);
    void showAd(Activity activity, Function0<Unit> onDismiss);
}
