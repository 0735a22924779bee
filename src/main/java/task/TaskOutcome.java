/*
 * Task result holding an optional exception and a message marked never null.
 */
package task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TaskOutcome {

    @Nullable
    public abstract Exception getException();

    @NonNull
    public abstract String getMessage();
}
