/*
 * Works out the app's display language from a saved preference, falls back to the system language,
 * and checks the result against the supported list from ActivityFilter. applyLanguage pushes that
 * choice into a context's resources. getLanguage returns a supported code or en, and
 * getLanguageName returns the list's local label for the language or English.
 */
package app.reader;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.baselibrary.util.AppRestartUtils;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.tencent.common.util.PreferencesUtil;
import com.github.landerix.app.LanguageItemBean;

import java.util.List;
import java.util.Locale;

public class LocaleUtils {
    public static void applyLanguage(Context context) {
        if (context == null) {
            return;
        }

        // An empty saved value means no choice was stored, so the system language is tried next.
        String currentLanguage = PreferencesUtil.get("language_set", "");

        if (TextUtils.isEmpty(currentLanguage)) {
            currentLanguage = AppRestartUtils.getSystemLanguage();
        }

        // If both the saved and the system value are empty, the context keeps its current locale.
        if (!TextUtils.isEmpty(currentLanguage)) {
            Locale locale = new Locale(currentLanguage);
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();

            configuration.setLocale(locale);
            // Only the resources of the given context are updated here.
            resources.updateConfiguration(configuration, metrics);
        }
    }

    public static boolean containsLanguage(List<? extends LanguageItemBean> languageList, String language) {
        // Returns false for a null or empty list or language; otherwise it looks for an exact,
        // case-sensitive match on getLanguage.
        if (CollectionUtils2.isEmpty(languageList) || TextUtils.isEmpty(language)) {
            return false;
        }

        for (LanguageItemBean item : languageList) {
            if (item.getLanguage().equals(language)) {
                return true;
            }
        }
        return false;
    }

    public static String getLanguage() {
        String language = PreferencesUtil.get("language_set", "");
        if (TextUtils.isEmpty(language)) {
            language = AppRestartUtils.getSystemLanguage();
        }
        if (TextUtils.isEmpty(language)) {
            language = "en";
        } else {
            List<LanguageItemBean> languageList = ActivityFilter.getLanguageList();
            // With no supported list loaded, any resolved code is returned unchecked; with a list,
            // a code not in it falls back to en. Example: saved value empty, system fr, list holds
            // en and es, result en.
            if (CollectionUtils2.isNotEmpty(languageList)) {
                boolean support = false;
                for (LanguageItemBean bean : languageList) {
                    if (TextUtils.equals(bean.getLanguage(), language)) {
                        support = true;
                        break;
                    }
                }
                if (!support) {
                    language = "en";
                }
            }
        }

        return language;
    }

    public static String getLanguageName() {
        String language = PreferencesUtil.get("language_set", "");
        if (TextUtils.isEmpty(language)) {
            language = AppRestartUtils.getSystemLanguage();
        }

        // Unlike getLanguage, an empty or unsupported code is not replaced first; any miss falls
        // through to English.
        List<LanguageItemBean> languageList = ActivityFilter.getLanguageList();
        if (CollectionUtils2.isNotEmpty(languageList)) {
            for (LanguageItemBean itemBean : languageList) {
                if (TextUtils.equals(itemBean.getLanguage(), language)) {
                    return itemBean.getDes_local();
                }
            }
        }

        return "English";
    }
}
