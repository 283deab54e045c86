/*
 * Drives the play-all flow from the launcher screen. It taps the play control, starts by hand the
 * service the screen asked for, and notes each state the service broadcasts locally into the
 * states list. The tests then compare that list with the expected sequence. Premium is switched
 * through a private setter found by reflection. The @After switches it off again and destroys any
 * started service. Choreographer frames are paused, so animations and frame-bound work run only as
 * AppRunner.settle moves the clock.
 */
package com.talmeza.sentencemaster.sm.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.testsupport.AppRunner;
import app.util.PlayPanelController;
import app.util.RepeatOptions;
import app.util.SentenceHelper;

import com.talmeza.sentencemaster.sm.billing.BillingPremiumState;
import com.talmeza.sentencemaster.tu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicePlayConversationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** "play N", "pause N" or "stop": what the service broadcast, without repeats. */
    private final List<String> states = new ArrayList<>();

    private ServiceController<ServicePlayConversation> service;
    private Activity activity;

    @After
    public void unpaidAndStopped() throws Exception {
        // Switching premium off keeps a later test from starting as a paid user.
        setPaid(false);
        if (service != null) service.destroy();
    }

    private static void setPaid(boolean paid) throws Exception {
        // The setter is private and static, so it is made accessible and invoked with a null
        // receiver.
        Method setter = BillingPremiumState.class.getDeclaredMethod("setPremiumLifetime", Context.class, boolean.class);
        setter.setAccessible(true);
        setter.invoke(null, RuntimeEnvironment.getApplication(), paid);
    }

    /** Starts the app from the launcher and notes each state that the service broadcasts. */
    private void startApp() throws Exception {
        AppRunner.allowMediaPlayback();
        // Frames only as the clock goes on: the play icon's endless spin would else run at once.
        ShadowChoreographer.setPaused(true);
        activity = AppRunner.start(AppRunner.launcherIntent());
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the play flag reads "stop". Otherwise the pausing flag picks
                // "pause " or "play ", and the lesson id follows it, or -1 when that extra is
                // missing. For example, play and pausing both true with id 2 give "pause 2".
                String state = !intent.getBooleanExtra("intent extra play state", false) ? "stop"
                        : (intent.getBooleanExtra("intent extra pausing state", false) ? "pause " : "play ")
                        + intent.getIntExtra("change lesson to id", -1);
                // Only repeats in a row are dropped: "play 0" broadcast twice counts once, but
                // "play 0", "pause 0", "play 0" stays three entries.
                if (states.isEmpty() || !states.get(states.size() - 1).equals(state)) states.add(state);
            }
        }, new IntentFilter(ServicePlayConversation.ACTION_REQUEST_PROCESSED));
    }

    /** Taps the list's play-all control, as a paid user when paid, and starts the service it asks for. */
    private ServiceController<ServicePlayConversation> playAll(boolean paid) throws Exception {
        setPaid(paid);
        activity.findViewById(R.id.btnPlayCircleImage).performClick();
        AppRunner.settle();
        // This is null when the screen refused to play, which leaves service unset. On a test's
        // first call playAll then returns null.
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null)
            service = Robolectric.buildService(ServicePlayConversation.class, started).create().startCommand(0, 1);
        return service;
    }

    /** Lets the clock run until the service has broadcast that many states (at most 15 s). */
    private void waitForStates(int count) throws InterruptedException {
        // Stops early once enough states arrived. If too few come, it returns quietly and the
        // following assertion fails.
        for (int i = 0; i < 60 && states.size() < count; i++) AppRunner.settle();
    }

    private static String sentence(int position) {
        // The position is passed as a string id, and the sentence text is read from the returned
        // object.
        return SentenceHelper.getSentenceBySentenceIdToUseInPlaySentenceService("" + position).sentenceContent;
    }

    @Test
    public void playAllIsForPaidUsersOnly() throws Exception {
        startApp();
        // An unpaid tap starts no service and shows the upgrade dialog instead.
        assertNull(playAll(false));
        assertEquals("Let's upgrade to Premium", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void playAllPlaysTheListInOrderWithPausesUntilStopped() throws Exception {
        // Sets an 800 ms pause between sentences before the app starts.
        PlayPanelController.setSavedPausingDurationAfterEachSentenceInMillis(app, 800);
        startApp();
        playAll(true);
        waitForStates(5);
        // After each sentence a pause state already carries the next index, then that index plays.
        assertEquals(List.of("play 0", "pause 1", "play 1", "pause 2", "play 2"), states);
        assertEquals("Merhaba, nasılsın?", sentence(0));
        // Notification 1001 is inflated to read its sentence text, which should be the last one
        // played, at position 2.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
        TextView playing = shown.contentView.apply(app, null).findViewById(R.id.notification_tvSentence);
        assertEquals(sentence(2), playing.getText().toString());

        // The notification's stop button.
        service.withIntent(new Intent(app, ServicePlayConversation.class).setAction(ServicePlayConversation.ACTION_STOP_FOREGROUND)).startCommand(0, 2);
        // Its broadcast may wait behind a frame: frames only run as the clock goes on.
        AppRunner.settle();
        assertEquals("stop", states.get(states.size() - 1));
        // The stop request makes the service stop itself, not just broadcast "stop".
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void repeatXTimesPlaysTheSentenceThatOftenAndStops() throws Exception {
        PlayPanelController.setSavedPausingDurationAfterEachSentenceInMillis(app, 300);
        startApp();
        // The play panel's repeat button: the "X time and then STOP" row, then 2 in the count dialog.
        activity.findViewById(R.id.btnRepeat).performClick();
        AppRunner.click(AppRunner.dialogView(), RepeatOptions.TITTLE_REPEAT_X_TIME_AND_STOP);
        AlertDialog count = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(count).getView()).setValue(2);
        count.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        playAll(true);
        waitForStates(4);
        AppRunner.settle();
        // With two repeats, index 0 plays twice with a pause between and then stops, without
        // moving to index 1.
        assertEquals(List.of("play 0", "pause 0", "play 0", "stop"), states);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void resumeAfterATappedRowPlaysThatRow() throws Exception {
        startApp();
        playAll(true);
        // A second tap on the same control pauses playback.
        activity.findViewById(R.id.btnPlayCircleImage).performClick();
        // Paused, nothing spins: free frames let the list lay out the row it scrolls to.
        ShadowChoreographer.setPaused(false);
        AppRunner.settle();
        // The list sits in the fragment tagged "tab 1".
        RecyclerView list = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("tab 1").getView().findViewById(R.id.recyclerView);
        list.scrollToPosition(10);
        AppRunner.settle();
        // Frames are paused again before playback resumes, so the play icon's spin does not run
        // ahead.
        ShadowChoreographer.setPaused(true);
        // Tapping row 10 while paused picks the sentence that playback resumes from.
        list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.itemView).performClick();
        AppRunner.settle();
        activity.findViewById(R.id.btnPlayCircleImage).performClick();
        AppRunner.settle();
        // A pause broadcasts "not playing", noted here as "stop".
        assertEquals(List.of("play 0", "stop", "play 10"), states);
    }
}
