// Stand-in for Lottie's ShapeTrimPath: the model of a trim (the drawn part of paths, as fractions).
package com.airbnb.lottie.model.content;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;

public class ShapeTrimPath {
    public enum Type {
        /** Trims all paths together, as one. */
        SIMULTANEOUSLY,
        /** Trims each path on its own. */
        INDIVIDUALLY
    }

    private final String name;
    private final Type type;
    private final AnimatableFloatValue start;
    private final AnimatableFloatValue end;
    private final AnimatableFloatValue offset;
    private final boolean hidden;

    public ShapeTrimPath(String name, Type type, AnimatableFloatValue start, AnimatableFloatValue end,
                         AnimatableFloatValue offset, boolean hidden) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public AnimatableFloatValue getEnd() {
        return end;
    }

    public AnimatableFloatValue getStart() {
        return start;
    }

    public AnimatableFloatValue getOffset() {
        return offset;
    }

    public boolean isHidden() {
        return hidden;
    }
}
