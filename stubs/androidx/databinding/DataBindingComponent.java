// Stand-in for AndroidX Data Binding (databinding-runtime): DataBindingComponent.
package androidx.databinding;

/** Supplies binding adapters that are instance methods; the project declares none. */
public interface DataBindingComponent {
}
