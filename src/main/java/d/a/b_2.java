package d.a;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class b_2 {
    /**
     * b() loops over a snapshot, so removals during cancel() do not disturb the loop.
     */
    public CopyOnWriteArrayList<a> b = new CopyOnWriteArrayList<a>();
    public boolean a_4;

    public b_2(boolean enabled) {
        this.a_4 = enabled;
    }

    // Cancels every registered handle
    public final void b() {
        for (a cancellable : b) {
            cancellable.cancel();
        }
    }

    public abstract void a();
}
