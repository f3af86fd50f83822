/*
 * Keeps a birthdate as a Calendar that is read from and written back to the settings preferences
 * under the "birthdate" key, as epoch milliseconds. Each setter checks its input range and reports
 * the result through setError and errorLive. Only on success does a setter change the field and
 * save at once, so a rejected value leaves both the Calendar and the stored value as they were.
 * Construction also launches a BirthdateUpdateLoop on this view model's scope, which onCleared
 * cancels.
 */
package app.birthdate;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Calendar;

import app.horoscope.SettingsStore;

public final class BirthdateViewModel extends AndroidViewModel {
    /**
     * False until a setter rejects a value; setError copies it into errorLive.
     */
    public boolean hasError;
    public final SettingsStore settings;
    /**
     * Captured at construction and used as the upper bound in setYear; no method here refreshes
     * it.
     */
    public Calendar today;
    public final Calendar birthdate;
    public final MutableLiveData<Boolean> errorLive;
    public final MutableLiveData<Integer> yearsLive;
    public final MutableLiveData<Integer> monthsLive;
    public final MutableLiveData<Integer> daysLive;
    public final MutableLiveData<Integer> hoursLive;
    public final MutableLiveData<Integer> minutesLive;
    public final MutableLiveData<Long> secondsLive;
    public final MutableLiveData<Integer> summaryMonthsLive;
    public final MutableLiveData<Integer> summaryDaysLive;
    public final MutableLiveData<Integer> summaryHoursLive;
    public final MutableLiveData<Integer> summaryMinutesLive;
    public final MutableLiveData<Integer> summarySecondsLive;

    /**
     * Returns the same Calendar the setters change, so edits made through it are stored only at
     * the next saveBirthdate call.
     */
    public Calendar getBirthdate() {
        return birthdate;
    }

    public void saveBirthdate() {
        // Stores the instant as epoch milliseconds; apply() writes to disk asynchronously, so the
        // call returns before the write finishes.
        settings.preferences.edit().putLong("birthdate", birthdate.getTimeInMillis()).apply();
    }

    public BirthdateViewModel(Application app) {
        super(app);
        settings = new SettingsStore(app.getApplicationContext());
        today = Calendar.getInstance();
        Calendar instance = Calendar.getInstance();
        // Long.MIN_VALUE marks a missing key; with nothing saved, the birthdate stays at the
        // current time.
        if (settings.preferences.getLong("birthdate", Long.MIN_VALUE) != Long.MIN_VALUE) {
            instance.setTimeInMillis(settings.preferences.getLong("birthdate", Long.MIN_VALUE));
        }
        // Only milliseconds are cleared, so a fresh birthdate is the current time to the second
        // and a stored value keeps whole seconds.
        instance.set(Calendar.MILLISECOND, 0);
        birthdate = instance;
        // hasError is still false here, so the error flag starts off.
        errorLive = new MutableLiveData<>(hasError);
        yearsLive = new MutableLiveData<>(0);
        monthsLive = new MutableLiveData<>(0);
        daysLive = new MutableLiveData<>(0);
        hoursLive = new MutableLiveData<>(0);
        minutesLive = new MutableLiveData<>(0);
        secondsLive = new MutableLiveData<>(0L);
        summaryMonthsLive = new MutableLiveData<>(0);
        summaryDaysLive = new MutableLiveData<>(0);
        summaryHoursLive = new MutableLiveData<>(0);
        summaryMinutesLive = new MutableLiveData<>(0);
        summarySecondsLive = new MutableLiveData<>(0);
        // Start the background update loop in this view model's scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BirthdateUpdateLoop(this));
    }

    @Override
    public void onCleared() {
        // Cancels every coroutine in the view model's scope, including the update loop started in
        // the constructor.
        CoroutineScopeKt.cancel(ViewModelKt.getViewModelScope(this), null);
    }

    public void setError(boolean a) {
        hasError = a;
        // LiveData.setValue must run on the main thread, so every setter below must be called
        // there too.
        errorLive.setValue(hasError);
    }

    /**
     * Accepts 1 up to the month's actual length: with the birthdate in April, 31 fails, and in
     * February 2021 the actual maximum of 28 rejects 29.
     */
    public void setDay(int a) {
        // Rejects days past the end of February, of the 30-day months and of the month itself
        if ((birthdate.get(Calendar.MONTH) == Calendar.FEBRUARY
                && a > 29)
                || (a > 30 && (birthdate.get(Calendar.MONTH) == Calendar.APRIL
                || birthdate.get(Calendar.MONTH) == Calendar.JUNE
                || birthdate.get(Calendar.MONTH) == Calendar.SEPTEMBER
                || birthdate.get(Calendar.MONTH) == Calendar.NOVEMBER))
                || a < 1 || a > birthdate.getActualMaximum(Calendar.DAY_OF_MONTH)
        ) {
            setError(true);
        } else {
            setError(false);
            // Only the day changes and it was checked against this month's length, so month and
            // year stay as they were.
            birthdate.set(Calendar.DAY_OF_MONTH, a);
            saveBirthdate();
        }
    }

    /** Sets the year or month, the day kept within that month: 31 January to April gives 30 April, not 1 May. */
    private void setKeepingDay(int field, int value) {
        int day = birthdate.get(Calendar.DAY_OF_MONTH);
        // Dropping to day 1 first keeps a lenient Calendar from carrying a day such as 31 into the
        // following month once the new field is applied.
        birthdate.set(Calendar.DAY_OF_MONTH, 1);
        birthdate.set(field, value);
        // Example: 29 February 2020 set to year 2021 has a maximum of 28, so the result is 28
        // February 2021.
        birthdate.set(Calendar.DAY_OF_MONTH, Math.min(day, birthdate.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public void setHour(int h) {
        if (h > 23 || h < 0) {
            setError(true);
        } else {
            setError(false);
            // HOUR_OF_DAY is the 24-hour field, matching the 0 to 23 check.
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
            // Input is 1-based while Calendar.MONTH is 0-based: 1 becomes January (0), 12 becomes
            // December (11).
            setKeepingDay(Calendar.MONTH, a - 1);
            saveBirthdate();
        }
    }

    public void setYear(int a) {
        // Accepts 1900 through the year held in today, so a future birth year is rejected.
        if (a < 1900 || a > today.get(Calendar.YEAR)) {
            setError(true);
        } else {
            setError(false);
            setKeepingDay(Calendar.YEAR, a);
            saveBirthdate();
        }
    }
}
