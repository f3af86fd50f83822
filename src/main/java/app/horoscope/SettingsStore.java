package app.horoscope;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsStore {

    public final SharedPreferences preferences;

    public SettingsStore(Context context) {
        h.o.b.g_2.e(context, "context");
        // Opens the "settings" preferences file through the application context; MODE_PRIVATE
        // keeps it to this app.
        preferences = context.getApplicationContext().getSharedPreferences(
                "settings", Context.MODE_PRIVATE
        );
    }

}
