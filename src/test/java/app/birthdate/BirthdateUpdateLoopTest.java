package app.birthdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BirthdateUpdateLoopTest {
    private final BirthdateViewModel vm = new BirthdateViewModel(RuntimeEnvironment.getApplication());

    /** The exact age (years, months, days, hours, minutes, seconds), then total months, days and seconds. */
    private String age(String birth, String now) {
        new BirthdateUpdateLoop(vm).show(calendar(birth), calendar(now));
        return Arrays.asList(vm.yearsLive.getValue(), vm.summaryMonthsLive.getValue(), vm.summaryDaysLive.getValue(),
                vm.summaryHoursLive.getValue(), vm.summaryMinutesLive.getValue(), vm.summarySecondsLive.getValue(),
                vm.monthsLive.getValue(), vm.daysLive.getValue(), vm.secondsLive.getValue()).toString();
    }

    private static Calendar calendar(String time) {
        return GregorianCalendar.from(LocalDateTime.parse(time).atZone(ZoneId.systemDefault()));
    }

    @Test
    public void ageAcrossMonthEndsLeapDaysAndLongLives() {
        // born 31 January: March 1st is a month and a day later, March 30th a month and 30 days
        assertEquals("[0, 1, 1, 0, 0, 0, 1, 29, 2505600]", age("2023-01-31T00:00", "2023-03-01T00:00"));
        assertEquals("[0, 1, 30, 0, 0, 0, 1, 58, 5011200]", age("2023-01-31T00:00", "2023-03-30T00:00"));
        // born on a leap day: a year and a day on 1 March, four years on the next 29 February
        assertEquals("[1, 0, 1, 0, 0, 0, 12, 366, 31622400]", age("2000-02-29T00:00", "2001-03-01T00:00"));
        assertEquals("[3, 11, 30, 0, 0, 0, 47, 1460, 126144000]", age("2000-02-29T00:00", "2004-02-28T00:00"));
        assertEquals("[4, 0, 0, 0, 0, 0, 48, 1461, 126230400]", age("2000-02-29T00:00", "2004-02-29T00:00"));
        // a second before the birthday's time of day
        assertEquals("[35, 11, 29, 23, 59, 59, 431, 13148, 1136073599]", age("1990-05-17T12:30:00", "2026-05-17T12:29:59"));
        // born in 1900: the total of seconds is past the int range
        assertEquals("[126, 0, 0, 0, 0, 0, 1512, 46021, 3976214400]", age("1900-01-01T00:00", "2026-01-01T00:00"));
    }
}
