package com.talmeza.sentencemaster.sm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.ExampleSentenceStore;

@RunWith(RobolectricTestRunner.class)
public class ActivityMasterActionTest {

    /** The sentence list's dev-mode menu entry: a first check marks the sentence, a second one unmarks it. */
    @Test
    public void aSentenceIsMarkedForScriptAdjustmentAndUnmarkedOnTheSecondCheck() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        answerYes(activity, "Günaydın.", "No existed ye");
        answerYes(activity, "İyi akşamlar.", "No existed ye");
        answerYes(activity, "Günaydın.", "Already existed");
        assertFalse(ExampleSentenceStore.checkExisted(activity, "Günaydın."));
        assertTrue(ExampleSentenceStore.checkExisted(activity, "İyi akşamlar."));
    }

    private static void answerYes(AppCompatActivity activity, String sentence, String title) {
        ActivityMasterAction.checkScriptAdjustment(activity, activity, sentence);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, Shadows.shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
