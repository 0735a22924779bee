package callback;

import com.baidu.baselibrary.util.AppContext;

import app.pay.PayHelper;
import log.Logger;

/** Told by platform.PlatformServices when the platform services are ready: Google Play billing starts (PayHelper). */
public class PlatformCallback {
    public void onInitialized() {
        Logger.log("PlatformServices", "platform services ready");
        PayHelper.getInstance().init(AppContext.getContext());
    }
}
