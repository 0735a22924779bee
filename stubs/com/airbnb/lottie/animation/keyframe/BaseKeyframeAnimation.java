// Stand-in for Lottie's BaseKeyframeAnimation: a property value (here without keyframes) that a value
// callback may override, telling its listeners when it changes.
package com.airbnb.lottie.animation.keyframe;

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {
    public interface AnimationListener {
        void onValueChanged();
    }

    private final List<AnimationListener> listeners = new ArrayList<>();
    private final A value;
    @Nullable
    protected LottieValueCallback<A> valueCallback;

    protected BaseKeyframeAnimation(A value) {
        this.value = value;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    /**
     * Always the constructor's value or the callback's, with none of Lottie's keyframe
     * interpolation over progress.
     */
    public A getValue() {
        return valueCallback != null ? valueCallback.getValue() : value;
    }

    /** A null callback brings the property's own value back. */
    public void setValueCallback(@Nullable LottieValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
        notifyListeners();
    }
}
