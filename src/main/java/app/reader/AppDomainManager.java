/*
 * Stores the domain list as one JSON string through PreferencesUtil; each save replaces the whole
 * earlier value rather than merging with it.
 */
package app.reader;

import com.baidu.baselibrary.util.JsonUtils;
import com.github.landerix.model.AppDomainsBean;
import com.tencent.common.util.PreferencesUtil;

import java.util.List;

/**
 * Keeps the server domains the config API sends (per type: a default domain and its backups), as
 * JSON under the preference "app_domains". A null list keeps what was stored.
 */
public class AppDomainManager {

    public static final String KEY_APP_DOMAINS = "app_domains";

    public static void saveAppDomains(List<AppDomainsBean> domains) {
        // An empty list is not null, so it is still written and replaces the stored domains.
        if (domains == null) {
            return;
        }
        PreferencesUtil.put(KEY_APP_DOMAINS, JsonUtils.toJson(domains));
    }
}
