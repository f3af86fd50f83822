package app.ids;

import android.app.Activity;

import e.c.b.c.a.j_2;
import e.c.b.c.g.a.a33;

import h.i_2;

public final class AdDisplayCallback extends j_2 {
    public final h.o.a.a<i_2> onDismiss;
    public final AdFlow flow;
    public final Activity activity;

    public AdDisplayCallback(h.o.a.a<i_2> onDismiss, AdFlow flow, Activity activity) {
        this.onDismiss = onDismiss;
        this.flow = flow;
        this.activity = activity;
    }

    /**
     * Clears the stored ad, then asks the flow to load the next one.
     */
    @Override
    public void a() {
        flow.setInterstitialAd(null);
        flow.loadAd(this.activity);
    }

    /**
     * On this error the ad is only cleared; no new load is started here.
     */
    @Override
    public void b(e.c.b.c.a.a adError) {
        flow.setInterstitialAd(null);
    }

    @Override
    public void c() {
        // onDismiss may be null. Any Throwable it raises is caught and handed to a33.k0 rather
        // than leaving c() directly.
        h.o.a.a<i_2> callback = this.onDismiss;
        if (callback != null) {
            try {
                callback.a();
            } catch (Throwable e) {
                a33.k0(e);
            }
        }
    }
}
