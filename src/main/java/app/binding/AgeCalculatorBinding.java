/*
 * Declares the typed handle for the fragment_age_calculator layout: fields for the back button,
 * the six date and time inputs, a frame and the minutes label, plus the view model. Callers
 * inflate through the static method, then pass a BirthdateViewModel to setViewModel so the
 * concrete subclass can fill the labels.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.birthdate.BirthdateViewModel;

import com.pelletec.kadoapps.R;

public abstract class AgeCalculatorBinding extends ViewDataBinding {
    public final ImageView buttonBack;
    public final EditText editDay;
    public final EditText editHour;
    public final EditText editMinute;
    public final EditText editMonth;
    public final EditText editSecond;
    public final EditText editYear;
    public final FrameLayout frameLayout;
    public final TextView minutesLabel;
    /**
     * The constructor leaves this null; the subclass's setViewModel stores the model here.
     */
    public BirthdateViewModel mViewModel;

    /**
     * Views arrive as back button, then day, hour, minute, month, second and year inputs, then
     * frame and minutes label, which is not the field order; a subclass must pass them in exactly
     * this order.
     */
    public AgeCalculatorBinding(Object obj, View view, int i, ImageView imageView, EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText editText6, FrameLayout frameLayout2, TextView textView) {
        super(obj, view, i);
        this.buttonBack = imageView;
        this.editDay = editText;
        this.editHour = editText2;
        this.editMinute = editText3;
        this.editMonth = editText4;
        this.editSecond = editText5;
        this.editYear = editText6;
        this.frameLayout = frameLayout2;
        this.minutesLabel = textView;
    }

    /**
     * DataBindingUtil returns the concrete binding generated for this layout, and the cast relies
     * on that; z attaches the root to viewGroup when true.
     */
    public static AgeCalculatorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return (AgeCalculatorBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.fragment_age_calculator, viewGroup, z);
    }

    public abstract void setViewModel(BirthdateViewModel birthdateViewModel);
}
