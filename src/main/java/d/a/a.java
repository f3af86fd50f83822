package d.a;

// androidx.activity's Cancellable, which is not public in activity 1.2.4
public interface a {
    void cancel();
}
