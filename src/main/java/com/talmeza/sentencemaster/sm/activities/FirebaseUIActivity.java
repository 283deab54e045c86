/*
 * Sign-in screen for the cloud backup. AuthHelper drives the sign-in and sign-out buttons with the
 * launcher registered here. Both the launcher's result and AuthHelper's callback re-run
 * updateView, so the status text and layout follow the current user.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.listener.BooleanActionCallback;
import app.util.AuthHelper;
import app.util.SentenceTranslator;

import com.talmeza.sentencemaster.tu.R;

/**
 * Sign-in for the cloud backup of the user's own sentences: shows who is signed in, or that
 * nobody is, with the button to sign in or out.
 */
public class FirebaseUIActivity extends AppCompatActivity {
    /**
     * Registered in onCreate, since activity result launchers must be registered before the
     * activity is started.
     */
    private ActivityResultLauncher<Intent> signInLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firebase_ui);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        updateView();
                    }
                });
        // The sign-in flow's result comes back through signInLauncher, not through this callback.
        AuthHelper.handleLogInLogOut(this, signInLauncher, findViewById(R.id.btnSignIn),
                findViewById(R.id.btnSignOut), new BooleanActionCallback() {
                    @Override
                    public void action(boolean signedIn) {
                        updateView();
                    }
                });
        findViewById(R.id.iconClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fills the view once at start, before any sign-in event.
        updateView();
    }

    private void updateView() {
        ((TextView) findViewById(R.id.tvStatus)).setText(SentenceTranslator.createTranslate(this,
                AuthHelper.isAnonymous() ? "Nobody is signed in: sign in to back up your sentences to the cloud"
                        : "You are signed in: your sentences can be backed up to the cloud"));
        AuthHelper.updateView(this, findViewById(R.id.layout), AuthHelper.getCurrentUser(),
                findViewById(R.id.layoutContent), findViewById(R.id.btnSignOut), findViewById(R.id.btnSignIn));
    }

    @Override
    protected void onDestroy() {
        // Detaches the button handling set up in onCreate before the activity is torn down.
        AuthHelper.unHandleLogInLogOut(findViewById(R.id.btnSignIn), findViewById(R.id.btnSignOut));
        super.onDestroy();
    }
}
