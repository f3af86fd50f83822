/*
 * Checks BirthdateViewModel's setters against a birthdate written beforehand to the "settings"
 * preferences. An out-of-range value sets the error flag and leaves the stored birthdate
 * untouched. An accepted value clears the flag and is stored. Each case writes the preferences
 * afresh and builds a new view model, so no case depends on another.
 */
package app.birthdate;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.function.ObjIntConsumer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BirthdateViewModelTest {

    /** Applies the input to the stored birthdate y-m-d 10:20:30; gives the error flag and the birthdate then stored. */
    private static String enter(int y, int m, int d, ObjIntConsumer<BirthdateViewModel> setter, int value) {
        Application app = RuntimeEnvironment.getApplication();
        // The helper's month is 1-based and is turned into the calendar's 0-based month. commit()
        // writes synchronously, so the view model reads this birthdate.
        app.getSharedPreferences("settings", 0).edit().putLong("birthdate", new GregorianCalendar(y, m - 1, d, 10, 20, 30).getTimeInMillis()).commit();
        BirthdateViewModel vm = new BirthdateViewModel(app);
        setter.accept(vm, value);
        // Formats the stored millis twice, as date then time, through the %< back-reference.
        return vm.errorLive.getValue() + String.format(" %tF %<tT", vm.settings.preferences.getLong("birthdate", 0));
    }

    @Test
    public void outOfRangeInputIsRefusedAndValidInputStored() {
        // Every refused input leaves 31 January 2000 at 10:20:30 and sets the error flag.
        String kept = "true 2000-01-31 10:20:30";
        assertEquals(kept, enter(2000, 1, 31, BirthdateViewModel::setMonth, 13));
        assertEquals(kept, enter(2000, 1, 31, BirthdateViewModel::setDay, 32));
        assertEquals(kept, enter(2000, 1, 31, BirthdateViewModel::setDay, 0));
        assertEquals(kept, enter(2000, 1, 31, BirthdateViewModel::setHour, 24));
        assertEquals(kept, enter(2000, 1, 31, BirthdateViewModel::setMinute, 60));
        assertEquals(kept, enter(2000, 1, 31, BirthdateViewModel::setSecond, -1));
        // 1900 is the earliest accepted year and the current year the latest; 1899 and next year
        // are refused.
        assertEquals(kept, enter(2000, 1, 31, BirthdateViewModel::setYear, 1899));
        assertEquals(kept, enter(2000, 1, 31, BirthdateViewModel::setYear, Calendar.getInstance().get(Calendar.YEAR) + 1));
        assertEquals("false 1900-01-31 10:20:30", enter(2000, 1, 31, BirthdateViewModel::setYear, 1900));
        assertEquals("false 2000-01-31 23:20:30", enter(2000, 1, 31, BirthdateViewModel::setHour, 23));
        // the day is checked against the stored month's length
        assertEquals("true 2000-04-01 10:20:30", enter(2000, 4, 1, BirthdateViewModel::setDay, 31));
        // April has 30 days, so 30 is accepted where 31 was refused.
        assertEquals("false 2000-04-30 10:20:30", enter(2000, 4, 1, BirthdateViewModel::setDay, 30));
        // 2001 is not a leap year, so 29 February is refused; in 2000 it is accepted.
        assertEquals("true 2001-02-01 10:20:30", enter(2001, 2, 1, BirthdateViewModel::setDay, 29));
        assertEquals("false 2000-02-29 10:20:30", enter(2000, 2, 1, BirthdateViewModel::setDay, 29));
    }

    @Test
    public void changingMonthOrYearKeepsTheDayWithinThatMonth() {
        // Moving 31 January to April gives 30 April, the month's last day, without an error.
        assertEquals("false 2000-04-30 10:20:30", enter(2000, 1, 31, BirthdateViewModel::setMonth, 4));
        // Moving 29 February 2000 to 2001 likewise gives 28 February.
        assertEquals("false 2001-02-28 10:20:30", enter(2000, 2, 29, BirthdateViewModel::setYear, 2001));
    }
}
