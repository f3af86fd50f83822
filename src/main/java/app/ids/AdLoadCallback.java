package app.ids;

import android.app.Activity;

import e.c.b.c.a.k_2;

public final class AdLoadCallback extends e.c.b.c.a.y.b_2 {
    public final AdFlow flow;
    public final Activity activity;

    public AdLoadCallback(AdFlow flow, Activity activity) {
        this.flow = flow;
        this.activity = activity;
    }

    @Override
    public void b(Object o) {
        // The loaded object must be an e.c.b.c.a.y.a, or this cast throws ClassCastException.
        e.c.b.c.a.y.a interstitialAd = (e.c.b.c.a.y.a) o;
        flow.setInterstitialAd(interstitialAd);
    }

    /**
     * Every load failure clears the ad and starts another load at once. This class sets no delay
     * or retry limit.
     */
    @Override
    public void a(k_2 loadAdError) {
        flow.setInterstitialAd(null);
        flow.loadAd(this.activity);
    }
}
