package d.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class b_2Test {

    @Test
    public void cancelsEveryRegisteredCancellable() {
        b_2 callback = new b_2(true) {
            @Override
            public void a() {
            }
        };
        int[] cancelled = {0};
        for (int i = 0; i < 3; i++) {
            // each one removes itself while b() loops, as a registration does
            callback.b.add(new a() {
                @Override
                public void cancel() {
                    cancelled[0]++;
                    callback.b.remove(this);
                }
            });
        }
        callback.b();
        assertEquals(3, cancelled[0]);
        assertTrue(callback.b.isEmpty());
    }
}
