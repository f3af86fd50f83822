/*
 * Returns a fresh ModeViewModel for any requested class, cast unchecked to the caller's type.
 */
package app.birthdate;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ModeViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new ModeViewModel();
    }
}
