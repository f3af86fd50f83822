/*
 * Click listener that switches a binding's view model between two modes: mode 1 selects
 * MODE_FIRST, mode 2 selects MODE_SECOND, and any other mode does nothing. It writes the mode
 * field first, then posts the same value to modeLive so that observers see the change.
 */
package app.listener;

import app.binding.CompatibilityFragmentBinding;
import app.binding.SignsFragmentBinding;
import app.birthdate.ModeViewModel;

public final class ModeClickListener implements android.view.View.OnClickListener {
    public final ModeClickHost owner;
    public final int mode;

    public ModeClickListener(ModeClickHost owner, int mode) {
        this.owner =  owner;
        this.mode = mode;
    }

    @Override
    public void onClick(android.view.View view) {
        ModeClickHost owner = this.owner;
        int mode = this.mode;
        // The host must be a SignsFragmentBinding. The view model is read on each click, so one
        // set after construction is used, and a null one makes the click do nothing.
        CompatibilityFragmentBinding binding = (SignsFragmentBinding) owner;
        if (mode != 1) {
            if (mode == 2) {
                ModeViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    ModeViewModel.Mode newMode = viewModel.mode = ModeViewModel.Mode.MODE_SECOND;
                    viewModel.modeLive.setValue(newMode);
                }
            }
        } else {
            ModeViewModel viewModel = binding.viewModel;
            if (viewModel != null) {
                ModeViewModel.Mode newMode = viewModel.mode = ModeViewModel.Mode.MODE_FIRST;
                viewModel.modeLive.setValue(newMode);
            }
        }
    }

    // implemented by the binding whose mode clicks this listener handles
    public interface ModeClickHost {
    }
}
