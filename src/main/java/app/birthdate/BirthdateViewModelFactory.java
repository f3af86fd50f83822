/*
 * Builds a BirthdateViewModel from the stored Application for any requested class; the unchecked
 * cast fails only where a caller uses the result as another type.
 */
package app.birthdate;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class BirthdateViewModelFactory implements ViewModelProvider.Factory {
    public final Application app;

    public BirthdateViewModelFactory(Application app) {
        this.app = app;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new BirthdateViewModel(app);
    }
}
