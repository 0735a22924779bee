/*
 * A null argument is ignored and an IOException from close is swallowed, but unchecked exceptions
 * still propagate.
 */
package stream;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams whose close failure does not matter.
 */
public class IOUtil {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
