// Stand-in for JsBridge's BridgeWebView: a WebView that exchanges JSON messages with the page's
// WebViewJavascriptBridge script, matching responses to their callbacks.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private List<Message> startupMessage = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Messages queued before the page's bridge script is ready; null once they were sent. */
    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    /** Hands the data of a "wvjbscheme://return/<function>/<data>" URL to that function's callback. */
    public void handlerReturnData(String url) {
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        CallBackFunction f = responseCallbacks.remove(functionName);
        if (f != null) {
            f.onCallBack(BridgeUtil.getDataFromReturnUrl(url));
        }
    }

    /** Calls the page's handler named handlerName with data; its response goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        Message m = new Message();
        if (data != null) {
            m.setData(data);
        }
        if (callBack != null) {
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + SystemClock.currentThreadTimeMillis();
            responseCallbacks.put(callbackId, callBack);
            m.setCallbackId(callbackId);
        }
        m.setHandlerName(handlerName);
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    public void dispatchMessage(Message m) {
        // The JSON goes inside a single-quoted JavaScript string.
        String messageJson = m.toJson().replace("\\", "\\\\").replace("'", "\\'");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA, messageJson));
        }
    }

    /** Asks the page for its queued messages and delivers the responses among them to their callbacks. */
    public void flushMessageQueue() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        loadUrl(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA);
        responseCallbacks.put(BridgeUtil.parseFunctionName(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA), data -> {
            for (Message m : Message.toArrayList(data)) {
                String responseId = m.getResponseId();
                // A queued message without a responseId is a call from the page; JsBridge runs the
                // registered or default handler for it and sends a response back, but this stub
                // drops such messages.
                if (responseId != null && !responseId.isEmpty()) {
                    CallBackFunction function = responseCallbacks.remove(responseId);
                    if (function != null) {
                        function.onCallBack(m.getResponseData());
                    }
                }
            }
        });
    }
}
