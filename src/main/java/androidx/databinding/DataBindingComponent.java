package androidx.databinding;

/**
 * Supplies instance binding adapters to generated bindings. The app's layouts use only static
 * adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
