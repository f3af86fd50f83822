/*
 * Receives interstitial load results and writes them back to the AdFlow. A failed load clears the
 * stored ad and at once calls loadAd again with the same activity, so each failure starts another
 * load request.
 */
package app.ids;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final AdFlow flow;
    public final Activity activity;

    public AdLoadCallback(AdFlow flow, Activity activity) {
        this.flow = flow;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The loaded ad is held until shown.
        flow.setInterstitialAd(interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        flow.setInterstitialAd(null);
        flow.loadAd(this.activity);
    }
}
