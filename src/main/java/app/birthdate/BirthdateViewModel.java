package app.birthdate;

import android.app.Application;

import d.q.r;

import e.c.b.c.g.a.a33;

import java.util.Calendar;

import app.horoscope.SettingsStore;

public final class BirthdateViewModel extends d.q.a {
    public boolean hasError;
    public final SettingsStore settings;
    public Calendar today;
    public final Calendar birthdate;
    public final r<Boolean> errorLive;
    public final r<Integer> dayOfMonthLive;
    public final r<Integer> hourLive;
    public final r<Integer> minuteLive;
    public final r<Integer> secondLive;
    public final r<Integer> monthLive;
    public final r<Integer> yearLive;
    public final r<Integer> ageLive;
    public final r<Integer> weekdayLive;
    public final r<Integer> monthLengthLive;
    public final r<Integer> timeFieldLive;
    public final r<Integer> offsetLive;

    public void saveBirthdate() {
        // Stores the whole instant in milliseconds under the same key the constructor reads.
        settings.preferences.edit().putLong("birthdate", birthdate.getTimeInMillis()).apply();
    }

    public BirthdateViewModel(Application app) {
        super(app);
        settings = new SettingsStore(app.getApplicationContext());
        today = Calendar.getInstance();
        Calendar instance = Calendar.getInstance();
        // Long.MIN_VALUE means no birthdate was saved; the Calendar then keeps the current moment.
        if (settings.preferences.getLong("birthdate", Long.MIN_VALUE) != Long.MIN_VALUE) {
            instance.setTimeInMillis(settings.preferences.getLong("birthdate", Long.MIN_VALUE));
        }
        birthdate = instance;
        // hasError is still false here, so the error state starts cleared.
        errorLive = new r<>(hasError);
        dayOfMonthLive = new r<>(0);
        hourLive = new r<>(0);
        minuteLive = new r<>(0);
        secondLive = new r<>(0);
        monthLive = new r<>(0);
        yearLive = new r<>(0);
        ageLive = new r<>(0);
        weekdayLive = new r<>(0);
        monthLengthLive = new r<>(0);
        timeFieldLive = new r<>(0);
        offsetLive = new r<>(0);
        // Start the background update loop in this view model's scope
        a33.a1(c.a.b.b.a.l0(this), null, null, new BirthdateUpdateLoop(this, null), 3, null);
    }

    @Override
    public void b() {
        a33.G(c.a.b.b.a.l0(this), null, 1);
    }

    /**
     * Every setter raises this on out-of-range input and leaves birthdate and storage untouched;
     * valid input clears it before saving.
     */
    public void setError(boolean a) {
        hasError = a;
        errorLive.i(hasError);
    }

    /**
     * Only the month already in birthdate is checked, so set the month before the day.
     */
    public void setDay(int a) {
        // Rejects days past the end of February and of the 30-day months
        if ((birthdate.get(Calendar.MONTH) == Calendar.FEBRUARY
                && a > 29)
                || (a > 30 && (birthdate.get(Calendar.MONTH) == Calendar.APRIL
                || birthdate.get(Calendar.MONTH) == Calendar.JUNE
                || birthdate.get(Calendar.MONTH) == Calendar.SEPTEMBER
                || birthdate.get(Calendar.MONTH) == Calendar.NOVEMBER))
                || a < 1
        ) {
            setError(true);
        } else {
            setError(false);
            birthdate.set(Calendar.DAY_OF_MONTH, a);
            saveBirthdate();
        }
    }

    public void setHour(int h) {
        if (h > 23 || h < 0) {
            setError(true);
        } else {
            setError(false);
            // HOUR_OF_DAY is the 24-hour field, matching the 0..23 range above.
            birthdate.set(Calendar.HOUR_OF_DAY, h);
            saveBirthdate();
        }
    }

    public void setMinute(int h) {
        if (h > 59 || h < 0) {
            setError(true);
        } else {
            setError(false);
            birthdate.set(Calendar.MINUTE, h);
            saveBirthdate();
        }
    }

    public void setSecond(int h) {
        if (h > 59 || h < 0) {
            setError(true);
        } else {
            setError(false);
            birthdate.set(Calendar.SECOND, h);
            saveBirthdate();
        }
    }

    public void setMonth(int a) {
        if (a > 12 || a < 1) {
            setError(true);
        } else {
            setError(false);
            // Calendar months are zero-based, so input 1..12 maps to 0..11, e.g. 3 becomes MARCH.
            birthdate.set(Calendar.MONTH, a - 1);
            saveBirthdate();
        }
    }

    public void setYear(int a) {
        // today is captured once in the constructor, so the upper bound stays that year until
        // today is reassigned.
        if (a < 1900 || a > today.get(Calendar.YEAR)) {
            setError(true);
        } else {
            setError(false);
            birthdate.set(Calendar.YEAR, a);
            saveBirthdate();
        }
    }
}
