/*
 * Two java.io.File helpers that report success as a boolean instead of throwing.
 */
package com.baidu.baselibrary.util;

import java.io.File;

/**
 * File-system helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Creates the directory and any missing parents; true when it exists afterwards.
     */
    public static boolean createDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // An existing directory counts as success without calling mkdirs, which returns false for
        // it.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so only directories recurse; children go first
        // because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
