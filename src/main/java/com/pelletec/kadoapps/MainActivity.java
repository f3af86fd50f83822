/*
 * Hosts the app's navigation fragments, a banner ad, an interstitial ad and Firebase screen
 * tracking. onCreate starts the ads SDK with ConsentHandler as its listener, creates a
 * notification channel, loads the banner, gets the analytics instance and then registers a
 * DestinationListener on the NavController. The interstitialAd field is the state shared by
 * loadAd, showAd and setInterstitialAd: loadAd requests an ad only while the field is null, and
 * showAd either shows the held ad or runs the caller's action at once. onResume calls loadAd, so
 * each return to the foreground requests an interstitial if none is held.
 */
package com.pelletec.kadoapps;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.navigation.NavController;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationChannelCompat;

import androidx.core.app.NotificationManagerCompat;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import app.ids.AdDisplayCallback;
import app.ids.AdLoadCallback;
import app.ids.AdFlow;
import app.ids.ConsentHandler;
import app.ids.DestinationListener;
import app.ids.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
/**
 * MainActivity hosts the navigation fragments, handles ads and some analytics
 */

public final class MainActivity extends AppCompatActivity implements AdFlow {

    /**
     * Assigned in onCreate only after the null check on the controller found for R.id.fragment.
     */
    public NavController navController;

    /**
     * trackScreen dereferences this field, so it must be set before any destination change is
     * reported.
     */
    public FirebaseAnalytics firebaseAnalytics;
    public InterstitialAd interstitialAd;

    // hides the banner on the splash and crush screens and logs a screen view for each destination
    public static final void trackScreen(MainActivity activity, NavController controller, NavDestination destination, Bundle bundle) {
        // Example: the splash destination gives GONE, while the settings destination gives
        // VISIBLE.
        int destinationId = destination.getId();
        int visibility;
        if (destinationId != R.id.splashFragment && destinationId != R.id.crushFragment) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        ((AdView) activity.findViewById(ViewIds.adView)).setVisibility(visibility);

        String screenName;
        switch (destination.getId()) {
            case R.id.ageCalculatorFragment:
                screenName = "AgeCalculator";
                break;
            case R.id.cardOfDayFragment:
                screenName = "CardOfDay";
                break;
            case R.id.compatibilityDetailFragment:
                screenName = "CompatibilityResult";
                break;
            case R.id.compatibilityFragment:
                screenName = "Compatibility";
                break;
            case R.id.crushFragment:
                screenName = "SecretCrush";
                break;
            case R.id.fortuneCookieFragment: {
                // A missing bundle or a missing "game" key both lead to "not_set" rather than a
                // null screen name.
                String game = bundle == null ? null : bundle.getString("game");
                if (game == null) {
                    // For the fortune cookie screen, only the exact value "cookie" gives
                    // FortuneCookie; any other non-null value is logged as ShellOfWisdom.
                    screenName = "not_set";
                } else if (game.equals("cookie")) {
                    screenName = "FortuneCookie";
                } else {
                    screenName = "ShellOfWisdom";
                }
                break;
            }
            case R.id.predictionsFragment:
                screenName = "Games";
                break;
            case R.id.randomAnswerFragment: {
                String game = bundle == null ? null : bundle.getString("game");
                // For this screen, only the exact value "genie" gives AskGenie; any other non-null
                // value is logged as MagicBall.
                if (game == null) {
                    screenName = "not_set";
                } else if (game.equals("genie")) {
                    screenName = "AskGenie";
                } else {
                    screenName = "MagicBall";
                }
                break;
            }
            case R.id.settingsFragment:
                screenName = "Settings";
                break;
            default:
                screenName = "not_set";
                break;
        }

        // Sent as a "screen_view" event, with every destination reported under the same screen
        // class.
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("screen_class", "MainActivity");
        activity.firebaseAnalytics.logEvent("screen_view", params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ConsentHandler consentHandler = ConsentHandler.INSTANCE;

        // initializes the mobile ads SDK and registers the completion listener
        MobileAds.initialize(this, consentHandler);
        // The channel uses the fixed id "horo_seven_notification", high importance, and the app
        // name as its visible name.
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder(
                "horo_seven_notification", NotificationManagerCompat.IMPORTANCE_HIGH).setName(getString(R.string.app_name)).build());

        AdView adView = (AdView) findViewById(ViewIds.adView);
        adView.loadAd(new AdRequest.Builder().build());

        // Must run before the listener is registered below, because that registration already
        // reports the current screen, and trackScreen reads this field.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        NavController controller = Navigation.findNavController(this, R.id.fragment);
        if (controller == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131362027");
        }
        navController = controller;

        // toggle the banner and log a screen view on each destination
        DestinationListener listener = new DestinationListener(this);
        // Registering replays the current back-stack top, so the screen already shown gets banner
        // visibility and a screen_view.
        controller.addOnDestinationChangedListener(listener);
    }


    @Override
    public void loadAd(Activity activity) {
        // An ad that is already held is kept, so repeated resumes don't start overlapping loads.
        if (getInterstitialAd() != null) {
            Log.d("AdShowInterface", "Has loaded ads.");
        } else {
            InterstitialAd.load(this, "YOUR_AD_UNIT_ID", new AdRequest.Builder().build(), createLoadCallback(this));
        }
    }

    // shows the loaded interstitial, or runs the action right away when none is loaded
    @Override
    public void showAd(Activity activity, Function0<Unit> onDone) {
        InterstitialAd ad = this.interstitialAd;
        // With no ad, onDone runs at once so the caller's flow continues. A throw from it is
        // swallowed instead of propagating.
        if (ad == null) {
            try {
                onDone.invoke();
            } catch (Throwable e) {
            }
        } else {
            // The display callback receives onDone together with this activity, so it can act on
            // both once the ad's full-screen content ends.
            FullScreenContentCallback displayCallback = createDisplayCallback(activity, onDone);
            // The callback is registered before show, which reports shown and dismissed to it.
            ad.setFullScreenContentCallback(displayCallback);
            ad.show(activity);
        }
    }

    public FullScreenContentCallback createDisplayCallback(Activity activity, Function0<Unit> onDone) {
        return new AdDisplayCallback(onDone, this, activity);
    }

    public InterstitialAdLoadCallback createLoadCallback(Activity activity) {
        return new AdLoadCallback(this, activity);
    }

    // the initialization status is not used
    public static final void onInitializationComplete(InitializationStatus status) {}

    @Override
    public void setInterstitialAd(InterstitialAd interstitialAd) {
        // Passing null clears the held ad, so the next loadAd call requests a new one.
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        loadAd(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        finish();
    }

    /**
     * loadAd checks this getter to decide whether a new load request is needed.
     */
    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
}
