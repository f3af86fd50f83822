/*
 * Reacts to full-screen interstitial display events by updating the shared AdFlow. On dismissal it
 * clears the stored ad and asks the flow to load the next one for the same activity. On a show
 * failure it only clears the ad, so no reload starts from here. The onDismiss callback runs when
 * the ad is shown, not when it is dismissed.
 */
package app.ids;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdDisplayCallback extends FullScreenContentCallback {
    public final Function0<Unit> onDismiss;
    public final AdFlow flow;
    public final Activity activity;

    public AdDisplayCallback(Function0<Unit> onDismiss, AdFlow flow, Activity activity) {
        this.onDismiss = onDismiss;
        this.flow = flow;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        flow.setInterstitialAd(null);
        flow.loadAd(this.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        flow.setInterstitialAd(null);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // onDismiss may be null. Any Throwable it raises is caught and swallowed rather than
        // leaving onAdShowedFullScreenContent() directly.
        Function0<Unit> callback = this.onDismiss;
        if (callback != null) {
            try {
                callback.invoke();
            } catch (Throwable e) {
            }
        }
    }
}
