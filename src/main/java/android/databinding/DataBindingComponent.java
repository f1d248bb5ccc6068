package android.databinding;

/**
 * Normally generated per app by the data binding annotation processor (it is not in the
 * com.android.databinding:library AAR). The app's binding adapters are static methods, so the
 * component has no members.
 */
public interface DataBindingComponent {
}
