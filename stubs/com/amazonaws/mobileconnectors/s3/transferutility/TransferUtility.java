// Stand-in for the AWS SDK for Android (com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility): uploads a file with an HTTP PUT to <s3.endpoint>/<bucket>/<key>, the endpoint being the system property s3.endpoint.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    public static final String ENDPOINT_PROPERTY = "s3.endpoint";

    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "TransferUtility");
        t.setDaemon(true);
        return t;
    });

    private final Context context;
    private final AmazonS3Client s3Client;

    private TransferUtility(Context context, AmazonS3Client s3Client) {
        this.context = context;
        this.s3Client = s3Client;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Sends one unsigned HTTP PUT of the whole file and never uses s3Client or context. The SDK
     * signs requests with the client's credentials and splits large files into parts.
     */
    public TransferObserver upload(String bucket, String key, File file) {
        if (file == null || file.isDirectory() || !file.exists()) {
            throw new IllegalArgumentException("Invalid file: " + file);
        }
        final TransferObserver observer = new TransferObserver(nextId.getAndIncrement());
        observer.stateChanged(TransferState.WAITING);
        executor.execute(() -> put(observer, bucket, key, file));
        return observer;
    }

    private static void put(TransferObserver observer, String bucket, String key, File file) {
        // The target comes from this system property, not from the client's region. Without the
        // property, the observer gets an error and then FAILED.
        String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        if (endpoint == null || endpoint.isEmpty()) {
            observer.error(new IllegalStateException("No S3 endpoint: the system property " + ENDPOINT_PROPERTY + " is not set"));
            observer.stateChanged(TransferState.FAILED);
            return;
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(trimSlash(endpoint) + "/" + encodePath(bucket) + "/" + encodePath(key));
            long total = file.length();
            observer.stateChanged(TransferState.IN_PROGRESS);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    observer.progressChanged(sent, total);
                }
            }
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 counts as a failure. For example, 403 gives error and
            // then FAILED.
            if (code / 100 != 2) {
                throw new IOException("S3 PUT " + url + " answered HTTP " + code);
            }
            observer.stateChanged(TransferState.COMPLETED);
        } catch (Exception e) {
            observer.error(e);
            observer.stateChanged(TransferState.FAILED);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String trimSlash(String s) {
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    /** Encodes each segment of a bucket or key path, keeping its slashes. */
    private static String encodePath(String path) throws IOException {
        StringBuilder sb = new StringBuilder();
        String[] segments = path.split("/", -1);
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                sb.append('/');
            }
            sb.append(URLEncoder.encode(segments[i], "UTF-8").replace("+", "%20"));
        }
        return sb.toString();
    }

    public static class Builder {
        private Context context;
        private AmazonS3Client s3Client;

        private Builder() {
        }

        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder s3Client(AmazonS3Client s3Client) {
            this.s3Client = s3Client;
            return this;
        }

        public TransferUtility build() {
            if (s3Client == null) {
                throw new IllegalArgumentException("AmazonS3 client is required please set using .s3Client(yourClient)");
            }
            if (context == null) {
                throw new IllegalArgumentException("Context is required please set using .context(applicationContext)");
            }
            return new TransferUtility(context, s3Client);
        }
    }
}
