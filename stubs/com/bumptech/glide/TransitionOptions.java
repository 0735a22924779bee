// Stand-in for Glide 4: the transition a request builder uses to show its resource.
package com.bumptech.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.transition.TransitionFactory;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType> implements Cloneable {
    private TransitionFactory<? super TranscodeType> transitionFactory;

    @NonNull
    public final CHILD transition(@NonNull TransitionFactory<? super TranscodeType> transitionFactory) {
        // Glide rejects a null factory; this stub stores it.
        this.transitionFactory = transitionFactory;
        return self();
    }

    /** The factory, or null for no transition. */
    final TransitionFactory<? super TranscodeType> getTransitionFactory() {
        return transitionFactory;
    }

    @SuppressWarnings("unchecked")
    private CHILD self() {
        return (CHILD) this;
    }
}
