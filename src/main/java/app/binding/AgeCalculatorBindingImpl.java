/*
 * Keeps the age calculator's text labels in step with a BirthdateViewModel's LiveData fields. Each
 * LiveData change reaches onFieldChange, which sets one dirty bit, while setViewModel and
 * invalidateAll set the view model or full-rebind bit and ask for a rebind. executeBindings then
 * takes and clears the bits, re-registers observers, reads only the affected values and writes
 * only the labels whose masks were hit. It shows the correction hint in place of a value while
 * errorLive is true. The summary text is built from six values in one template and does not look
 * at the error flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import app.birthdate.BirthdateViewModel;

import com.pelletec.kadoapps.BR;
import com.pelletec.kadoapps.R;

import androidx.lifecycle.MutableLiveData;

/**
 * Dirty bits 0–11 stand for the twelve observed LiveData fields, bit value 2^id for local id n.
 * Bit 12 (4096) is the view model and bit 13 (8192) a full rebind. Bits 14–25 are derived per
 * label inside executeBindings().
 */
public class AgeCalculatorBindingImpl extends AgeCalculatorBinding {
    /**
     * Maps layout ids to slots 8–15 of the bindings array; slots 0–7 are the views found through
     * their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts as all ones, but the constructor replaces it with the full-rebind bit before any pass
     * runs.
     */
    public long mDirtyFlags = -1L;
    public final ScrollView mboundView0;
    /**
     * These labels are held only here; minutesLabel, slot 5, is held by the base class instead.
     */
    public final TextView yearsLabel;
    public final TextView monthsLabel;
    public final TextView daysLabel;
    public final TextView hoursLabel;
    public final TextView secondsLabel;
    public final TextView summaryText;

    static {
        sViewsWithIds.put(R.id.frameLayout, 8);
        sViewsWithIds.put(R.id.button_back, 9);
        sViewsWithIds.put(R.id.edit_year, 10);
        sViewsWithIds.put(R.id.edit_month, 11);
        sViewsWithIds.put(R.id.edit_day, 12);
        sViewsWithIds.put(R.id.edit_hour, 13);
        sViewsWithIds.put(R.id.edit_minute, 14);
        sViewsWithIds.put(R.id.edit_second, 15);
    }

