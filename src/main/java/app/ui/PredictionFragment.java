/*
 * Base fragment for the prediction tools: when the user leaves a screen it may suggest another
 * tool in a dialog, then navigates by the answer. onCreate records the current nav destination and
 * restores any pending suggestion. The first back press calls showResultDialog, which either shows
 * a ResultDialogFragment targeted at this fragment or runs the given function at once. The answer
 * comes back through onActivityResult, which opens the suggested tool or leaves the screen; this
 * goes through runWithHost, except when the predictions screen forwards back to the activity.
 * predictionType, gameName and dialogShown carry state between these steps and are kept across
 * recreation in the saved instance state.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.Nullable;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import app.ids.AdFlow;
import app.horoscope.ToolType;

import com.pelletec.kadoapps.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;

public class PredictionFragment extends Fragment {
    /**
     * 0 - compatibility
     * 1 - card of day
     * 2 - fortune cookie or shell oracle
     * 3 - crush
     * 4 - magic ball or genie
     * 5 - age calculator
     */
    public ToolType predictionType = ToolType.COMPATIBILITY;

    /**
     * -1 means no current destination was known in onCreate. The id selects the tool to exclude
     * from suggestions and is also the popUpTo target when navigating away.
     */
    public int navDestinationId = -1;
    public String gameName = "";
    /**
     * Set once the suggestion dialog is shown. The back callback uses it to choose between showing
     * the dialog and passing the press on.
     */
    public boolean dialogShown;

    public PredictionFragment(int contentLayoutId) {
    }

    public final void showResultDialog(Function0<Unit> f) {
        Intrinsics.checkNotNullParameter(f, "f");
        int destType;
        // Roughly three calls in four show a suggestion; otherwise f runs at once. When the dialog
        // is shown, f is not invoked here, and the follow-up comes from onActivityResult instead.
        if (Random.Default.nextFloat() < 0.75) {

            int index = navDestinationId;
            Random rnd = Random.Default;

            // pick a tool other than the current one
            while(true) {
                // Draws 0 to 5 and compares the draw with the ordinal of the current screen's
                // tool. A destination id not listed below maps to COMPATIBILITY, so that tool is
                // the one excluded. For example, on the crush screen a draw equal to the ordinal
                // of SECRET_CRUSH is redrawn.
                destType = rnd.nextInt(6);
                ToolType type;
                switch (index) {
                    case R.id.randomAnswerFragment:
                        type = ToolType.MAGIC_BALL_ASK_GENIE;
                        break;
                    case R.id.fortuneCookieFragment:
                        type = ToolType.FORTUNE_COOKIE_SHELL_ORACLE;
                        break;
                    case R.id.cardOfDayFragment:
                        type = ToolType.CARD_OF_DAY;
                        break;
                    case R.id.crushFragment:
                        type = ToolType.SECRET_CRUSH;
                        break;
                    case R.id.ageCalculatorFragment:
                        type = ToolType.AGE_CALC;
                        break;
                    default:
                        type = ToolType.COMPATIBILITY;
                        break;
                }
                if (type.ordinal() != destType) {
                    break;
                }
                rnd = Random.Default;
            }
            // The draw is used as an index into values(), so a draw of 5 needs at least six
            // ToolType values.
            predictionType = ToolType.values()[destType];
            float chance = Random.Default.nextFloat();
            switch (predictionType) {
                case FORTUNE_COOKIE_SHELL_ORACLE:
                    // Each combined tool gets a coin flip: a draw above 0.5 picks cookie or
                    // magicball, otherwise shell or genie. All other tools get an empty name.
                    gameName = chance > 0.5 ? "cookie" : "shell";
                    break;
                case MAGIC_BALL_ASK_GENIE:
                    gameName = chance > 0.5 ? "magicball" : "genie";
                    break;
                default:
                    gameName = "";
                    break;
            }

            // The wording follows the chosen tool and, for the combined tools, the game name
            // picked above.
            String message;
            switch (predictionType) {
                case COMPATIBILITY:
                    message = "Find out if your partnership will go all the way. Some Sun Signs naturally work well together, but others need to compromise to make it work!";
                    break;
                case CARD_OF_DAY:
                    message = "Don't forget to have a look at your Card of the Day! Reveal an ultimate knowledge from your Destiny";
                    break;
                case FORTUNE_COOKIE_SHELL_ORACLE:
                    if ("cookie".equals(gameName)) {
                        message = "Need a little bit of sage advice? Get the wisdom of your fortune cookie without the calories!";
                    } else {
                        message = "Get advice from the Shell Oracle, which opens you up to pearls of wisdom you can use to live a peaceful, happy life.";
                    }
                    break;
                case SECRET_CRUSH:
                    message = "Wondering if your secret crush, current squeeze, acquaintances and even colleagues feel attracted to you? Measure your level of hotness now with this lust thermometer!";
                    break;
                case MAGIC_BALL_ASK_GENIE:
                    if ("genie".equals(gameName)) {
                        message = "The mystical Genie takes your wishes very seriously. He contemplates them with intense consideration... and a bit of attitude! Ask him a \"yes\" or \"no\" question, and see what he has to say!";
                    } else {
                        message = "You remember this popular fortune-telling toy - now you can get the smart and straightforward advice you need whenever a yes-no question pops into your mind, no clunky plastic ball required!";
                    }
                    break;
                case AGE_CALC:
                    message = "Do you know how old exactly you are? Let's find it out";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            ResultDialogFragment dialog = new ResultDialogFragment();
            dialog.message = message;
            // Request code 153 ties the answer to onActivityResult, which checks for the same
            // code. ResultDialogFragment reports its buttons back to this target.
            dialog.setTargetFragment(this, 153);
            dialog.show(getParentFragmentManager(), "DEST_DIALOG");
            // Set after show so that a later back press goes to the activity instead of showing a
            // second suggestion.
            dialogShown = true;
        } else {
            f.invoke();
        }
    }

    public final void runWithHost(Function0<Unit> f) {
        Intrinsics.checkNotNullParameter(f, "f");
        // requireActivity throws if the fragment is not attached.
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        AdFlow host;
        if (activity instanceof AdFlow) {
            host = (AdFlow) activity;
        } else {
            host = null;
        }
        // When the activity does not implement AdFlow, f is dropped and no navigation happens.
        if (host != null) {
            host.showAd(activity, f);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 153) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle;
                // open proper tool, also pass the game name
                switch (predictionType) {
                    case MAGIC_BALL_ASK_GENIE:
                        // The "game" entry tells the two combined tools which of their games to
                        // open. The other tools get no arguments.
                        bundle = BundleKt.bundleOf(new Pair<>("game", gameName));
                        break;
                    case SECRET_CRUSH:
                        bundle = null;
                        break;
                    case CARD_OF_DAY:
                        bundle = null;
                        break;
                    case FORTUNE_COOKIE_SHELL_ORACLE:
                        bundle = BundleKt.bundleOf(new Pair<>("game", gameName));
                        break;
                    case COMPATIBILITY:
                        bundle = null;
                        break;
                    case AGE_CALC:
                        bundle = null;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                final class NavigateToDestinationAction extends Lambda<Unit> implements Function0<Unit> {
                    @Override
                    public Unit invoke() {
                        NavController controller = NavHostFragment.findNavController(PredictionFragment.this);
                        int destinationId;
                        // predictionType is read when the action runs, not when it is built.
                        switch (predictionType) {
                            case COMPATIBILITY:
                                destinationId = R.id.compatibilityFragment;
                                break;
                            case CARD_OF_DAY:
                                destinationId = R.id.cardOfDayFragment;
                                break;
                            case FORTUNE_COOKIE_SHELL_ORACLE:
                                destinationId = R.id.fortuneCookieFragment;
                                break;
                            case SECRET_CRUSH:
                                destinationId = R.id.crushFragment;
                                break;
                            case MAGIC_BALL_ASK_GENIE:
                                destinationId = R.id.randomAnswerFragment;
                                break;
                            case AGE_CALC:
                                destinationId = R.id.ageCalculatorFragment;
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        // replace the current destination with the chosen tool
                        NavOptions navOptions = new NavOptions.Builder()
                                .setLaunchSingleTop(false)
                                .setPopUpTo(navDestinationId, true)
                                .build();
                        // Popping up to navDestinationId inclusive removes the current screen, so
                        // pressing back in the opened tool does not return to it.
                        controller.navigate(destinationId, bundle, navOptions);
                        return Unit.INSTANCE;
                    }

                    NavigateToDestinationAction() {
                        super(0);
                    }
                }
                runWithHost(new NavigateToDestinationAction());
            } else {
                // for predictions fragment -> close it
                if (navDestinationId == R.id.predictionsFragment) {
                    // Declining on the predictions screen forwards back to the activity directly,
                    // without going through runWithHost.
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                } else {
                    // for other - just pop backstack, no navigating to predictions
                    final class PopBackStackOnResultAction extends Lambda<Unit> implements Function0<Unit> {
                        @Override
                        public Unit invoke() {
                            NavHostFragment.findNavController(PredictionFragment.this).popBackStack();
                            return Unit.INSTANCE;
                        }

                        PopBackStackOnResultAction() {
                            super(0);
                        }
                    }
                    // As on the accept path, the pop runs only when the activity is an AdFlow
                    // host.
                    runWithHost(new PopBackStackOnResultAction());
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called only for its side effect of creating the analytics instance; the returned object
        // is not kept.
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(requireContext());
        NavController navController = NavHostFragment.findNavController(this);
        Intrinsics.checkNotNullExpressionValue(navController, "NavHostFragment.findNavController(this)");
        NavDestination currentDest = navController.getCurrentDestination();
        // The destination is read in onCreate, so it is the screen that is current when this
        // fragment is created.
        navDestinationId = currentDest == null ? -1 : currentDest.getId();
        // A recreated screen takes back the suggestion that its restored dialog answers for.
        if (savedInstanceState != null) {
            // A bundle without these keys yields ordinal 0, an empty name and false.
            predictionType = ToolType.values()[savedInstanceState.getInt("predictionType")];
            gameName = savedInstanceState.getString("gameName", "");
            dialogShown = savedInstanceState.getBoolean("dialogShown");
        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved by ordinal, and onCreate turns it back into a ToolType through values().
        outState.putInt("predictionType", predictionType.ordinal());
        outState.putString("gameName", gameName);
        outState.putBoolean("dialogShown", dialogShown);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ComponentActivity host = activity;
            // Enabled at creation, it disables itself on every call, so each view intercepts at
            // most one back press. If showResultDialog skips the dialog, PopBackStackAction runs
            // at once and pops without going through runWithHost.
            OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (dialogShown) {
                        // the dialog was already shown: let the activity handle back
                        setEnabled(false);
                        FragmentActivity currentActivity = getActivity();
                        if (currentActivity != null) {
                            // With this callback disabled, the dispatcher passes the press to the
                            // next enabled callback or to the activity's default handling.
                            currentActivity.onBackPressed();
                        }
                    } else {
                        // the first attempt to exit
                        PredictionFragment.this.showResultDialog(new PopBackStackAction(PredictionFragment.this));
                        // let the next back press pass through
                        setEnabled(false);
                    }
                }
            };

            final OnBackPressedDispatcher backPressDispatcher = host.getOnBackPressedDispatcher();
            if (backPressDispatcher != null) {
                // Tying the callback to the view lifecycle owner removes it when the view is
                // destroyed. A recreated view then registers a fresh, enabled callback, and the
                // restored dialogShown decides what it does.
                backPressDispatcher.
                        addCallback(
                                this.getViewLifecycleOwner(),
                                onBackPressedCallback);
            }
        }
    }
}
