package app.ids;

import com.pelletec.kadoapps.MainActivity;

import e.c.b.c.a.w.b_2;
import e.c.b.c.a.w.c_2;

/**
 * Holds no state, so one shared INSTANCE serves every use. The status is passed unchanged to
 * MainActivity.onInitializationComplete.
 */
public final class ConsentHandler implements c_2 {
    public static final ConsentHandler INSTANCE;

    private ConsentHandler() {}

    @Override
    public final void a(b_2 status) {
        MainActivity.onInitializationComplete(status);
    }
    static {
        ConsentHandler adHandler = new ConsentHandler();
        INSTANCE = adHandler;
    }
}
