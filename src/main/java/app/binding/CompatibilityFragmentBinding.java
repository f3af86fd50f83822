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
 * Base binding for fragment_compatibility: three cards, the header, the result views and the mode
 * view model.
 */
public abstract class CompatibilityFragmentBinding extends ViewDataBinding {
    public final FrameLayout firstCard;
    public final ImageView headerImage;
    public final LinearLayout itemsContainer;
    public final RecyclerView resultList;
    public final TextView resultText;
    public final FrameLayout secondCard;
    public final FrameLayout thirdCard;
    public ModeViewModel viewModel;

    /**
     * Views arrive as headerImage, firstCard, secondCard, resultText, thirdCard, itemsContainer,
     * resultList, which is not the field order; subclasses must keep this order.
     */
    public CompatibilityFragmentBinding(Object obj, View view, int i, ImageView imageView, FrameLayout frameLayout, FrameLayout frameLayout2, TextView textView, FrameLayout frameLayout3, LinearLayout linearLayout, RecyclerView recyclerView) {
        super(obj, view, i);
        this.headerImage = imageView;
        this.firstCard = frameLayout;
        this.secondCard = frameLayout2;
        this.resultText = textView;
        this.thirdCard = frameLayout3;
        this.itemsContainer = linearLayout;
        this.resultList = recyclerView;
    }

    /**
     * Inflates fragment_compatibility and casts the result to this binding type.
     */
    public static CompatibilityFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return (CompatibilityFragmentBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.fragment_compatibility, viewGroup, z);
    }

    public abstract void setViewModel(ModeViewModel modeViewModel);
}
