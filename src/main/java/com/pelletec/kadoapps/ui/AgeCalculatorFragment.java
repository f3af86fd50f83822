/*
 * Lets the user edit a birth date and time in six text fields and pushes each edit into a
 * BirthdateViewModel that the data-bound layout reads. The view model is built lazily from two
 * suppliers: one returns this fragment's own ViewModelStore, and the other builds a
 * BirthdateViewModelFactory from the application. onViewCreated fills the fields from the stored
 * birthdate. It then adds one watcher per field, which sends the parsed number to the matching
 * setter, or the current time's value when the field is emptied. The back button hands a
 * navigate-up action to the base class's showResultDialog.
 */
package com.pelletec.kadoapps.ui;

import android.app.Application;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ids.ViewIds;
import app.binding.AgeCalculatorBinding;
import app.birthdate.BirthdateViewModel;
import app.birthdate.BirthdateViewModelFactory;
import app.ui.PredictionFragment;

import com.pelletec.kadoapps.R;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.Calendar;

/**
 * Calcul de l'âge (vue XML).
 */
public final class AgeCalculatorFragment extends PredictionFragment {

    /**
     * Nothing is created until getValue is first called, and later calls return that same
     * instance.
     */
    public final Lazy viewModel$delegate;

    /**
     * Neither supplier runs here, so the constructor does not need an attached activity.
     */
    public AgeCalculatorFragment() {
        super(R.string.age_interstitial_id);
        final ViewModelFactoryProvider factoryProducer = new ViewModelFactoryProvider();
        final FragmentProvider fragmentProducer = new FragmentProvider(this);
        // Library helper that builds the lazy view model delegate
        this.viewModel$delegate = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(BirthdateViewModel.class),
            new ViewModelStoreProvider(fragmentProducer),
            factoryProducer
        );
    }

    /**
     * The first call runs the factory supplier, which calls requireActivity, so this must not be
     * called before the fragment is attached or it throws IllegalStateException.
     */
    public final BirthdateViewModel getViewModel() {
        return (BirthdateViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        final AgeCalculatorBinding binding = AgeCalculatorBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n            inflater, container, false\n        )");
        binding.setViewModel(getViewModel());
        // Required for LiveData bound in the layout to be observed and pushed into the views. The
        // view's lifecycle owner ends the observers with the view.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The six fields are filled before any watcher is added, so these setText calls do not
        // feed the setters. The month field shows Calendar.MONTH + 1 because that field counts
        // from 0, so a March birthdate (2) shows 3.
        super.onViewCreated(view, savedInstanceState);
        (((ImageView) view.findViewById(ViewIds.button_back))).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View clickedView) {
                AgeCalculatorFragment.onBackClick(AgeCalculatorFragment.this, clickedView);
            }
        });
        ((EditText) view.findViewById(ViewIds.edit_year)).setText(String.valueOf(getViewModel().getBirthdate().get(Calendar.YEAR)));
        ((EditText) view.findViewById(ViewIds.edit_month)).setText(String.valueOf(getViewModel().getBirthdate().get(Calendar.MONTH) + 1));
        ((EditText) view.findViewById(ViewIds.edit_day)).setText(String.valueOf(getViewModel().getBirthdate().get(Calendar.DAY_OF_MONTH)));
        ((EditText) view.findViewById(ViewIds.edit_hour)).setText(String.valueOf(getViewModel().getBirthdate().get(Calendar.HOUR_OF_DAY)));
        ((EditText) view.findViewById(ViewIds.edit_minute)).setText(String.valueOf(getViewModel().getBirthdate().get(Calendar.MINUTE)));
        ((EditText) view.findViewById(ViewIds.edit_second)).setText(String.valueOf(getViewModel().getBirthdate().get(Calendar.SECOND)));

        ((EditText) view.findViewById(ViewIds.edit_year)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field sends the current value of the same calendar field instead of
                // keeping the old one, so clearing the year gives this year; otherwise the text is
                // parsed as a decimal int.
                if ((s == null || s.length() == 0 ? 1 : 0) != 0) {
                    AgeCalculatorFragment.this.getViewModel().setYear(Calendar.getInstance().get(Calendar.YEAR));
                } else {
                    AgeCalculatorFragment.this.getViewModel().setYear(Integer.parseInt(s.toString()));
                }
            }
        });
        ((EditText) view.findViewById(ViewIds.edit_month)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            // Uses the same 1-based numbering the field shows: typing 12 passes 12, and an empty
            // field during March passes 2 + 1 = 3.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((s == null || s.length() == 0 ? 1 : 0) != 0) {
                    AgeCalculatorFragment.this.getViewModel().setMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
                } else {
                    AgeCalculatorFragment.this.getViewModel().setMonth(Integer.parseInt(s.toString()));
                }
            }
        });
        ((EditText) view.findViewById(ViewIds.edit_day)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            // parseInt accepts leading zeros, so "07" passes 7; an empty field passes today's day
            // of month.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((s == null || s.length() == 0 ? 1 : 0) != 0) {
                    AgeCalculatorFragment.this.getViewModel().setDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                } else {
                    AgeCalculatorFragment.this.getViewModel().setDay(Integer.parseInt(s.toString()));
                }
            }
        });
        ((EditText) view.findViewById(ViewIds.edit_hour)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            // HOUR_OF_DAY is the 24-hour field, so 3 PM is shown and read back as 15.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((s == null || s.length() == 0 ? 1 : 0) != 0) {
                    AgeCalculatorFragment.this.getViewModel().setHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                } else {
                    AgeCalculatorFragment.this.getViewModel().setHour(Integer.parseInt(s.toString()));
                }
            }
        });
        ((EditText) view.findViewById(ViewIds.edit_minute)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((s == null || s.length() == 0 ? 1 : 0) != 0) {
                    AgeCalculatorFragment.this.getViewModel().setMinute(Calendar.getInstance().get(Calendar.MINUTE));
                } else {
                    AgeCalculatorFragment.this.getViewModel().setMinute(Integer.parseInt(s.toString()));
                }
            }
        });
        ((EditText) view.findViewById(ViewIds.edit_second)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            // The number is passed as typed, so 75 reaches setSecond as 75.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((s == null || s.length() == 0 ? 1 : 0) != 0) {
                    AgeCalculatorFragment.this.getViewModel().setSecond(Calendar.getInstance().get(Calendar.SECOND));
                } else {
                    AgeCalculatorFragment.this.getViewModel().setSecond(Integer.parseInt(s.toString()));
                }
            }
        });
    }

    /**
     * The navigate-up step is not run here. It is wrapped in an action and given to
     * showResultDialog, so it runs only when that action is invoked.
     */
    public static final void onBackClick(final AgeCalculatorFragment this$0, final View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        class NavigateUpAction extends Lambda<Unit> implements Function0<Unit> {
            NavigateUpAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                // Navigate back through the fragment's nav controller
                androidx.navigation.fragment.NavHostFragment.findNavController(this$0).navigateUp();
                return Unit.INSTANCE;
            }
        }
        this$0.showResultDialog(new NavigateUpAction());
    }

    /**
     * Gets its owner from ownerProducer on each call. With the FragmentProvider passed in the
     * constructor, the owner is this fragment, so the model is scoped to this fragment and not to
     * its activity.
     */
    public static final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        public final Function0 ownerProducer;

        public ViewModelStoreProvider(Function0 ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }

        @Override
        public ViewModelStore invoke() {
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
            Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        }
    }

    public static final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
        public final Fragment fragment;

        public FragmentProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Fragment invoke() {
            return fragment;
        }
    }

    /**
     * Inner class so it can reach the enclosing fragment's activity; it runs only when the lazy
     * delegate first resolves.
     */
    final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        public ViewModelFactoryProvider() {
            super(0);
        }

        @Override
        public ViewModelProvider.Factory invoke() {
            Application application = AgeCalculatorFragment.this.requireActivity().getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "requireActivity().application");
            return new BirthdateViewModelFactory(application);
        }
    }
}
