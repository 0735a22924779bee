/*
 * Draws the decor view into an ARGB_8888 bitmap and writes it as a JPEG at quality 80 to the
 * screenshot folder of the cache directory. The name and path are passed to the upload only after
 * the file has been written.
 */
package screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.analytics.S3LogUploader;
import log.Logger;

/**
 * Captures what an activity shows into a JPEG under the cache directory and hands it to the page
 * browse upload (S3LogUploader deletes the file once it is uploaded).
 */
public class ScreenshotSaver {

    public static void save(Activity activity, String fileName) {
        // A finishing or destroyed activity, or a decor view that has not been laid out yet, gives
        // no screenshot and no upload.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(activity.getCacheDir(), "screenshot");
        // If the directory can't be made, opening the stream throws, and the catch below returns
        // without uploading.
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Logger.logThrowable(e);
            return;
        } finally {
            // Recycled on every path, after compress has finished with it.
            bitmap.recycle();
        }
        S3LogUploader.uploadPageBrowseLog(fileName, file.getAbsolutePath(), 0, null);
    }
}
