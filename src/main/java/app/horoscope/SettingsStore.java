/*
 * Opens the private SharedPreferences file named settings through the application context and
 * exposes it as a field, adding no reads or writes.
 */
package app.horoscope;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsStore {

    public final SharedPreferences preferences;

    public SettingsStore(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        preferences = context.getApplicationContext().getSharedPreferences(
                "settings", Context.MODE_PRIVATE
        );
    }

}
