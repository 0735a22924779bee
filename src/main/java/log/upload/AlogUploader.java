/*
 * Compresses each file in the log directory into a sibling upload directory and sends every file
 * found there to a remote log store, one call per file. The "uploadAlog" preference is set to
 * false when there is nothing to send, when any step throws, and after each successful upload.
 * After a successful crash upload, the source logs whose names match are removed. The remote
 * folder and file name come from the local name: the tag is the part before the first dash, and
 * the date is the part after it.
 */
package log.upload;

import android.text.TextUtils;

import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.FileUtils;
import com.tencent.common.util.PreferencesUtil;
import com.tencent.common.util.TimeUtils;

import app.analytics.S3LogUploader;
import app.file.FileCallback;
import app.reader.ByteUtils;

import log.Logger;

import java.io.File;

/**
 * Alog日志上传器
 *
 * 负责：
 * 1. 查找待上传的日志文件
 * 2. 压缩日志文件
 * 3. 上传压缩后的日志文件
 */
public class AlogUploader {

    /**
     * 构建上传文件名
     *
     * - 无用户ID: 时间戳-标签.zip
     * - crash类型: 用户ID_时间_原名
     * - 其他类型: 用户ID_原名
     */
    private static String buildUploadName(String date, String fileName) {
        String tag = extractTag(fileName);

        // Without a user id the name is the current time in milliseconds, a dash, the tag and
        // ".zip"; for "main-a.zip" at time 1000 this gives "1000-main.zip".
        if (TextUtils.isEmpty(AccountUtils.getUserId())) {
            return System.currentTimeMillis() + "-" + tag + ".zip";
        }

        // Here the tag must equal "crash" exactly, while deletion after upload uses a substring
        // test on the whole name.
        if (tag.equals("crash")) {
            String timestamp = TimeUtils.getNowString();
            return AccountUtils.getUserId() + "_" + timestamp + "_" + fileName;
        }

        return AccountUtils.getUserId() + "_" + fileName;
    }

    /**
     * 启动日志上传
     *
     * 流程：
     * 1. 检查日志目录中是否有文件
     * 2. 创建上传目录（logUpload）
     * 3. 压缩文件到上传目录
     * 4. 上传压缩文件，crash日志上传成功后删除对应的源文件
     */
    public static void uploadLogs() {
        // Any throwable from listing, compressing or starting uploads is caught here, logged, and
        // clears the flag, and it ends the rest of the pass.
        try {
            String logDirPath = Logger.getLogDirPath();
            File logDir = new File(logDirPath);

            if (!logDir.exists()) {
                PreferencesUtil.put("uploadAlog", false);
                Logger.log("上报Alog--> log files is null.");
                return;
            }

            File[] logFiles = logDir.listFiles();
            if (logFiles == null || logFiles.length == 0) {
                PreferencesUtil.put("uploadAlog", false);
                Logger.log("上报Alog--> log files is empty.");
                return;
            }

            // 创建上传目录
            String uploadDir = logDirPath.replace("log", "logUpload");
            FileUtils.createDir(uploadDir);

            // 压缩日志文件
            for (File logFile : logFiles) {
                String zipFileName = zipName(logFile);
                ByteUtils.compress(logFile, uploadDir + zipFileName);
            }

            // 上传压缩文件
            File[] zipFiles = new File(uploadDir).listFiles();
            if (zipFiles != null && zipFiles.length > 0) {
                for (File zipFile : zipFiles) {
                    uploadFile(zipFile);
                }
            } else {
                PreferencesUtil.put("uploadAlog", false);
                Logger.log("上报Alog--> gzip files is empty.");
            }
        } catch (Throwable e) {
            Logger.logThrowable(e);
            Logger.log("上报Alog-->error，" + e.getMessage());
            PreferencesUtil.put("uploadAlog", false);
        }
    }

    /**
     * 将文件名转换为zip格式
     */
    private static String zipName(File file) {
        if (file == null) {
            return "";
        }
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf('.');
        // Keeps the name up to its last dot, so "crash-a.txt" becomes "crash-a.zip"; a null file
        // gives an empty name.
        return fileName.substring(0, dotIndex) + ".zip";
    }

    /**
     * 删除匹配的日志文件
     *
     * 当上传crash日志成功后，删除名称匹配的txt日志
     */
    private static void deleteMatchingLogs(File uploadedFile) {
        String uploadedName = uploadedFile.getName();

        if (!isCrashLog(uploadedName)) {
            return;
        }

        File alogDir = new File(Logger.getLogDirPath());
        if (!alogDir.exists()) {
            return;
        }

        File[] allLogs = alogDir.listFiles();
        if (com.blankj.utilcode.util.ArrayUtils.isEmpty(allLogs)) {
            return;
        }

        for (File logFile : allLogs) {
            // A log is deleted when its name without ".txt" is contained in the uploaded name; for
            // example, "crash-a.txt" gives "crash-a", which is found in "crash-a.zip".
            if (uploadedName.contains(logFile.getName().replace(".txt", ""))) {
                FileUtils.delete(logFile);
            }
        }
    }

    /**
     * 上传单个文件
     *
     * 使用S3LogUploader进行实际的上传
     */
    private static void uploadFile(File file) {
        String fileName = file.getName();
        String date = extractDate(fileName);

        // 上传目录路径
        String directory = "xcyh-app-front-log/alog/" + date;

        // 构建上传文件名
        String uploadName = buildUploadName(date, fileName);

        Logger.log("上报Alog: " + uploadName + " (date:" + date + ")");

        // 使用S3LogUploader上传文件
        S3LogUploader.uploadFile(directory, uploadName, file.getAbsolutePath(), 0,
            new FileCallback() {
                @Override
                public void accept(File uploadedFile) {
                    Logger.log("上报Alog--> success.");
                    PreferencesUtil.put("uploadAlog", false);
                    deleteMatchingLogs(uploadedFile);
                }
            });
    }

    /**
     * 提取日期：取第一个"-"之后的部分并去掉".zip"
     */
    private static String extractDate(String fileName) {
        // For "main-a.zip" this yields "a"; with no dash, indexOf returns -1 and the whole name
        // without ".zip" is kept.
        String datePart = fileName.substring(fileName.indexOf("-") + 1);
        return datePart.replace(".zip", "");
    }

    /**
     * 提取文件标签：取第一个"-"之前的部分
     */
    private static String extractTag(String fileName) {
        // For "main-a.zip" the tag is "main".
        return fileName.substring(0, fileName.indexOf("-"));
    }

    /**
     * 判断是否为crash日志
     */
    private static boolean isCrashLog(String fileName) {
        return fileName.contains("crash");
    }
}
