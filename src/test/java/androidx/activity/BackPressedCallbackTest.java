/*
 * Checks that remove() reaches every handle even though each handle takes itself out of the list
 * while it is being cancelled.
 */
package androidx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BackPressedCallbackTest {

    @Test
    public void cancelsEveryRegisteredCancellable() {
        BackPressedCallback callback = new BackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        };
        // A one-element array, so that the anonymous classes can increment a counter declared in
        // the method.
        int[] cancelled = {0};
        for (int i = 0; i < 3; i++) {
            // each one removes itself while remove() loops, as a registration does
            callback.cancellables.add(new Cancellable() {
                @Override
                public void cancel() {
                    cancelled[0]++;
                    callback.cancellables.remove(this);
                }
            });
        }
        callback.remove();
        assertEquals(3, cancelled[0]);
        // The list ends empty only because each cancel() removed its own entry; remove() does not
        // clear it.
        assertTrue(callback.cancellables.isEmpty());
    }
}
