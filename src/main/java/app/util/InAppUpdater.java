/*
 * Uses Play Core to check for an app update and to launch the in-app review, each only when its
 * remote-config feature flag is true. checkAvailableUpdate asks for update info asynchronously.
 * When the availability and update-type codes match, it passes that info to startUpdateFlow, and
 * the flow's result comes back to the activity under UPDATE_NEWEST_AVAILABLE_VERSION_REQUEST_CODE.
 * startIARFlow requests review info, then launches the review flow and logs the finish or the
 * failure.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.util.Objects;

public class InAppUpdater {
    /**
     * Request code the activity receives with the update flow's result, so it can tell that result
     * from others.
     */
    public static final int UPDATE_NEWEST_AVAILABLE_VERSION_REQUEST_CODE = 789;
    public static void checkAvailableUpdate(Activity activity) {
        if(!FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("feature_in_app_update")) return;

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Runs only on success; a failed query does nothing and shows nothing.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == 2
                    && appUpdateInfo.isUpdateTypeAllowed(1)) {
                startUpdateFlow(activity,appUpdateInfo);
            }
        });

    }

    public static void startUpdateFlow(Activity activity, AppUpdateInfo appUpdateInfo) {
        // Builds its own manager, so it can be called with info from any earlier query.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    1,
                    activity,
                    UPDATE_NEWEST_AVAILABLE_VERSION_REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            // A failed launch is printed and no update starts.
            e.printStackTrace();
        }
    }

    /**
     * The context must be an Activity, since the launch casts it; with the feature flag off,
     * nothing is requested.
     */
    public static void startIARFlow(Context context) {
        if(!FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("feature_in_app_review")) return;
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow((Activity)context, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The review flow has finished
                    DebugLog.log("","finish!");
                });
            } else {
                // There was some problem
                DebugLog.d("","Error" + Objects.requireNonNull(task.getException()).getMessage());
            }
        });
    }
}
