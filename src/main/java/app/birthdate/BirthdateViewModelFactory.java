package app.birthdate;

import android.app.Application;

import d.q.b0;
import d.q.x;

/**
 * Builds BirthdateViewModel instances bound to the application given here.
 */
public final class BirthdateViewModelFactory extends b0 {
    public final Application app;

    public BirthdateViewModelFactory(Application app) {
        this.app = app;
    }

    @Override
    public <T extends x> T a(Class<T> modelClass) {
        // Always returns a BirthdateViewModel, whatever modelClass asks for.
        return (T) new BirthdateViewModel(app);
    }
}
