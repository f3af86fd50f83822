package com.pelletec.kadoapps;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.navigation.NavController;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import d.b.k.h_2;
import d.u.k_2;

import e.c.b.c.a.j_2;
import e.c.b.c.a.o;
import e.c.b.c.d.o.m;
import e.c.b.c.g.a.a33;
import e.c.b.c.g.a.a60;
import e.c.b.c.g.a.er;
import e.c.b.c.g.a.fr;
import e.c.b.c.g.a.h30;
import e.c.b.c.g.a.hv;
import e.c.b.c.g.a.ku;
import e.c.b.c.g.a.sf0;
import e.c.b.c.g.a.ut;
import e.c.b.c.g.a.vt;
import e.c.b.c.g.a.w50;
import e.c.b.c.g.a.wt;
import e.c.b.c.g.a.xt;
import e.c.b.c.g.a.yr;
import e.c.b.c.g.a.zu;
import app.ids.AdDisplayCallback;
import app.ids.AdLoadCallback;
import app.ids.AdFlow;
import app.ids.ConsentHandler;
import app.ids.DestinationListener;
import app.ids.ViewIds;

import h.i_2;

/**
 * MainActivity hosts the navigation fragments, handles ads and some analytics
 */

public final class MainActivity extends h_2 implements AdFlow {

    public NavController navController;

    public FirebaseAnalytics firebaseAnalytics;
    public e.c.b.c.a.y.a interstitialAd;

    // hides the banner on the splash and crush screens and logs a screen view for each destination
    public static final void onDestinationChanged(MainActivity activity, NavController controller, k_2 destination, Bundle bundle) {
        int destinationId = destination.h;
        int visibility;
        // GONE also frees the banner's layout space. Every other destination, including unlisted
        // ones, shows it.
        if (destinationId != R.id.splashFragment && destinationId != R.id.crushFragment) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        ((AdView) activity.findViewById(ViewIds.adView)).setVisibility(visibility);

        String screenName;
        switch (destination.h) {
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
                // A null bundle or a missing "game" logs "not_set". Any value other than "cookie"
                // logs as ShellOfWisdom.
                String game = bundle == null ? null : bundle.getString("game");
                if (game == null) {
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
                // Same rule: only "genie" maps to AskGenie, and every other value logs as
                // MagicBall.
                String game = bundle == null ? null : bundle.getString("game");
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

        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("screen_class", "MainActivity");
        // One screen_view per destination change, including the one replayed in onCreate.
        activity.firebaseAnalytics.a.f(null, "screen_view", params, false, true, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ConsentHandler consentHandler = ConsentHandler.INSTANCE;

        // initializes the mobile ads SDK and registers the completion listener
        xt instance = xt.a();
        // Held across the checks and the setting of d, so concurrent callers cannot both run the
        // setup. Later callers only queue their handler, or get instance.c() at once.
        synchronized (instance.b) {
            if (instance.d) {
                xt.a().a_4.add(consentHandler);
            } else if (instance.e_4) {
                consentHandler.a(instance.c());
            } else {
                instance.d = true;
                xt.a().a_4.add(consentHandler);
                try {
                    // Created on first use and reused after that.
                    if (w50.b == null) {
                        w50.b = new w50();
                    }
                    w50.b.a(this, null);
                    instance.d(this);
                    instance.c.R3(new wt(instance));
                    instance.c.F4(new a60());
                    instance.c.b();
                    instance.c.H2(null, new e.c.b.c.e.b_2<>(null));
                    // Sent only when either field differs from -1. A failure here is logged and
                    // the rest of the setup continues.
                    if (instance.f.a != -1 || instance.f.b != -1) {
                        o configuration = instance.f;
                        try {
                            instance.c.O4(new ku(configuration));
                        } catch (RemoteException e) {
                            m.R2("Unable to set request configuration parcel.", e);
                        }
                    }
                    hv.a(this);
                    zu<Boolean> flag = hv.i3;
                    // In this case the handler is passed to a runnable posted to sf0.b, so it runs
                    // later, outside this lock.
                    if (!er.d.c.a(flag).booleanValue() && !instance.b().endsWith("0")) {
                        m.N2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        instance.g = new vt(instance);
                        sf0.b.post(new ut(instance, consentHandler));
                    }
                } catch (RemoteException e) {
                    // Only logged. onCreate still goes on to request the banner.
                    m.Y2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        AdView adView = (AdView) findViewById(ViewIds.adView);
        e.c.b.c.a.e_2.a requestBuilder = new e.c.b.c.a.e_2.a();
        adView.a(new e.c.b.c.a.e_2(requestBuilder));

        firebaseAnalytics = e.c.e.k.b.a.a(e.c.e.w.a.a);

        NavController controller = c.a.b.b.a.S(d.i.e.a.l(this, R.id.fragment));
        // Without a NavController on the fragment container, onCreate fails here.
        if (controller == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131362027");
        }
        navController = controller;

        // toggle the banner and log a screen view on each destination
        DestinationListener listener = new DestinationListener(this);
        // Replays the current back-stack top by hand before registering, so the screen already
        // shown gets banner visibility and a screen_view. An empty stack skips this.
        if (!controller.h.isEmpty()) {
            d.u.e_2 entry = controller.h.peekLast();
            listener.a(controller, entry.f, entry.g);
        }
        controller.l.add(listener);
    }


    @Override
    public void loadAd(Activity activity) {
        // Only a held ad blocks a new request. A request still in flight does not.
        if (getInterstitialAd() != null) {
            Log.d("AdShowInterface", "Has loaded ads.");
        } else {
            e.c.b.c.a.e_2.a requestBuilder = new e.c.b.c.a.e_2.a();
            e.c.b.c.a.y.a.a(this, "YOUR_AD_UNIT_ID", new e.c.b.c.a.e_2(requestBuilder), createLoadCallback(this));
        }
    }

    // shows the loaded interstitial, or runs the action right away when none is loaded
    @Override
    public void showAd(Activity activity, h.o.a.a<i_2> onDone) {
        e.c.b.c.a.y.a ad = this.interstitialAd;
        // With no ad, onDone runs at once so the caller's flow continues. A throw from it goes to
        // a33.k0 instead of propagating.
        if (ad == null) {
            try {
                onDone.a();
            } catch (Throwable e) {
                a33.k0(e);
            }
        } else {
            j_2 displayCallback = createDisplayCallback(activity, onDone);
            // Assumes the held ad is an h30; any other type throws ClassCastException.
            h30 adImpl = (h30) ad;
            try {
                yr manager = adImpl.c;
                // The callback is registered before ad.b shows the ad. A RemoteException is logged
                // and the ad is shown anyway.
                if (manager != null) {
                    manager.S0(new fr(displayCallback));
                }
            } catch (RemoteException e) {
                m.a3("#007 Could not call remote method.", e);
            }
            ad.b(activity);
        }
    }

    public j_2 createDisplayCallback(Activity activity, h.o.a.a<i_2> onDone) {
        return new AdDisplayCallback(onDone, this, activity);
    }

    public e.c.b.c.a.y.b_2 createLoadCallback(Activity activity) {
        return new AdLoadCallback(this, activity);
    }

    // the initialization status is not used
    public static final void onAdsInitialized(e.c.b.c.a.w.b_2 status) {}

    @Override
    public void setInterstitialAd(e.c.b.c.a.y.a interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a consumed ad is requested again when the screen returns.
        loadAd(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any stop, such as leaving the app, ends this activity, so coming back runs onCreate
        // again.
        finish();
    }

    public e.c.b.c.a.y.a getInterstitialAd() {
        return interstitialAd;
    }
}
