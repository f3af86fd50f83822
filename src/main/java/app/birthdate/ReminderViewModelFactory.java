/*
 * Creates a CardOfDayViewModel from the stored Application for any requested class; the cast is
 * unchecked, so a caller expecting another type fails where it uses the result.
 */
package app.birthdate;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ReminderViewModelFactory implements ViewModelProvider.Factory {
    public final Application app;

    public ReminderViewModelFactory(Application app) {
        this.app = app;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new CardOfDayViewModel(app);
    }
}
