package app.ids;

import com.pelletec.kadoapps.MainActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Holds no state, so one shared INSTANCE serves every use. The status is passed unchanged to
 * MainActivity.onInitializationComplete.
 */
public final class ConsentHandler implements OnInitializationCompleteListener {
    public static final ConsentHandler INSTANCE;

    private ConsentHandler() {}

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        MainActivity.onInitializationComplete(status);
    }
    static {
        ConsentHandler adHandler = new ConsentHandler();
        INSTANCE = adHandler;
    }
}
