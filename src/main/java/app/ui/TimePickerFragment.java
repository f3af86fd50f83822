/*
 * Dialog that opens a 24-hour time picker preset from the "time" argument in HH:mm form. It
 * reports the chosen time as an HH:mm string, together with the unchanged "pos" argument, to its
 * target fragment.
 */
package app.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimePickerFragment extends DialogFragment {

    public static final  void onTimeSet(TimePickerFragment this$0, int pos, TimePicker picker, int hourOfDay, int minuteOfHour) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Hours and minutes are padded to two digits, so 7 and 5 give "07:05" and 14 and 30 give
        // "14:30".
        String sHourOfDay = (hourOfDay < 10) ? "0" + hourOfDay : String.valueOf(hourOfDay);
        String sMinuteOfHour = (minuteOfHour < 10) ? "0" + minuteOfHour : String.valueOf(minuteOfHour);
        String time = sHourOfDay + ":" + sMinuteOfHour;
        String timepickles = "Timepickles";
        Log.i(timepickles, String.valueOf(time + " "));
        Fragment targetFragment = this$0.getTargetFragment();
        // The target is cast without a check, so it must implement TimeSelectionListener. With no
        // target, the pick is only logged.
        if (targetFragment != null) {
            ((TimeSelectionListener) targetFragment).onTimeSelected(time, pos);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        try {
            Bundle arguments = getArguments();
            String timeStr = arguments == null ? null : arguments.getString("time");
            // A missing argument bundle or a missing time entry fails here with a null-check
            // exception.
            Intrinsics.checkNotNull(timeStr);
            Intrinsics.checkNotNullExpressionValue(timeStr, "arguments?.getString(ARG_TIME)!!");
            Bundle posArguments = getArguments();
            // getInt yields 0 when "pos" is absent, so only a missing bundle leaves posValue null.
            Integer posValue = posArguments == null ? null : posArguments.getInt("pos");
            Intrinsics.checkNotNull(posValue);
            final int pos = posValue;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
            final Calendar calendar = Calendar.getInstance();
            // Parsing "09:15" gives a date with hour of day 9 and minute 15; only those two fields
            // are read back from the calendar.
            Date parse = simpleDateFormat.parse(timeStr);
            Intrinsics.checkNotNull(parse);
            calendar.setTime(parse);
            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            final int minute = calendar.get(Calendar.MINUTE);

            TimePickerDialog.OnTimeSetListener listener =
                    (TimePicker timePicker, int hourOfDay, int minuteOfHour) ->
                            onTimeSet(this, pos, timePicker, hourOfDay, minuteOfHour);
            return (Dialog) (new TimePickerDialog(this.requireContext(), listener, hour, minute, true));
        } catch (Throwable thrown) {
            // parse throws the checked ParseException, and rethrow passes it, and any other
            // failure, on unchanged without declaring it.
            throw rethrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    public interface TimeSelectionListener {
        void onTimeSelected(@NotNull String time, int pos);
    }
}
