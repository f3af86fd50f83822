/*
 * Zero-argument function object that pops the nav back stack of the given prediction fragment. The
 * fragment's back handling passes it to showResultDialog.
 */
package app.ui;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PopBackStackAction extends Lambda<Unit> implements Function0<Unit> {
    public final  PredictionFragment fragment;

    public PopBackStackAction(PredictionFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        NavHostFragment.findNavController(fragment).popBackStack();
        return Unit.INSTANCE;
    }
}
