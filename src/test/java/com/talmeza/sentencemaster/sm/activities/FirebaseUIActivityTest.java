/*
 * Checks the status text and buttons of the sign-in screen through signing in and signing out. A
 * FirebaseUser built as an anonymous subclass is set as the current user, and the screen's result
 * is answered by hand instead of going through a sign-in screen. The @After sign-out leaves the
 * shared FirebaseAuth instance without a user for the next test.
 */
package com.talmeza.sentencemaster.sm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.testsupport.AppRunner;

import com.talmeza.sentencemaster.tu.R;

@RunWith(RobolectricTestRunner.class)
public class FirebaseUIActivityTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void showsNobodyThenTheUserWhoSignedInThenNobodyAfterSignOut() throws Exception {
        Activity activity = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), FirebaseUIActivity.class));
        assertTrue(status(activity).startsWith("Nobody is signed in"));
        // With nobody signed in, the sign-out button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btnSignOut).getVisibility());

        activity.findViewById(R.id.btnSignIn).performClick();
        // The sign-in button starts an activity for a result. Its intent is kept so that the
        // result can be delivered to that same request.
        Intent signIn = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // The user is set before the result arrives, so the screen finds it when it handles
        // RESULT_OK.
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser() {
            public String getUid() { return "u1"; }
            public String getDisplayName() { return "Ayla"; }
            public String getEmail() { return "ayla@example.com"; }
            public boolean isAnonymous() { return false; }
        });
        Shadows.shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null);
        assertTrue(status(activity).startsWith("You are signed in"));
        // visibleTexts is expected to give each label and its value as one string joined by a
        // newline.
        assertTrue(AppRunner.visibleTexts(activity.findViewById(R.id.layoutContent)).contains("Email\nayla@example.com"));

        activity.findViewById(R.id.btnSignOut).performClick();
        // Sign-out needs the looper to run before the status text changes back.
        AppRunner.settle();
        assertTrue(status(activity).startsWith("Nobody is signed in"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSignIn).getVisibility());
    }

    private static String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvStatus)).getText().toString();
    }
}
