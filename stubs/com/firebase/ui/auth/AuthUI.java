// Stand-in for FirebaseUI Auth (firebase-ui-auth): com.firebase.ui.auth.AuthUI.
// firebase-ui-auth itself is served, but the Firebase Auth (firebase-auth) that it needs is not,
// which is why it stands in here.
// No sign-in screen is rebuilt: the sign-in intent names the FirebaseUI screen, which this app does
// not hold, so nobody gets signed in through it.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public final class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /**
     * The task is already done and only Firebase is signed out, unlike FirebaseUI, which also
     * signs out of the sign-in providers.
     */
    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public static final class IdpConfig {

        private final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static final class EmailBuilder {

            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }
    }

    public final class SignInIntentBuilder {

        private final ArrayList<String> providers = new ArrayList<>();
        private int logo;
        private int theme;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            for (IdpConfig config : idpConfigs) providers.add(config.providerId);
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Intent build() {
            return new Intent()
                    .setClassName("com.firebase.ui.auth", "com.firebase.ui.auth.KickoffActivity")
                    .putStringArrayListExtra("providers", providers)
                    .putExtra("logo", logo)
                    .putExtra("theme", theme);
        }
    }
}
