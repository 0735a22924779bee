/*
 * Each constant fixes a background colour, a text colour and an optional texture path. The named
 * factories return fixed constants, and the two image themes are the ones that carry textures.
 * fromName resolves a saved name back to a constant.
 */
package theme;

/**
 * The reader's page backgrounds: four day themes (yellow and green drawn from a paper texture in
 * the assets) and the night theme.
 */
public enum ReadTheme {
    DAY(0xFFFFFFFF, 0xFF333333, null),
    YELLOW(0xFFF4ECD6, 0xFF3B3022, "theme/read_bg_yellow.png"),
    GREEN(0xFFDDEBD8, 0xFF2E3B2C, "theme/read_bg_green.png"),
    PINK(0xFFF8E4E7, 0xFF3D2B2E, null),
    NIGHT(0xFF090909, 0xFF666666, null);

    private final int backgroundColor;
    private final int textColor;
    private final String backgroundAsset;

    ReadTheme(int backgroundColor, int textColor, String backgroundAsset) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.backgroundAsset = backgroundAsset;
    }

    public static ReadTheme day() {
        return DAY;
    }

    public static ReadTheme yellow() {
        return YELLOW;
    }

    public static ReadTheme green() {
        return GREEN;
    }

    public static ReadTheme pink() {
        return PINK;
    }

    public static ReadTheme night() {
        return NIGHT;
    }

    /** The theme of a first start. */
    public static ReadTheme defaultTheme() {
        return DAY;
    }

    public static ReadTheme primaryImageTheme() {
        return YELLOW;
    }

    public static ReadTheme secondaryImageTheme() {
        return GREEN;
    }

    /**
     * The match is exact and case-sensitive on the constant name, so saved names must come from
     * name(). A null, unknown or renamed name yields fallback, which may itself be null.
     */
    public static ReadTheme fromName(String name, ReadTheme fallback) {
        if (name != null) {
            for (ReadTheme theme : values()) {
                if (theme.name().equals(name)) {
                    return theme;
                }
            }
        }
        return fallback;
    }

    public int backgroundColor() {
        return backgroundColor;
    }

    public int textColor() {
        return textColor;
    }

    /** Colour the status pictures (no data, no network, load failed) are tinted with. */
    public int tintColor() {
        // Keeps the text colour's RGB and sets alpha to 0x99, about 60% opaque: DAY's 0xFF333333
        // becomes 0x99333333.
        return (textColor & 0x00FFFFFF) | 0x99000000;
    }

    /** Colour of the underline under saved notes. */
    public int underlineColor() {
        // Only NIGHT gets the darker tone; every day theme shares one colour.
        return this == NIGHT ? 0xFF7A3A40 : 0xFFFF6979;
    }

    /** Asset path of the paper texture, or null for a plain colour. */
    public String backgroundAsset() {
        return backgroundAsset;
    }

    public boolean isImageBackground() {
        // True only for YELLOW and GREEN, the constants given a path.
        return backgroundAsset != null;
    }
}
