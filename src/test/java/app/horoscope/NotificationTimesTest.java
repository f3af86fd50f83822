/*
 * Runs three steps in order on the same "notifications" file, so each step starts from the state
 * the one before left.
 */
package app.horoscope;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationTimesTest {

    /** A missing file is seeded with 09:00 and 19:00; an existing one, even empty, is kept; blank lines are skipped. */
    @Test
    public void seedingAndBlankLines() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "notifications");
        assertEquals(Arrays.asList("09:00", "19:00"), new NotificationTimes(context).getTimes());
        // One time per line, each ending in a newline, in UTF-8.
        assertEquals("09:00\n19:00\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        new NotificationTimes(context).rewriteTimes(Collections.emptyList());
        assertEquals(0, file.length());
        // The file now exists with length 0, so reading gives no times instead of reseeding the
        // defaults.
        assertTrue(new NotificationTimes(context).getTimes().isEmpty());

        // A line of spaces counts as blank too, so two times come back, in file order.
        Files.write(file.toPath(), "07:15\n\n  \n21:30\n".getBytes("UTF-8"));
        assertEquals(Arrays.asList("07:15", "21:30"), new NotificationTimes(context).getTimes());
    }
}
