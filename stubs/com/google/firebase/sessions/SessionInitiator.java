// Stand-in for Firebase Sessions (com.google.firebase.sessions.SessionInitiator): held by the app's session factory; nothing calls into it.
package com.google.firebase.sessions;

public class SessionInitiator {
}
