/*
 * Opens the age calculator from the menu, types a birthdate into its six fields, and compares
 * every label with an age that java.time computes from the same instant the view model used.
 * Waiting goes through tick, which advances both the wall clock and the main looper so the live
 * update runs. The test then checks the hint for an out-of-range field and the current-value fill
 * for an emptied field. Finally it checks that the birthdate is stored and shown again on the next
 * visit.
 */
package com.pelletec.kadoapps;

import android.os.Looper;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import app.binding.AgeCalculatorBindingImpl;
import app.birthdate.BirthdateViewModel;

import com.pelletec.kadoapps.ui.AgeCalculatorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgeCalculatorTest {
    /**
     * Year, month, day, hour, minute, second; field, enter and the birth array all index into this
     * order.
     */
    private static final int[] FIELDS = {R.id.edit_year, R.id.edit_month, R.id.edit_day, R.id.edit_hour, R.id.edit_minute, R.id.edit_second};

    private static String field(AppRun app, int i) {
        return ((EditText) app.view(FIELDS[i])).getText().toString();
    }

    private static void enter(AppRun app, int i, String value) {
        ((EditText) app.view(FIELDS[i])).setText(value);
        AppRun.idle();
    }

    /**
     * The real sleep lets the wall clock move one second, and idleFor runs the looper tasks due in
     * that second, such as the next refresh.
     */
    private static void tick() throws InterruptedException {
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Job 8: the entered birthdate gives the age in each unit and exactly, live, and is kept for the next visit. */
    @Test
    public void enteredBirthdateShowsLiveAge() throws Exception {
        try (AppRun app = new AppRun()) {
            app.go(R.id.action_splashFragment_to_predictionsFragment, null).click(R.id.calculator_button);
            AgeCalculatorBindingImpl b = DataBindingUtil.getBinding(app.fragment().requireView());
            Calendar now = Calendar.getInstance();
            // The fields start at today's date; Calendar.MONTH counts from 0, hence the +1.
            assertEquals(now.get(Calendar.YEAR) + " " + (now.get(Calendar.MONTH) + 1) + " " + now.get(Calendar.DAY_OF_MONTH), field(app, 0) + " " + field(app, 1) + " " + field(app, 2));

            String[] birth = {"1990", "5", "17", "12", "30", "0"};
            for (int i = 0; i < 6; i++) enter(app, i, birth[i]);
            tick();
            BirthdateViewModel vm = ((AgeCalculatorFragment) app.fragment()).getViewModel();
            ZonedDateTime from = ZonedDateTime.of(1990, 5, 17, 12, 30, 0, 0, ZoneId.systemDefault());
            // Reads the view model's own moment so the expected values match the labels exactly.
            ZonedDateTime to = vm.today.toInstant().atZone(ZoneId.systemDefault());
            long months = ChronoUnit.MONTHS.between(from, to);
            long seconds = Duration.between(from, to).getSeconds();
            // Years come from whole months: 409 months shows 34 years.
            assertEquals(months / 12 + " years", b.yearsLabel.getText().toString());
            assertEquals(months + " months", b.monthsLabel.getText().toString());
            assertEquals(seconds / 86400 + " days", b.daysLabel.getText().toString());
            assertEquals(seconds / 3600 + " hours", b.hoursLabel.getText().toString());
            assertEquals(seconds / 60 + " minutes", b.minutesLabel.getText().toString());
            assertEquals(seconds + " seconds", b.secondsLabel.getText().toString());
            // The summary counts whole months from the birthdate, then whole days past that point,
            // then splits the remaining seconds into hours, minutes and seconds; a rest of 45296
            // gives 12 h 34 min 56 s.
            ZonedDateTime anchor = from.plusMonths(months);
            long days = ChronoUnit.DAYS.between(anchor, to);
            long rest = Duration.between(anchor.plusDays(days), to).getSeconds();
            assertEquals(app.activity.getString(R.string.calculator_template_full, months / 12, months % 12, days,
                    rest / 3600, rest / 60 % 60, rest % 60), b.summaryText.getText().toString());

            tick();
            // One tick later the seconds label has grown, so the age keeps being recomputed.
            long later = Long.parseLong(b.secondsLabel.getText().toString().split(" ")[0]);
            assertTrue(later > seconds);

            // out of range: the hint, and the stored birthdate stays
            enter(app, 1, "13");
            assertEquals(app.activity.getString(R.string.age_enter_correct), b.yearsLabel.getText().toString());
            assertEquals(app.activity.getString(R.string.age_enter_correct), b.secondsLabel.getText().toString());
            // The preference still holds the earlier birthdate in epoch milliseconds, so month 13
            // was not saved.
            assertEquals(from.toInstant().toEpochMilli(), vm.settings.preferences.getLong("birthdate", 0));

            // an emptied field takes the current value
            enter(app, 1, "5");
            enter(app, 3, "");
            // With the hour left empty, the view model takes the current hour instead.
            assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), vm.birthdate.get(Calendar.HOUR_OF_DAY));
            // Restores the hour so the stored birthdate equals the typed one again.
            enter(app, 3, "12");

            // Leaving and reopening the screen must refill all six fields from the kept birthdate.
            app.activity.navController.popBackStack();
            AppRun.idle();
            app.click(R.id.calculator_button);
            for (int i = 0; i < 6; i++) assertEquals(birth[i], field(app, i));
        }
    }
}
