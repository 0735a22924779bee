package y8;

/**
 * Ad steps; records which have run (no ad SDK here).
 */
public class AdTasks {
    private final java.util.Set<String> done = new java.util.LinkedHashSet<>();

    public void loadRewardAd() {
        done.add("loadRewardAd");
    }

    public void loadInterstitialAd() {
        done.add("loadInterstitialAd");
    }

    public void loadNativeAd() {
        done.add("loadNativeAd");
    }

    public void loadSplashAd() {
        done.add("loadSplashAd");
    }

    public void loadBannerAd() {
        done.add("loadBannerAd");
    }

    public void initAdSdk() {
        done.add("initAdSdk");
    }
}
