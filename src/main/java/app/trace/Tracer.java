/*
 * Static wrappers over android.os.Trace; the private constructor keeps other classes from creating
 * instances, and sections nest per thread.
 */
package app.trace;

import android.os.Trace;

/**
 * Named sections in the system trace (android.os.Trace); every beginSection needs an endSection
 * on the same thread.
 */
final class Tracer {
    private Tracer() {
    }

    static void beginSection(String name) {
        Trace.beginSection(name);
    }

    static void endSection() {
        Trace.endSection();
    }
}
