/*
 * Contract handing out a database wrapper and releasing held resources.
 */
package app.database;

import androidx.annotation.NonNull;

public interface DatabaseHelper {
    void releaseResources();

    @NonNull DatabaseWrapper getSqlDatabase();
}
