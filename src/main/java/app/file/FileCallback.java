package app.file;

import java.io.File;

/**
 * Callback that receives a single File; it defines no threading or null rule of its own.
 */
public interface FileCallback {
    /**
     * 文件回调
     *
     * @param file 文件
     */
    void accept(File file);
}
