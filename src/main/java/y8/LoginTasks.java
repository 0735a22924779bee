package y8;

/**
 * Login setup steps; records which have run.
 */
public class LoginTasks {
    private final java.util.Set<String> done = new java.util.LinkedHashSet<>();

    public void clearExpiredSession() {
        done.add("clearExpiredSession");
    }

    public void loadUserInfo() {
        done.add("loadUserInfo");
    }

    public void registerLoginListener() {
        done.add("registerLoginListener");
    }

    public void initThirdPartyLogin() {
        done.add("initThirdPartyLogin");
    }

    public void initLogin() {
        done.add("initLogin");
    }

    public void syncUserInfo() {
        done.add("syncUserInfo");
    }

    public void refreshToken() {
        done.add("refreshToken");
    }

    public void restoreSession() {
        done.add("restoreSession");
    }

    public void checkLoginState() {
        done.add("checkLoginState");
    }
}
