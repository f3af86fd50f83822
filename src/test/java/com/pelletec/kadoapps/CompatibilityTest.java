/*
 * Exercises the sign picker and the compatibility detail against the horoscope site that AppRun
 * starts. pick lays out the sign list and clicks a row; two picks open the detail, which fetches
 * the pair's text in the background, so text waits for it. The tests cover the sign images, the
 * fetched text and the stored text size, then going offline and losing the site. A final test uses
 * a local server that answers only after the screen is left and checks that nothing is thrown.
 */
package com.pelletec.kadoapps;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SignsFragmentBinding;
import app.horoscope.HoroscopeParser;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompatibilityTest {

    private static void pick(AppRun app, int position) {
        RecyclerView list = app.view(R.id.signs_list);
        // Without a layout pass, RecyclerView binds no rows and findViewHolderForAdapterPosition
        // returns null.
        list.layout(0, 0, 480, 2000); // every row laid out
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.idle();
    }

    private static int image(ImageView view) {
        // Compares drawables by the resource id they were created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(AppRun app) throws Exception {
        TextView text = app.view(R.id.compatibility_text);
        // Waits until the text holds ':', as every expected pair text does; AppRun.await stops
        // after 100 rounds of 50 ms, so a timeout falls through to the caller's assertion.
        AppRun.await(() -> text.getText().toString().contains(":"));
        return text.getText().toString();
    }

    private static void assertNoInternet(AppRun app) {
        assertEquals(View.VISIBLE, app.view(R.id.no_internet_compatibility).getVisibility());
        assertEquals(View.GONE, app.view(R.id.compatibility_text).getVisibility());
    }

    /** Job 3: Aries then Leo from the menu; the detail shows both images, the pair's text, the set text size. */
    @Test
    public void pickTwoSignsShowsTheirCompatibility() throws Exception {
        try (AppRun app = new AppRun()) {
            // Stored before the screens open; a text_size of 2 must give the 24 sp checked below.
            app.activity.getSharedPreferences("settings", 0).edit().putInt("text_size", 2).commit();
            app.go(R.id.action_splashFragment_to_predictionsFragment, null).click(R.id.sign_compat_button);
            // Position 0 is Aries and position 4 is Leo; the first pick stays on the picker and
            // shows the first sign's icon.
            pick(app, 0);
            SignsFragmentBinding binding = DataBindingUtil.getBinding(app.fragment().requireView());
            assertEquals(R.drawable.aries, image(binding.firstIcon));
            pick(app, 4);
            assertEquals(R.id.compatibilityDetailFragment, app.destination());
            assertEquals(R.drawable.aries, image(app.view(R.id.compatibility_sign_1)));
            assertEquals(R.drawable.leo, image(app.view(R.id.compatibility_sign_2)));
            assertEquals("Aries and Leo: Fire meets Fire, an easy match.", text(app));
            // The text size in pixels divided by scaledDensity gives the size in sp.
            assertEquals(24f, ((TextView) app.view(R.id.compatibility_text)).getTextSize() / app.activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);

            // back on the picker, the first mode button: the next pick is the first sign
            app.activity.navController.popBackStack();
            AppRun.idle();
            binding = DataBindingUtil.getBinding(app.fragment().requireView());
            // With the first mode chosen, the next pick replaces the first sign and keeps Leo, and
            // it goes straight to the detail.
            binding.firstModeButton.performClick();
            pick(app, 11);
            assertEquals(R.drawable.pisces, image(app.view(R.id.compatibility_sign_1)));
            assertEquals("Pisces and Leo: Water meets Fire, a match that takes work.", text(app));
        }
    }

    /** No network shows the no-internet view; refresh fetches once it is back. */
    @Test
    public void offlineShowsNoInternetUntilRefresh() throws Exception {
        try (AppRun app = new AppRun()) {
            ConnectivityManager cm = app.activity.getSystemService(ConnectivityManager.class);
            NetworkInfo online = cm.getActiveNetworkInfo();
            // The connection is dropped before the screens open, so the detail reached by the two
            // picks must show the no-internet view.
            shadowOf(cm).setActiveNetworkInfo(null);
            app.go(R.id.action_splashFragment_to_predictionsFragment, null).click(R.id.sign_compat_button);
            pick(app, 1);
            pick(app, 2);
            assertNoInternet(app);
            // A refresh while still offline leaves that view in place.
            app.click(R.id.refresh_img);
            assertNoInternet(app);

            shadowOf(cm).setActiveNetworkInfo(online);
            app.click(R.id.refresh_img);
            assertEquals("Taurus and Gemini: Earth meets Air, a match that takes work.", text(app));
            assertEquals(View.GONE, app.view(R.id.no_internet_compatibility).getVisibility());

            // online, but the site is down: the same no-internet view
            app.site.stop();
            app.click(R.id.refresh_img);
            // The failure is reported from another thread, so the test waits for the text to hide.
            AppRun.await(() -> app.view(R.id.compatibility_text).getVisibility() == View.GONE);
            assertNoInternet(app);
        }
    }

    /** Leaving the detail for another screen while both fetches wait: their ends touch no view. */
    @Test
    public void aFetchEndingAfterTheScreenIsLeftIsDropped() throws Exception {
        Throwable[] crash = {null};
        // Records any uncaught exception on this thread, which also runs the main looper.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        // Port 0 picks a free port, and the server accepts nothing until the loop below, so both
        // fetches wait.
        try (AppRun app = new AppRun(); ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // accept gives up after five seconds, so a fetch that never comes cannot hang the
            // test.
            silent.setSoTimeout(5000);
            HoroscopeParser.INSTANCE.setSite("http://127.0.0.1:" + silent.getLocalPort());
            app.go(R.id.action_splashFragment_to_predictionsFragment, null).click(R.id.sign_compat_button);
            pick(app, 1);
            pick(app, 2);
            // The detail's own fetch plus the refresh make two requests waiting on the silent
            // server.
            app.click(R.id.refresh_img);
            // Leaves the detail while both fetches still wait.
            app.go(R.id.settingsFragment, null);
            for (int i = 0; i < 2; i++) {
                try (Socket fetch = silent.accept()) {
                    // A 200 reply with a small HTML body, sent only after the screen has been
                    // left.
                    fetch.getOutputStream().write(("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\n<main role=\"main\">"
                            + "<h1></h1><div></div><div><h2></h2><div></div><p>late</p></div></main>").getBytes());
                }
            }
            // Gives the fetch threads time to finish and post their results, which idle then runs.
            Thread.sleep(500);
            AppRun.idle();
            assertNull(crash[0]);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }
}
