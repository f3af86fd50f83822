/*
 * Shows a card of the day whose name and meaning come from a CardOfDayViewModel, and reacts to
 * that model's connection state. The model is built lazily from this fragment's own ViewModelStore
 * and a ReminderViewModelFactory made from the application. onViewCreated asks for a refresh,
 * wires the back button and the card tap, then observes the card and connection LiveData with the
 * view's lifecycle owner so the callbacks stop with the view. Card data fills the text views,
 * while the tap and the connection state decide what is visible.
 */
package com.pelletec.kadoapps.ui;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ids.ViewIds;
import app.birthdate.CardOfDayViewModel;
import app.birthdate.ReminderViewModelFactory;
import app.horoscope.NamedMeaning;
import app.ui.PredictionFragment;

import com.pelletec.kadoapps.R;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Fragment à vue XML — carte du jour.
 */
public final class CardOfDayFragment extends PredictionFragment {

    /**
     * First resolved in onViewCreated, after the fragment is attached, which the factory
     * supplier's requireActivity needs.
     */
    public final Lazy viewModel$delegate;

    public CardOfDayFragment() {
        super(R.string.cod_interstitial_id);
        final CardOfDayFactoryProvider factoryProducer = new CardOfDayFactoryProvider();
        final FragmentProvider fragmentProducer = new FragmentProvider(this);
        // Library helper that builds the lazy view model delegate
        this.viewModel$delegate = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(CardOfDayViewModel.class),
            new ViewModelStoreProvider(fragmentProducer),
            factoryProducer
        );
    }

    public final CardOfDayViewModel getViewModel() {
        return (CardOfDayViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // No binding is used; every change to these views is made by hand in the callbacks below.
        View v = inflater.inflate(R.layout.fragment_card_of_day, container, false);
        return v;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The refresh is requested before the observers are added; LiveData gives each new
        // observer its latest value once the view is started, so a card loaded here still reaches
        // onCardLoaded.
        getViewModel().refresh();
        (((ImageView) view.findViewById(ViewIds.button_back))).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View clickedView) {
                CardOfDayFragment.onBackClick(CardOfDayFragment.this, clickedView);
            }
        });
        (((ImageView) view.findViewById(ViewIds.card1))).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View clickedView) {
                CardOfDayFragment.onCardClick(CardOfDayFragment.this, clickedView);
            }
        });
        // The untyped observer casts each value, so this LiveData must carry NamedMeaning objects
        // or null.
        getViewModel().getCardLive().observe(getViewLifecycleOwner(), new Observer() {
            public final void onChanged(Object value) {
                CardOfDayFragment.onCardLoaded(CardOfDayFragment.this, (NamedMeaning) value);
            }
        });
        getViewModel().getConnectedLive().observe(getViewLifecycleOwner(), new Observer() {
            public final void onChanged(Object value) {
                CardOfDayFragment.onConnectionChanged(CardOfDayFragment.this, (Boolean) value);
            }
        });
    }

    public static final void onBackClick(final CardOfDayFragment this$0, final View it) {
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
        // Navigation runs only when showResultDialog invokes the wrapped action.
        this$0.showResultDialog(new NavigateUpAction());
    }

    /**
     * Reveals the second card, name and meaning and removes the tap hint (GONE, so it takes no
     * space).
     */
    public static final void onCardClick(final CardOfDayFragment this$0, final View it) {
        // Only visibility changes here; the texts are whatever onCardLoaded last set, or the
        // layout's own text if no card has arrived yet.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getView().findViewById(ViewIds.card2).setVisibility(View.VISIBLE);
        this$0.getView().findViewById(ViewIds.card_of_day_name).setVisibility(View.VISIBLE);
        this$0.getView().findViewById(ViewIds.card_of_day_meaning).setVisibility(View.VISIBLE);
        this$0.getView().findViewById(ViewIds.tap_open_text).setVisibility(View.GONE);
    }

    public static final void onCardLoaded(final CardOfDayFragment this$0, final NamedMeaning card) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null card leaves both texts as they were, and a loaded card never changes visibility.
        if (card != null) {
            ((TextView) this$0.getView().findViewById(ViewIds.card_of_day_name)).setText(card.getName());
            ((TextView) this$0.getView().findViewById(ViewIds.card_of_day_meaning)).setText(card.getMeaning());
        }
    }

    public static final void onConnectionChanged(final CardOfDayFragment this$0, final Boolean connected) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(connected, "connected");
        // On true, the offline notice is hidden and a new refresh is requested, so refresh can run
        // again at each true value. On false, the name and meaning are hidden, and only
        // onCardClick makes them visible again.
        if ((boolean) connected) {
            this$0.getView().findViewById(ViewIds.no_internet_compatibility).setVisibility(View.GONE);
            this$0.getViewModel().refresh();
        } else {
            this$0.getView().findViewById(ViewIds.no_internet_compatibility).setVisibility(View.VISIBLE);
            this$0.getView().findViewById(ViewIds.card_of_day_name).setVisibility(View.GONE);
            this$0.getView().findViewById(ViewIds.card_of_day_meaning).setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the owner through ownerProducer, which here yields this fragment, so the model
     * lives in this fragment's store.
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
     * Inner class because it reads the enclosing fragment's activity; requireActivity throws
     * IllegalStateException if this runs before attach.
     */
    final class CardOfDayFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        public CardOfDayFactoryProvider() {
            super(0);
        }

        @Override
        public ViewModelProvider.Factory invoke() {
            Application app = CardOfDayFragment.this.requireActivity().getApplication();
            Intrinsics.checkNotNullExpressionValue(app, "requireActivity().application");
            return new ReminderViewModelFactory(app);
        }
    }
}
