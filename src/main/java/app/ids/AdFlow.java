package app.ids;

import android.app.Activity;

import h.i_2;

/**
 * Callbacks pass null to setInterstitialAd to clear the current ad.
 */
public interface AdFlow {
    void setInterstitialAd(e.c.b.c.a.y.a interstitialAd);
    void loadAd(Activity activity);
    void showAd(Activity activity, h.o.a.a<i_2> onDismiss);
}
