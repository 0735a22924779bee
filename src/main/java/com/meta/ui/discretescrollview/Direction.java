/*
 * Turns a signed scroll delta into a direction and gives a magnitude the sign of a direction.
 */
package com.meta.ui.discretescrollview;

/**
 * The way a scroll moves along the list: START towards earlier items, END towards later ones.
 */
public enum Direction {
    START {
        @Override
        public int applyTo(int delta) {
            // For example, applyTo(5) gives -5.
            return delta * -1;
        }
    },
    END {
        @Override
        public int applyTo(int delta) {
            return delta;
        }
    };

    /**
     * Gives the offset the sign of this direction.
     */
    public abstract int applyTo(int delta);

    public static Direction fromDelta(int delta) {
        // Zero counts as START; only a positive delta gives END.
        return delta > 0 ? END : START;
    }
}
