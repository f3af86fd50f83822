package app.birthdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BirthdateUpdateLoopTest {
    private final BirthdateViewModel vm = new BirthdateViewModel(RuntimeEnvironment.getApplication());

    /** The exact age (years, months, days, hours, minutes, seconds), then total months, days and seconds. */
    private String age(int[] birth, int[] now) {
        Calendar b = new GregorianCalendar(birth[0], birth[1] - 1, birth[2], birth[3], birth[4], birth[5]);
        Calendar n = new GregorianCalendar(now[0], now[1] - 1, now[2], now[3], now[4], now[5]);
        new BirthdateUpdateLoop(vm).show(b, n);
        return Arrays.asList(vm.dayOfMonthLive.getValue(), vm.ageLive.getValue(), vm.weekdayLive.getValue(),
                vm.monthLengthLive.getValue(), vm.timeFieldLive.getValue(), vm.offsetLive.getValue(),
                vm.hourLive.getValue(), vm.minuteLive.getValue(), vm.yearLive.getValue()).toString();
    }

    @Test
    public void ageAcrossMonthEndsLeapDaysAndLongLives() {
        // born 31 January: March 1st is a month and a day later, March 30th a month and 30 days
        assertEquals("[0, 1, 1, 0, 0, 0, 1, 29, 2505600]", age(new int[]{2023, 1, 31, 0, 0, 0}, new int[]{2023, 3, 1, 0, 0, 0}));
        assertEquals("[0, 1, 30, 0, 0, 0, 1, 58, 5011200]", age(new int[]{2023, 1, 31, 0, 0, 0}, new int[]{2023, 3, 30, 0, 0, 0}));
        // born on a leap day: a year and a day on 1 March, four years on the next 29 February
        assertEquals("[1, 0, 1, 0, 0, 0, 12, 366, 31622400]", age(new int[]{2000, 2, 29, 0, 0, 0}, new int[]{2001, 3, 1, 0, 0, 0}));
        assertEquals("[3, 11, 30, 0, 0, 0, 47, 1460, 126144000]", age(new int[]{2000, 2, 29, 0, 0, 0}, new int[]{2004, 2, 28, 0, 0, 0}));
        assertEquals("[4, 0, 0, 0, 0, 0, 48, 1461, 126230400]", age(new int[]{2000, 2, 29, 0, 0, 0}, new int[]{2004, 2, 29, 0, 0, 0}));
        // a second before the birthday's time of day
        assertEquals("[35, 11, 29, 23, 59, 59, 431, 13148, 1136073599]", age(new int[]{1990, 5, 17, 12, 30, 0}, new int[]{2026, 5, 17, 12, 29, 59}));
        // born in 1900: the total of seconds is past the int range
        assertEquals("[126, 0, 0, 0, 0, 0, 1512, 46021, 3976214400]", age(new int[]{1900, 1, 1, 0, 0, 0}, new int[]{2026, 1, 1, 0, 0, 0}));
    }
}
