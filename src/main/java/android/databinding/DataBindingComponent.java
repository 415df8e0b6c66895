package android.databinding;

/**
 * Supplies binding adapters to the bindings. No layout declares one, so it has no members.
 */
public interface DataBindingComponent {
}
