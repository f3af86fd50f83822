/*
 * Continuation for the suspending getCrushRating of a crush fragment. When the suspended call
 * resumes, invokeSuspend stores the result and calls getCrushRating again with this object, whose
 * label tells it where to carry on.
 */
package app.ui;

import com.pelletec.kadoapps.ui.CrushFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

    @DebugMetadata(
        f = "CrushFragment.kt",
        l = {55},
        m = "getCrush",
        c = "com.pelletec.kadoapps.ui.CrushFragment"
)
public final class GetCrushContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CrushFragment fragment;

        public GetCrushContinuation(CrushFragment crushFragment, Continuation<? super GetCrushContinuation> completion) {
            super((Continuation) completion);
            this.fragment = crushFragment;
        }

        @Override
        @Nullable
        public final Object invokeSuspend(@NotNull Object result) {
            this.result = result;
            // Setting the sign bit marks the continuation as resumed, so getCrushRating reuses it
            // instead of wrapping a new one.
            this.label |= Integer.MIN_VALUE;
            return fragment.getCrushRating(this);
        }

}
