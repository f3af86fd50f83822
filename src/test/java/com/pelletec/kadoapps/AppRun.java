package com.pelletec.kadoapps;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.horoscope.HoroscopeParser;
import app.horoscope.HoroscopeSite;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the app started from MainActivity, with the horoscope site's stand-in running, and
 * the few steps every screen test takes.
 */
public final class AppRun implements AutoCloseable {
    public final HoroscopeSite site;
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public AppRun() throws Exception {
        site = HoroscopeSite.start();
        HoroscopeParser.INSTANCE.setSite(site.address());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Goes to a destination as the app does, then lets the main looper run. */
    public AppRun go(int destinationId, Bundle args) {
        activity.navController.navigate(destinationId, args);
        idle();
        return this;
    }

    public int destination() {
        return activity.navController.getCurrentDestination().getId();
    }

    public Fragment fragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    public void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Waits (bounded) for work on other threads, letting the main looper run in between. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Override
    public void close() {
        site.stop();
    }
}
