/*
 * Receives the final outcome of one chapter download, success or failure.
 */
package app.download;

import com.baidu.baselibrary.request.ApiException;

public interface DownloadCallback {
    void onSuccess(DownloadInfo info);
    void onFailure(DownloadInfo info, ApiException ex);
}
