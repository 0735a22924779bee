/*
 * Holds static switches and maps a chapter version to its cache file under the app's files
 * directory. getChapterFile builds the path, and getChapterFilePath and getChapterPath return it
 * as a string. isChapterCached and isNormalOffset test that file, and refreshConfig deletes the
 * whole chapters tree. No method here creates directories or writes text.
 */
package config;

import android.content.Context;

import com.baidu.baselibrary.util.AppContext;
import com.github.landerix.database.table.BookChapter;

import java.io.File;

/**
 * App-wide settings and the place of the chapter text cache: one file per chapter version under
 * files/chapters/<bookId>/<chapterId>_<updateTime>.txt, so a chapter changed on the server (new
 * update time) misses the old file.
 */
public class AppConfig {

    /** Debug logging of the SDKs. */
    public static boolean DEBUG;

    /** Set when the ranking screen shows only the default list (no tab row). */
    public static boolean flag;

    /**
     * Key the log uploader hands to CryptoUtil for its code-hidden AWS keys. The real key is not
     * part of this code base, and CryptoUtil has no working decoder.
     */
    public static String cryptoKey = "";

    private static File chapterRoot() {
        Context context = AppContext.getContext();
        return new File(context.getFilesDir(), "chapters");
    }

    public static File getChapterFile(String bookId, String chapterId, String updateTime) {
        // String.valueOf turns a null bookId into "null" instead of failing. Book "12", chapter
        // "7" and update "1700" give chapters/12/7_1700.txt.
        return new File(new File(chapterRoot(), String.valueOf(bookId)), chapterId + "_" + updateTime + ".txt");
    }

    public static String getChapterFilePath(String bookId, String chapterId, String updateTime) {
        return getChapterFile(bookId, chapterId, updateTime).getAbsolutePath();
    }

    /** True when the text of this chapter version is stored and not empty. */
    public static boolean isChapterCached(String bookId, String chapterId, String updateTime) {
        File file = getChapterFile(bookId, chapterId, updateTime);
        // An empty file counts as absent, and so does a directory at that path.
        return file.isFile() && file.length() > 0;
    }

    /**
     * The reader restores a saved pixel offset only in a chapter shown in full (its text stored),
     * not in a pay intro.
     */
    public static boolean isNormalOffset(BookChapter chapter) {
        if (chapter == null) {
            return false;
        }
        // A chapter with no intro bean does not count as a pay intro.
        boolean payIntro = chapter.introBean != null && chapter.introBean.needPay;
        return !payIntro && isChapterCached(chapter.getBook_id(), chapter.getChapter_id(), chapter.getUpdate_time());
    }

    /** The server asked for fresh content: the stored chapter texts are dropped. */
    public static void refreshConfig() {
        delete(chapterRoot());
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion
        // there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Runs after the children are gone, since File.delete cannot remove a directory that still
        // has entries; a failed delete is ignored.
        file.delete();
    }

    /** The chapter file's path, as getChapterFilePath gives it (the name the readers call). */
    public static String getChapterPath(String bookId, String chapterId, String updateTime) {
        return getChapterFilePath(bookId, chapterId, updateTime);
    }
}
