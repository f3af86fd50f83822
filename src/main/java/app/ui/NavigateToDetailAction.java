/*
 * Zero-argument function object that navigates from the given compatibility fragment to its detail
 * screen. It uses the nav action with the stored bundle as arguments and passes no nav options.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import com.pelletec.kadoapps.R;
import com.pelletec.kadoapps.ui.CompatibilityFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

    public final class NavigateToDetailAction extends Lambda<Unit> implements Function0<Unit> {
    public final CompatibilityFragment fragment;
    public final  Bundle arguments;

        @Override
        public Unit invoke() {
            NavHostFragment.
                    findNavController(fragment).
                    navigate(
                            R.id.action_compatibilityFragment_to_compatibilityDetailFragment,
                            arguments,
                            null);
            return Unit.INSTANCE;
        }

        public NavigateToDetailAction(CompatibilityFragment fragment, Bundle arguments) {
            // The 0 passed to Lambda is the arity, matching Function0.
            super(0);
            this.fragment = fragment;
            this.arguments = arguments;
        }
    }
