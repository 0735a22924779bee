// Stand-in for Lottie's LottieValueCallback: a value that overrides an animated property.
package com.airbnb.lottie.value;

import androidx.annotation.Nullable;

public class LottieValueCallback<T> {
    @Nullable
    protected T value;

    public LottieValueCallback() {
    }

    public LottieValueCallback(@Nullable T staticValue) {
        value = staticValue;
    }

    /**
     * Unlike Lottie, leaves the animation's listeners unnotified.
     */
    public final void setValue(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    public T getValue() {
        return value;
    }
}
