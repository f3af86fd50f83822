/*
 * Serves as a launcher rather than a check. It starts the local horoscope site on a free port and
 * points HoroscopeParser at it, then starts whatever activity the manifest names as launcher and
 * lets the main looper run. It then draws the window's decor view into a bitmap and saves it as a
 * PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.pelletec.kadoapps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.horoscope.HoroscopeParser;
import app.horoscope.HoroscopeSite;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric: the launcher activity of the manifest, with the horoscope site's
 * stand-in running, and writes what the screen shows to target/screen.png (or -Dscreen=FILE).
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        HoroscopeSite site = HoroscopeSite.start();
        HoroscopeParser.INSTANCE.setSite(site.address());
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent, so the run follows the manifest instead of
        // naming an activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the messages queued on the main looper during setup, so the drawing shows their
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screen", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        site.stop();
    }
}
