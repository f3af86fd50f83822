package app.birthdate;

import d.q.b0;
import d.q.x;

public final class ModeViewModelFactory extends b0 {
    @Override
    public <T extends x> T a(Class<T> modelClass) {
        // Always returns a new ModeViewModel, whatever modelClass asks for.
        return (T) new ModeViewModel();
    }
}
