/*
 * Holds the compatibility screen's views and the ModeViewModel it binds to. A concrete subclass
 * supplies the views through the constructor and stores the model in setViewModel. Callers obtain
 * an instance from the static inflate method.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.birthdate.ModeViewModel;

import com.pelletec.kadoapps.R;

/**
 * Base binding for fragment_compatibility: the views that have ids and the mode view model.
 */
public abstract class CompatibilityFragmentBinding extends ViewDataBinding {
    public final FrameLayout compatibilitySign1;
    public final ImageView buttonBack;
    public final LinearLayout linearLayout;
    public final RecyclerView signsList;
    public final TextView compatibilityText;
    public final FrameLayout compatibilitySign2;
    public final FrameLayout frameLayout;
    /**
     * The constructor does not set this, so it stays null until a model is stored.
     */
    public ModeViewModel viewModel;

    /**
     * Views arrive as buttonBack, compatibilitySign1, compatibilitySign2, compatibilityText,
     * frameLayout, linearLayout, signsList, not the field order; subclasses must keep this order.
     */
    public CompatibilityFragmentBinding(Object bindingComponent, View root, int localFieldCount, ImageView buttonBack, FrameLayout compatibilitySign1, FrameLayout compatibilitySign2, TextView compatibilityText, FrameLayout frameLayout, LinearLayout linearLayout, RecyclerView signsList) {
        super(bindingComponent, root, localFieldCount);
        this.buttonBack = buttonBack;
        this.compatibilitySign1 = compatibilitySign1;
        this.compatibilitySign2 = compatibilitySign2;
        this.compatibilityText = compatibilityText;
        this.frameLayout = frameLayout;
        this.linearLayout = linearLayout;
        this.signsList = signsList;
    }

    /**
     * DataBindingUtil returns the binding generated for fragment_compatibility, and the cast
     * relies on that; z attaches the root to viewGroup when true.
     */
    public static CompatibilityFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return (CompatibilityFragmentBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.fragment_compatibility, viewGroup, z);
    }

    public abstract void setViewModel(ModeViewModel modeViewModel);
}
