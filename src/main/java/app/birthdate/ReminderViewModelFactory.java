package app.birthdate;

import android.app.Application;

import d.q.b0;
import d.q.x;

public final class ReminderViewModelFactory extends b0 {
    public final Application app;

    public ReminderViewModelFactory(Application app) {
        this.app = app;
    }

    @Override
    public <T extends x> T a(Class<T> modelClass) {
        // Always returns a CardOfDayViewModel, whatever modelClass asks for.
        return (T) new CardOfDayViewModel(app);
    }
}
