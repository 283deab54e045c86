/*
 * Starts ActivityMain from the launcher intent and checks its bottom tabs, its ad gates, the
 * screenshot export and the messages for asset pack states. Dialogs are driven through the newest
 * alert dialog's positive button or by AppRunner clicks on visible text. Settle passes let posted
 * work run before results are read.
 */
package com.talmeza.sentencemaster.sm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.sentence.ui.ArchiveFragment;
import app.sentence.ui.ReviewFragment;
import app.testsupport.AppRunner;
import app.util.AdUtils;
import app.util.PreferenceHelper;

import com.talmeza.sentencemaster.tu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * The cast requires the launcher activity to be ActivityMain.
     */
    private static ActivityMain startApp() throws Exception {
        AppRunner.allowMediaPlayback();
        return (ActivityMain) AppRunner.start(AppRunner.launcherIntent());
    }

    /** Tab 3 calls showUpgradePrompt with allowShowAction false: an unpaid user gets no prompt, the tab opens. */
    @Test
    public void theBottomTabsOpenPracticeAndProgress() throws Exception {
        ActivityMain activity = startApp();
        activity.findViewById(R.id.bottomTab2).performClick();
        AppRunner.settle();
        assertTrue(visibleFragment(activity) instanceof ReviewFragment);

        activity.findViewById(R.id.bottomTab3).performClick();
        AppRunner.settle();
        // No alert dialog of any kind is created when tab 3 is opened.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(visibleFragment(activity) instanceof ArchiveFragment);
    }

    @Test
    public void theAdGatesRunTheActionAfterTheAd() throws Exception {
        ActivityMain activity = startApp();
        // Both ad switches are turned on, so these two gates take the ad path.
        AdUtils.setAdsConfig(activity, "show_inters_switch_topic", true);
        AdUtils.setAdsConfig(activity, "reward_start1", true);
        View overlay = activity.currentFragment.getView().findViewById(R.id.viewWaitInResult);
        List<String> ran = new ArrayList<>();

        // With the interstitial gate on, the wait overlay shows first and the action is held. It
        // runs and the overlay hides only after a dozen settle passes.
        activity.onViewAction(true, "show_inters_switch_topic", overlay, shown -> ran.add("interstitial"));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(List.of(), ran);
        for (int i = 0; i < 12; i++) AppRunner.settle();
        assertEquals(View.GONE, overlay.getVisibility());

        activity.onViewSelected("reward_start1", null, earned -> ran.add("reward " + earned));
        // This test sets no config for show_inters_start1, and its action runs at once. The reward
        // action was queued before it but reports only after settling, with earned true. That
        // gives the order interstitial, no ad, reward true.
        activity.onViewAction(true, "show_inters_start1", null, shown -> ran.add("no ad"));
        AppRunner.settle();
        assertEquals(List.of("interstitial", "no ad", "reward true"), ran);
    }

    @Test
    public void screenshotExportWritesTheImageOfTheList() throws Exception {
        ActivityMain activity = startApp();
        // The export passes two confirmations, with "Single shot" chosen between them.
        activity.exportScreenshot();
        clickPositiveButton();
        AppRunner.click(AppRunner.dialogView(), "Single shot");
        clickPositiveButton();
        for (int i = 0; i < 12; i++) AppRunner.settle();

        // Exactly one non-empty image ending in _PL.jpg must be written to this folder in external
        // storage, named from the app name.
        File folder = new File(Environment.getExternalStorageDirectory(),
                "*" + activity.getString(R.string.app_name) + "_S1_PL");
        File[] images = folder.listFiles();
        assertEquals(1, images.length);
        assertTrue(images[0].getName().endsWith("_PL.jpg") && images[0].length() > 0);
    }

    @Test
    public void theAssetPackStatesShowTheirMessages() throws Exception {
        ActivityMain activity = startApp();
        List<String> calls = new ArrayList<>();
        // The stand-in completes a pack that the app's assets hold and fails any other.
        activity.startPack("fonts", "fast-follow", ready -> calls.add("ready " + ready), null);
        AppRunner.settle();
        assertTrue(PreferenceHelper.getBoolean(activity, "fonts", false));

        // A pack not found fails with error -5, shown in the dialog title. Skip then calls the
        // cancel callback with true.
        activity.startPack("audio_pack", "fast-follow", null, cancel -> calls.add("cancel " + cancel));
        AppRunner.settle();
        assertEquals("Download fail (Error code -5)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        clickPositiveButton(); // "Skip"
        assertEquals(List.of("ready true", "cancel true"), calls);

        // A handler built directly with null callbacks turns status strings into messages: "1"
        // into the loading text, and "6" and "7" into dialog messages that start with
        // messagePrefix.
        PackStateHandler handler = new PackStateHandler(activity, null, null);
        handler.actionReturnResult(null, "1");
        assertEquals("The data download will be processed soon.. ",
                ((TextView) activity.findViewById(R.id.viewProgress_downloadAssetPackage_tvLoading)).getText().toString());
        handler.actionReturnResult(null, "6");
        assertEquals(activity.messagePrefix + "Please accept!", shadowMessage());
        handler.actionReturnResult(null, "7");
        assertTrue(shadowMessage().startsWith(activity.messagePrefix + "Wi-Fi is not connected"));
    }

    /**
     * Returns the first visible fragment, or null if none is visible, which makes the instanceof
     * checks fail.
     */
    private static Fragment visibleFragment(ActivityMain activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.isVisible()) return fragment;
        return null;
    }

    /**
     * Throws if no alert dialog has been shown; otherwise clicks the newest dialog's positive
     * button and settles.
     */
    private static void clickPositiveButton() throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
    }

    private static String shadowMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
