// Stand-in for Firebase Authentication (firebase-auth): com.google.firebase.auth.FirebaseUser.
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getUid();

    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract boolean isAnonymous();
}
