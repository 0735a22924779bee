/*
 * Times the phases of OkHttp calls and writes each elapsed time to Logger, tagged with the URL
 * path. Each start callback stores System.nanoTime() in its own field, and the matching end or
 * failure callback subtracts that value and logs milliseconds with fractions. DNS and TLS
 * durations also go to Educate.INSTANCE as whole milliseconds along with the full URL. The logging
 * helpers catch Throwable, so a logging or tracking failure stays inside the listener instead of
 * escaping into the call. Each field keeps only the latest start time for its phase, so a reading
 * belongs to the most recent call that reached that phase.
 */
package app.network2;

import android.net.Uri;

import com.star.legislationSettlement.Educate;


import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import log.Logger;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 监控网络请求
 *
 */
public class HttpEventLogger extends EventListener {
    /**
     * Start timestamps are in System.nanoTime units and mean something only as differences;
     * callEnd and callFailed both measure from this one.
     */
    private long callStartNanos;
    private long dnsStartNanos;
    private long connectStartNanos;
    private long secureConnectStartNanos;
    /**
     * Set on connectionAcquired and read on connectionReleased, so it times how long the call held
     * its connection, whether pooled or new.
     */
    private long connectionAcquiredNanos;
    private long requestHeadersStartNanos;
    private long requestBodyStartNanos;
    private long responseHeadersStartNanos;
    private long responseBodyStartNanos;

    /**
     * Falls back to the full URL string if parsing throws, so the log still identifies the
     * request.
     */
    private String getUrlPath(Call call) {
        String url = call.request().url().toString();
        String path = url;
        try {
            Uri uri = Uri.parse(url);
            path = uri.getPath();
        } catch (Throwable throwable) {
            Logger.logThrowable(throwable);
        }
        return path;
    }

    private void logCallStart(Call call) {
        try {
            // Only this entry logs the full URL, including any query string; later events log the
            // path alone.
            Logger.log("HttpEvent", "CallStart(), " + call.request().url());
        } catch (Throwable throwable) {
            Logger.logThrowable(throwable);
        }

    }

    private void logDnsEnd(Call call, String addresses, long startNanos) {
        try {
            String uriPath = getUrlPath(call);
            // Example: 12345678 ns logs as 12.345678ms here but is tracked as 12, because the
            // tracker gets integer division.
            long offsetValue = System.nanoTime() - startNanos;
            String url = call.request().url().toString();
            Logger.log("HttpEvent",
                    uriPath + "-->dnsEnd(),"
                            + " dns parse spend " + (offsetValue / 1000000.0) + "ms.");
            // DNS time goes out with the resolved addresses; secureConnectEnd reports the TLS
            // time.
            Educate.INSTANCE.trackDnsParse(url, offsetValue / 1000000, addresses);
        } catch (Throwable throwable) {
            Logger.logThrowable(throwable);
        }
    }

    /**
     * Uses the same elapsed-time format as logElapsed and adds the exception message; a null
     * message prints as null through string concatenation.
     */
    private void logFailure(Call call, String eventName, long startNanos, Exception exception) {
        try {
            String uriPath = getUrlPath(call);
            long offsetValue = System.nanoTime() - startNanos;
            Logger.log("HttpEvent",
                    uriPath + "-->" + eventName + ", "
                            + "spend\uff1a" + (offsetValue / 1000000.0) + "ms, "
                            + "message: " + exception.getMessage());
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
    }

    /**
     * Shared by the end callbacks; dividing by 1000000.0 keeps sub-millisecond precision in the
     * log.
     */
    private void logElapsed(Call call, String eventName, long startNanos) {
        try {
            String uriPath = getUrlPath(call);
            Logger.log("HttpEvent",
                    uriPath + "-->" + eventName + ", "
                            + "spend" + "\uff1a"
                            + ((System.nanoTime() - startNanos) / 1000000.0) + "ms.");
        } catch (Throwable throwable) {
            Logger.logThrowable(throwable);
        }
    }

    private void logSecureConnectEnd(Call call, long startNanos) {
        try {
            String uriPath = getUrlPath(call);
            long offsetValue = System.nanoTime() - startNanos;
            Logger.log("HttpEvent",
                    uriPath + "-->"
                            + "secureConnectEnd(), "
                            + "tsl connect spend " + (offsetValue / 1000000.0) + "ms.");
            // Whole milliseconds are tracked, so a handshake shorter than 1 ms is reported as 0.
            Educate.INSTANCE.trackTslTime(call.request().url().toString(), offsetValue / 1000000);
        } catch (Throwable throwable) {
            Logger.logThrowable(throwable);
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        // Pairs with secureConnectStart, which OkHttp fires only for TLS connections, so plain
        // HTTP never reaches this.
        super.secureConnectEnd(call, handshake);
        logSecureConnectEnd(call, secureConnectStartNanos);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        secureConnectStartNanos = System.nanoTime();
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        logElapsed(call, "callEnd()", callStartNanos);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // Failure shares the call's start time, so the logged duration covers everything up to the
        // failure.
        logFailure(call, "callFailed()", callStartNanos, ioe);
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // The timestamp is stored before logCallStart, so the time spent logging counts toward the
        // call duration.
        callStartNanos = System.nanoTime();
        logCallStart(call);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        // Only newly opened connections reach connectStart and connectEnd; a call that reuses a
        // pooled connection logs no connect time.
        logElapsed(call, "connectEnd()", connectStartNanos);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // After a failed route OkHttp may try another one, which calls connectStart again and
        // overwrites this start time.
        logFailure(call, "connectFailed()", connectStartNanos, ioe);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        connectStartNanos = System.nanoTime();
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        connectionAcquiredNanos = System.nanoTime();
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        logElapsed(call, "connectionReleased()", connectionAcquiredNanos);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> list) {
        super.dnsEnd(call, domainName, list);
        // A null address list is sent as an empty string, so the tracker never receives null.
        logDnsEnd(call, list != null ? list.toString() : "", dnsStartNanos);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        dnsStartNanos = System.nanoTime();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        // OkHttp fires the request body events only when a body is written, so requests without a
        // body log no line here.
        logElapsed(call, "requestBodyEnd()", requestBodyStartNanos);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        requestBodyStartNanos = System.nanoTime();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        logElapsed(call, "requestHeadersEnd()", requestHeadersStartNanos);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        requestHeadersStartNanos = System.nanoTime();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        // Covers the time from the first body byte being read until the body is fully read or
        // closed.
        logElapsed(call, "responseBodyEnd()", responseBodyStartNanos);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        responseBodyStartNanos = System.nanoTime();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        logElapsed(call, "responseHeadersEnd()", responseHeadersStartNanos);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        responseHeadersStartNanos = System.nanoTime();
    }
}
