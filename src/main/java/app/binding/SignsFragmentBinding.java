/*
 * Binds the signs layout to a mode view model. It shows the previous and current zodiac signs as
 * two icons and wires two mode buttons to click listeners. setViewModel and the two observed
 * LiveData fields each set a bit in mDirtyFlags. executeBindings then takes and clears those bits
 * under the lock and updates only the views whose bits are set. Bit 3 is set only at construction
 * and by invalidateAll, so the click listeners are attached on those full rebinds.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelletec.kadoapps.BR;
import com.pelletec.kadoapps.R;


public class SignsFragmentBinding extends CompatibilityFragmentBinding implements app.listener.ModeClickListener.ModeClickHost {

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  
  static {
    sViewsWithIds = new SparseIntArray();
    // Id-mapped views take slots 5 to 11. Slots 1 to 4 hold the tagged views that the constructor
    // unpacks without an id, and slot 0 is the root.
    sViewsWithIds.put(R.id.frameLayout, 5);
    sViewsWithIds.put(R.id.button_back, 6);
    sViewsWithIds.put(R.id.linearLayout, 7);
    sViewsWithIds.put(R.id.compatibility_sign_1, 8);
    sViewsWithIds.put(R.id.compatibility_sign_2, 9);
    sViewsWithIds.put(R.id.compatibility_text, 10);
    sViewsWithIds.put(R.id.signs_list, 11);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @NonNull
  public final android.widget.ImageView firstModeButton;
  @NonNull
  public final android.widget.ImageView secondIcon;
  @NonNull
  public final android.widget.ImageView secondModeButton;
  @NonNull
  public final android.widget.ImageView firstIcon;
  @Nullable
  public final android.view.View.OnClickListener mCallback2;
  @Nullable
  public final android.view.View.OnClickListener mCallback3;

  public SignsFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }
  private SignsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observed local fields: slot 0 for previousLive and slot 1 for
    // currentLive, matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[6]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstModeButton = (android.widget.ImageView) bindings[1];
    this.firstModeButton.setTag(null);
    this.secondIcon = (android.widget.ImageView) bindings[2];
    this.secondIcon.setTag(null);
    this.secondModeButton = (android.widget.ImageView) bindings[3];
    this.secondModeButton.setTag(null);
    this.firstIcon = (android.widget.ImageView) bindings[4];
    this.firstIcon.setTag(null);
    setRootTag(root);
    // Mode 1 goes to firstModeButton and mode 2 to secondModeButton in executeBindings. The
    // listener reads this binding's viewModel at click time, so it follows later setViewModel
    // calls.
    mCallback2 = new app.listener.ModeClickListener(this, 1);
    mCallback3 = new app.listener.ModeClickListener(this, 2);
    synchronized(this) {
        // Only bit 3 is set here, but the masks 0xd and 0xe both include it, so the first pass
        // still reads both LiveData fields and sets both icons.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable app.birthdate.ModeViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        // Bit 2 lies in both 0xd and 0xe, so a new view model re-registers both LiveData fields
        // and redraws both icons.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // For a whole-object change in slot 0 or 1, this sets that slot's bit and returns true, which
    // lets the data binding base class request a rebind. Other field ids and other slots are
    // ignored.
    switch (localFieldId) {
        case 0 :
            androidx.lifecycle.LiveData<app.horoscope.ZodiacSign> viewModelPreviousLive = (androidx.lifecycle.LiveData<app.horoscope.ZodiacSign>) object;
            if (fieldId == BR._all) {
              synchronized(this) {
                      mDirtyFlags |= 0x1L;
                  }
              return true;
            }
            return false;
        case 1 :
            androidx.lifecycle.LiveData<app.horoscope.ZodiacSign> viewModelCurrentLive = (androidx.lifecycle.LiveData<app.horoscope.ZodiacSign>) object;
            if (fieldId == BR._all) {
              synchronized(this) {
                      mDirtyFlags |= 0x2L;
                  }
              return true;
            }
            return false;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing the flags under the lock means changes that arrive during this pass
        // set fresh bits for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    app.horoscope.ZodiacSign viewModelPreviousLiveGetValue = null;
    androidx.lifecycle.LiveData<app.horoscope.ZodiacSign> viewModelPreviousLive = null;
    app.horoscope.ZodiacSign viewModelCurrentLiveGetValue = null;
    app.birthdate.ModeViewModel viewModel = this.viewModel;
    androidx.lifecycle.LiveData<app.horoscope.ZodiacSign> viewModelCurrentLive = null;

    if ((dirtyFlags & 0xfL) != 0) {


        // 0xd combines bits 0, 2 and 3. A change of currentLive alone skips this block and leaves
        // the first icon as it is; for example, flags 0x2 give 0x2 & 0xd = 0.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.previousLive
                    viewModelPreviousLive = viewModel.previousLive;
                }
                // Registration runs even when the LiveData is null, so slot 0 always follows the
                // previousLive of the current view model.
                updateLiveDataRegistration(0, viewModelPreviousLive);


                if (viewModelPreviousLive != null) {
                    // read viewModel.previousLive.getValue()
                    viewModelPreviousLiveGetValue = viewModelPreviousLive.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentLive
                    viewModelCurrentLive = viewModel.currentLive;
                }
                updateLiveDataRegistration(1, viewModelCurrentLive);


                if (viewModelCurrentLive != null) {
                    // read viewModel.currentLive.getValue()
                    viewModelCurrentLiveGetValue = viewModelCurrentLive.getValue();
                }
        }
    }
    if ((dirtyFlags & 0x8L) != 0) {

        this.firstModeButton.setOnClickListener(mCallback2);
        this.secondModeButton.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        BindingAdapters.setSignImage(this.secondIcon, viewModelCurrentLiveGetValue);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        BindingAdapters.setSignImage(this.firstIcon, viewModelPreviousLiveGetValue);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.previousLive
      flag 1 (0x2L): viewModel.currentLive
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      setViewModel((app.birthdate.ModeViewModel) variable);
      return true;
    }
    return false;
  }
}
