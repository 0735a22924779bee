/*
 * Keeps bytes in memory behind an open flag. While closed, read returns an empty array and write,
 * flush and trim do nothing. close keeps the bytes for a later open, while delete drops them.
 */
package sync;

/**
 * Byte cache that must be opened before it is read or written.
 */
public class FileCache {
    private final java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
    private boolean open;

    public byte[] read() {
        return open ? data.toByteArray() : new byte[0];
    }

    public void close() {
        open = false;
    }

    public void flush() {
        if (open) {
            try {
                data.flush();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    public void open() {
        open = true;
    }

    public void trim() {
        if (open && data.size() > 0) {
            data.reset();
        }
    }

    public void write() {
        if (open) {
            // Appends a single zero byte per call.
            data.write(0);
        }
    }

    public void delete() {
        data.reset();
        open = false;
    }
}
