/*
 * Handles two upload paths. The log path checks whether log upload is allowed, records the outcome
 * in the uploadAlog preference and calls AlogUploader; scheduleUpload delays this by 300 ms on the
 * main handler, while cancelUpload runs it at once. uploadFile sends one local file to S3 through
 * TransferUtility, calls back and deletes the file when the transfer completes, and retries a
 * failure by calling itself.
 */
package app.analytics;

import log.upload.AlogUploader;
import config.AppConfig;
import app.deeplink.DeepLinkManager;
import app.file.FileCallback;
import log.Logger;
import app.reader.CryptoUtil;
import com.baidu.baselibrary.util.AppContext;
import com.baidu.baselibrary.util.LogPathUtils;
import com.tencent.common.util.PreferencesUtil;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

import java.io.File;

public class S3LogUploader {
    static Runnable mRunnable;

    private static boolean canUploadAlog() {

        // Once DeepLinkManager reports the week has passed, upload is allowed only while
        // screen_shot_open is set; otherwise the flag is cleared here and false is returned.
        if (DeepLinkManager.getInstance().isBeyondWeek()) {
            if (PreferencesUtil.get("screen_shot_open", false)) {
                return true;
            }
            PreferencesUtil.put("uploadAlog", false);
            return false;
        }

        return true;
    }

    private static void tryUploadAlog() {
        // The flag is set before the check, so it ends true only when the upload is allowed.
        PreferencesUtil.put("uploadAlog", true);
        boolean isBoss = canUploadAlog();
        if (!isBoss) {
            PreferencesUtil.put("uploadAlog", false);
            Logger.error("上报Alog-->can not upload alog");
        } else {
            AlogUploader.uploadLogs();
        }
    }

    public static void scheduleUpload() {
        if (null == mRunnable) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    S3LogUploader.tryUploadAlog();
                }
            };
        }
        // Removing before posting debounces the call: several calls within 300 ms lead to one run,
        // timed from the last call.
        AppContext.getMainHandler().removeCallbacks(mRunnable);
        AppContext.getMainHandler().postDelayed(mRunnable, 300);
    }

    /**
     * Drops any pending delayed run and performs the check and upload immediately on the calling
     * thread; the next scheduleUpload builds a new Runnable.
     */
    public static void cancelUpload() {
        if (null != mRunnable) {
            AppContext.getMainHandler().removeCallbacks(mRunnable);
            mRunnable = null;
        }
        tryUploadAlog();
    }

    public static void uploadFile(final String bucket, final String path, final String filePath, final int retryCount,
            final FileCallback callback) {
        final File file = new File(filePath);

        // A missing file ends the call with no upload and no callback.
        if (file.exists()) {
            // The key pair is decrypted with AppConfig.cryptoKey, and a new us-east-1 client is
            // built on every call, retries included.
            String keyInfo = CryptoUtil.decrypt("VHBVl-y2XbIVAdJWnm2iVo5oWdQc0lmv", AppConfig.cryptoKey);
            String secret = CryptoUtil.decrypt("ivn-R5TKscMEsozaDDf9bvjV5Ldz8TlZ3pUIGKWAsiuyU6Kx0vBB9hKH17axqiUl",
                    AppConfig.cryptoKey);

            BasicAWSCredentials credentials = new BasicAWSCredentials(keyInfo, secret);
            S3ClientOptions clientOptions =
                    S3ClientOptions.builder().setAccelerateModeEnabled(false).build();
            AmazonS3Client s3Client = new AmazonS3Client(credentials, Region.getRegion("us-east-1"));
            s3Client.setS3ClientOptions(clientOptions);

            TransferUtility transferUtility = TransferUtility.builder().context(AppContext.getContext())
                    .s3Client(s3Client).build();
            transferUtility.upload(bucket, path, file)
                    .setTransferListener(new TransferListener() {
                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        }

                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            if (state == TransferState.COMPLETED) {
                                Logger.info("上传完成---------------------");
                                // The callback gets the File before the local file is deleted, so
                                // it has to read the file before returning.
                                if (null != callback) callback.accept(file);
                                //上传完成后删除本地文件
                                file.delete();
                            }
                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            ex.printStackTrace();
                            Logger.error(ex.getMessage());
                            int index = retryCount;
                            // retryCount counts attempts made so far. Starting at 0, a failure
                            // retries with 1, then with 2, and a third failure stops, so there are
                            // at most three attempts; starting at 2 gives no retry.
                            if (++index < 3) {
                                uploadFile(bucket, path, filePath, index, callback);
                            }
                        }
                    });
        }
    }

    public static void uploadPageBrowseLog(String result, String localPath, int retryCount,
            FileCallback callBack) {
        // The bucket argument also carries a folder path under the current log folder, and result
        // becomes the object key.
        uploadFile("demo-bucket/screenshot/page-browse/" + LogPathUtils.currentFolder(), result, localPath,
                retryCount, callBack);
    }
}
