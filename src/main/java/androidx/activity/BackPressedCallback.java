package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BackPressedCallback {
    /**
     * remove() loops over a snapshot, so removals during cancel() do not disturb the loop.
     */
    public CopyOnWriteArrayList<Cancellable> cancellables = new CopyOnWriteArrayList<Cancellable>();
    public boolean enabled;

    public BackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    // Cancels every registered handle
    public final void remove() {
        for (Cancellable cancellable : cancellables) {
            cancellable.cancel();
        }
    }

    public abstract void handleOnBackPressed();
}
