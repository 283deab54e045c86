/*
 * Connects the app's account screens to Firebase Authentication through FirebaseUI. Sign-in and
 * sign-out start from click listeners that handleLogInLogOut attaches and unHandleLogInLogOut
 * removes. The sign-in result arrives at the caller's ActivityResultLauncher, not here. updateView
 * redraws an account panel from a FirebaseUser: either the sign-in button alone, or name and email
 * rows with the sign-out button and a Snackbar. The other static methods read the current user
 * from FirebaseAuth on each call, and the class itself holds no state.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import app.listener.BooleanActionCallback;

import com.firebase.ui.auth.AuthUI;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.talmeza.sentencemaster.tu.R;

import java.util.Arrays;
import java.util.List;

public class AuthHelper {

    /**
     * Only the email provider is offered. The sign-in outcome goes to whatever callback the
     * launcher was registered with.
     */
    public static void actionSignIn(ActivityResultLauncher<Intent> signInLauncher) {
        // Choose authentication providers
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.EmailBuilder().build()
        );
// Create and launch sign-in intent
        Intent signInIntent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .setLogo(R.mipmap.logo2_en)
                .setTheme(R.style.MySuperAppTheme)
                .build();
        signInLauncher.launch(signInIntent);
    }

    public static void actionSignOut(Context c, BooleanActionCallback callback) {
        AuthUI.getInstance()
                .signOut(c)
                .addOnCompleteListener(task -> {
                    callback.action(true);
                });
    }

    private static TextView createTv(Context context, String content, String label) {
        TextView tv = new TextView(context);
        tv.setTypeface(TextStyles.getBrandingFontNormal(context));
        // setPadding takes raw pixels, not dp, so the on-screen spacing changes with screen
        // density.
        tv.setPadding(20, 10, 20, 10);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(context.getResources().getColor(R.color.dark));

        // Null content gives an empty view with no label. Otherwise the label sits above the
        // value, so "Name" and "X" become "Name\nX".
        content = content == null ? "" : (label + "\n" + content);
        tv.setText(content);
        return tv;
    }

    public static void updateView(Context context, View anchor, FirebaseUser user, LinearLayout layoutContent, View signOutBtn, View signInBtn) {
        // isAnonymous() checks FirebaseAuth's current user, not the user argument. A null argument
        // or an anonymous current session both show the signed-out state.
        if (user == null || isAnonymous()) {
            //anonymous user
            signInBtn.setVisibility(View.VISIBLE);
            signOutBtn.setVisibility(View.GONE);
            layoutContent.removeAllViews();
        } else {
            //Signed in as XYZ member
            layoutContent.removeAllViews();

            layoutContent.addView(createTv(context, user.getDisplayName(), "Name"));
            layoutContent.addView(createTv(context, user.getEmail(), "Email"));

            //show ID in dev mode
            if (TestFlags.isOnDevMode(context)) {
                layoutContent.addView(createTv(context, user.getUid(), "ID"));
            }

            signOutBtn.setVisibility(View.VISIBLE);
            signInBtn.setVisibility(View.GONE);

            Snackbar snackbar = Snackbar.make(anchor, "Signed in as " + user.getDisplayName(), Snackbar.LENGTH_SHORT);
            // The empty handler still gives the Snackbar a Close button, because tapping an action
            // dismisses it.
            snackbar.setAction("Close", v -> {

            });
            snackbar.setActionTextColor(context.getResources().getColor(android.R.color.holo_red_light));
            snackbar.show();
        }
    }

    public static boolean isAnonymous() {
        boolean isAnonymous = true;
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // With no user signed in the result stays true, so being signed out counts as anonymous.
        if (null != currentUser) {
            // User is signed in
            isAnonymous = currentUser.isAnonymous();
        } else {
            // No user is signed in
        }
        return isAnonymous;
    }

    public static FirebaseUser getCurrentUser() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        return mAuth.getCurrentUser();
    }

    public static String getUserID() {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (null != currentUser) {
            // User is signed in
            return currentUser.getUid();
        } else {
            return null;
            // No user is signed in
        }
    }

    /**
     * The sign-out path ignores the success flag from actionSignOut and always passes false to the
     * caller's callback.
     */
    public static void handleLogInLogOut(Context context, ActivityResultLauncher<Intent> signInLauncher, View vSignIn, View vSignOut, BooleanActionCallback callback) {
        vSignIn.setOnClickListener(v -> {
            actionSignIn(signInLauncher);
        });
        vSignOut.setOnClickListener(v -> {
            actionSignOut(context, isSuccess -> {
                callback.action(false);
            });
        });
    }

    /**
     * Clearing both listeners drops the lambdas set by handleLogInLogOut, along with the context,
     * launcher and callback they hold.
     */
    public static void unHandleLogInLogOut(View vSignIn, View vSignOut) {
        vSignIn.setOnClickListener(null);
        vSignOut.setOnClickListener(null);
    }
}
