// Stand-in for AndroidX Lifecycle (lifecycle-extensions): ViewModelProviders.
package androidx.lifecycle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** The deprecated entry point: of(owner) is new ViewModelProvider(owner). */
@Deprecated
public class ViewModelProviders {

    @NonNull
    public static ViewModelProvider of(@NonNull Fragment fragment) {
        return new ViewModelProvider(fragment);
    }

    @NonNull
    public static ViewModelProvider of(@NonNull FragmentActivity activity) {
        return new ViewModelProvider(activity);
    }
}
