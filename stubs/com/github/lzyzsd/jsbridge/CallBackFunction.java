// Stand-in for JsBridge (com.github.lzyzsd:jsbridge): receives the data of a response.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