    public AgeCalculatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings fills a 16-slot array, one slot per view, and hands it to the private
        // constructor.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 16, null, sViewsWithIds));
    }

    private AgeCalculatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 12 is the count of observed local fields, ids 0–11. Slots follow the base constructor's
        // order, so slot 12 goes to editDay, 11 to editMonth, 10 to editYear and 5 to
        // minutesLabel.
        super(bindingComponent, view, 12, (ImageView) bindings[9], (EditText) bindings[12], (EditText) bindings[13], (EditText) bindings[14],
                (EditText) bindings[11], (EditText) bindings[15], (EditText) bindings[10], (FrameLayout) bindings[8], (TextView) bindings[5]);
        this.mboundView0 = (ScrollView) bindings[0];
        // The tag that located each view is cleared once the view is held in a field.
        this.mboundView0.setTag(null);
        this.yearsLabel = (TextView) bindings[1];
        this.yearsLabel.setTag(null);
        this.monthsLabel = (TextView) bindings[2];
        this.monthsLabel.setTag(null);
        this.daysLabel = (TextView) bindings[3];
        this.daysLabel.setTag(null);
        this.hoursLabel = (TextView) bindings[4];
        this.hoursLabel.setTag(null);
        this.secondsLabel = (TextView) bindings[6];
        this.secondsLabel.setTag(null);
        this.summaryText = (TextView) bindings[7];
        this.summaryText.setTag(null);
        this.minutesLabel.setTag(null);
        // setRootTag ties the root view to this binding so the binding can be looked up from the
        // view.
        setRootTag(view);
        synchronized (this) {
            // Only the full-rebind bit is kept. Every mask in executeBindings() includes 8192, so the first pass
            // fills every label.
            this.mDirtyFlags = 8192;
        }
        // requestRebind schedules executeBindings rather than running it inside the constructor.
        requestRebind();
    }

    /**
     * Only fieldId 0, a whole-value change, sets the bit; any other id returns false and asks for
     * no rebind. Bit 1 (summaryMonthsLive) is only in mask 13913, so it refreshes the summary text
     * alone.
     */
    private boolean onChangeViewModelSummaryMonthsLive(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Bit 2 (minutesLive) passes masks 15782 and 12418, so only minutesLabel is refreshed.
     */
    private boolean onChangeViewModelMinutesLive(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Bit 4 (secondsLive) reaches only secondsLabel, through mask 12420.
     */
    private boolean onChangeViewModelSecondsLive(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Bit 8 (summaryHoursLive) refreshes only the summary text.
     */
    private boolean onChangeViewModelSummaryHoursLive(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Bit 16 (summaryMinutesLive) refreshes only the summary text.
     */
    private boolean onChangeViewModelSummaryMinutesLive(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Bit 32 (monthsLive) reaches only monthsLabel, through mask 12448.
     */
    private boolean onChangeViewModelMonthsLive(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Bit 64 (summarySecondsLive) refreshes only the summary text.
     */
    private boolean onChangeViewModelSummarySecondsLive(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Bit 128 (errorLive) is in all six label masks but not in 13913, so it refreshes every value
     * label and leaves the summary alone.
     */
    private boolean onChangeViewModelErrorLive(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Bit 256 (hoursLive) reaches only hoursLabel, through mask 12672.
     */
    private boolean onChangeViewModelHoursLive(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Bit 512 (summaryDaysLive) refreshes only the summary text.
     */
    private boolean onChangeViewModelSummaryDaysLive(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Bit 1024 (yearsLive) is in both 13913 and 13440, because the same LiveData feeds the summary
     * and yearsLabel.
     */
    private boolean onChangeViewModelYearsLive(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Bit 2048 (daysLive) reaches only daysLabel, through mask 14464.
     */
    private boolean onChangeViewModelDaysLive(MutableLiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSummaryMonthsLive((MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelMinutesLive((MutableLiveData) object, fieldId);
            case 2:
                return onChangeViewModelSecondsLive((MutableLiveData) object, fieldId);
            case 3:
                return onChangeViewModelSummaryHoursLive((MutableLiveData) object, fieldId);
            case 4:
                return onChangeViewModelSummaryMinutesLive((MutableLiveData) object, fieldId);
            case 5:
                return onChangeViewModelMonthsLive((MutableLiveData) object, fieldId);
            case 6:
                return onChangeViewModelSummarySecondsLive((MutableLiveData) object, fieldId);
            case 7:
                return onChangeViewModelErrorLive((MutableLiveData) object, fieldId);
            case 8:
                return onChangeViewModelHoursLive((MutableLiveData) object, fieldId);
            case 9:
                return onChangeViewModelSummaryDaysLive((MutableLiveData) object, fieldId);
            case 10:
                return onChangeViewModelYearsLive((MutableLiveData) object, fieldId);
            case 11:
                return onChangeViewModelDaysLive((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and zeroed in one locked step, so a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BirthdateViewModel birthdateViewModel = this.mViewModel;
        LiveData yearsLive;
        Integer summaryYears;
        String summaryString;
        boolean invalid;
        // 16383 covers bits 0–13, every source bit; derived bits are only added further down.
        if ((16383 & dirtyFlags) != 0) {
            // 13913 is bits 0, 3, 4, 6, 9, 10, 12 and 13: the five summary fields, yearsLive, the
            // view model and full rebind.
            if ((dirtyFlags & 13913) != 0) {
                LiveData summaryMonthsLive;
                LiveData summaryHoursLive;
                LiveData summaryMinutesLive;
                LiveData summarySecondsLive;
                LiveData summaryDaysLive;
                // With no view model every source stays null, and the registrations below then
                // drop their observers.
                if (birthdateViewModel != null) {
                    summaryMonthsLive = birthdateViewModel.summaryMonthsLive;
                    summaryHoursLive = birthdateViewModel.summaryHoursLive;
                    summaryMinutesLive = birthdateViewModel.summaryMinutesLive;
                    summarySecondsLive = birthdateViewModel.summarySecondsLive;
                    summaryDaysLive = birthdateViewModel.summaryDaysLive;
                    yearsLive = birthdateViewModel.yearsLive;
                } else {
                    yearsLive = null;
                    summaryMonthsLive = null;
                    summaryHoursLive = null;
                    summaryMinutesLive = null;
                    summarySecondsLive = null;
                    summaryDaysLive = null;
                }
                // Registering under fixed local ids routes later changes back through
                // onFieldChange with the matching id; registering again after the model is swapped
                // moves the observer to the new LiveData.
                updateLiveDataRegistration(0, summaryMonthsLive);
                updateLiveDataRegistration(3, summaryHoursLive);
                updateLiveDataRegistration(4, summaryMinutesLive);
                updateLiveDataRegistration(6, summarySecondsLive);
                updateLiveDataRegistration(9, summaryDaysLive);
                updateLiveDataRegistration(10, yearsLive);
                // getValue is null until a LiveData has been set, so any template argument can be
                // null.
                Integer summaryMonths = summaryMonthsLive != null ? (Integer) summaryMonthsLive.getValue() : null;
                Integer summaryHours = summaryHoursLive != null ? (Integer) summaryHoursLive.getValue() : null;
                Integer summaryMinutes = summaryMinutesLive != null ? (Integer) summaryMinutesLive.getValue() : null;
                Integer summarySeconds = summarySecondsLive != null ? (Integer) summarySecondsLive.getValue() : null;
                Integer summaryDays = summaryDaysLive != null ? (Integer) summaryDaysLive.getValue() : null;
                summaryYears = yearsLive != null ? (Integer) yearsLive.getValue() : null;
                // Template arguments go in the order summaryYears, summaryMonths, summaryDays, summaryHours,
                // summaryMinutes, summarySeconds. Each is null when the view model or its LiveData is null.
                summaryString = this.summaryText.getResources().getString(R.string.calculator_template_full, new Object[]{summaryYears, summaryMonths, summaryDays, summaryHours, summaryMinutes, summarySeconds});
            } else {
                yearsLive = null;
                summaryString = null;
                summaryYears = null;
            }
            // 15782 is bits 1, 2, 5, 7, 8, 10, 11, 12 and 13: the six per-label value fields,
            // errorLive, the view model and full rebind. Changes to summary-only fields skip this
            // block.
            if ((dirtyFlags & 15782) != 0) {
                LiveData errorLive = birthdateViewModel != null ? birthdateViewModel.errorLive : null;
                updateLiveDataRegistration(7, errorLive);
                Boolean error = errorLive != null ? (Boolean) errorLive.getValue() : null;
                // A missing view model, a missing errorLive or an unset value all count as valid.
                invalid = error == null ? false : error.booleanValue();
                // Each label gets a pair of derived bits, and the lower one means valid. For
                // example, 12448 = 8192 + 4096 + 128 + 32. A change to errorLive or monthsLive sets
                // 16384 when valid, and the months value is read below; it sets 32768 when
                // invalid.
                if ((dirtyFlags & 12448) != 0) {
                    dirtyFlags |= invalid ? 32768 : 16384;
                }
                // Example: only errorLive turns true, so dirty is 128. Every mask here includes
                // 128, so all six labels get their upper, invalid bit, none of the value reads
                // below run, and each label later gets the hint.
                if ((dirtyFlags & 13440) != 0) {
                    dirtyFlags |= invalid ? 131072 : 65536;
                }
                if ((dirtyFlags & 12672) != 0) {
                    dirtyFlags |= invalid ? 524288 : 262144;
                }
                // Example: only minutesLive changes while valid, so dirty is 2. Only mask 12418
                // includes 2, so just 1048576 is set and only minutesLabel is read and written.
                if ((dirtyFlags & 12418) != 0) {
                    dirtyFlags |= invalid ? 2097152 : 1048576;
                }
                if ((dirtyFlags & 12420) != 0) {
                    dirtyFlags |= invalid ? 8388608 : 4194304;
                }
                if ((dirtyFlags & 14464) != 0) {
                    dirtyFlags |= invalid ? 33554432 : 16777216;
                }
            } else {
                // No per-label field changed, so no derived bit is set and every value read below
                // is skipped.
                invalid = false;
            }
        } else {
            // Nothing is dirty: the labels and the summary keep their current text.
            yearsLive = null;
            summaryString = null;
            invalid = false;
            summaryYears = null;
        }
        String minutesString;
        // 1048576 is the valid bit from mask 12418 (minutesLive, errorLive); minutesLabel shows the
        // minutesLive value.
        if ((1048576 & dirtyFlags) != 0) {
            // Registration for id 1 happens only on the valid path; while invalid, id 1 keeps
            // whatever registration it already had.
            LiveData minutesLive = birthdateViewModel != null ? birthdateViewModel.minutesLive : null;
            updateLiveDataRegistration(1, minutesLive);
            Integer minutes = minutesLive != null ? (Integer) minutesLive.getValue() : null;
            // The template gets the value and a fixed unit word; a null value is passed through
            // unchanged.
            minutesString = this.minutesLabel.getResources().getString(R.string.calculator_template, new Object[]{minutes, "minutes"});
        } else {
            minutesString = null;
        }
        String secondsString;
        // 4194304 comes from mask 12420; secondsLabel shows the secondsLive value.
        if ((4194304 & dirtyFlags) != 0) {
            LiveData secondsLive = birthdateViewModel != null ? birthdateViewModel.secondsLive : null;
            updateLiveDataRegistration(2, secondsLive);
            // secondsLive is read as Long, while the other label values are read as Integer.
            Long seconds = secondsLive != null ? (Long) secondsLive.getValue() : null;
            secondsString = this.secondsLabel.getResources().getString(R.string.calculator_template, new Object[]{seconds, "seconds"});
        } else {
            secondsString = null;
        }
        String monthsString;
        // 16384 comes from mask 12448; monthsLabel shows the monthsLive value.
        if ((16384 & dirtyFlags) != 0) {
            LiveData monthsLive = birthdateViewModel != null ? birthdateViewModel.monthsLive : null;
            updateLiveDataRegistration(5, monthsLive);
            Integer months = monthsLive != null ? (Integer) monthsLive.getValue() : null;
            monthsString = this.monthsLabel.getResources().getString(R.string.calculator_template, new Object[]{months, "months"});
        } else {
            monthsString = null;
        }
        String hoursString;
        // 262144 comes from mask 12672; hoursLabel shows the hoursLive value.
        if ((262144 & dirtyFlags) != 0) {
            LiveData hoursLive = birthdateViewModel != null ? birthdateViewModel.hoursLive : null;
            updateLiveDataRegistration(8, hoursLive);
            Integer hours = hoursLive != null ? (Integer) hoursLive.getValue() : null;
            hoursString = this.hoursLabel.getResources().getString(R.string.calculator_template, new Object[]{hours, "hours"});
        } else {
            hoursString = null;
        }
        String yearsString;
        // 65536 comes from mask 13440; yearsLabel shows yearsLive, the same LiveData (id 10)
        // the summary reads.
        if ((65536 & dirtyFlags) != 0) {
            if (birthdateViewModel != null) {
                yearsLive = birthdateViewModel.yearsLive;
            }
            updateLiveDataRegistration(10, yearsLive);
            // The fallback is the summaryYears read for the summary; it is null whenever
            // yearsLive was null there.
            Integer years = yearsLive != null ? (Integer) yearsLive.getValue() : summaryYears;
            yearsString = this.yearsLabel.getResources().getString(R.string.calculator_template, new Object[]{years, "years"});
        } else {
            yearsString = null;
        }
        String daysString;
        // 16777216 comes from mask 14464; daysLabel shows the daysLive value.
        if ((16777216 & dirtyFlags) != 0) {
            LiveData daysLive = birthdateViewModel != null ? birthdateViewModel.daysLive : null;
            updateLiveDataRegistration(11, daysLive);
            Integer days = daysLive != null ? (Integer) daysLive.getValue() : null;
            daysString = this.daysLabel.getResources().getString(R.string.calculator_template, new Object[]{days, "days"});
        } else {
            daysString = null;
        }
        // When the entered date is invalid, each affected label shows the correction hint instead
        long monthsDirty = dirtyFlags & 12448;
        // Valid: the value string from above is kept. Invalid: the value read was skipped, so the
        // hint replaces a null. Not dirty: null, and the matching setText is skipped anyway.
        if (monthsDirty != 0) {
            if (invalid) {
                monthsString = this.monthsLabel.getResources().getString(R.string.age_enter_correct);
            }
        } else {
            monthsString = null;
        }
        long yearsDirty = dirtyFlags & 13440;
        if (yearsDirty != 0) {
            if (invalid) {
                yearsString = this.yearsLabel.getResources().getString(R.string.age_enter_correct);
            }
        } else {
            yearsString = null;
        }
        long hoursDirty = dirtyFlags & 12672;
        if (hoursDirty != 0) {
            if (invalid) {
                hoursString = this.hoursLabel.getResources().getString(R.string.age_enter_correct);
            }
        } else {
            hoursString = null;
        }
        long minutesDirty = dirtyFlags & 12418;
        if (minutesDirty != 0) {
            if (invalid) {
                minutesString = this.minutesLabel.getResources().getString(R.string.age_enter_correct);
            }
        } else {
            minutesString = null;
        }
        long secondsDirty = dirtyFlags & 12420;
        if (secondsDirty != 0) {
            if (invalid) {
                secondsString = this.secondsLabel.getResources().getString(R.string.age_enter_correct);
            }
        } else {
            secondsString = null;
        }
        long daysDirty = dirtyFlags & 14464;
        if (daysDirty != 0) {
            if (invalid) {
                daysString = this.daysLabel.getResources().getString(R.string.age_enter_correct);
            }
        } else {
            daysString = null;
        }
        // Labels outside this pass keep their text, and the binding adapter also leaves a TextView
        // alone when the new text equals the current one.
        if (yearsDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yearsLabel, yearsString);
        }
        if (monthsDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.monthsLabel, monthsString);
        }
        if (daysDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.daysLabel, daysString);
        }
        if (hoursDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hoursLabel, hoursString);
        }
        if (secondsDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondsLabel, secondsString);
        }
        // The summary is written with no error check, so it keeps its template text while the
        // input is invalid.
        if ((dirtyFlags & 13913) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, summaryString);
        }
        if (minutesDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.minutesLabel, minutesString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setViewModel(BirthdateViewModel birthdateViewModel) {
        this.mViewModel = birthdateViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8192;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // viewModel is the layout's only variable.
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((BirthdateViewModel) variable);
        return true;
    }
}
