/*
 * Keeps a private byte array that callers read through getBytes.
 */
package app.bytes;

public class BytesHolder {
    private byte[] bytes;

    public byte[] getBytes() {
        return bytes;
    }
}
