/*
 * Dialog that shows a message with positive and negative buttons and reports the choice to its
 * target fragment through onActivityResult, as RESULT_OK or RESULT_CANCELED. PredictionFragment
 * sets the message and the target before showing it. The message is saved with the instance state,
 * so a recreated dialog shows the same text.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelletec.kadoapps.R;

import kotlin.jvm.internal.Intrinsics;

public final class ResultDialogFragment extends DialogFragment {

    public String message = "";

    public static final void onDialogButton(ResultDialogFragment this$0, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Button clicks report with the fixed code 153, while the back key reports with the target
        // request code. Both are 153 when the dialog is shown from PredictionFragment.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                Fragment f = this$0.getTargetFragment();
                if (f != null) {
                    f.onActivityResult(153, Activity.RESULT_OK, null);
                }
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE: {
                Fragment f = this$0.getTargetFragment();
                if (f != null) {
                    f.onActivityResult(153, Activity.RESULT_CANCELED, null);
                }
                break;
            }
            // Any other button, such as a neutral one, returns without reporting or dismissing.
            default:
                return;
        }
        this$0.dismiss();
    }

    public static final boolean onDialogKey(ResultDialogFragment this$0, DialogInterface dialog, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Back reports a cancel and dismisses. Returning true for every key also keeps other keys
        // from reaching the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment f = this$0.getTargetFragment();
            if (f != null) {
                f.onActivityResult(this$0.getTargetRequestCode(), Activity.RESULT_CANCELED, null);
            }
            this$0.dismiss();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // The lambda captures this fragment, so the static handler can reach its target fragment
        // at click time.
        DialogInterface.OnClickListener listener = (dialog, which) -> onDialogButton(this, dialog, which);
        builder.setTitle(getString(R.string.dialog_title));
        // message defaults to empty and must be set before the dialog is shown; a recreated dialog
        // takes it back from its saved state.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message", "");
        }
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.dialog_positive), listener);
        builder.setNegativeButton(getString(R.string.dialog_negative), listener);
        AlertDialog dialog = builder.create();
        dialog.setOnKeyListener((d, keyCode, event) -> onDialogKey(this, d, keyCode, event));
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
    }

}
