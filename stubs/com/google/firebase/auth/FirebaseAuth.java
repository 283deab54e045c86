// Stand-in for Firebase Authentication (firebase-auth): com.google.firebase.auth.FirebaseAuth.
// No sign-in service is reached: nobody is signed in until a caller hands a user to
// updateCurrentUser, and signOut clears it.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<Void> updateCurrentUser(FirebaseUser user) {
        // Takes effect at once, with no server call.
        currentUser = user;
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
    }
}
