/*
 * Each getter reads, and each setter writes, its own key in the read_settings file on every call;
 * this object caches nothing. Defaults are supplied at read time, so an unset key reads as its
 * default. Setters use apply, so a read right after a write already sees the new value. Theme and
 * page mode are stored by enum name.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.baselibrary.util.AppContext;
import com.github.landerix.enumclz.PageAnimMode;

import theme.ReadTheme;

/**
 * The reader's settings (font size and type, line spacing, background theme, night mode, page
 * mode, brightness, guide and key options), kept in their own SharedPreferences file.
 */
public class ReadSettings {
    private static final String PREFS = "read_settings";
    private static final String KEY_TEXT_SIZE = "text_size";
    private static final String KEY_LINE_SPACING = "line_spacing";
    private static final String KEY_FONT_TYPE = "font_type";
    private static final String KEY_THEME = "theme";
    private static final String KEY_DAY_THEME = "day_theme";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_PAGE_ANIM_MODE = "page_anim_mode";
    private static final String KEY_BRIGHTNESS = "brightness";
    private static final String KEY_AUTO_BRIGHTNESS = "auto_brightness";
    private static final String KEY_CUSTOM_BACKGROUND = "custom_background";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    private static final String KEY_VOLUME_KEY = "volume_key_page_turn";
    private static final String KEY_HIDE_STATUS_BAR = "hide_status_bar";
    private static final String KEY_SCREEN_ON_TIMEOUT = "screen_on_timeout";
    private static final String KEY_ENABLED = "enabled";

    /**
     * Used as the fallbacks of getTextSize and getLineSpacing; changing them affects only users
     * who never saved a size or spacing.
     */
    public static final int DEFAULT_TEXT_SIZE = 18;
    public static final float DEFAULT_LINE_SPACING = 0.7f;

    /**
     * Volatile together with the double-checked lock in getInstance, so only one instance is
     * created even when the first calls are concurrent.
     */
    private static volatile ReadSettings instance;

    /**
     * Private: the instance is reached through getInstance, while all the state lives in the file.
     */
    private ReadSettings() {
    }

    /** The file of the application running now (a new Application gets its own). */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ReadSettings getInstance() {
        if (instance == null) {
            synchronized (ReadSettings.class) {
                if (instance == null) {
                    instance = new ReadSettings();
                }
            }
        }
        return instance;
    }

    /** Body text size in sp (12 to 28). */
    public int getTextSize() {
        // Nothing here clamps the value; 18 is returned until a size is stored.
        return prefs().getInt(KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }

    public void setTextSize(int textSize) {
        prefs().edit().putInt(KEY_TEXT_SIZE, textSize).apply();
    }

    /** Gap after each line as a share of the text size: 1.0, 0.7 or 0.5. */
    public float getLineSpacing() {
        return prefs().getFloat(KEY_LINE_SPACING, DEFAULT_LINE_SPACING);
    }

    public void setLineSpacing(float lineSpacing) {
        prefs().edit().putFloat(KEY_LINE_SPACING, lineSpacing).apply();
    }

    /** 0 the default typeface, 1 and 2 the asset fonts font/font_type_1.ttf and _2.ttf. */
    public int getFontType() {
        // Returns the stored number as is; this class maps no values to fonts.
        return prefs().getInt(KEY_FONT_TYPE, 0);
    }

    public void setFontType(int fontType) {
        prefs().edit().putInt(KEY_FONT_TYPE, fontType).apply();
    }

    /** The theme the pages are drawn with (the night theme while night mode is on). */
    public ReadTheme getTheme() {
        // With no stored theme, the day theme is passed as the fallback of fromName, and that in
        // turn falls back to ReadTheme.defaultTheme().
        return ReadTheme.fromName(prefs().getString(KEY_THEME, null), getDayTheme());
    }

    public void setTheme(ReadTheme theme) {
        if (theme != null) {
            // A null theme is ignored, leaving the stored theme as it was.
            prefs().edit().putString(KEY_THEME, theme.name()).apply();
        }
    }

    /** The last day background chosen, restored when night mode is left. */
    public ReadTheme getDayTheme() {
        return ReadTheme.fromName(prefs().getString(KEY_DAY_THEME, null), ReadTheme.defaultTheme());
    }

    public void setDayTheme(ReadTheme theme) {
        if (theme != null) {
            prefs().edit().putString(KEY_DAY_THEME, theme.name()).apply();
        }
    }

    /**
     * Off by default; getThemeMode follows this flag.
     */
    public boolean isNightMode() {
        return prefs().getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        prefs().edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
    }

    /** Theme of the dialogs shown over the reader: 1 at night, 0 by day. */
    public int getThemeMode() {
        // Derived, not stored: it follows the night mode flag.
        return isNightMode() ? 1 : 0;
    }

    public PageAnimMode getPageAnimMode() {
        // COVER is the default name, and a stored name that is no longer a PageAnimMode constant
        // also gives COVER instead of throwing.
        String name = prefs().getString(KEY_PAGE_ANIM_MODE, PageAnimMode.COVER.name());
        try {
            return PageAnimMode.valueOf(name);
        } catch (IllegalArgumentException e) {
            return PageAnimMode.COVER;
        }
    }

    public void setPageAnimMode(PageAnimMode mode) {
        if (mode != null) {
            // Stored by name, so renaming a constant makes old stored values read back as COVER.
            prefs().edit().putString(KEY_PAGE_ANIM_MODE, mode.name()).apply();
        }
    }

    /** Window brightness 0 to 255, or -1 while it follows the system. */
    public int getBrightness() {
        return prefs().getInt(KEY_BRIGHTNESS, -1);
    }

    public void setBrightness(int brightness) {
        // Stored as given; writing -1 returns the reader to the system brightness.
        prefs().edit().putInt(KEY_BRIGHTNESS, brightness).apply();
    }

    public void setAutoBrightness(boolean auto) {
        prefs().edit().putBoolean(KEY_AUTO_BRIGHTNESS, auto).apply();
    }

    public boolean isUseCustomBackground() {
        return prefs().getBoolean(KEY_CUSTOM_BACKGROUND, false);
    }

    public void setUseCustomBackground(boolean useCustomBackground) {
        prefs().edit().putBoolean(KEY_CUSTOM_BACKGROUND, useCustomBackground).apply();
    }

    /** True until the new-user guide has been shown once. */
    public boolean needShowGuide() {
        // Inverts the stored flag: when nothing is stored, the guide is still due.
        return !prefs().getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public void setGuideShown() {
        // Only ever writes true; nothing here makes the guide due again.
        prefs().edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
    }

    public boolean isVolumeKeyPageTurn() {
        // On by default: volume keys turn pages unless another value is stored.
        return prefs().getBoolean(KEY_VOLUME_KEY, true);
    }

    public boolean isHideStatusBar() {
        return prefs().getBoolean(KEY_HIDE_STATUS_BAR, false);
    }

    /** How long, in seconds, the screen is kept on while reading. */
    public int getScreenOnTimeout() {
        // 300 seconds, five minutes, until another value is stored.
        return prefs().getInt(KEY_SCREEN_ON_TIMEOUT, 300);
    }

    /** A switch the page renderer reads when it is built; on unless stored otherwise. */
    public boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, true);
    }
}
