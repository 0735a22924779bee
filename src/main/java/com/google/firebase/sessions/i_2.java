/*
 * Holds a Context and a SessionInitiator, both fixed at construction, as a SessionsFactory
 * implementation.
 */
package com.google.firebase.sessions;

import android.content.Context;

import u3.SessionsFactory;

public final class i_2 implements SessionsFactory {
    public final Context a;
    public final SessionInitiator b;

    public i_2(Context a, SessionInitiator b) {
        this.a = a;
        this.b = b;
    }
}
