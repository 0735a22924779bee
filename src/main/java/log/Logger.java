/*
 * Every public method calls write with an android.util.Log level, an optional tag and a message.
 * write formats the line on the caller's thread and sends it to Log.println when the console gates
 * pass. It queues file output on one daemon thread, so appends leave the caller's thread and keep
 * submission order. The log directory is resolved lazily and cached in logDir; init and setFileDir
 * reset that cache. Config is one static instance changed through init's returned chain, and each
 * setting affects only calls made after it is set.
 */
package log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's logger: console output through android.util.Log and, when enabled, one text file per
 * day under files/alog ("<prefix>-<yyyy-MM-dd>.txt", crash entries in "crash-<date>.txt"), kept
 * for the configured number of days. Configured once through {@link #init(Context)}.
 */
public class Logger {

    private static final Config config = new Config();
    /**
     * One thread keeps file appends in call order; as a daemon it never keeps the VM alive.
     */
    private static final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "logger-writer");
        t.setDaemon(true);
        return t;
    });
    /**
     * Null until dir() first resolves it, and again after init or setFileDir.
     */
    private static File logDir;
    /**
     * Starts true, so every level reaches the console until it is turned off.
     */
    private static boolean debugMode = true;

    public static Config init(Context context) {
        // The application context is stored when available, so the static field does not keep an
        // activity.
        config.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        logDir = null;
        return config;
    }

    /** Outside debug mode the console shows only info, warning and error entries. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Directory of the log files, ending in "/"; its files are what the log upload zips. */
    public static String getLogDirPath() {
        return dir().getAbsolutePath() + File.separator;
    }

    private static File dir() {
        if (logDir == null) {
            // Before init, files go under java.io.tmpdir; an empty or null fileDir becomes "alog",
            // so the default is filesDir/alog.
            File base = config.context != null ? config.context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
            String sub = config.fileDir == null || config.fileDir.isEmpty() ? "alog" : config.fileDir;
            logDir = new File(base, sub);
        }
        return logDir;
    }

    // ---- plain entries ----

    public static void log(Object msg) {
        write(Log.DEBUG, null, msg);
    }

    public static void log(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    /**
     * Joined with no separator: ("x=", 3) gives "x=3".
     */
    public static void log(String tag, String msg, Object value) {
        write(Log.DEBUG, tag, msg + value);
    }

    public static void d(Object msg) {
        write(Log.DEBUG, null, msg);
    }

    public static void debug(Object msg) {
        write(Log.DEBUG, null, msg);
    }

    public static void debug(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logDebug(Object msg) {
        write(Log.DEBUG, null, msg);
    }

    public static void print(Object msg) {
        write(Log.DEBUG, null, msg);
    }

    public static void logCache(Object msg) {
        write(Log.DEBUG, "cache", msg);
    }

    public static void logRequest(Object msg) {
        write(Log.DEBUG, "request", msg);
    }

    public static void i(Object msg) {
        write(Log.INFO, null, msg);
    }

    public static void info(Object msg) {
        write(Log.INFO, null, msg);
    }

    public static void info(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    public static void infoWithTag(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logInfo(Object msg) {
        write(Log.INFO, null, msg);
    }

    public static void logInfo(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logTagged(String tag, String sub, Object msg) {
        // Joined with ", ": ("load", 5) gives "load, 5".
        write(Log.INFO, tag, sub + ", " + msg);
    }

    public static void logEvent(String tag, String event, Object msg) {
        write(Log.INFO, tag, event + ", " + msg);
    }

    public static void warn(Object msg) {
        write(Log.WARN, null, msg);
    }

    public static void warn(String tag, Object msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(Object msg) {
        write(Log.ERROR, null, msg);
    }

    public static void error(Object msg) {
        write(Log.ERROR, null, msg);
    }

    public static void logThrowable(Throwable t) {
        write(Log.ERROR, null, t);
    }

    public static void logException(Throwable t) {
        write(Log.ERROR, null, t);
    }

    public static void logException(String tag, String event, Throwable t) {
        // The event text comes first, with the stack trace on the following lines.
        write(Log.ERROR, tag, event + "\n" + stackTrace(t));
    }

    private static String stackTrace(Throwable t) {
        // A null throwable logs the word "null" instead of failing.
        if (t == null) {
            return "null";
        }
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static void write(int level, String tag, Object msg) {
        // Disabling logging drops everything, crash entries included.
        if (!config.logEnabled) {
            return;
        }
        String text = msg instanceof Throwable ? stackTrace((Throwable) msg) : String.valueOf(msg);
        // With singleTag on (the default), the console tag is always config.tag and the call's tag
        // moves into the text: tag "cache" with "hit" logs under "Logger" as "[cache] hit". With
        // singleTag off, the call's tag is used, or config.tag when it is null.
        String consoleTag = config.singleTag || tag == null ? config.tag : tag;
        String line = config.singleTag && tag != null ? "[" + tag + "] " + text : text;
        // The thread name goes in front of everything, for example "{main} [cache] hit".
        if (config.showThreadInfo) {
            line = "{" + Thread.currentThread().getName() + "} " + line;
        }
        // stackDepth defaults to 0, which appends no caller frames.
        if (config.stackDepth > 0) {
            line = line + caller();
        }
        // Three gates apply: the console is enabled, the level is at least consoleLevel, and
        // outside debug mode only INFO and above pass. With debugMode false, DEBUG is dropped even
        // at consoleLevel VERBOSE.
        if (config.consoleEnabled && level >= config.consoleLevel && (debugMode || level >= Log.INFO)) {
            Log.println(level, consoleTag, line);
        }
        // && binds tighter than ||, so tag "crash" reaches the file even when writeToFile is off
        // or the level is below fileLevel.
        if (config.writeToFile && level >= config.fileLevel || "crash".equals(tag)) {
            // Time and file name are computed at call time, so an entry made just before midnight
            // lands in that day's file even if it is written later.
            final String fileLine = time("yyyy-MM-dd HH:mm:ss.SSS") + " " + levelName(level) + "/" + consoleTag + ": " + line + "\n";
            final String name = ("crash".equals(tag) ? "crash" : config.filePrefix()) + "-" + time("yyyy-MM-dd") + ".txt";
            writer.execute(() -> append(name, fileLine));
        }
    }

    private static String caller() {
        StackTraceElement[] st = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder();
        // Frames 0 to 2 are caller, write and the public log method, so 3 is the code that called
        // Logger; stackOffset skips further wrapper frames. With stackDepth 2 and offset 0, frames
        // 3 and 4 are appended as " (A.java:10) (B.java:20)".
        int start = 3 + config.stackOffset;
        for (int i = start; i < st.length && i < start + config.stackDepth; i++) {
            sb.append(" (").append(st[i].getFileName()).append(':').append(st[i].getLineNumber()).append(')');
        }
        return sb.toString();
    }

    private static String levelName(int level) {
        // VERBOSE and ASSERT also fall to "D".
        switch (level) {
            case Log.INFO: return "I";
            case Log.WARN: return "W";
            case Log.ERROR: return "E";
            default: return "D";
        }
    }

    private static String time(String pattern) {
        // A new formatter each call, since SimpleDateFormat is not safe to share across threads;
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    private static void append(String name, String line) {
        File d = dir();
        // If the directory cannot be created the line is dropped, and IO errors are swallowed, so
        // file trouble never reaches callers.
        if (!d.exists() && !d.mkdirs()) {
            return;
        }
        // Append mode, opening and closing the file for every line.
        try (FileWriter w = new FileWriter(new File(d, name), true)) {
            w.write(line);
        } catch (IOException ignored) {
        }
    }

    /** Deletes log files last modified more than the retention days ago. */
    private static void purgeOldFiles() {
        File[] files = dir().listFiles();
        if (files == null) {
            return;
        }
        // 24L makes the product long; 30 days is 2,592,000,000 ms, which would overflow an int.
        long limit = System.currentTimeMillis() - config.retentionDays * 24L * 60 * 60 * 1000;
        for (File f : files) {
            // Every file in the directory counts, crash files included, judged by last-modified
            // time rather than the date in its name.
            if (f.isFile() && f.lastModified() < limit) {
                f.delete();
            }
        }
    }

    /** Settings made by {@link #init(Context)}'s chain. Levels are android.util.Log's. */
    public static class Config {
        private Context context;
        private boolean logEnabled = true;
        private boolean consoleEnabled = true;
        private boolean showThreadInfo;
        private boolean showBorder;
        private boolean writeToFile;
        private boolean singleTag = true;
        /**
         * VERBOSE is the lowest level, so by default every level passes both thresholds.
         */
        private int consoleLevel = Log.VERBOSE;
        private int fileLevel = Log.VERBOSE;
        private String tag = "Logger";
        private String fileDir = "";
        private String filePrefix = "";
        private int stackDepth;
        private int stackOffset;
        private int retentionDays = 7;

        public Config setLogEnabled(boolean v) { logEnabled = v; return this; }
        public Config setConsoleEnabled(boolean v) { consoleEnabled = v; return this; }
        public Config setShowThreadInfo(boolean v) { showThreadInfo = v; return this; }
        public Config setShowBorder(boolean v) { showBorder = v; return this; }
        public Config setWriteToFile(boolean v) { writeToFile = v; return this; }
        public Config setSingleTag(boolean v) { singleTag = v; return this; }
        public Config setConsoleLevel(int v) { consoleLevel = v; return this; }
        public Config setFileLevel(int v) { fileLevel = v; return this; }
        public Config setTag(String v) { tag = v; return this; }
        /**
         * Resetting logDir makes dir() use the new subdirectory on its next call.
         */
        public Config setFileDir(String v) { fileDir = v; logDir = null; return this; }
        public Config setFilePrefix(String v) { filePrefix = v; return this; }
        public Config setStackDepth(int v) { stackDepth = v; return this; }
        public Config setStackOffset(int v) { stackOffset = v; return this; }

        public Config setRetentionDays(int days) {
            retentionDays = days;
            // The purge is queued once per call, behind pending writes, and uses whatever
            // directory dir() resolves when it runs; it is not repeated later.
            writer.execute(Logger::purgeOldFiles);
            return this;
        }

        private String filePrefix() {
            // Null or empty falls back to "app", giving files named app-<date>.txt.
            return filePrefix == null || filePrefix.isEmpty() ? "app" : filePrefix;
        }
    }
}
