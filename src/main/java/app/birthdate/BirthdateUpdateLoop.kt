package app.birthdate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.Calendar

/**
 * The block BirthdateViewModel launches: while the view model lives, once a second it takes the
 * current time as today and shows the age from the birthdate.
 */
class BirthdateUpdateLoop(private val viewModel: BirthdateViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            viewModel.today = Calendar.getInstance()
            show(viewModel.birthdate, viewModel.today)
            delay(1000)
        }
    }

    /**
     * Sets the LiveData the binding reads: the labels show the age as a total in one unit each
     * (yearsLive to secondsLive), the summary the exact age (yearsLive, then summaryMonthsLive to
     * summarySecondsLive).
     */
    fun show(birth: Calendar, now: Calendar) {
        // Whole months first: adding them to the birthdate keeps its day, or the month's last day
        // when the month is shorter (31 January + 1 month = 28 or 29 February).
        var months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - birth.get(Calendar.MONTH)
        val anchor = birth.clone() as Calendar
        anchor.add(Calendar.MONTH, months)
        if (anchor.after(now)) {
            months--
            anchor.timeInMillis = birth.timeInMillis
            anchor.add(Calendar.MONTH, months)
        }
        var days = 0
        val next = anchor.clone() as Calendar
        next.add(Calendar.DAY_OF_MONTH, 1)
        while (!next.after(now)) {
            days++
            anchor.timeInMillis = next.timeInMillis
            next.add(Calendar.DAY_OF_MONTH, 1)
        }
        val rest = (now.timeInMillis - anchor.timeInMillis) / 1000
        val total = (now.timeInMillis - birth.timeInMillis) / 1000
        viewModel.yearsLive.value = months / 12
        viewModel.monthsLive.value = months
        viewModel.daysLive.value = (total / 86400).toInt()
        viewModel.hoursLive.value = (total / 3600).toInt()
        viewModel.minutesLive.value = (total / 60).toInt()
        viewModel.secondsLive.value = total
        viewModel.summaryMonthsLive.value = months % 12
        viewModel.summaryDaysLive.value = days
        viewModel.summaryHoursLive.value = (rest / 3600).toInt()
        viewModel.summaryMinutesLive.value = (rest / 60 % 60).toInt()
        viewModel.summarySecondsLive.value = (rest % 60).toInt()
    }
}
