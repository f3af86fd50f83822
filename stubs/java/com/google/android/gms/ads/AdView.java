/* Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: only the
 * members the app calls, under the SDK's public names. No network: nothing is fetched or shown. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain View in the banner's place. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
