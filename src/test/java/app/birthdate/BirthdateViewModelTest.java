package app.birthdate;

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

    private static BirthdateViewModel stored(int year, int month, int day) {
        long millis = new GregorianCalendar(year, month - 1, day, 10, 20, 30).getTimeInMillis();
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putLong("birthdate", millis).commit();
        return new BirthdateViewModel(RuntimeEnvironment.getApplication());
    }

    /** Applies the input to a birthdate stored as 31 January 2000; returns the error flag and the stored birthdate. */
    private static String enter(ObjIntConsumer<BirthdateViewModel> setter, int value) {
        BirthdateViewModel vm = stored(2000, 1, 31);
        setter.accept(vm, value);
        Calendar kept = Calendar.getInstance();
        kept.setTimeInMillis(vm.settings.preferences.getLong("birthdate", 0));
        return vm.errorLive.getValue() + " " + String.format("%tF %<tT", kept);
    }

    @Test
    public void outOfRangeInputIsRefusedAndValidInputStored() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        String unchanged = "true 2000-01-31 10:20:30";
        assertEquals(unchanged, enter(BirthdateViewModel::setMonth, 13));
        assertEquals(unchanged, enter(BirthdateViewModel::setMonth, 0));
        assertEquals(unchanged, enter(BirthdateViewModel::setDay, 32));
        assertEquals(unchanged, enter(BirthdateViewModel::setDay, 0));
        assertEquals(unchanged, enter(BirthdateViewModel::setHour, 24));
        assertEquals(unchanged, enter(BirthdateViewModel::setMinute, 60));
        assertEquals(unchanged, enter(BirthdateViewModel::setSecond, -1));
        assertEquals(unchanged, enter(BirthdateViewModel::setYear, 1899));
        assertEquals(unchanged, enter(BirthdateViewModel::setYear, thisYear + 1));
        assertEquals("false 1900-01-31 10:20:30", enter(BirthdateViewModel::setYear, 1900));
        assertEquals("false 2000-01-31 23:20:30", enter(BirthdateViewModel::setHour, 23));

        // the day is checked against the month stored: 31 April and 29 February 2001 are refused
        BirthdateViewModel vm = stored(2000, 4, 1);
        vm.setDay(31);
        assertEquals(Boolean.TRUE, vm.errorLive.getValue());
        vm.setDay(30);
        assertEquals(Boolean.FALSE, vm.errorLive.getValue());
        vm = stored(2001, 2, 1);
        vm.setDay(29);
        assertEquals(Boolean.TRUE, vm.errorLive.getValue());
        assertEquals(1, vm.birthdate.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void changingMonthOrYearKeepsTheDayInThatMonth() {
        // 31 January, then April 17 entered month first: the month stays April
        assertEquals("false 2000-04-30 10:20:30", enter(BirthdateViewModel::setMonth, 4));
        BirthdateViewModel vm = stored(2000, 1, 31);
        vm.setMonth(4);
        vm.setDay(17);
        assertEquals("2000-04-17", String.format("%tF", vm.birthdate));
        // 29 February 2000 moved to 2001 stays in February
        vm = stored(2000, 2, 29);
        vm.setYear(2001);
        assertEquals("2001-02-28", String.format("%tF", vm.birthdate));
    }
}
