/*
 * Maps data-binding layouts to their binding classes for three layouts. A layout resource id is
 * first translated through LAYOUT_IDS to a small code. The single-view getDataBinder then checks
 * the root view's tag against the expected string for that code and builds the matching binding.
 * getLayoutId does the reverse, from tag to layout id, and collectDependencies lists the
 * base-adapters mapper as a further mapper to consult.
 */
package app.ids;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.binding.AgeCalculatorBindingImpl;
import app.binding.RefreshBinding;
import app.binding.SignsFragmentBinding;

import com.pelletec.kadoapps.BR;
import com.pelletec.kadoapps.R;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

public class BindingMapper extends DataBinderMapper {
    private static final int LAYOUT_FRAGMENTAGECALCULATOR = 1;
    private static final int LAYOUT_FRAGMENTCOMPATIBILITY = 2;
    private static final int LAYOUT_NOINTERNETLAYOUT = 3;
    /**
     * Codes must stay above 0. SparseIntArray.get returns 0 for an unmapped layout id, and the
     * getDataBinder methods read 0 as not handled.
     */
    public static final SparseIntArray LAYOUT_IDS;
    static {
        // Capacity 3 matches the three layouts put below.
        LAYOUT_IDS = new SparseIntArray(3);
        BindingMapper.LAYOUT_IDS.put(R.layout.fragment_age_calculator, LAYOUT_FRAGMENTAGECALCULATOR);
        BindingMapper.LAYOUT_IDS.put(R.layout.fragment_compatibility, LAYOUT_FRAGMENTCOMPATIBILITY);
        BindingMapper.LAYOUT_IDS.put(R.layout.no_internet_layout, LAYOUT_NOINTERNETLAYOUT);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] array, final int n) {
        // This multi-view variant never builds a binding: it only rejects a known layout whose
        // first view has no tag, and returns null otherwise, including for a null or empty array.
        if (array != null && array.length != 0) {
            if (BindingMapper.LAYOUT_IDS.get(n) > 0 && array[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, int n) {
        // An unknown layout id gives 0 here, so the method returns null without reading the view's
        // tag.
        n = BindingMapper.LAYOUT_IDS.get(n);
        ViewDataBinding viewDataBinding = null;
        if (n > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The tag must match exactly, e.g. fragment_compatibility requires
            // "layout/fragment_compatibility_0"; any other tag throws instead of falling back to
            // another binding.
            if (n == LAYOUT_FRAGMENTAGECALCULATOR) {
                if (!"layout/fragment_age_calculator_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for fragment_age_calculator is invalid. Received: " + tag);
                }
                viewDataBinding = new AgeCalculatorBindingImpl(component, view);
            }
            else if (n == LAYOUT_FRAGMENTCOMPATIBILITY) {
                if (!"layout/fragment_compatibility_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for fragment_compatibility is invalid. Received: " + tag);
                }
                viewDataBinding = new SignsFragmentBinding(component, view);
            }
            else if (n == LAYOUT_NOINTERNETLAYOUT) {
                if (!"layout/no_internet_layout_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for no_internet_layout is invalid. Received: " + tag);
                }
                viewDataBinding = new RefreshBinding(component, view);
            }
        }
        return viewDataBinding;
    }

    @Override
    public int getLayoutId(String tag) {
        // These tag strings must stay identical to the ones checked in getDataBinder; an unmatched
        // or null tag returns 0.
        if ("layout/fragment_age_calculator_0".equals(tag)) {
            return R.layout.fragment_age_calculator;
        } else if ("layout/fragment_compatibility_0".equals(tag)) {
            return R.layout.fragment_compatibility;
        } else if ("layout/no_internet_layout_0".equals(tag)) {
            return R.layout.no_internet_layout;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only the two known binding ids get names; any other id maps to null.
        return localId == BR._all ? "_all" : localId == BR.viewModel ? "viewModel" : null;
    }
}
