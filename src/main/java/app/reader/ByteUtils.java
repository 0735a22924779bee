/*
 * Downloaded chapter bodies pass through toBytes, which unpacks gzip, and then writeBytes, which
 * writes a temporary .part file in the target directory and renames it over the chapter file.
 * Reads go through readAll and toText, which decode UTF-8. Errors are logged through Logger and
 * turned into fallbacks: the raw bytes, an empty string, or a deleted chapter file. Only compress
 * lets an IOException reach its caller.
 */
package app.reader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import config.AppConfig;
import log.Logger;
import okhttp3.ResponseBody;

/**
 * Bytes and files of the chapter cache and the log upload: gzip-aware body bytes, UTF-8 text,
 * chapter files (see AppConfig.getChapterFile) and zipping a log file.
 */
public class ByteUtils {

    /** The bytes of a downloaded body, unpacked when the server sent them gzipped; null stays null. */
    public static byte[] toBytes(byte[] data) {
        // Only data that starts with the gzip magic bytes 0x1f 0x8b is unpacked; plain text such
        // as "abc" returns the same array untouched.
        if (data == null || data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) {
            return data;
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return readAll(in);
        } catch (IOException e) {
            Logger.logThrowable(e);
            // A corrupt gzip body falls back to the packed bytes as they arrived.
            return data;
        }
    }

    public static String toText(byte[] data) {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    /** Stores a downloaded chapter text as the file of that chapter version. */
    public static void saveChapter(String bookId, String chapterId, String updateTime, ResponseBody body) {
        if (body == null) {
            return;
        }
        File file = AppConfig.getChapterFile(bookId, chapterId, updateTime);
        try {
            // body.bytes() reads the whole response into memory before anything is written.
            writeBytes(file, toBytes(body.bytes()));
        } catch (IOException e) {
            Logger.logThrowable(e);
            // On any failure the chapter file itself is removed, so a later readText returns ""
            // for it instead of an older copy.
            delete(file);
        }
    }

    /** The file's text, "" when it is missing or unreadable. */
    public static String readText(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return toText(readAll(in));
        } catch (IOException e) {
            Logger.logThrowable(e);
            return "";
        }
    }

    public static void writeContent(File file, String text) {
        if (file == null) {
            return;
        }
        try {
            // A null text writes an empty file rather than leaving the old content.
            writeBytes(file, (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.logThrowable(e);
        }
    }

    public static void delete(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** Zips one file (entry named after it) into zipPath. */
    public static void compress(File source, String zipPath) throws IOException {
        File zip = new File(zipPath);
        File parent = zip.getParentFile();
        if (parent != null) {
            // Missing parent directories are created so the FileOutputStream below can open the
            // zip.
            parent.mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
             InputStream in = new FileInputStream(source)) {
            out.putNextEntry(new ZipEntry(source.getName()));
            copy(in, out);
            // Resources close in reverse order of declaration, so the zip stream closes last and
            // finishes the archive after the source is closed.
            out.closeEntry();
        }
    }

    private static void writeBytes(File file, byte[] data) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Written beside the file and moved over it, so that a chapter read while it is fetched
        // again never finds it empty.
        File part = File.createTempFile(file.getName(), ".part", parent);
        try (OutputStream out = new FileOutputStream(part)) {
            out.write(data == null ? new byte[0] : data);
        }
        // If the move fails, the temporary file is deleted and the IOException tells the caller,
        // which logs it.
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("cannot move " + part + " to " + file);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1; both streams stay open for the caller to
        // close.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** The file's text, as readText gives it. */
    public static String readFile(File file) {
        return readText(file);
    }
}
