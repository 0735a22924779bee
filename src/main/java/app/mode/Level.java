/*
 * Defines a fixed ladder of numbered levels, each marked flagged or not, with two variants at
 * level 10. next steps along the ladder and isBefore orders two levels. Both depend on ALL_LEVELS
 * keeping each level at the array position equal to its number.
 */
package app.mode;

public class Level {
    public static final Level LEVEL_0 = new Level(0, false);
    public static final Level LEVEL_1 = new Level(1, true);
    public static final Level LEVEL_2 = new Level(2, false);
    public static final Level LEVEL_3 = new Level(3, true);
    public static final Level LEVEL_4 = new Level(4, false);
    public static final Level LEVEL_5 = new Level(5, true);
    public static final Level LEVEL_6 = new Level(6, false);
    public static final Level LEVEL_7 = new Level(7, true);
    public static final Level LEVEL_8 = new Level(8, false);
    public static final Level LEVEL_9 = new Level(9, true);

    public static final Level LEVEL_10 = new Level(10, false);
    public static final Level LEVEL_10_ALT = new Level(10, true);

    /**
     * Positions 0 to 10 equal each level's number, and next depends on this. LEVEL_10_ALT sits at
     * position 11.
     */
    public static final Level[] ALL_LEVELS = {
            LEVEL_0,
            LEVEL_1,
            LEVEL_2,
            LEVEL_3,
            LEVEL_4,
            LEVEL_5,
            LEVEL_6,
            LEVEL_7,
            LEVEL_8,
            LEVEL_9,
            LEVEL_10,
            LEVEL_10_ALT
    };

    public final int level;
    public final boolean flagged;

    private Level(int level, boolean flagged) {
        this.level = level;
        this.flagged = flagged;
    }

    /**
     * Unflagged levels move to the entry at position level + 1; flagged levels stay put. Example:
     * LEVEL_2 gives ALL_LEVELS[3], LEVEL_3, and LEVEL_10 gives ALL_LEVELS[11], LEVEL_10_ALT.
     */
    public Level next() {
        if (!this.flagged) {
            return ALL_LEVELS[this.level + 1];
        }
        return this;
    }

    public boolean isBefore(Level other) {
        int otherLevel = other.level;
        // Equal numbers count as before only for unflagged levels or LEVEL_9. Example: LEVEL_10 is
        // before LEVEL_10_ALT, but LEVEL_10_ALT is not before LEVEL_10.
        boolean isEquals = this.level == otherLevel && (!flagged || LEVEL_9 == this);
        return this.level < otherLevel || isEquals;
    }
}
