package androidx.databinding;

/**
 * Written by hand in place of the data-binding compiler's output: the app declares no binding
 * adapters of its own that need an instance, so the component is empty.
 */
public interface DataBindingComponent {
}
