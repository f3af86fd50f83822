package app.ids;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.pelletec.kadoapps.MainActivity;

/**
 * Forwards every navigation destination change, with its arguments, to MainActivity.trackScreen
 * for the activity given at construction.
 */
public final class DestinationListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public DestinationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle bundle) {
         MainActivity.trackScreen(this.activity, navController, destination, bundle);
    }

}
