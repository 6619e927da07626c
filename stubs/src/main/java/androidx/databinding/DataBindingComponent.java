/*
 * Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime is not
 * served). The component that would carry instance binding adapters; this app has none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
